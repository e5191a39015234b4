/*
 * Carries a reply made of an int code, an optional msg string and an optional nested UserInfo, and
 * converts it both ways between a Thrift TProtocol stream and an org.json JSONObject. read and
 * readJson fill the fields in place, each assigning only what the input contains. write and
 * writeToJson always emit code, and emit msg and data only when they are non-null. The nested
 * UserInfo encodes and decodes itself in both formats. Equality compares field values, and
 * hashCode is constant.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

public class RegisterResponse implements TBase {
   private static final TStruct structDesc = new TStruct("");
   /**
    * Each TField pairs a JSON key and a field number with a type byte. write emits these
    * descriptors, and read matches numbers 1–3 against the same bytes 8, 11 and 12 in its switch,
    * so a change here must be mirrored there.
    */
   private static final TField codeField = new TField("code", (byte)8, (short)1);
   private static final TField msgField = new TField("msg", (byte)11, (short)2);
   private static final TField dataField = new TField("data", (byte)12, (short)3);
   private int code;
   private String msg;
   private UserInfo data;
   // Tracks whether the primitive code field has been assigned
   private boolean[] __isset_vector = new boolean[1];

   /**
    * In this class, read and readJson call it with true right after assigning code. equals, write
    * and writeToJson go by code itself and never consult this flag.
    */
   public void setCodeSet(boolean value) {
      this.__isset_vector[0] = value;
   }

   public boolean isMsgSet() {
      return this.msg != null;
   }

   public UserInfo getData() {
      return this.data;
   }

   public boolean isDataSet() {
      return this.data != null;
   }

   @Override
   public boolean equals(Object other) {
      // Anything that is not a RegisterResponse, null included, is unequal. Otherwise the field
      // comparison is handed to isEqualTo.
      return other != null && other instanceof RegisterResponse?this.isEqualTo((RegisterResponse)other):false;
   }

   /**
    * Returns true only when code matches and msg and data are each either null on both sides or
    * non-null and equal, with data compared through UserInfo.isSameAs. Example: two responses with
    * code 0 and msg null, where one has data null and the other has a new UserInfo, compare
    * unequal because only one has data set.
    */
   public boolean isEqualTo(RegisterResponse other) {
      boolean result = false;
      if(other != null) {
         matched: {
            if(this.code == other.code) {
               boolean thisSet;
               boolean otherSet;
               mismatch: {
                  msgChecked: {
                     thisSet = this.isMsgSet();
                     otherSet = other.isMsgSet();
                     if(!thisSet && !otherSet) {
                        // Both messages null counts as a match, and control skips ahead to the
                        // data check.
                        break msgChecked;
                     }

                     if(!thisSet || !otherSet || !this.msg.equals(other.msg)) {
                        // Exactly one null, or two different strings, leaves the mismatch block
                        // and reaches the return of false.
                        break mismatch;
                     }
                  }

                  thisSet = this.isDataSet();
                  otherSet = other.isDataSet();
                  if(!thisSet && !otherSet || thisSet && otherSet && this.data.isSameAs(other.data)) {
                     // Leaving the matched block jumps past the false return to the assignment of
                     // true.
                     break matched;
                  }
               }
            }

            result = false;
            return result;
         }

         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // A constant hash keeps the contract with equals, because objects that compare equal always
      // share it.
      return 0;
   }

   // Reads this struct from the given protocol
   @Override
   public void read(TProtocol protocol) throws TException {
      protocol.readStructBegin();

      while(true) {
         TField field = protocol.readFieldBegin();
         // A field whose type is 0 ends the loop. Fields missing from the input keep their earlier
         // values.
         if(field.type == 0) {
            protocol.readStructEnd();
            this.validate();
            return;
         }

         // A number other than 1–3, or a known number with an unexpected byte, is passed to
         // TProtocolUtil.skip rather than assigned.
         switch(field.id) {
         case 1:
            if(field.type == 8) {
               this.code = protocol.readI32();
               this.setCodeSet(true);
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 2:
            if(field.type == 11) {
               this.msg = protocol.readString();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 3:
            if(field.type == 12) {
               // A fresh UserInfo replaces any earlier one rather than being merged with it.
               this.data = new UserInfo();
               this.data.read(protocol);
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         default:
            TProtocolUtil.skip(protocol, field.type);
         }

         protocol.readFieldEnd();
      }
   }

   // Writes this struct to the given protocol
   @Override
   public void write(TProtocol protocol) throws TException {
      this.validate();
      protocol.writeStructBegin(structDesc);
      protocol.writeFieldBegin(codeField);
      // code has no null check because it is a primitive. It is written every time, as 0 if it was
      // never assigned, while msg and data are left out when null.
      protocol.writeI32(this.code);
      protocol.writeFieldEnd();
      if(this.msg != null) {
         protocol.writeFieldBegin(msgField);
         protocol.writeString(this.msg);
         protocol.writeFieldEnd();
      }

      if(this.data != null) {
         protocol.writeFieldBegin(dataField);
         this.data.write(protocol);
         protocol.writeFieldEnd();
      }

      // The stop marker is what ends read's loop on the type-0 check.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
   }

   /**
    * Performs no checks. read runs it after the stop field, and the other three conversions run it
    * before touching any data, so a check added here applies on all four paths.
    */
   public void validate() {}

   public void readJson(JSONObject json) throws TException {
      this.validate();

      try {
         if(json.has(codeField.getName())) {
            // optInt yields 0 when the value cannot be turned into a number, yet code is still
            // marked as set. A string value such as "7" is converted to 7.
            this.code = json.optInt(codeField.getName());
            this.setCodeSet(true);
         }

         if(json.has(msgField.getName())) {
            // optString never returns null, so a present key always makes isMsgSet true.
            this.msg = json.optString(msgField.getName());
         }

         if(json.has(dataField.getName())) {
            this.data = new UserInfo();
            this.data.readFromJson(json.optJSONObject(dataField.getName()));
         }

      } catch (Exception e) {
         // Any failure while reading, runtime ones included, reaches the caller as a TException
         // wrapping the cause. Fields assigned before the failure keep their new values.
         throw new TException(e);
      }
   }

   // Writes this struct into the given JSON object
   @Override
   public void writeToJson(JSONObject json) throws TException {
      this.validate();

      try {
         // code is boxed and always stored, so the JSON always has a "code" key, while data
         // becomes a nested object only when present.
         Integer codeValue = Integer.valueOf(this.code);
         json.put(codeField.getName(), codeValue);
         if(this.msg != null) {
            String msgValue = this.msg;
            json.put(msgField.getName(), msgValue);
         }

         if(this.data != null) {
            JSONObject dataJson = new JSONObject();
            this.data.writeToJson(dataJson);
            json.put(dataField.getName(), dataJson);
         }

      } catch (Exception e) {
         throw new TException(e);
      }
   }
}

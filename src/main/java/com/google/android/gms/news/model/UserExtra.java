/*
 * Holds a boolean new-user flag plus optional nick, avatar and device id strings, and converts
 * them from a Thrift TProtocol stream and to both that stream and an org.json JSONObject. The flag
 * is primitive, so it is always written in both formats, as false if it was never assigned. The
 * strings are written only when non-null. read assigns only the fields present in the stream and
 * leaves the rest as they were. Equality compares the flag directly, and treats each string as
 * matching when it is null on both sides or equal.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

public class UserExtra implements TBase {
   private static final TStruct structDesc = new TStruct("");
   /**
    * Number 1 with byte 2 pairs with readBool in read, and numbers 2–4 with byte 11 pair with
    * readString. The names double as the JSON keys in writeToJson.
    */
   private static final TField isNewUserField = new TField("is_new_user", (byte)2, (short)1);
   private static final TField nickField = new TField("nick", (byte)11, (short)2);
   private static final TField avatarField = new TField("avatar", (byte)11, (short)3);
   private static final TField deviceIdField = new TField("device_id", (byte)11, (short)4);
   private boolean isNewUser;
   private String nick;
   private String avatar;
   private String deviceId;
   // Tracks whether the primitive isNewUser field has been assigned
   private boolean[] __isset_vector = new boolean[1];

   /**
    * Within this class only read calls it, with true after readBool. write, writeToJson and
    * isEqualTo use isNewUser directly and never consult the flag.
    */
   public void setIsNewUserSet(boolean value) {
      this.__isset_vector[0] = value;
   }

   public boolean isNickSet() {
      return this.nick != null;
   }

   public boolean isAvatarSet() {
      return this.avatar != null;
   }

   public boolean isDeviceIdSet() {
      return this.deviceId != null;
   }

   @Override
   public boolean equals(Object other) {
      return other != null && other instanceof UserExtra?this.isEqualTo((UserExtra)other):false;
   }

   /**
    * Returns true only when isNewUser matches and each string is null on both sides, or non-null
    * and equal, checked in the order nick, avatar, device id. Any failed check leaves result
    * false. Example: equal flags and nicks, but one avatar null and the other set, gives false.
    */
   public boolean isEqualTo(UserExtra other) {
      boolean result = false;
      if(other != null) {
         if(this.isNewUser == other.isNewUser) {
            boolean thisSet = this.isNickSet();
            boolean otherSet = other.isNickSet();
            if(!thisSet && !otherSet || thisSet && otherSet && this.nick.equals(other.nick)) {
               thisSet = this.isAvatarSet();
               otherSet = other.isAvatarSet();
               if(!thisSet && !otherSet || thisSet && otherSet && this.avatar.equals(other.avatar)) {
                  thisSet = this.isDeviceIdSet();
                  otherSet = other.isDeviceIdSet();
                  if(!thisSet && !otherSet || thisSet && otherSet && this.deviceId.equals(other.deviceId)) {
                     result = true;
                  }
               }
            }
         }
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
         // A field whose type is 0 ends the loop, and validate runs only after it. Fields missing
         // from the stream keep their earlier values.
         if(field.type == 0) {
            protocol.readStructEnd();
            this.validate();
            return;
         }

         // A number above 4, or a known number with an unexpected byte, goes to TProtocolUtil.skip
         // instead of being assigned.
         switch(field.id) {
         case 1:
            if(field.type == 2) {
               // A repeated field overwrites the earlier value, so the last occurrence wins.
               this.isNewUser = protocol.readBool();
               this.setIsNewUserSet(true);
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 2:
            if(field.type == 11) {
               this.nick = protocol.readString();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 3:
            if(field.type == 11) {
               this.avatar = protocol.readString();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 4:
            if(field.type == 11) {
               this.deviceId = protocol.readString();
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
      // Written unconditionally, so the output always contains field 1, even for an object whose
      // flag was never read.
      protocol.writeFieldBegin(isNewUserField);
      protocol.writeBool(this.isNewUser);
      protocol.writeFieldEnd();
      if(this.nick != null) {
         protocol.writeFieldBegin(nickField);
         protocol.writeString(this.nick);
         protocol.writeFieldEnd();
      }

      if(this.avatar != null) {
         protocol.writeFieldBegin(avatarField);
         protocol.writeString(this.avatar);
         protocol.writeFieldEnd();
      }

      if(this.deviceId != null) {
         protocol.writeFieldBegin(deviceIdField);
         protocol.writeString(this.deviceId);
         protocol.writeFieldEnd();
      }

      // The stop marker is what ends read's loop on the type-0 check.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
   }

   /**
    * Performs no checks. read runs it after the stop field, and write and writeToJson run it
    * before emitting anything.
    */
   public void validate() {}

   // Writes this struct into the given JSON object
   @Override
   public void writeToJson(JSONObject json) throws TException {
      this.validate();

      try {
         // The flag is boxed and always stored, so the JSON always has an is_new_user key, false
         // by default.
         Boolean isNewUserValue = Boolean.valueOf(this.isNewUser);
         json.put(isNewUserField.getName(), isNewUserValue);
         if(this.nick != null) {
            String nickValue = this.nick;
            json.put(nickField.getName(), nickValue);
         }

         if(this.avatar != null) {
            String avatarValue = this.avatar;
            json.put(avatarField.getName(), avatarValue);
         }

         if(this.deviceId != null) {
            String deviceIdValue = this.deviceId;
            json.put(deviceIdField.getName(), deviceIdValue);
         }

      } catch (Exception e) {
         // A failure from json.put, or a null json, surfaces as a TException wrapping the cause.
         // Keys put before the failure stay in json.
         throw new TException(e);
      }
   }
}

/*
 * Carries seven optional string fields and moves them between a field-tagged protocol stream and
 * JSON. read fills the fields by numeric id, and write emits only the non-null fields, in id order
 * 1 to 7, followed by a stop field. writeToJson emits the same non-null fields keyed by the
 * descriptors' names. A null field means absent in every method: each isSet method tests for null,
 * and isEqualTo treats two nulls as equal. validate runs at the end of read and at the start of
 * write and writeToJson.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

public class NewsDetailRequest implements TBase {
   private static final TStruct STRUCT_DESC = new TStruct("");
   /**
    * Every descriptor uses type byte 11, matching the readString and writeString calls that each
    * field goes through. read repeats these ids and that byte as literals.
    */
   private static final TField DID_FIELD = new TField("did", (byte)11, (short)1);
   private static final TField VERSION_FIELD = new TField("version", (byte)11, (short)2);
   private static final TField TIMEZONE_FIELD = new TField("timezone", (byte)11, (short)3);
   private static final TField OS_FIELD = new TField("os", (byte)11, (short)4);
   private static final TField LAT_FIELD = new TField("lat", (byte)11, (short)5);
   /**
    * The key "long" and id 6 belong to the field longLatitude, so the JSON key and the Java field
    * name differ.
    */
   private static final TField LONG_FIELD = new TField("long", (byte)11, (short)6);
   private static final TField NTYPE_FIELD = new TField("ntype", (byte)11, (short)7);
   private String did;
   private String lat;
   /**
    * Filled from id 6, and written under LONG_FIELD both to the protocol and to JSON.
    */
   private String longLatitude;
   private String ntype;
   private String os;
   private String timezone;
   private String version;

   /**
    * Presence means non-null only, so an empty did string still counts as set and is written out.
    */
   public boolean isSetDeviceId() {
      boolean result;
      if(this.did != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetVersion() {
      boolean result;
      if(this.version != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetTimezone() {
      boolean result;
      if(this.timezone != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetOs() {
      boolean result;
      if(this.os != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetLat() {
      boolean result;
      if(this.lat != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetLongitude() {
      boolean result;
      if(this.longLatitude != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetNetworkType() {
      boolean result;
      if(this.ntype != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Checks the type and then delegates to isEqualTo. A subclass instance also passes the
    * instanceof test.
    */
   @Override
   public boolean equals(Object other) {
      boolean result;
      if(other != null && other instanceof NewsDetailRequest) {
         result = this.isEqualTo((NewsDetailRequest)other);
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Each nested condition accepts a field when both sides are null, or both are non-null and
    * equal by String.equals. The first field that fails leaves result at false. Example: with did
    * "a" on both sides, version null on this and "1" on that, the version test fails and the
    * method returns false without looking at timezone.
    */
   public boolean isEqualTo(NewsDetailRequest that) {
      boolean result = false;
      if(that == null) {
         result = false;
      } else {
         boolean thisPresent = this.isSetDeviceId();
         boolean thatPresent = that.isSetDeviceId();
         if(!thisPresent && !thatPresent || thisPresent && thatPresent && this.did.equals(that.did)) {
            thisPresent = this.isSetVersion();
            thatPresent = that.isSetVersion();
            if(!thisPresent && !thatPresent || thisPresent && thatPresent && this.version.equals(that.version)) {
               thisPresent = this.isSetTimezone();
               thatPresent = that.isSetTimezone();
               if(!thisPresent && !thatPresent || thisPresent && thatPresent && this.timezone.equals(that.timezone)) {
                  thisPresent = this.isSetOs();
                  thatPresent = that.isSetOs();
                  if(!thisPresent && !thatPresent || thisPresent && thatPresent && this.os.equals(that.os)) {
                     thisPresent = this.isSetLat();
                     thatPresent = that.isSetLat();
                     if(!thisPresent && !thatPresent || thisPresent && thatPresent && this.lat.equals(that.lat)) {
                        thisPresent = this.isSetLongitude();
                        thatPresent = that.isSetLongitude();
                        if(!thisPresent && !thatPresent || thisPresent && thatPresent && this.longLatitude.equals(that.longLatitude)) {
                           thisPresent = this.isSetNetworkType();
                           thatPresent = that.isSetNetworkType();
                           if(!thisPresent && !thatPresent || thisPresent && thatPresent && this.ntype.equals(that.ntype)) {
                              result = true;
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      return 0;
   }

   @Override
   public void read(TProtocol protocol) throws TException {
      protocol.readStructBegin();

      // Fields may come in any order until field.type is 0. A repeated id overwrites the earlier
      // value.
      while(true) {
         TField field = protocol.readFieldBegin();
         // Type 0 marks the stop field, and validate runs only after it has been read.
         if(field.type == 0) {
            protocol.readStructEnd();
            this.validate();
            return;
         }

         switch(field.id) {
         case 1:
            // Every id expects byte 11. Any other type byte goes to TProtocolUtil.skip and the field
            // keeps its previous value.
            if(field.type != 11) {
               TProtocolUtil.skip(protocol, field.type);
            } else {
               this.did = protocol.readString();
            }
            break;
         case 2:
            if(field.type != 11) {
               TProtocolUtil.skip(protocol, field.type);
            } else {
               this.version = protocol.readString();
            }
            break;
         case 3:
            if(field.type != 11) {
               TProtocolUtil.skip(protocol, field.type);
            } else {
               this.timezone = protocol.readString();
            }
            break;
         case 4:
            if(field.type != 11) {
               TProtocolUtil.skip(protocol, field.type);
            } else {
               this.os = protocol.readString();
            }
            break;
         case 5:
            if(field.type != 11) {
               TProtocolUtil.skip(protocol, field.type);
            } else {
               this.lat = protocol.readString();
            }
            break;
         case 6:
            if(field.type != 11) {
               TProtocolUtil.skip(protocol, field.type);
            } else {
               this.longLatitude = protocol.readString();
            }
            break;
         case 7:
            if(field.type != 11) {
               TProtocolUtil.skip(protocol, field.type);
            } else {
               this.ntype = protocol.readString();
            }
            break;
         // Unknown ids are skipped according to their type byte, so the known fields after them
         // still parse.
         default:
            TProtocolUtil.skip(protocol, field.type);
         }

         // Runs after every field, including skipped ones, keeping each begin paired with an end.
         protocol.readFieldEnd();
      }
   }

   @Override
   public void write(TProtocol protocol) throws TException {
      // A null field is not written at all, so reading the output into a fresh object leaves that
      // field null too.
      this.validate();
      protocol.writeStructBegin(STRUCT_DESC);
      if(this.did != null) {
         protocol.writeFieldBegin(DID_FIELD);
         protocol.writeString(this.did);
         protocol.writeFieldEnd();
      }

      if(this.version != null) {
         protocol.writeFieldBegin(VERSION_FIELD);
         protocol.writeString(this.version);
         protocol.writeFieldEnd();
      }

      if(this.timezone != null) {
         protocol.writeFieldBegin(TIMEZONE_FIELD);
         protocol.writeString(this.timezone);
         protocol.writeFieldEnd();
      }

      if(this.os != null) {
         protocol.writeFieldBegin(OS_FIELD);
         protocol.writeString(this.os);
         protocol.writeFieldEnd();
      }

      if(this.lat != null) {
         protocol.writeFieldBegin(LAT_FIELD);
         protocol.writeString(this.lat);
         protocol.writeFieldEnd();
      }

      if(this.longLatitude != null) {
         protocol.writeFieldBegin(LONG_FIELD);
         protocol.writeString(this.longLatitude);
         protocol.writeFieldEnd();
      }

      if(this.ntype != null) {
         protocol.writeFieldBegin(NTYPE_FIELD);
         protocol.writeString(this.ntype);
         protocol.writeFieldEnd();
      }

      // The stop field ends the loop in read, so this must come after the last field.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
   }

   public void validate() {
   }

   /**
    * Only non-null fields become keys, and longLatitude goes out under "long". A failure from
    * JSONObject.put is caught and rethrown as TException.
    */
   @Override
   public void writeToJson(JSONObject json) throws TException {
      this.validate();

      try {
         if(this.did != null) {
            String didValue = this.did;
            json.put(DID_FIELD.getName(), didValue);
         }

         if(this.version != null) {
            String versionValue = this.version;
            json.put(VERSION_FIELD.getName(), versionValue);
         }

         if(this.timezone != null) {
            String timezoneValue = this.timezone;
            json.put(TIMEZONE_FIELD.getName(), timezoneValue);
         }

         if(this.os != null) {
            String osValue = this.os;
            json.put(OS_FIELD.getName(), osValue);
         }

         if(this.lat != null) {
            String latValue = this.lat;
            json.put(LAT_FIELD.getName(), latValue);
         }

         if(this.longLatitude != null) {
            String longValue = this.longLatitude;
            json.put(LONG_FIELD.getName(), longValue);
         }

         if(this.ntype != null) {
            String ntypeValue = this.ntype;
            json.put(NTYPE_FIELD.getName(), ntypeValue);
         }
      } catch (Exception e) {
         throw new TException(e);
      }
   }
}

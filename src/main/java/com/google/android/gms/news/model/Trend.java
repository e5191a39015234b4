/*
 * Holds six optional strings (image, tag_desc, tag_kw, tag_src, thumb, title) and converts them
 * both ways between a Thrift TProtocol stream and an org.json JSONObject. Null counts as absent
 * throughout: the is…Set checks, equality and both writers treat a null field as unset and skip
 * it. Both readers assign only the fields present in the input and leave the rest unchanged. Tags
 * reads and writes lists of these objects through the same four methods.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

public class Trend implements TBase {
   private static final TStruct structDesc = new TStruct("");
   /**
    * Field numbers 1–6 and byte 11 here must match the cases in read. The names also serve as the
    * JSON keys in readJson and writeToJson.
    */
   private static final TField imageField = new TField("image", (byte)11, (short)1);
   private static final TField tagDescField = new TField("tag_desc", (byte)11, (short)2);
   private static final TField tagKwField = new TField("tag_kw", (byte)11, (short)3);
   private static final TField tagSrcField = new TField("tag_src", (byte)11, (short)4);
   private static final TField thumbField = new TField("thumb", (byte)11, (short)5);
   private static final TField titleField = new TField("title", (byte)11, (short)6);
   private String image;
   private String tagDesc;
   private String tagKw;
   private String tagSrc;
   private String thumb;
   private String title;

   /**
    * The six is…Set checks test only for null, so any non-null string, however short, counts as
    * set.
    */
   public boolean isImageSet() {
      return this.image != null;
   }

   public boolean isTagDescSet() {
      return this.tagDesc != null;
   }

   public boolean isTagKwSet() {
      return this.tagKw != null;
   }

   public boolean isTagSrcSet() {
      return this.tagSrc != null;
   }

   public boolean isThumbSet() {
      return this.thumb != null;
   }

   public boolean isTitleSet() {
      return this.title != null;
   }

   @Override
   public boolean equals(Object other) {
      return other != null && other instanceof Trend?this.isEqualTo((Trend)other):false;
   }

   /**
    * Returns true only when each of the six fields is null on both sides, or non-null on both and
    * equal by String.equals, checked in declaration order. The first mismatch breaks out with
    * result still false. Example: two Trends that agree everywhere except that one has title "A"
    * and the other has title null compare unequal.
    */
   public boolean isEqualTo(Trend other) {
      boolean result = false;
      if(other != null) {
         mismatch: {
            boolean thisSet = this.isImageSet();
            boolean otherSet = other.isImageSet();
            if(thisSet || otherSet) {
               if(!thisSet || !otherSet || !this.image.equals(other.image)) {
                  break mismatch;
               }
            }

            thisSet = this.isTagDescSet();
            otherSet = other.isTagDescSet();
            if(thisSet || otherSet) {
               if(!thisSet || !otherSet || !this.tagDesc.equals(other.tagDesc)) {
                  break mismatch;
               }
            }

            thisSet = this.isTagKwSet();
            otherSet = other.isTagKwSet();
            if(thisSet || otherSet) {
               if(!thisSet || !otherSet || !this.tagKw.equals(other.tagKw)) {
                  break mismatch;
               }
            }

            thisSet = this.isTagSrcSet();
            otherSet = other.isTagSrcSet();
            if(thisSet || otherSet) {
               if(!thisSet || !otherSet || !this.tagSrc.equals(other.tagSrc)) {
                  break mismatch;
               }
            }

            thisSet = this.isThumbSet();
            otherSet = other.isThumbSet();
            if(thisSet || otherSet) {
               if(!thisSet || !otherSet || !this.thumb.equals(other.thumb)) {
                  break mismatch;
               }
            }

            thisSet = this.isTitleSet();
            otherSet = other.isTitleSet();
            // The last field decides the result directly instead of breaking out.
            if(!thisSet && !otherSet || thisSet && otherSet && this.title.equals(other.title)) {
               result = true;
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
         // A field whose type is 0 ends the struct, and validate runs only after that. Fields absent
         // from the stream keep whatever values they already had.
         if(field.type == 0) {
            protocol.readStructEnd();
            this.validate();
            return;
         }

         // Numbers above 6, or a known number whose byte is not 11, go to TProtocolUtil.skip and are
         // never stored.
         switch(field.id) {
         case 1:
            if(field.type == 11) {
               // A repeated field number overwrites the earlier value, so the last occurrence
               // wins. The same holds for cases 2–6.
               this.image = protocol.readString();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 2:
            if(field.type == 11) {
               this.tagDesc = protocol.readString();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 3:
            if(field.type == 11) {
               this.tagKw = protocol.readString();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 4:
            if(field.type == 11) {
               this.tagSrc = protocol.readString();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 5:
            if(field.type == 11) {
               this.thumb = protocol.readString();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 6:
            if(field.type == 11) {
               this.title = protocol.readString();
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
      // Fields are written only when non-null, in number order 1 to 6, so a Trend with nothing set
      // produces just the stop field.
      if(this.image != null) {
         protocol.writeFieldBegin(imageField);
         protocol.writeString(this.image);
         protocol.writeFieldEnd();
      }

      if(this.tagDesc != null) {
         protocol.writeFieldBegin(tagDescField);
         protocol.writeString(this.tagDesc);
         protocol.writeFieldEnd();
      }

      if(this.tagKw != null) {
         protocol.writeFieldBegin(tagKwField);
         protocol.writeString(this.tagKw);
         protocol.writeFieldEnd();
      }

      if(this.tagSrc != null) {
         protocol.writeFieldBegin(tagSrcField);
         protocol.writeString(this.tagSrc);
         protocol.writeFieldEnd();
      }

      if(this.thumb != null) {
         protocol.writeFieldBegin(thumbField);
         protocol.writeString(this.thumb);
         protocol.writeFieldEnd();
      }

      if(this.title != null) {
         protocol.writeFieldBegin(titleField);
         protocol.writeString(this.title);
         protocol.writeFieldEnd();
      }

      // The stop marker ends read's loop. When this Trend is an element of a Tags list, it also
      // separates it from the next element.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
   }

   /**
    * Performs no checks. read runs it after the stop field, and the other three conversions run it
    * before touching any data.
    */
   public void validate() {}

   public void readJson(JSONObject json) throws TException {
      this.validate();

      try {
         if(json.has(imageField.getName())) {
            // A present key with any value, JSON null included, assigns a non-null string because
            // optString never returns null. Missing keys leave their fields as they were.
            this.image = json.optString(imageField.getName());
         }

         if(json.has(tagDescField.getName())) {
            this.tagDesc = json.optString(tagDescField.getName());
         }

         if(json.has(tagKwField.getName())) {
            this.tagKw = json.optString(tagKwField.getName());
         }

         if(json.has(tagSrcField.getName())) {
            this.tagSrc = json.optString(tagSrcField.getName());
         }

         if(json.has(thumbField.getName())) {
            this.thumb = json.optString(thumbField.getName());
         }

         if(json.has(titleField.getName())) {
            this.title = json.optString(titleField.getName());
         }

      } catch (Exception e) {
         // A null json fails at the first has call inside the try and is reported as a TException.
         // Fields assigned before any failure keep their new values.
         throw new TException(e);
      }
   }

   // Writes this struct into the given JSON object
   @Override
   public void writeToJson(JSONObject json) throws TException {
      this.validate();

      try {
         String value;
         // Null fields are left out rather than written as JSON null, so readJson on the result
         // leaves them unset again.
         if(this.image != null) {
            value = this.image;
            json.put(imageField.getName(), value);
         }

         if(this.tagDesc != null) {
            value = this.tagDesc;
            json.put(tagDescField.getName(), value);
         }

         if(this.tagKw != null) {
            value = this.tagKw;
            json.put(tagKwField.getName(), value);
         }

         if(this.tagSrc != null) {
            value = this.tagSrc;
            json.put(tagSrcField.getName(), value);
         }

         if(this.thumb != null) {
            value = this.thumb;
            json.put(thumbField.getName(), value);
         }

         if(this.title != null) {
            String titleValue = this.title;
            json.put(titleField.getName(), titleValue);
         }

      } catch (Exception e) {
         throw new TException(e);
      }
   }
}

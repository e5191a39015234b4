/*
 * Holds three optional lists, two of strings (hot, sub_category) and one of Trend structs
 * (trends), and converts them both ways between a Thrift TProtocol stream and an org.json
 * JSONObject. A null Vector means the list is absent, and write and writeToJson omit it. An empty
 * Vector is still emitted as an empty list. read and readJson build a new Vector for each list
 * present in the input and leave the others untouched. Trend elements are encoded and decoded by
 * Trend itself in each format, so this class only frames the lists.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TList;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tags implements TBase {
   private static final TStruct structDesc = new TStruct("");
   /**
    * All three descriptors use byte 15, which read requires before it reads a list. The element
    * bytes that write puts in the list headers, 11 for strings and 12 for Trend, are not checked
    * on read.
    */
   private static final TField hotField = new TField("hot", (byte)15, (short)1);
   private static final TField subCategoryField = new TField("sub_category", (byte)15, (short)2);
   private static final TField trendsField = new TField("trends", (byte)15, (short)3);
   /**
    * The untyped Vectors hold Strings in hot and subCategory and Trend objects in trends. The
    * casts in write and writeToJson rely on read and readJson storing exactly those types.
    */
   private Vector hot;
   private Vector subCategory;
   private Vector trends;

   public boolean isHotSet() {
      return this.hot != null;
   }

   public boolean isSubCategorySet() {
      return this.subCategory != null;
   }

   public boolean isTrendsSet() {
      return this.trends != null;
   }

   @Override
   public boolean equals(Object other) {
      return other != null && other instanceof Tags?this.isEqualTo((Tags)other):false;
   }

   /**
    * Returns true only when each of the three lists is null on both sides, or non-null on both and
    * equal by Vector.equals, which compares element by element in order. Example: ["a","b"]
    * against ["b","a"] is unequal, and a null list against an empty one is also unequal. Trend
    * elements compare through Trend.equals.
    */
   public boolean isEqualTo(Tags other) {
      boolean result = false;
      if(other != null) {
         boolean thisSet = this.isHotSet();
         boolean otherSet = other.isHotSet();
         // If either side is set, both must be set and equal, or the result stays false.
         if((thisSet || otherSet) && (!thisSet || !otherSet || !this.hot.equals(other.hot))) {
            result = false;
         } else {
            thisSet = this.isSubCategorySet();
            otherSet = other.isSubCategorySet();
            if((thisSet || otherSet) && (!thisSet || !otherSet || !this.subCategory.equals(other.subCategory))) {
               result = false;
            } else {
               thisSet = this.isTrendsSet();
               otherSet = other.isTrendsSet();
               if(!thisSet && !otherSet || thisSet && otherSet && this.trends.equals(other.trends)) {
                  result = true;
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
         if(field.type == 0) {
            protocol.readStructEnd();
            this.validate();
            return;
         }

         switch(field.id) {
         case 1:
            if(field.type == 15) {
               // The header's element byte is not inspected, and every element is read with
               // readString.
               TList hotList = protocol.readListBegin();
               // The Vector is sized from hotList.size, and the loop reads exactly that many strings.
               // A repeated field replaces the earlier list rather than appending to it.
               this.hot = new Vector(hotList.size);

               for(int i = 0; i < hotList.size; ++i) {
                  String value = protocol.readString();
                  this.hot.addElement(value);
               }

               protocol.readListEnd();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 2:
            if(field.type == 15) {
               TList subCategoryList = protocol.readListBegin();
               // Same scheme as hot: the Vector is sized from the header, and a repeated field
               // replaces the list rather than merging into it.
               this.subCategory = new Vector(subCategoryList.size);

               for(int i = 0; i < subCategoryList.size; ++i) {
                  String value = protocol.readString();
                  this.subCategory.addElement(value);
               }

               protocol.readListEnd();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         case 3:
            if(field.type == 15) {
               TList trendsList = protocol.readListBegin();
               this.trends = new Vector(trendsList.size);

               for(int i = 0; i < trendsList.size; ++i) {
                  // Each element gets a fresh Trend that consumes its nested struct from the same
                  // protocol, so the loop counts structs, not their inner fields.
                  Trend trend = new Trend();
                  trend.read(protocol);
                  this.trends.addElement(trend);
               }

               protocol.readListEnd();
            } else {
               TProtocolUtil.skip(protocol, field.type);
            }
            break;
         default:
            // Any number other than 1–3 is skipped by its type byte, which leaves the stream
            // positioned at the next field header.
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
      if(this.hot != null) {
         protocol.writeFieldBegin(hotField);
         // The count in the header comes from size(), and the loop below then writes exactly that
         // many strings from the enumeration.
         protocol.writeListBegin(new TList((byte)11, this.hot.size()));
         Enumeration hotElements = this.hot.elements();

         while(hotElements.hasMoreElements()) {
            // The cast holds because read and readJson store only Strings in this Vector.
            String value = (String)hotElements.nextElement();
            protocol.writeString(value);
         }

         protocol.writeListEnd();
         protocol.writeFieldEnd();
      }

      if(this.subCategory != null) {
         protocol.writeFieldBegin(subCategoryField);
         protocol.writeListBegin(new TList((byte)11, this.subCategory.size()));
         Enumeration subCategoryElements = this.subCategory.elements();

         while(subCategoryElements.hasMoreElements()) {
            String value = (String)subCategoryElements.nextElement();
            protocol.writeString(value);
         }

         protocol.writeListEnd();
         protocol.writeFieldEnd();
      }

      if(this.trends != null) {
         protocol.writeFieldBegin(trendsField);
         // Byte 12 announces struct elements, and each one is written by Trend.write, including
         // its own stop field.
         protocol.writeListBegin(new TList((byte)12, this.trends.size()));
         Enumeration trendElements = this.trends.elements();

         while(trendElements.hasMoreElements()) {
            ((Trend)trendElements.nextElement()).write(protocol);
         }

         protocol.writeListEnd();
         protocol.writeFieldEnd();
      }

      // The stop field is written even when all three lists are null, giving an empty struct that
      // read turns back into a Tags with every list unset.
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
         if(json.has(hotField.getName())) {
            // optJSONArray returns null when the value is not an array, JSON null included, so
            // length() then throws and the catch below reports it as a TException.
            JSONArray hotArray = json.optJSONArray(hotField.getName());
            this.hot = new Vector(hotArray.length());

            for(int i = 0; i < hotArray.length(); ++i) {
               // optString never gives null, so each slot holds a string even when the array
               // element is a number or another kind of value.
               String value = hotArray.optString(i);
               this.hot.addElement(value);
            }
         }

         if(json.has(subCategoryField.getName())) {
            JSONArray subCategoryArray = json.optJSONArray(subCategoryField.getName());
            this.subCategory = new Vector(subCategoryArray.length());

            for(int i = 0; i < subCategoryArray.length(); ++i) {
               String value = subCategoryArray.optString(i);
               this.subCategory.addElement(value);
            }
         }

         if(json.has(trendsField.getName())) {
            JSONArray trendsArray = json.optJSONArray(trendsField.getName());
            this.trends = new Vector(trendsArray.length());

            for(int i = 0; i < trendsArray.length(); ++i) {
               Trend trend = new Trend();
               // optJSONObject gives null for an element that is not an object, and passing that
               // null makes Trend.readJson fail, so the whole call ends in a TException.
               trend.readJson(trendsArray.optJSONObject(i));
               this.trends.addElement(trend);
            }
         }

      } catch (Exception e) {
         // Lists assigned before a failure keep their new contents, and lists after it are left as
         // they were.
         throw new TException(e);
      }
   }

   // Writes this struct into the given JSON object
   @Override
   public void writeToJson(JSONObject json) throws TException {
      this.validate();

      try {
         if(this.hot != null) {
            // A new JSONArray is built for each list, so the Vector itself is never placed into
            // the JSON.
            JSONArray hotArray = new JSONArray();
            Enumeration hotElements = this.hot.elements();

            while(hotElements.hasMoreElements()) {
               String value = (String)hotElements.nextElement();
               hotArray.put(value);
            }

            json.put(hotField.getName(), hotArray);
         }

         if(this.subCategory != null) {
            JSONArray subCategoryArray = new JSONArray();
            Enumeration subCategoryElements = this.subCategory.elements();

            while(subCategoryElements.hasMoreElements()) {
               String value = (String)subCategoryElements.nextElement();
               subCategoryArray.put(value);
            }

            json.put(subCategoryField.getName(), subCategoryArray);
         }

         if(this.trends != null) {
            JSONArray trendsArray = new JSONArray();
            Enumeration trendElements = this.trends.elements();

            while(trendElements.hasMoreElements()) {
               Trend trend = (Trend)trendElements.nextElement();
               JSONObject trendJson = new JSONObject();
               // Each Trend fills its own JSONObject, which becomes one array element. Trend omits
               // its null fields, so a Trend with nothing set becomes {}.
               trend.writeToJson(trendJson);
               trendsArray.put(trendJson);
            }

            json.put(trendsField.getName(), trendsArray);
         }

      } catch (Exception e) {
         throw new TException(e);
      }
   }
}

/*
 * Holds one news item's fields and moves them between a field-tagged protocol stream and JSON.
 * read fills the fields from a TProtocol, write emits them back using the field descriptors
 * declared at the top, and writeToJson builds a JSONObject keyed by those same descriptors' names.
 * The string and list fields use null to mean absent. The three numeric fields default to zero and
 * have separate flags that read raises. validate runs at the end of read and at the start of write
 * and writeToJson. isEqualTo compares the fields in the same order they are declared.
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

public class NewsDetail implements TBase {
   private static final TStruct STRUCT_DESC = new TStruct("");
   /**
    * Each descriptor pairs a JSON key and a numeric id with a type byte. read checks ids and type
    * bytes against the same values, written there as literals in its switch, so any change here
    * must be mirrored in read.
    */
   private static final TField CATEGORY_FIELD = new TField("category", (byte)15, (short)1);
   private static final TField COMMENT_COUNT_FIELD = new TField("comment_count", (byte)8, (short)2);
   private static final TField CONTENT_FIELD = new TField("content", (byte)11, (short)3);
   private static final TField ID_FIELD = new TField("id", (byte)11, (short)4);
   private static final TField LIKE_COUNT_FIELD = new TField("like_count", (byte)8, (short)5);
   private static final TField PUB_AT_FIELD = new TField("pub_at", (byte)10, (short)6);
   private static final TField REC_TAG_FIELD = new TField("rec_tag", (byte)11, (short)7);
   private static final TField RELATED_ARTICLES_FIELD = new TField("related_articles", (byte)15, (short)8);
   /**
    * Holds String elements. A null Vector means the field is absent, and write and writeToJson
    * then omit it.
    */
   private Vector category;
   private int comment_count;
   private String content;
   private String id;
   private int like_count;
   private long pub_at;
   private String rec_tag;
   private Vector related_articles;
   // set flags for comment_count, like_count and pub_at
   private boolean[] isSetFlags;

   public NewsDetail() {
      // Indexes 0, 1 and 2 are fixed by setCommentCountIsSet, setLikeCountIsSet and setPubAtIsSet,
      // and all three start false.
      this.isSetFlags = new boolean[3];
   }

   /**
    * Presence means non-null only, so an empty Vector counts as set and is written as an empty
    * list.
    */
   public boolean isSetCategories() {
      boolean result;
      if(this.category != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Only records that comment_count came from input and leaves the value itself untouched. write
    * still emits comment_count whatever this flag holds.
    */
   public void setCommentCountIsSet(boolean value) {
      this.isSetFlags[0] = value;
   }

   public boolean isSetContent() {
      boolean result;
      if(this.content != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetId() {
      boolean result;
      if(this.id != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public void setLikeCountIsSet(boolean value) {
      this.isSetFlags[1] = value;
   }

   public void setPubAtIsSet(boolean value) {
      this.isSetFlags[2] = value;
   }

   public boolean isSetRecTag() {
      boolean result;
      if(this.rec_tag != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetRelatedArticles() {
      boolean result;
      if(this.related_articles != null) {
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
      if(other != null && other instanceof NewsDetail) {
         result = this.isEqualTo((NewsDetail)other);
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Returns false at the first mismatch. A string or list field matches only when both sides are
    * null, or both are non-null and equal, so a null content never equals an empty one. The three
    * numeric fields are compared by value alone, so a count that is 0 because it was never read
    * equals one read as 0.
    */
   public boolean isEqualTo(NewsDetail that) {
      boolean result = false;
      if(that == null) {
         result = false;
      } else {
         boolean thisPresent = this.isSetCategories();
         boolean thatPresent = that.isSetCategories();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            // Vector.equals compares size and elements in order, so the same categories in a
            // different order count as different.
            if(!this.category.equals(that.category)) {
               return false;
            }
         }

         if(this.comment_count != that.comment_count) {
            return false;
         }

         thisPresent = this.isSetContent();
         thatPresent = that.isSetContent();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.content.equals(that.content)) {
               return false;
            }
         }

         thisPresent = this.isSetId();
         thatPresent = that.isSetId();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.id.equals(that.id)) {
               return false;
            }
         }

         if(this.like_count != that.like_count) {
            return false;
         }

         if(this.pub_at != that.pub_at) {
            return false;
         }

         thisPresent = this.isSetRecTag();
         thatPresent = that.isSetRecTag();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.rec_tag.equals(that.rec_tag)) {
               return false;
            }
         }

         thisPresent = this.isSetRelatedArticles();
         thatPresent = that.isSetRelatedArticles();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            // Elements are compared through Vector.equals, which calls each Articles element's
            // equals in turn.
            if(!this.related_articles.equals(that.related_articles)) {
               return false;
            }
         }

         result = true;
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

      // Fields may arrive in any order until field.type is 0. A repeated id overwrites the earlier
      // value, and a list is replaced, not appended to.
      while(true) {
         TField field = protocol.readFieldBegin();
         if(field.type == 0) {
            protocol.readStructEnd();
            // validate runs only after the stop field is seen. If the protocol throws earlier, the
            // fields assigned up to that point keep their new values.
            this.validate();
            return;
         }

         switch(field.id) {
         case 1:
            // A type byte other than the declared one goes to TProtocolUtil.skip instead of being
            // stored, so the field keeps its previous value.
            if(field.type != 15) {
               TProtocolUtil.skip(protocol, field.type);
               break;
            }

            // readListBegin supplies the element count, and readListEnd must follow the last
            // element so the stream stays aligned with the next field header.
            TList categoryList = protocol.readListBegin();
            // The capacity comes from categoryList.size, the same count that bounds the loop. A count
            // of 0 yields an empty Vector, which still counts as set.
            this.category = new Vector(categoryList.size);

            for(int index = 0; index < categoryList.size; ++index) {
               String value = protocol.readString();
               this.category.addElement(value);
            }

            protocol.readListEnd();
            break;
         case 2:
            if(field.type != 8) {
               TProtocolUtil.skip(protocol, field.type);
               break;
            }

            // Example: id 2 arriving with type byte 11 goes to skip instead, so comment_count
            // keeps its prior value and its flag is not raised.
            this.comment_count = protocol.readI32();
            this.setCommentCountIsSet(true);
            break;
         case 3:
            if(field.type != 11) {
               TProtocolUtil.skip(protocol, field.type);
               break;
            }

            this.content = protocol.readString();
            break;
         case 4:
            if(field.type != 11) {
               TProtocolUtil.skip(protocol, field.type);
               break;
            }

            this.id = protocol.readString();
            break;
         case 5:
            if(field.type != 8) {
               TProtocolUtil.skip(protocol, field.type);
               break;
            }

            this.like_count = protocol.readI32();
            this.setLikeCountIsSet(true);
            break;
         case 6:
            if(field.type != 10) {
               TProtocolUtil.skip(protocol, field.type);
               break;
            }

            this.pub_at = protocol.readI64();
            this.setPubAtIsSet(true);
            break;
         case 7:
            if(field.type != 11) {
               TProtocolUtil.skip(protocol, field.type);
               break;
            }

            this.rec_tag = protocol.readString();
            break;
         case 8:
            if(field.type != 15) {
               TProtocolUtil.skip(protocol, field.type);
               break;
            }

            TList articleList = protocol.readListBegin();
            // Sized from articleList.size like the category list, so a count of 0 leaves an empty
            // but present Vector.
            this.related_articles = new Vector(articleList.size);

            for(int index = 0; index < articleList.size; ++index) {
               // A fresh Articles is created for each element and reads from the same protocol, so
               // the elements are consumed from the stream in order.
               Articles article = new Articles();
               article.read(protocol);
               this.related_articles.addElement(article);
            }

            protocol.readListEnd();
            break;
         // Unknown ids are skipped according to their type byte, so the fields after them still
         // parse.
         default:
            TProtocolUtil.skip(protocol, field.type);
         }

         // Runs after every field, including ones that were skipped, which keeps each begin paired
         // with an end.
         protocol.readFieldEnd();
      }
   }

   @Override
   public void write(TProtocol protocol) throws TException {
      // Fields go out in id order 1 to 8 and end with a stop field, which is what ends read's
      // loop, so write output can be fed back to read.
      this.validate();
      protocol.writeStructBegin(STRUCT_DESC);
      if(this.category != null) {
         protocol.writeFieldBegin(CATEGORY_FIELD);
         // The list header declares element type 11, the byte the string fields use, and takes the
         // count from size() before enumerating.
         protocol.writeListBegin(new TList((byte)11, this.category.size()));
         Enumeration categories = this.category.elements();

         while(categories.hasMoreElements()) {
            protocol.writeString((String)categories.nextElement());
         }

         protocol.writeListEnd();
         protocol.writeFieldEnd();
      }

      // comment_count, like_count and pub_at are written unconditionally, so an object that was
      // never read still emits three zero-valued fields.
      protocol.writeFieldBegin(COMMENT_COUNT_FIELD);
      protocol.writeI32(this.comment_count);
      protocol.writeFieldEnd();
      if(this.content != null) {
         protocol.writeFieldBegin(CONTENT_FIELD);
         protocol.writeString(this.content);
         protocol.writeFieldEnd();
      }

      if(this.id != null) {
         protocol.writeFieldBegin(ID_FIELD);
         protocol.writeString(this.id);
         protocol.writeFieldEnd();
      }

      protocol.writeFieldBegin(LIKE_COUNT_FIELD);
      protocol.writeI32(this.like_count);
      protocol.writeFieldEnd();
      protocol.writeFieldBegin(PUB_AT_FIELD);
      protocol.writeI64(this.pub_at);
      protocol.writeFieldEnd();
      if(this.rec_tag != null) {
         protocol.writeFieldBegin(REC_TAG_FIELD);
         protocol.writeString(this.rec_tag);
         protocol.writeFieldEnd();
      }

      if(this.related_articles != null) {
         protocol.writeFieldBegin(RELATED_ARTICLES_FIELD);
         // Elements are declared with type byte 12, and each Articles writes its own content
         // directly into the same stream.
         protocol.writeListBegin(new TList((byte)12, this.related_articles.size()));
         Enumeration articles = this.related_articles.elements();

         while(articles.hasMoreElements()) {
            ((Articles)articles.nextElement()).write(protocol);
         }

         protocol.writeListEnd();
         protocol.writeFieldEnd();
      }

      protocol.writeFieldStop();
      protocol.writeStructEnd();
   }

   public void validate() {
   }

   /**
    * Keys come from the descriptors' names, so the JSON uses the same field names as the protocol
    * descriptors. Null fields are left out, and the three numeric fields always appear. Any
    * exception raised inside, including a failure from JSONObject.put, is rethrown as TException,
    * the same type the protocol methods throw.
    */
   @Override
   public void writeToJson(JSONObject json) throws TException {
      this.validate();

      try {
         if(this.category != null) {
            Vector categories = this.category;
            JSONArray categoryArray = new JSONArray();

            // The put happens in the loop's update clause, which is why the body is empty. An
            // empty Vector yields an empty array.
            for(Enumeration elements = categories.elements(); elements.hasMoreElements(); categoryArray.put((String)elements.nextElement())) {
               ;
            }

            json.put(CATEGORY_FIELD.getName(), categoryArray);
         }

         // The value is boxed before put, and 0 is emitted whether or not the field was ever read.
         Integer commentCount = Integer.valueOf(this.comment_count);
         json.put(COMMENT_COUNT_FIELD.getName(), commentCount);
         if(this.content != null) {
            String contentValue = this.content;
            json.put(CONTENT_FIELD.getName(), contentValue);
         }

         if(this.id != null) {
            String idValue = this.id;
            json.put(ID_FIELD.getName(), idValue);
         }

         Integer likeCount = Integer.valueOf(this.like_count);
         json.put(LIKE_COUNT_FIELD.getName(), likeCount);
         Long pubAt = Long.valueOf(this.pub_at);
         json.put(PUB_AT_FIELD.getName(), pubAt);
         if(this.rec_tag != null) {
            String recTag = this.rec_tag;
            json.put(REC_TAG_FIELD.getName(), recTag);
         }

         if(this.related_articles != null) {
            Vector articles = this.related_articles;
            JSONArray articleArray = new JSONArray();

            Enumeration elements = articles.elements();
            while(elements.hasMoreElements()) {
               Articles article = (Articles)elements.nextElement();
               // Each Articles fills its own fresh JSONObject, so the array holds one nested
               // object per article, in Vector order.
               JSONObject articleJson = new JSONObject();
               article.writeToJson(articleJson);
               articleArray.put(articleJson);
            }

            json.put(RELATED_ARTICLES_FIELD.getName(), articleArray);
         }
      } catch (Exception e) {
         // The catch also covers a ClassCastException from a list element that is not a String or
         // Articles.
         throw new TException(e);
      }
   }
}

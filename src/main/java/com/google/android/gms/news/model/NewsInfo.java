/*
 * Keeps one news item as sixteen members and fills or emits them by field id or JSON key. Both
 * readers leave members whose id or key is absent unchanged. They mark the six primitives in
 * __isset_bit_vector and build ImageInfo and VideoInfo children through those types' own methods.
 * Both writers always emit the primitives and emit a reference member only when it is non-null, so
 * null means absent in every output. deepEquals, which equals calls, compares all sixteen members
 * in the same id order that write uses.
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

/**
 * A news item with two encodings over the same sixteen members in the same order: the protocol
 * form through read(TProtocol) and write(TProtocol), and JSON through readFromJson and
 * writeToJson(JSONObject).
 */
public class NewsInfo
        implements TBase {
    /**
     * Used only by writeStructBegin in write; read never checks a struct name, so the empty name
     * plays no part in decoding here.
     */
    private static final TStruct STRUCT_DESC = new TStruct("");
    /**
     * Each descriptor's code and id must agree with its case in read(TProtocol): category is accepted
     * only as id 1 with code 15, commentCount only as id 2 with code 8, and so on. In this class
     * 15 goes with a list read into a Vector, 8 with an int, 10 with a long, 11 with a String, 2
     * with a boolean and 12 with a nested object. The JSON methods take their keys from the same
     * descriptors through getName().
     */
    private static final TField CATEGORY_FIELD_DESC = new TField("category", (byte) 15, (short) 1);
    private static final TField COMMENT_COUNT_FIELD_DESC = new TField("comment_count", (byte) 8, (short) 2);
    private static final TField ID_FIELD_DESC = new TField("id", (byte) 11, (short) 3);
    private static final TField LIKE_COUNT_FIELD_DESC = new TField("like_count", (byte) 8, (short) 4);
    private static final TField PUB_AT_FIELD_DESC = new TField("pub_at", (byte) 10, (short) 5);
    private static final TField REC_TAG_FIELD_DESC = new TField("rec_tag", (byte) 11, (short) 6);
    private static final TField REC_TIME_FIELD_DESC = new TField("rec_time", (byte) 10, (short) 7);
    private static final TField RELATED_IMAGES_FIELD_DESC = new TField("related_images", (byte) 15, (short) 8);
    private static final TField SEQ_ID_FIELD_DESC = new TField("seq_id", (byte) 10, (short) 9);
    private static final TField SHOW_ORIGIN_FIELD_DESC = new TField("show_origin", (byte) 2, (short) 10);
    private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 11, (short) 11);
    private static final TField SOURCE_URL_FIELD_DESC = new TField("source_url", (byte) 11, (short) 12);
    private static final TField TITLE_FIELD_DESC = new TField("title", (byte) 11, (short) 13);
    private static final TField TOP_IMAGES_FIELD_DESC = new TField("top_images", (byte) 15, (short) 14);
    private static final TField TYPE_FIELD_DESC = new TField("type", (byte) 11, (short) 15);
    /**
     * This is the only descriptor with code 12. Its value is a whole VideoInfo struct written
     * between writeFieldBegin and writeFieldEnd, not a single scalar.
     */
    private static final TField VIDEO_OBJ_FIELD_DESC = new TField("video_obj", (byte) 12, (short) 16);
    /**
     * Holds Strings. read stores readString results here and readFromJson stores optString
     * results. write casts each element to String, so an element of another type makes write throw
     * ClassCastException.
     */
    private Vector category;
    private int commentCount;
    private String id;
    private int likeCount;
    private long pubAt;
    private String recTag;
    private long recTime;
    /**
     * Holds ImageInfo elements. write and writeToJson cast every element to ImageInfo, and
     * deepEquals compares them pair by pair through ImageInfo.equals.
     */
    private Vector relatedImages;
    private long seqId;
    private boolean showOrigin;
    private String source;
    private String sourceUrl;
    private String title;
    private Vector topImages;
    private String type;
    // set flags for commentCount, likeCount, pubAt, recTime, seqId and showOrigin, in that order
    private boolean[] __isset_bit_vector = new boolean[6];
    /**
     * Both readers replace this with a fresh VideoInfo whenever field 16 or the video_obj key
     * arrives. deepEquals compares it through isSameAs.
     */
    private VideoInfo videoObj;

    /**
     * A reference member counts as present when it is non-null. An empty Vector therefore counts
     * as present and is written as a list of size 0.
     */
    public boolean hasCategory() {
        return this.category != null;
    }

    /**
     * Each of these setters writes one slot of __isset_bit_vector. The readers call them only
     * after the value has been stored. write, writeToJson and deepEquals look at the primitive
     * values alone, never at these flags.
     */
    public void setCommentCountIsSet(boolean paramBoolean) {
        this.__isset_bit_vector[0] = paramBoolean;
    }

    public String getId() {
        return this.id;
    }

    public boolean hasId() {
        return this.id != null;
    }

    public void setLikeCountIsSet(boolean paramBoolean) {
        this.__isset_bit_vector[1] = paramBoolean;
    }

    public long getPubAt() {
        return this.pubAt;
    }

    public void setPubAtIsSet(boolean paramBoolean) {
        this.__isset_bit_vector[2] = paramBoolean;
    }

    public boolean hasRecTag() {
        return this.recTag != null;
    }

    public long getRecTime() {
        return this.recTime;
    }

    public void setRecTimeIsSet(boolean paramBoolean) {
        this.__isset_bit_vector[3] = paramBoolean;
    }

    /**
     * Returns 0 both for a null list and for an empty one, so it cannot tell absent from empty.
     * hasRelatedImages makes that distinction.
     */
    public int getRelatedImagesSize() {
        if (this.relatedImages == null) {
            return 0;
        }
        return this.relatedImages.size();
    }

    /**
     * Returns the stored Vector itself. Adding or removing elements through it changes this
     * object, what write emits and what deepEquals sees.
     */
    public Vector getRelatedImages() {
        return this.relatedImages;
    }

    public boolean hasRelatedImages() {
        return this.relatedImages != null;
    }

    public long getSeqId() {
        return this.seqId;
    }

    public void setSeqIdIsSet(boolean paramBoolean) {
        this.__isset_bit_vector[4] = paramBoolean;
    }

    public void setShowOriginIsSet(boolean paramBoolean) {
        this.__isset_bit_vector[5] = paramBoolean;
    }

    public boolean hasSource() {
        return this.source != null;
    }

    public boolean hasSourceUrl() {
        return this.sourceUrl != null;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean hasTitle() {
        return this.title != null;
    }

    /**
     * Like getRelatedImages, this hands out the live Vector rather than a snapshot.
     */
    public Vector getTopImages() {
        return this.topImages;
    }

    public boolean hasTopImages() {
        return this.topImages != null;
    }

    public boolean hasType() {
        return this.type != null;
    }

    public boolean hasVideoObj() {
        return this.videoObj != null;
    }

    /**
     * Every instance hashes to 0. That holds equal objects to equal hashes whatever their members
     * are, and puts all instances in the same bucket of a hash table.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(Object paramObject) {
        // The instanceof test also rejects null on its own. Subclass instances pass it and are
        // compared member by member.
        if ((paramObject == null) || (!(paramObject instanceof NewsInfo))) {
            return false;
        }
        return deepEquals((NewsInfo) paramObject);
    }

    /**
     * Returns false at the first member that differs, checking members in id order. For reference
     * members, both null matches, exactly one null fails, and otherwise the member's equality test
     * decides. Primitives are compared by value only, so a commentCount never read (0) matches one
     * read as 0.
     */
    public boolean deepEquals(NewsInfo paramNewsInfo) {
        if (paramNewsInfo == null) {
            return false;
        }
        boolean bool1 = hasCategory();
        boolean bool2 = paramNewsInfo.hasCategory();
        if ((bool1) || (bool2)) {
            // Reached when at least one side has a category; it fails unless both do.
            if ((!bool1) || (!bool2)) {
                return false;
            }
            // Vector.equals compares elements in order. ["a","b"] and ["b","a"] are therefore
            // unequal.
            if (!this.category.equals(paramNewsInfo.category)) {
                return false;
            }
        }
        if (this.commentCount != paramNewsInfo.commentCount) {
            return false;
        }
        bool1 = hasId();
        bool2 = paramNewsInfo.hasId();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            if (!this.id.equals(paramNewsInfo.id)) {
                return false;
            }
        }
        if (this.likeCount != paramNewsInfo.likeCount) {
            return false;
        }
        if (this.pubAt != paramNewsInfo.pubAt) {
            return false;
        }
        bool1 = hasRecTag();
        bool2 = paramNewsInfo.hasRecTag();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            if (!this.recTag.equals(paramNewsInfo.recTag)) {
                return false;
            }
        }
        if (this.recTime != paramNewsInfo.recTime) {
            return false;
        }
        bool1 = hasRelatedImages();
        bool2 = paramNewsInfo.hasRelatedImages();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            // Each ImageInfo pair is compared through ImageInfo.equals, so the result depends on
            // that class's definition of equality.
            if (!this.relatedImages.equals(paramNewsInfo.relatedImages)) {
                return false;
            }
        }
        if (this.seqId != paramNewsInfo.seqId) {
            return false;
        }
        // showOrigin defaults to false. An object that never read field 10 therefore matches one
        // that read false.
        if (this.showOrigin != paramNewsInfo.showOrigin) {
            return false;
        }
        bool1 = hasSource();
        bool2 = paramNewsInfo.hasSource();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            if (!this.source.equals(paramNewsInfo.source)) {
                return false;
            }
        }
        bool1 = hasSourceUrl();
        bool2 = paramNewsInfo.hasSourceUrl();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            if (!this.sourceUrl.equals(paramNewsInfo.sourceUrl)) {
                return false;
            }
        }
        bool1 = hasTitle();
        bool2 = paramNewsInfo.hasTitle();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            if (!this.title.equals(paramNewsInfo.title)) {
                return false;
            }
        }
        bool1 = hasTopImages();
        bool2 = paramNewsInfo.hasTopImages();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            if (!this.topImages.equals(paramNewsInfo.topImages)) {
                return false;
            }
        }
        bool1 = hasType();
        bool2 = paramNewsInfo.hasType();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            if (!this.type.equals(paramNewsInfo.type)) {
                return false;
            }
        }
        bool1 = hasVideoObj();
        bool2 = paramNewsInfo.hasVideoObj();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            // VideoInfo is compared through its isSameAs method rather than equals.
            if (!this.videoObj.isSameAs(paramNewsInfo.videoObj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads fields until one whose type is 0 arrives. Members absent from the input keep their
     * current values, so reading into a reused instance can mix old and new data. A field that
     * appears twice keeps the last value read.
     */
    @Override
    public void read(TProtocol paramTProtocol)
            throws TException {
        paramTProtocol.readStructBegin();
        for (; ; ) {
            // write ends every struct with writeFieldStop. That stop marker comes back here as a
            // field of type 0, and breaking on it hands off to readStructEnd.
            TField localTField = paramTProtocol.readFieldBegin();
            if (localTField.type == 0) {
                break;
            }
            // Dispatch is by field id. An unknown id, or a known id with an unexpected code, goes
            // to TProtocolUtil.skip and leaves the member and its isset flag untouched.
            switch (localTField.id) {
                case 1:
                    // Only the field code is checked. The list's own element type in localTList is
                    // not looked at, and every element is read as a String.
                    if (localTField.type == 15) {
                        TList localTList = paramTProtocol.readListBegin();
                        // localTList.size both sizes the Vector and bounds the loop; a negative value
                        // makes the Vector constructor throw IllegalArgumentException. The Vector
                        // is stored before its elements are read, so a failure mid-list leaves a
                        // partly filled list in place.
                        this.category = new Vector(localTList.size);
                        int i = 0;
                        while (i < localTList.size) {
                            String str = paramTProtocol.readString();
                            this.category.addElement(str);
                            i += 1;
                        }
                        paramTProtocol.readListEnd();
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 2:
                    // Code 8 pairs with writeI32 in write. The isset flag is raised only after
                    // readI32 returns, so a failed read leaves the flag as it was.
                    if (localTField.type == 8) {
                        this.commentCount = paramTProtocol.readI32();
                        setCommentCountIsSet(true);
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 3:
                    if (localTField.type == 11) {
                        // String members have no isset flag. A non-null value is their only sign
                        // of presence, and readString's result is stored as given.
                        this.id = paramTProtocol.readString();
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 4:
                    if (localTField.type == 8) {
                        this.likeCount = paramTProtocol.readI32();
                        setLikeCountIsSet(true);
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 5:
                    if (localTField.type == 10) {
                        // pub_at, rec_time and seq_id all use code 10 and 64-bit reads, matching
                        // writeI64 in write.
                        this.pubAt = paramTProtocol.readI64();
                        setPubAtIsSet(true);
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 6:
                    if (localTField.type == 11) {
                        this.recTag = paramTProtocol.readString();
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 7:
                    if (localTField.type == 10) {
                        this.recTime = paramTProtocol.readI64();
                        setRecTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 8:
                    if (localTField.type == 15) {
                        TList localTList = paramTProtocol.readListBegin();
                        // Sized and filled the same way as category, so a failure partway leaves a
                        // partly filled Vector. Each element consumes one complete nested struct
                        // from the stream.
                        this.relatedImages = new Vector(localTList.size);
                        int i = 0;
                        while (i < localTList.size) {
                            // Each element is a fresh ImageInfo filled by its own read(TProtocol)
                            // from the current stream position.
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.read(paramTProtocol);
                            this.relatedImages.addElement(imageInfo);
                            i += 1;
                        }
                        paramTProtocol.readListEnd();
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 9:
                    if (localTField.type == 10) {
                        this.seqId = paramTProtocol.readI64();
                        setSeqIdIsSet(true);
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 10:
                    if (localTField.type == 2) {
                        // Code 2 pairs with writeBool. The flag records that a value arrived,
                        // including an explicit false.
                        this.showOrigin = paramTProtocol.readBool();
                        setShowOriginIsSet(true);
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 11:
                    if (localTField.type == 11) {
                        this.source = paramTProtocol.readString();
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 12:
                    if (localTField.type == 11) {
                        this.sourceUrl = paramTProtocol.readString();
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 13:
                    if (localTField.type == 11) {
                        this.title = paramTProtocol.readString();
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 14:
                    if (localTField.type == 15) {
                        TList localTList = paramTProtocol.readListBegin();
                        // Follows the same element rules and partial-fill behaviour as
                        // relatedImages.
                        this.topImages = new Vector(localTList.size);
                        int i = 0;
                        while (i < localTList.size) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.read(paramTProtocol);
                            this.topImages.addElement(imageInfo);
                            i += 1;
                        }
                        paramTProtocol.readListEnd();
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 15:
                    if (localTField.type == 11) {
                        this.type = paramTProtocol.readString();
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 16:
                    if (localTField.type == 12) {
                        // A new object replaces the old one before reading, so a repeated field 16
                        // never merges into an earlier VideoInfo.
                        this.videoObj = new VideoInfo();
                        this.videoObj.read(paramTProtocol);
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(paramTProtocol, localTField.type);
                    break;
            }
            // Runs after every field, including skipped ones, so each readFieldBegin is paired
            // with a readFieldEnd.
            paramTProtocol.readFieldEnd();
        }
        paramTProtocol.readStructEnd();
        validate();
    }

    @Override
    public void write(TProtocol paramTProtocol)
            throws TException {
        validate();
        // Fields go out in ascending id order, 1 to 16. read accepts them in any order, but this
        // order keeps the output the same for the same state.
        paramTProtocol.writeStructBegin(STRUCT_DESC);
        if (this.category != null) {
            paramTProtocol.writeFieldBegin(CATEGORY_FIELD_DESC);
            // The size in the list header is taken from size() before iterating. The Vector must
            // therefore not change while write runs, or the header and the element count disagree.
            paramTProtocol.writeListBegin(new TList((byte) 11, this.category.size()));
            Enumeration localEnumeration = this.category.elements();
            while (localEnumeration.hasMoreElements()) {
                paramTProtocol.writeString((String) localEnumeration.nextElement());
            }
            paramTProtocol.writeListEnd();
            paramTProtocol.writeFieldEnd();
        }
        // Written even when never set, carrying its default 0. A primitive has no null to mark it
        // absent.
        paramTProtocol.writeFieldBegin(COMMENT_COUNT_FIELD_DESC);
        paramTProtocol.writeI32(this.commentCount);
        paramTProtocol.writeFieldEnd();
        if (this.id != null) {
            paramTProtocol.writeFieldBegin(ID_FIELD_DESC);
            paramTProtocol.writeString(this.id);
            paramTProtocol.writeFieldEnd();
        }
        paramTProtocol.writeFieldBegin(LIKE_COUNT_FIELD_DESC);
        paramTProtocol.writeI32(this.likeCount);
        paramTProtocol.writeFieldEnd();
        paramTProtocol.writeFieldBegin(PUB_AT_FIELD_DESC);
        paramTProtocol.writeI64(this.pubAt);
        paramTProtocol.writeFieldEnd();
        if (this.recTag != null) {
            paramTProtocol.writeFieldBegin(REC_TAG_FIELD_DESC);
            paramTProtocol.writeString(this.recTag);
            paramTProtocol.writeFieldEnd();
        }
        paramTProtocol.writeFieldBegin(REC_TIME_FIELD_DESC);
        paramTProtocol.writeI64(this.recTime);
        paramTProtocol.writeFieldEnd();
        if (this.relatedImages != null) {
            paramTProtocol.writeFieldBegin(RELATED_IMAGES_FIELD_DESC);
            // Element code 12 marks nested structs. Each ImageInfo writes itself through its own
            // write method, and read decodes it with ImageInfo.read.
            paramTProtocol.writeListBegin(new TList((byte) 12, this.relatedImages.size()));
            Enumeration localEnumeration = this.relatedImages.elements();
            while (localEnumeration.hasMoreElements()) {
                ((ImageInfo) localEnumeration.nextElement()).write(paramTProtocol);
            }
            paramTProtocol.writeListEnd();
            paramTProtocol.writeFieldEnd();
        }
        paramTProtocol.writeFieldBegin(SEQ_ID_FIELD_DESC);
        paramTProtocol.writeI64(this.seqId);
        paramTProtocol.writeFieldEnd();
        paramTProtocol.writeFieldBegin(SHOW_ORIGIN_FIELD_DESC);
        // Sent as false when never set, which read cannot tell apart from an explicit false.
        paramTProtocol.writeBool(this.showOrigin);
        paramTProtocol.writeFieldEnd();
        if (this.source != null) {
            paramTProtocol.writeFieldBegin(SOURCE_FIELD_DESC);
            paramTProtocol.writeString(this.source);
            paramTProtocol.writeFieldEnd();
        }
        if (this.sourceUrl != null) {
            paramTProtocol.writeFieldBegin(SOURCE_URL_FIELD_DESC);
            paramTProtocol.writeString(this.sourceUrl);
            paramTProtocol.writeFieldEnd();
        }
        if (this.title != null) {
            paramTProtocol.writeFieldBegin(TITLE_FIELD_DESC);
            paramTProtocol.writeString(this.title);
            paramTProtocol.writeFieldEnd();
        }
        if (this.topImages != null) {
            paramTProtocol.writeFieldBegin(TOP_IMAGES_FIELD_DESC);
            paramTProtocol.writeListBegin(new TList((byte) 12, this.topImages.size()));
            Enumeration localEnumeration = this.topImages.elements();
            while (localEnumeration.hasMoreElements()) {
                ((ImageInfo) localEnumeration.nextElement()).write(paramTProtocol);
            }
            paramTProtocol.writeListEnd();
            paramTProtocol.writeFieldEnd();
        }
        if (this.type != null) {
            paramTProtocol.writeFieldBegin(TYPE_FIELD_DESC);
            paramTProtocol.writeString(this.type);
            paramTProtocol.writeFieldEnd();
        }
        if (this.videoObj != null) {
            paramTProtocol.writeFieldBegin(VIDEO_OBJ_FIELD_DESC);
            // The nested struct goes between this field's begin and end, matching the case 16 read
            // in read(TProtocol).
            this.videoObj.write(paramTProtocol);
            paramTProtocol.writeFieldEnd();
        }
        // This stop field is what ends the loop in read. Without it a reader would keep taking
        // fields from whatever follows in the stream.
        paramTProtocol.writeFieldStop();
        paramTProtocol.writeStructEnd();
    }

    /**
     * Runs at the start of both writers and of readFromJson, and after read(TProtocol) finishes. Its
     * body is empty, so any mix of present and absent members passes.
     */
    public void validate() {
    }

    /**
     * Each present key overwrites its member, and missing keys leave members unchanged. Any
     * exception is wrapped in TException, including the NullPointerException from a key with the
     * wrong kind of value. Members assigned before the failure keep their new values.
     */
    public void readFromJson(JSONObject paramJSONObject)
            throws TException {
        validate();
        try {
            if (paramJSONObject.has(CATEGORY_FIELD_DESC.getName())) {
                // has() only checks that the key exists. If the value is not an array,
                // optJSONArray returns null and length() throws. For example, {"category": "x"}
                // fails here.
                JSONArray categoryArray = paramJSONObject.optJSONArray(CATEGORY_FIELD_DESC.getName());
                this.category = new Vector(categoryArray.length());
                int i = 0;
                while (i < categoryArray.length()) {
                    // optString turns non-string elements into their string form, so [1, true]
                    // becomes "1" and "true".
                    String str = categoryArray.optString(i);
                    this.category.addElement(str);
                    i += 1;
                }
            }
            if (paramJSONObject.has(COMMENT_COUNT_FIELD_DESC.getName())) {
                // optInt accepts numbers and numeric strings and falls back to 0 for anything
                // else. The flag is still raised, so "comment_count": "abc" stores 0 and marks it
                // as set.
                this.commentCount = paramJSONObject.optInt(COMMENT_COUNT_FIELD_DESC.getName());
                setCommentCountIsSet(true);
            }
            if (paramJSONObject.has(ID_FIELD_DESC.getName())) {
                this.id = paramJSONObject.optString(ID_FIELD_DESC.getName());
            }
            if (paramJSONObject.has(LIKE_COUNT_FIELD_DESC.getName())) {
                this.likeCount = paramJSONObject.optInt(LIKE_COUNT_FIELD_DESC.getName());
                setLikeCountIsSet(true);
            }
            if (paramJSONObject.has(PUB_AT_FIELD_DESC.getName())) {
                // optLong truncates fractional numbers, so 1.5 stores 1. The same applies to
                // rec_time and seq_id below.
                this.pubAt = paramJSONObject.optLong(PUB_AT_FIELD_DESC.getName());
                setPubAtIsSet(true);
            }
            if (paramJSONObject.has(REC_TAG_FIELD_DESC.getName())) {
                this.recTag = paramJSONObject.optString(REC_TAG_FIELD_DESC.getName());
            }
            if (paramJSONObject.has(REC_TIME_FIELD_DESC.getName())) {
                this.recTime = paramJSONObject.optLong(REC_TIME_FIELD_DESC.getName());
                setRecTimeIsSet(true);
            }
            JSONArray localJSONArray;
            if (paramJSONObject.has(RELATED_IMAGES_FIELD_DESC.getName())) {
                localJSONArray = paramJSONObject.optJSONArray(RELATED_IMAGES_FIELD_DESC.getName());
                this.relatedImages = new Vector(localJSONArray.length());
                int i = 0;
                while (i < localJSONArray.length()) {
                    ImageInfo localImageInfo = new ImageInfo();
                    // Elements are filled through ImageInfo.fromJson, while writeToJson produces
                    // them with ImageInfo.writeToJson. An array entry that is not an object
                    // reaches fromJson as null from optJSONObject.
                    localImageInfo.fromJson(localJSONArray.optJSONObject(i));
                    this.relatedImages.addElement(localImageInfo);
                    i += 1;
                }
            }
            if (paramJSONObject.has(SEQ_ID_FIELD_DESC.getName())) {
                this.seqId = paramJSONObject.optLong(SEQ_ID_FIELD_DESC.getName());
                setSeqIdIsSet(true);
            }
            if (paramJSONObject.has(SHOW_ORIGIN_FIELD_DESC.getName())) {
                // optBoolean accepts a boolean or the strings "true"/"false" and gives false for
                // anything else. The flag is raised either way.
                this.showOrigin = paramJSONObject.optBoolean(SHOW_ORIGIN_FIELD_DESC.getName());
                setShowOriginIsSet(true);
            }
            if (paramJSONObject.has(SOURCE_FIELD_DESC.getName())) {
                this.source = paramJSONObject.optString(SOURCE_FIELD_DESC.getName());
            }
            if (paramJSONObject.has(SOURCE_URL_FIELD_DESC.getName())) {
                this.sourceUrl = paramJSONObject.optString(SOURCE_URL_FIELD_DESC.getName());
            }
            if (paramJSONObject.has(TITLE_FIELD_DESC.getName())) {
                this.title = paramJSONObject.optString(TITLE_FIELD_DESC.getName());
            }
            if (paramJSONObject.has(TOP_IMAGES_FIELD_DESC.getName())) {
                localJSONArray = paramJSONObject.optJSONArray(TOP_IMAGES_FIELD_DESC.getName());
                this.topImages = new Vector(localJSONArray.length());
                int i = 0;
                while (i < localJSONArray.length()) {
                    ImageInfo localImageInfo = new ImageInfo();
                    localImageInfo.fromJson(localJSONArray.optJSONObject(i));
                    this.topImages.addElement(localImageInfo);
                    i += 1;
                }
            }
            if (paramJSONObject.has(TYPE_FIELD_DESC.getName())) {
                this.type = paramJSONObject.optString(TYPE_FIELD_DESC.getName());
            }
            if (paramJSONObject.has(VIDEO_OBJ_FIELD_DESC.getName())) {
                // A fresh VideoInfo replaces the old one, as in read(TProtocol). A non-object
                // value reaches its readFromJson as null.
                this.videoObj = new VideoInfo();
                this.videoObj.readFromJson(paramJSONObject.optJSONObject(VIDEO_OBJ_FIELD_DESC.getName()));
            }
            return;
        } catch (Exception e) {
            throw new TException(e);
        }
    }

    /**
     * Writes into the given object, replacing any keys it already holds for these members.
     * Primitives always appear; reference members appear only when non-null, matching
     * write(TProtocol). Errors are rethrown as TException, possibly after some keys were already put.
     */
    @Override
    public void writeToJson(JSONObject paramJSONObject)
            throws TException {
        validate();
        try {
            if (this.category != null) {
                JSONArray localJSONArray = new JSONArray();
                Enumeration localEnumeration = this.category.elements();
                while (localEnumeration.hasMoreElements()) {
                    String str = (String) localEnumeration.nextElement();
                    localJSONArray.put(str);
                }
                paramJSONObject.put(CATEGORY_FIELD_DESC.getName(), localJSONArray);
            }
            // localObject is reused for boxed numbers, strings and arrays alike. Each value is put
            // before the variable is reassigned, so nothing is lost.
            Object localObject = Integer.valueOf(this.commentCount);
            paramJSONObject.put(COMMENT_COUNT_FIELD_DESC.getName(), localObject);
            if (this.id != null) {
                localObject = this.id;
                paramJSONObject.put(ID_FIELD_DESC.getName(), localObject);
            }
            localObject = Integer.valueOf(this.likeCount);
            paramJSONObject.put(LIKE_COUNT_FIELD_DESC.getName(), localObject);
            // The 64-bit members go in as Long values, and readFromJson reads them back with
            // optLong.
            localObject = Long.valueOf(this.pubAt);
            paramJSONObject.put(PUB_AT_FIELD_DESC.getName(), localObject);
            if (this.recTag != null) {
                localObject = this.recTag;
                paramJSONObject.put(REC_TAG_FIELD_DESC.getName(), localObject);
            }
            localObject = Long.valueOf(this.recTime);
            paramJSONObject.put(REC_TIME_FIELD_DESC.getName(), localObject);
            if (this.relatedImages != null) {
                // Each ImageInfo writes into its own new JSONObject, which is then appended. The
                // array is put under its key only after every element has been written.
                localObject = new JSONArray();
                Enumeration localEnumeration = this.relatedImages.elements();
                while (localEnumeration.hasMoreElements()) {
                    ImageInfo localImageInfo = (ImageInfo) localEnumeration.nextElement();
                    JSONObject localJSONObject = new JSONObject();
                    localImageInfo.writeToJson(localJSONObject);
                    ((JSONArray) localObject).put(localJSONObject);
                }
                paramJSONObject.put(RELATED_IMAGES_FIELD_DESC.getName(), localObject);
            }
            localObject = Long.valueOf(this.seqId);
            paramJSONObject.put(SEQ_ID_FIELD_DESC.getName(), localObject);
            // Always present. An unset showOrigin appears as false.
            localObject = Boolean.valueOf(this.showOrigin);
            paramJSONObject.put(SHOW_ORIGIN_FIELD_DESC.getName(), localObject);
            if (this.source != null) {
                localObject = this.source;
                paramJSONObject.put(SOURCE_FIELD_DESC.getName(), localObject);
            }
            if (this.sourceUrl != null) {
                localObject = this.sourceUrl;
                paramJSONObject.put(SOURCE_URL_FIELD_DESC.getName(), localObject);
            }
            if (this.title != null) {
                localObject = this.title;
                paramJSONObject.put(TITLE_FIELD_DESC.getName(), localObject);
            }
            if (this.topImages != null) {
                localObject = new JSONArray();
                Enumeration localEnumeration = this.topImages.elements();
                while (localEnumeration.hasMoreElements()) {
                    ImageInfo localImageInfo = (ImageInfo) localEnumeration.nextElement();
                    JSONObject localJSONObject = new JSONObject();
                    localImageInfo.writeToJson(localJSONObject);
                    ((JSONArray) localObject).put(localJSONObject);
                }
                paramJSONObject.put(TOP_IMAGES_FIELD_DESC.getName(), localObject);
            }
            if (this.type != null) {
                localObject = this.type;
                paramJSONObject.put(TYPE_FIELD_DESC.getName(), localObject);
            }
            if (this.videoObj != null) {
                // The nested VideoInfo is written into a fresh object, which is then put under
                // video_obj. readFromJson reads that object back through VideoInfo.readFromJson.
                localObject = new JSONObject();
                this.videoObj.writeToJson((JSONObject) localObject);
                paramJSONObject.put(VIDEO_OBJ_FIELD_DESC.getName(), localObject);
            }
            return;
        } catch (Exception e) {
            throw new TException(e);
        }
    }
}

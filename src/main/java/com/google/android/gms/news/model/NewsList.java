/*
 * Wraps a list of NewsInfo items and one Tags object, and carries them through the same protocol
 * and JSON encodings that NewsInfo uses. Every nested value is handed to its own type's reader or
 * writer, and each list element is always a fresh NewsInfo. Members missing from the input keep
 * their current values. Writers emit a member only when it is non-null.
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

public class NewsList
        implements TBase {
    /**
     * Passed only to writeStructBegin. read does not check a struct name.
     */
    private static final TStruct STRUCT_DESC = new TStruct("");
    /**
     * data is id 1 with code 15 and tags is id 2 with code 12. The cases in read accept only these
     * pairs.
     */
    private static final TField DATA_FIELD_DESC = new TField("data", (byte) 15, (short) 1);
    private static final TField TAGS_FIELD_DESC = new TField("tags", (byte) 12, (short) 2);
    /**
     * Holds NewsInfo elements. write and writeToJson cast every element to NewsInfo.
     */
    private Vector data;
    private Tags tags;

    /**
     * Returns the live Vector, so changes made through it change what write emits.
     */
    public Vector getData() {
        return this.data;
    }

    public boolean hasData() {
        return this.data != null;
    }

    public boolean hasTags() {
        return this.tags != null;
    }

    /**
     * Every instance hashes to 0, which stays consistent with equals for any pair.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(Object paramObject) {
        if ((paramObject == null) || (!(paramObject instanceof NewsList))) {
            return false;
        }
        return deepEquals((NewsList) paramObject);
    }

    /**
     * Both null matches, exactly one null fails, and otherwise the member's own comparison
     * decides.
     */
    public boolean deepEquals(NewsList paramNewsList) {
        if (paramNewsList == null) {
            return false;
        }
        boolean bool1 = hasData();
        boolean bool2 = paramNewsList.hasData();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            // Compares elements in order through NewsInfo.equals, which means NewsInfo.deepEquals
            // for each pair.
            if (!this.data.equals(paramNewsList.data)) {
                return false;
            }
        }
        bool1 = hasTags();
        bool2 = paramNewsList.hasTags();
        if ((bool1) || (bool2)) {
            if ((!bool1) || (!bool2)) {
                return false;
            }
            if (!this.tags.isEqualTo(paramNewsList.tags)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void read(TProtocol paramTProtocol)
            throws TException {
        paramTProtocol.readStructBegin();
        for (; ; ) {
            TField localTField = paramTProtocol.readFieldBegin();
            if (localTField.type == 0) {
                break;
            }
            switch (localTField.id) {
                case 1:
                    if (localTField.type == 15) {
                        TList localTList = paramTProtocol.readListBegin();
                        // The size from the stream both sizes the Vector and bounds the loop, and
                        // each element consumes one nested struct. A failure inside NewsInfo.read
                        // leaves this partly filled Vector already stored.
                        this.data = new Vector(localTList.size);
                        int i = 0;
                        while (i < localTList.size) {
                            NewsInfo newsInfo = new NewsInfo();
                            newsInfo.read(paramTProtocol);
                            this.data.addElement(newsInfo);
                            i += 1;
                        }
                        paramTProtocol.readListEnd();
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                case 2:
                    if (localTField.type == 12) {
                        // A fresh Tags replaces any earlier one, so a repeated field 2 does not
                        // merge.
                        this.tags = new Tags();
                        this.tags.read(paramTProtocol);
                    } else {
                        TProtocolUtil.skip(paramTProtocol, localTField.type);
                    }
                    break;
                // Unknown ids are skipped by type code, and readFieldEnd below still runs for
                // them.
                default:
                    TProtocolUtil.skip(paramTProtocol, localTField.type);
                    break;
            }
            paramTProtocol.readFieldEnd();
        }
        paramTProtocol.readStructEnd();
        validate();
    }

    @Override
    public void write(TProtocol paramTProtocol)
            throws TException {
        validate();
        paramTProtocol.writeStructBegin(STRUCT_DESC);
        if (this.data != null) {
            paramTProtocol.writeFieldBegin(DATA_FIELD_DESC);
            // Element code 12 tells readers that each element is a nested NewsInfo struct.
            paramTProtocol.writeListBegin(new TList((byte) 12, this.data.size()));
            Enumeration localEnumeration = this.data.elements();
            while (localEnumeration.hasMoreElements()) {
                ((NewsInfo) localEnumeration.nextElement()).write(paramTProtocol);
            }
            paramTProtocol.writeListEnd();
            paramTProtocol.writeFieldEnd();
        }
        if (this.tags != null) {
            paramTProtocol.writeFieldBegin(TAGS_FIELD_DESC);
            this.tags.write(paramTProtocol);
            paramTProtocol.writeFieldEnd();
        }
        // Ends the struct so the read loop stops at a field of type 0.
        paramTProtocol.writeFieldStop();
        paramTProtocol.writeStructEnd();
    }

    public void validate() {
    }

    public void readFromJson(JSONObject paramJSONObject)
            throws TException {
        validate();
        try {
            if (paramJSONObject.has(DATA_FIELD_DESC.getName())) {
                // has() only checks that the key exists. A non-array value makes optJSONArray
                // return null and length() throw, which becomes TException.
                JSONArray localJSONArray = paramJSONObject.optJSONArray(DATA_FIELD_DESC.getName());
                this.data = new Vector(localJSONArray.length());
                int i = 0;
                while (i < localJSONArray.length()) {
                    NewsInfo localNewsInfo = new NewsInfo();
                    localNewsInfo.readFromJson(localJSONArray.optJSONObject(i));
                    this.data.addElement(localNewsInfo);
                    i += 1;
                }
            }
            if (paramJSONObject.has(TAGS_FIELD_DESC.getName())) {
                this.tags = new Tags();
                // Tags is filled here through readJson, while the writer below uses
                // Tags.writeToJson.
                this.tags.readJson(paramJSONObject.optJSONObject(TAGS_FIELD_DESC.getName()));
            }
            return;
        } catch (Exception e) {
            throw new TException(e);
        }
    }

    @Override
    public void writeToJson(JSONObject paramJSONObject)
            throws TException {
        validate();
        try {
            // When data is null the key is left out, and a later readFromJson then keeps whatever
            // data that object already held.
            if (this.data != null) {
                JSONArray localJSONArray = new JSONArray();
                Enumeration localEnumeration = this.data.elements();
                while (localEnumeration.hasMoreElements()) {
                    NewsInfo localNewsInfo = (NewsInfo) localEnumeration.nextElement();
                    JSONObject localJSONObject = new JSONObject();
                    localNewsInfo.writeToJson(localJSONObject);
                    localJSONArray.put(localJSONObject);
                }
                paramJSONObject.put(DATA_FIELD_DESC.getName(), localJSONArray);
            }
            if (this.tags != null) {
                JSONObject localJSONObject = new JSONObject();
                this.tags.writeToJson(localJSONObject);
                paramJSONObject.put(TAGS_FIELD_DESC.getName(), localJSONObject);
            }
            return;
        } catch (Exception e) {
            throw new TException(e);
        }
    }
}

/*
 * Carries two optional strings, name and title, and converts them to and from a Thrift TProtocol
 * stream and to a JSONObject. A field counts as present when it is non-null. read sets only the
 * fields it finds, while write and writeToJson emit only the non-null ones, in id order 1 then 2.
 * isEqualTo treats two nulls as equal, and validate runs before every serialization and after
 * every read.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

public class Category implements TBase {
    private static final TStruct structDesc = new TStruct("");
    private static final TField nameField = new TField("name", (byte) 11, (short) 1);
    private static final TField titleField = new TField("title", (byte) 11, (short) 2);
    /**
     * A field stays null after read unless the stream sends its id with code 11.
     */
    private String name;
    private String title;

    public boolean hasName() {
        return this.name != null;
    }

    public boolean hasTitle() {
        return this.title != null;
    }

    @Override
    public boolean equals(Object that) {
        return that == null ? false : that instanceof Category ? isEqualTo((Category) that) : false;
    }

    @Override
    public int hashCode() {
        // The value is the same for every instance, which keeps hashCode consistent with
        // isEqualTo.
        return 0;
    }

    public boolean isEqualTo(Category that) {
        boolean result = false;
        if (that != null) {
            boolean this_present_name = hasName();
            boolean that_present_name = that.hasName();
            // String.equals makes the match exact and case-sensitive. An empty name does not match
            // a null one, because only the null one reports absent.
            if (!this_present_name && !that_present_name || (this_present_name && that_present_name && this.name.equals(that.name))) {
                boolean this_present_title = hasTitle();
                boolean that_present_title = that.hasTitle();
                if (!this_present_title && !that_present_title || (this_present_title && that_present_title && this.title.equals(that.title))) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        // Ids may arrive in any order, and the loop ends when field.type is 0. Unknown ids, and known
        // ids with a code other than 11, go to TProtocolUtil.skip. A repeated id keeps the last value
        // read.
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type != (byte) 0) {
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.name = iprot.readString();
                        break;
                    case (short) 2:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.title = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } else {
                iprot.readStructEnd();
                // validate runs only after the stop field has been consumed, so it sees the fully
                // read state.
                validate();
                return;
            }
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(structDesc);
        if (this.name != null) {
            oprot.writeFieldBegin(nameField);
            oprot.writeString(this.name);
            oprot.writeFieldEnd();
        }
        if (this.title != null) {
            oprot.writeFieldBegin(titleField);
            oprot.writeString(this.title);
            oprot.writeFieldEnd();
        }
        // read's loop ends only on a field of type 0, so the stop marker must follow the last
        // field.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    @Override
    public void writeToJson(JSONObject json) throws TException {
        validate();
        try {
            if (this.name != null) {
                String nameValue = this.name;
                // Keys come from the field descriptors, so the JSON names are exactly the Thrift
                // field names.
                json.put(nameField.getName(), nameValue);
            }
            if (this.title != null) {
                String titleValue = this.title;
                json.put(titleField.getName(), titleValue);
            }
        } catch (Exception e) {
            // A failure from json.put is wrapped in TException, and any key already written
            // remains in json.
            throw new TException(e);
        }
    }
}

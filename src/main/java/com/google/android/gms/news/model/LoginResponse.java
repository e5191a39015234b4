/*
 * Holds an int code, an optional message string and an optional nested UserInfo, and converts them
 * to and from a Thrift TProtocol stream and to a JSONObject. code is always written, to the stream
 * and to JSON, while msg and data appear only when non-null. read raises the single flag in
 * __isset_vector when it assigns code. write, writeToJson and isEqualTo look only at the int value
 * itself.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

public class LoginResponse implements TBase {
    private static final TStruct structDesc = new TStruct("");
    private static final TField codeField = new TField("code", (byte) 8, (short) 1);
    private static final TField msgField = new TField("msg", (byte) 11, (short) 2);
    private static final TField dataField = new TField("data", (byte) 12, (short) 3);
    private int code;
    private UserInfo data;
    /**
     * Index 0 is the flag for code. The field initializer creates the array, so setCodeSet can be
     * called on a new instance.
     */
    private boolean[] __isset_vector = new boolean[1];
    private String msg;

    public void setCodeSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public boolean hasMsg() {
        return this.msg != null;
    }

    public boolean hasData() {
        return this.data != null;
    }

    @Override
    public boolean equals(Object that) {
        return that == null ? false : that instanceof LoginResponse ? isEqualTo((LoginResponse) that) : false;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same value, which keeps hashCode consistent with isEqualTo.
        return 0;
    }

    public boolean isEqualTo(LoginResponse that) {
        boolean result = false;
        // code is compared first, as a plain int, so a code of 0 read from the stream matches a
        // code that was never assigned.
        if (that != null && this.code == that.code) {
            boolean this_present_msg = hasMsg();
            boolean that_present_msg = that.hasMsg();
            if (!this_present_msg && !that_present_msg || (this_present_msg && that_present_msg && this.msg.equals(that.msg))) {
                boolean this_present_data = hasData();
                boolean that_present_data = that.hasData();
                // Once both sides are non-null, data is compared through UserInfo.isSameAs.
                if (!this_present_data && !that_present_data || (this_present_data && that_present_data && this.data.isSameAs(that.data))) {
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
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type != (byte) 0) {
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.code = iprot.readI32();
                        setCodeSet(true);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.msg = iprot.readString();
                        break;
                    case (short) 3:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh UserInfo replaces any earlier data, so a repeated field 3 keeps
                        // only the last one read.
                        this.data = new UserInfo();
                        this.data.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } else {
                iprot.readStructEnd();
                validate();
                return;
            }
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(structDesc);
        // code has no presence check and goes out on every call, so a new instance writes a code
        // of 0.
        oprot.writeFieldBegin(codeField);
        oprot.writeI32(this.code);
        oprot.writeFieldEnd();
        if (this.msg != null) {
            oprot.writeFieldBegin(msgField);
            oprot.writeString(this.msg);
            oprot.writeFieldEnd();
        }
        if (this.data != null) {
            oprot.writeFieldBegin(dataField);
            this.data.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    @Override
    public void writeToJson(JSONObject json) throws TException {
        validate();
        try {
            // As in write, code is always put, boxed as an Integer.
            json.put(codeField.getName(), Integer.valueOf(this.code));
            if (this.msg != null) {
                String msgValue = this.msg;
                json.put(msgField.getName(), msgValue);
            }
            if (this.data != null) {
                JSONObject dataJson = new JSONObject();
                this.data.writeToJson(dataJson);
                json.put(dataField.getName(), dataJson);
            }
        } catch (Exception e) {
            // Any failure, including a TException from UserInfo.writeToJson, is wrapped in a new
            // TException, and keys already put stay in json.
            throw new TException(e);
        }
    }
}

/*
 * Bundles six optional strings and an optional nested UserExtra, and converts them to and from a
 * Thrift TProtocol stream and to a JSONObject. Every field is present exactly when it is non-null.
 * read assigns fields as it meets their ids, write emits the non-null ones in id order 1 through 7
 * followed by a stop field, and writeToJson puts the same set under the descriptor names. The
 * nested UserExtra is read, written and compared through its own read, write, writeToJson and
 * isEqualTo.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

public class LoginRequest implements TBase {
    private static final TStruct structDesc = new TStruct("");
    private static final TField accountField = new TField("account", (byte) 11, (short) 1);
    private static final TField passwordField = new TField("password", (byte) 11, (short) 2);
    private static final TField typeField = new TField("type", (byte) 11, (short) 3);
    private static final TField appIdField = new TField("app_id", (byte) 11, (short) 4);
    private static final TField prdIdField = new TField("prd_id", (byte) 11, (short) 5);
    private static final TField deviceIdField = new TField("device_id", (byte) 11, (short) 6);
    /**
     * Field 7 uses code 12, and read accepts it only with that code before handing the stream to
     * UserExtra.read.
     */
    private static final TField extraField = new TField("extra", (byte) 12, (short) 7);
    private String account;
    private String appId;
    private String deviceId;
    private UserExtra extra;
    private String password;
    private String prdId;
    private String type;

    public boolean hasAccount() {
        return this.account != null;
    }

    public boolean hasPassword() {
        return this.password != null;
    }

    public boolean hasType() {
        return this.type != null;
    }

    public boolean hasAppId() {
        return this.appId != null;
    }

    public boolean hasPrdId() {
        return this.prdId != null;
    }

    public boolean hasDeviceId() {
        return this.deviceId != null;
    }

    public boolean hasExtra() {
        return this.extra != null;
    }

    @Override
    public boolean equals(Object that) {
        return that == null ? false : that instanceof LoginRequest ? isEqualTo((LoginRequest) that) : false;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same value, which keeps hashCode consistent with isEqualTo.
        return 0;
    }

    public boolean isEqualTo(LoginRequest that) {
        boolean result = false;
        if (that != null) {
            boolean this_present_account = hasAccount();
            boolean that_present_account = that.hasAccount();
            // Each nested check runs only if every earlier field matched. The first mismatch in id
            // order decides the result, and later fields are never compared.
            if (!this_present_account && !that_present_account || (this_present_account && that_present_account && this.account.equals(that.account))) {
                boolean this_present_password = hasPassword();
                boolean that_present_password = that.hasPassword();
                if (!this_present_password && !that_present_password || (this_present_password && that_present_password && this.password.equals(that.password))) {
                    boolean this_present_type = hasType();
                    boolean that_present_type = that.hasType();
                    if ((!this_present_type && !that_present_type) || (this_present_type && that_present_type && this.type.equals(that.type))) {
                        boolean this_present_app_id = hasAppId();
                        boolean that_present_app_id = that.hasAppId();
                        if (!this_present_app_id && !that_present_app_id || (this_present_app_id && that_present_app_id && this.appId.equals(that.appId))) {
                            boolean this_present_prdId = hasPrdId();
                            boolean that_present_prdId = that.hasPrdId();
                            if (!this_present_prdId && !that_present_prdId || (this_present_prdId && that_present_prdId && this.prdId.equals(that.prdId))) {
                                boolean this_present_deviceId = hasDeviceId();
                                boolean that_present_deviceId = that.hasDeviceId();
                                if (!this_present_deviceId && !that_present_deviceId || (this_present_deviceId && that_present_deviceId && this.deviceId.equals(that.deviceId))) {
                                    boolean this_present_extra = hasExtra();
                                    boolean that_present_extra = that.hasExtra();
                                    // Once both sides are known to be non-null, extra is compared
                                    // through UserExtra.isEqualTo rather than equals.
                                    if (!this_present_extra && !that_present_extra || (this_present_extra && that_present_extra && this.extra.isEqualTo(that.extra))) {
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
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        // The loop ends when field.type is 0. Ids may come in any order, and a repeated id overwrites
        // the earlier value. Unknown ids go to TProtocolUtil.skip.
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type != (byte) 0) {
                switch (field.id) {
                    case (short) 1:
                        // String fields 1 to 6 all need code 11. Any other code goes to
                        // TProtocolUtil.skip and leaves the field as it was.
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.account = iprot.readString();
                        break;
                    case (short) 2:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.password = iprot.readString();
                        break;
                    case (short) 3:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.type = iprot.readString();
                        break;
                    case (short) 4:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.appId = iprot.readString();
                        break;
                    case (short) 5:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.prdId = iprot.readString();
                        break;
                    case (short) 6:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.deviceId = iprot.readString();
                        break;
                    case (short) 7:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A new UserExtra replaces any earlier one instead of merging into it, so
                        // a repeated field 7 keeps only the last struct's contents.
                        this.extra = new UserExtra();
                        // extra is assigned before its read runs, so if that read throws, this
                        // object keeps a partly filled UserExtra.
                        this.extra.read(iprot);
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
        // Fields go out in id order, each only when non-null. read does not depend on that order,
        // since it accepts ids in any sequence.
        if (this.account != null) {
            oprot.writeFieldBegin(accountField);
            oprot.writeString(this.account);
            oprot.writeFieldEnd();
        }
        if (this.password != null) {
            oprot.writeFieldBegin(passwordField);
            oprot.writeString(this.password);
            oprot.writeFieldEnd();
        }
        if (this.type != null) {
            oprot.writeFieldBegin(typeField);
            oprot.writeString(this.type);
            oprot.writeFieldEnd();
        }
        if (this.appId != null) {
            oprot.writeFieldBegin(appIdField);
            oprot.writeString(this.appId);
            oprot.writeFieldEnd();
        }
        if (this.prdId != null) {
            oprot.writeFieldBegin(prdIdField);
            oprot.writeString(this.prdId);
            oprot.writeFieldEnd();
        }
        if (this.deviceId != null) {
            oprot.writeFieldBegin(deviceIdField);
            oprot.writeString(this.deviceId);
            oprot.writeFieldEnd();
        }
        if (this.extra != null) {
            oprot.writeFieldBegin(extraField);
            // UserExtra.write fills in the nested struct's contents between this field's begin and
            // end markers.
            this.extra.write(oprot);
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
            // The same null checks as in write decide which keys appear, so the JSON and stream
            // forms carry the same set of fields.
            if (this.account != null) {
                String accountValue = this.account;
                json.put(accountField.getName(), accountValue);
            }
            if (this.password != null) {
                String passwordValue = this.password;
                json.put(passwordField.getName(), passwordValue);
            }
            if (this.type != null) {
                String typeValue = this.type;
                json.put(typeField.getName(), typeValue);
            }
            if (this.appId != null) {
                String appIdValue = this.appId;
                json.put(appIdField.getName(), appIdValue);
            }
            if (this.prdId != null) {
                String prdIdValue = this.prdId;
                json.put(prdIdField.getName(), prdIdValue);
            }
            if (this.deviceId != null) {
                String deviceIdValue = this.deviceId;
                json.put(deviceIdField.getName(), deviceIdValue);
            }
            if (this.extra != null) {
                JSONObject extraJson = new JSONObject();
                this.extra.writeToJson(extraJson);
                // The nested struct becomes its own JSONObject under the extra key, and
                // UserExtra.writeToJson fills it before it is attached.
                json.put(extraField.getName(), extraJson);
            }
        } catch (Exception e) {
            // A TException from UserExtra.writeToJson is also caught here and wrapped again.
            // Callers therefore see one outer TException whose cause is the inner one.
            throw new TException(e);
        }
    }
}

/*
 * Carries six optional string fields, which its descriptors name account, password, type, app_id,
 * prd_id and device_id. It converts them between Java, a Thrift protocol stream and a JSON object.
 * Setters or read fill the fields, and write and writeToJson emit each non-null one under its
 * descriptor. Null means absent throughout, and equality compares the six fields pairwise, with
 * two nulls counting as equal.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

public class RegisterRequest
implements TBase
{

    /**
     * All six fields start null, so a fresh instance writes only the stop marker.
     */
    public RegisterRequest()
    {
    }

    /**
     * Null clears the field, so hasAccount turns false and both writers skip it.
     */
    public void setAccount(String s)
    {
        account = s;
    }

    public boolean hasAccount()
    {
        return account != null;
    }

    /**
     * Stored as given. Like every field, it is written by write and writeToJson whenever it is
     * non-null.
     */
    public void setPassword(String s)
    {
        password = s;
    }

    public boolean hasPassword()
    {
        return password != null;
    }

    /**
     * This is a plain string value, unrelated to the Thrift type code 11 that its descriptor
     * carries.
     */
    public void setType(String s)
    {
        type = s;
    }

    public boolean hasType()
    {
        return type != null;
    }

    /**
     * Emitted under the key app_id, not appId, because writeToJson takes names from appIdField.
     */
    public void setAppId(String s)
    {
        appId = s;
    }

    public boolean hasAppId()
    {
        return appId != null;
    }

    public void setPrdId(String s)
    {
        prdId = s;
    }

    public boolean hasPrdId()
    {
        return prdId != null;
    }

    public void setDeviceId(String s)
    {
        deviceId = s;
    }

    public boolean hasDeviceId()
    {
        return deviceId != null;
    }

    /**
     * Uses instanceof, so subclasses pass the type test; the field comparison happens in
     * isEqualTo.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(obj != null && (obj instanceof RegisterRequest))
            return isEqualTo((RegisterRequest)obj);
        else
            return false;
    }

    /**
     * Returns false for null, then checks the fields in id order. Example: account is equal on
     * both sides and password is set only here. The account pair passes, then flag true and flag1
     * false make the password condition true, so it returns false.
     */
    public boolean isEqualTo(RegisterRequest other)
    {
        if(other != null)
        {
            boolean flag = hasAccount();
            boolean flag1 = other.hasAccount();
            if((flag || flag1) && (!flag || !flag1 || !account.equals(other.account)))
                return false;
            flag = hasPassword();
            flag1 = other.hasPassword();
            if((flag || flag1) && (!flag || !flag1 || !password.equals(other.password)))
                return false;
            flag = hasType();
            flag1 = other.hasType();
            if((flag || flag1) && (!flag || !flag1 || !type.equals(other.type)))
                return false;
            flag = hasAppId();
            flag1 = other.hasAppId();
            if((flag || flag1) && (!flag || !flag1 || !appId.equals(other.appId)))
                return false;
            flag = hasPrdId();
            flag1 = other.hasPrdId();
            if((flag || flag1) && (!flag || !flag1 || !prdId.equals(other.prdId)))
                return false;
            flag = hasDeviceId();
            flag1 = other.hasDeviceId();
            if((flag || flag1) && (!flag || !flag1 || !deviceId.equals(other.deviceId)))
                return false;
        } else
        {
            return false;
        }
        return true;
    }

    /**
     * Identical for all instances, which keeps it consistent with equals.
     */
    @Override
    public int hashCode()
    {
        return 0;
    }

    /**
     * Ids 1 to 6 are contiguous here. Fields missing from the stream keep their current values
     * because nothing is reset before reading.
     */
    @Override
    public void read(TProtocol iprot)
        throws TException
    {
        iprot.readStructBegin();
        while(true)
        {
            TField field = iprot.readFieldBegin();
            // a field of type 0 marks the end of the struct
            if(field.type == 0)
                break;
            // type 11 is a string; anything else is skipped
            switch(field.id)
            {
            // Ids outside 1 to 6 are consumed by type and discarded.
            default:
                TProtocolUtil.skip(iprot, field.type);
                break;

            case 1:
                // A non-string value under a known id is skipped and account is left unchanged.
                if(field.type == 11)
                    account = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 2:
                if(field.type == 11)
                    password = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 3:
                if(field.type == 11)
                    type = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 4:
                if(field.type == 11)
                    appId = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 5:
                if(field.type == 11)
                    prdId = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 6:
                if(field.type == 11)
                    deviceId = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;
            }
            // Pairs with readFieldBegin on every pass, skipped fields included.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Accepts any mix of present and absent fields, since validate checks nothing.
        validate();
    }

    /**
     * Wire order is ids 1 to 6, that is account, password, type, app_id, prd_id, device_id, with
     * null fields left out.
     */
    @Override
    public void write(TProtocol oprot)
        throws TException
    {
        validate();
        oprot.writeStructBegin(structDesc);
        if(account != null)
        {
            oprot.writeFieldBegin(accountField);
            oprot.writeString(account);
            oprot.writeFieldEnd();
        }
        if(password != null)
        {
            oprot.writeFieldBegin(passwordField);
            oprot.writeString(password);
            oprot.writeFieldEnd();
        }
        if(type != null)
        {
            oprot.writeFieldBegin(typeField);
            oprot.writeString(type);
            oprot.writeFieldEnd();
        }
        if(appId != null)
        {
            oprot.writeFieldBegin(appIdField);
            oprot.writeString(appId);
            oprot.writeFieldEnd();
        }
        if(prdId != null)
        {
            oprot.writeFieldBegin(prdIdField);
            oprot.writeString(prdId);
            oprot.writeFieldEnd();
        }
        if(deviceId != null)
        {
            oprot.writeFieldBegin(deviceIdField);
            oprot.writeString(deviceId);
            oprot.writeFieldEnd();
        }
        // Ends the field list so a reader's loop can stop at the end of this struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Empty, so it never throws; read, write and writeToJson each call it.
     */
    public void validate()
    {
    }

    /**
     * Adds each non-null field to jso under its descriptor name and replaces any existing key of
     * the same name.
     */
    @Override
    public void writeToJson(JSONObject jso)
        throws TException
    {
        validate();
        try
        {
            if(account != null)
                jso.put(accountField.getName(), account);
            if(password != null)
                jso.put(passwordField.getName(), password);
            if(type != null)
                jso.put(typeField.getName(), type);
            if(appId != null)
                jso.put(appIdField.getName(), appId);
            if(prdId != null)
                jso.put(prdIdField.getName(), prdId);
            if(deviceId != null)
                jso.put(deviceIdField.getName(), deviceId);
        }
        catch(Exception e)
        {
            // Any exception from put is wrapped, so callers handle only TException.
            throw new TException(e);
        }
    }

    private static final TStruct structDesc = new TStruct("");
    /**
     * Each descriptor fixes a field's name, type code 11 and id; read's case labels must use the
     * same ids.
     */
    private static final TField accountField = new TField("account", (byte)11, (short)1);
    private static final TField passwordField = new TField("password", (byte)11, (short)2);
    private static final TField typeField = new TField("type", (byte)11, (short)3);
    private static final TField appIdField = new TField("app_id", (byte)11, (short)4);
    private static final TField prdIdField = new TField("prd_id", (byte)11, (short)5);
    private static final TField deviceIdField = new TField("device_id", (byte)11, (short)6);
    /**
     * Null means absent; setters and read are the only places these are assigned.
     */
    private String account;
    private String password;
    private String type;
    private String appId;
    private String prdId;
    private String deviceId;
}

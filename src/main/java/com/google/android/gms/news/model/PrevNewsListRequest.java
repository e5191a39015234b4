/*
 * Decodes a ten-field optional string struct from a Thrift protocol and writes it back out to a
 * protocol or a JSON object. Callers call read first, then write, writeToJson, the has methods or
 * the equality checks. Null stands for an absent field on every path: read leaves unsent fields
 * null, write and writeToJson drop them, and isEqualTo matches two nulls. The static descriptors
 * tie each field to one id and type code, shared by read's switch, write and the JSON keys.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

/**
 * Same ten optional string fields and ids as NextNewsListRequest. The fields are private and
 * assigned only in read(TProtocol), so write and JSON output hold only what was read.
 */
public class PrevNewsListRequest
implements TBase
{

    /**
     * Leaves every field null, so until read runs, write emits only the stop marker and
     * writeToJson adds no keys.
     */
    public PrevNewsListRequest()
    {
    }

    /**
     * On a fresh instance this becomes true only when read meets id 1 with string type. A
     * mismatched type is skipped and leaves it false.
     */
    public boolean hasDid()
    {
        return did != null;
    }

    public boolean hasVersion()
    {
        return version != null;
    }

    public boolean hasTimezone()
    {
        return timezone != null;
    }

    public boolean hasOs()
    {
        return os != null;
    }

    public boolean hasLat()
    {
        return lat != null;
    }

    /**
     * Reports the lng field, which read fills from id 6 and writeToJson emits under the key long.
     */
    public boolean hasLng()
    {
        return lng != null;
    }

    public boolean hasNtype()
    {
        return ntype != null;
    }

    public boolean hasWithTags()
    {
        return withTags != null;
    }

    /**
     * Tracks id 20, which read fills only when that id arrives with string type.
     */
    public boolean hasReadTag()
    {
        return readTag != null;
    }

    public boolean hasLastRecTime()
    {
        return lastRecTime != null;
    }

    /**
     * Accepts any PrevNewsListRequest, subclasses included, and passes the comparison to
     * isEqualTo. A NextNewsListRequest holding the same values is not equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(obj != null && (obj instanceof PrevNewsListRequest))
            return isEqualTo((PrevNewsListRequest)obj);
        else
            return false;
    }

    /**
     * Returns false for null; otherwise it walks all ten fields in id order. Example: both sides
     * have version "x" and neither has did. The did pair passes because flag and flag1 are both
     * false, and the version pair passes on equals. A differing os would then return false.
     */
    public boolean isEqualTo(PrevNewsListRequest other)
    {
        if(other != null)
        {
            boolean flag = hasDid();
            boolean flag1 = other.hasDid();
            // Short-circuiting keeps did.equals from running unless both sides are non-null.
            if((flag || flag1) && (!flag || !flag1 || !did.equals(other.did)))
                return false;
            flag = hasVersion();
            flag1 = other.hasVersion();
            if((flag || flag1) && (!flag || !flag1 || !version.equals(other.version)))
                return false;
            flag = hasTimezone();
            flag1 = other.hasTimezone();
            if((flag || flag1) && (!flag || !flag1 || !timezone.equals(other.timezone)))
                return false;
            flag = hasOs();
            flag1 = other.hasOs();
            if((flag || flag1) && (!flag || !flag1 || !os.equals(other.os)))
                return false;
            flag = hasLat();
            flag1 = other.hasLat();
            if((flag || flag1) && (!flag || !flag1 || !lat.equals(other.lat)))
                return false;
            flag = hasLng();
            flag1 = other.hasLng();
            if((flag || flag1) && (!flag || !flag1 || !lng.equals(other.lng)))
                return false;
            flag = hasNtype();
            flag1 = other.hasNtype();
            if((flag || flag1) && (!flag || !flag1 || !ntype.equals(other.ntype)))
                return false;
            flag = hasWithTags();
            flag1 = other.hasWithTags();
            if((flag || flag1) && (!flag || !flag1 || !withTags.equals(other.withTags)))
                return false;
            flag = hasReadTag();
            flag1 = other.hasReadTag();
            if((flag || flag1) && (!flag || !flag1 || !readTag.equals(other.readTag)))
                return false;
            flag = hasLastRecTime();
            flag1 = other.hasLastRecTime();
            if((flag || flag1) && (!flag || !flag1 || !lastRecTime.equals(other.lastRecTime)))
                return false;
        } else
        {
            return false;
        }
        return true;
    }

    /**
     * A constant shared by all instances, which stays consistent with equals because equal objects
     * always get the same value.
     */
    @Override
    public int hashCode()
    {
        return 0;
    }

    /**
     * Calling read twice on one instance overlays the second stream on the first: fields the
     * second stream omits stay as before.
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
            // Unknown ids are consumed by type and discarded; they are not kept, so write cannot
            // reproduce them.
            default:
                TProtocolUtil.skip(iprot, field.type);
                break;

            case 1:
                // The type check before readString keeps a value of another type from being
                // decoded as a string. skip consumes it by its actual type instead.
                if(field.type == 11)
                    did = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 2:
                if(field.type == 11)
                    version = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 3:
                if(field.type == 11)
                    timezone = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 4:
                if(field.type == 11)
                    os = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 5:
                if(field.type == 11)
                    lat = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 6:
                if(field.type == 11)
                    lng = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 7:
                if(field.type == 11)
                    ntype = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 8:
                if(field.type == 11)
                    withTags = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            // Ids 20 and 21 follow the gap after 8 and must match the descriptors used by write.
            case 20:
                if(field.type == 11)
                    readTag = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;

            case 21:
                if(field.type == 11)
                    lastRecTime = iprot.readString();
                else
                    TProtocolUtil.skip(iprot, field.type);
                break;
            }
            // Pairs with readFieldBegin on every pass, including skipped fields.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs after readStructEnd. Its empty body rejects nothing, so any combination of fields
        // is accepted.
        validate();
    }

    /**
     * Re-emits what read stored, in ascending id order. Unknown and type-mismatched input fields
     * were dropped, so the output can hold fewer fields than the stream that was read.
     */
    @Override
    public void write(TProtocol oprot)
        throws TException
    {
        validate();
        oprot.writeStructBegin(structDesc);
        if(did != null)
        {
            oprot.writeFieldBegin(didField);
            oprot.writeString(did);
            oprot.writeFieldEnd();
        }
        if(version != null)
        {
            oprot.writeFieldBegin(versionField);
            oprot.writeString(version);
            oprot.writeFieldEnd();
        }
        if(timezone != null)
        {
            oprot.writeFieldBegin(timezoneField);
            oprot.writeString(timezone);
            oprot.writeFieldEnd();
        }
        if(os != null)
        {
            oprot.writeFieldBegin(osField);
            oprot.writeString(os);
            oprot.writeFieldEnd();
        }
        if(lat != null)
        {
            oprot.writeFieldBegin(latField);
            oprot.writeString(lat);
            oprot.writeFieldEnd();
        }
        if(lng != null)
        {
            oprot.writeFieldBegin(longField);
            oprot.writeString(lng);
            oprot.writeFieldEnd();
        }
        if(ntype != null)
        {
            oprot.writeFieldBegin(ntypeField);
            oprot.writeString(ntype);
            oprot.writeFieldEnd();
        }
        if(withTags != null)
        {
            oprot.writeFieldBegin(withTagsField);
            oprot.writeString(withTags);
            oprot.writeFieldEnd();
        }
        if(readTag != null)
        {
            oprot.writeFieldBegin(readTagField);
            oprot.writeString(readTag);
            oprot.writeFieldEnd();
        }
        if(lastRecTime != null)
        {
            oprot.writeFieldBegin(lastRecTimeField);
            oprot.writeString(lastRecTime);
            oprot.writeFieldEnd();
        }
        // Writes the stop marker that read's type-0 check waits for; without it a reader would run
        // past the struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * No checks, so it never throws; all three of read, write and writeToJson pass through it.
     */
    public void validate()
    {
    }

    /**
     * Inserts keys in id order, each named by its descriptor, so lng appears as "long". JSONObject
     * itself does not promise to keep insertion order.
     */
    @Override
    public void writeToJson(JSONObject jso)
        throws TException
    {
        validate();
        try
        {
            if(did != null)
                jso.put(didField.getName(), did);
            if(version != null)
                jso.put(versionField.getName(), version);
            if(timezone != null)
                jso.put(timezoneField.getName(), timezone);
            if(os != null)
                jso.put(osField.getName(), os);
            if(lat != null)
                jso.put(latField.getName(), lat);
            if(lng != null)
                jso.put(longField.getName(), lng);
            if(ntype != null)
                jso.put(ntypeField.getName(), ntype);
            if(withTags != null)
                jso.put(withTagsField.getName(), withTags);
            if(readTag != null)
                jso.put(readTagField.getName(), readTag);
            if(lastRecTime != null)
                jso.put(lastRecTimeField.getName(), lastRecTime);
        }
        catch(Exception e)
        {
            // Any exception from put is rethrown as TException with the original as its cause.
            throw new TException(e);
        }
    }

    private static final TStruct structDesc = new TStruct("");
    /**
     * Names here become the JSON keys, and the ids must match read's case labels; type code 11 is
     * the string type that read checks for.
     */
    private static final TField didField = new TField("did", (byte)11, (short)1);
    private static final TField versionField = new TField("version", (byte)11, (short)2);
    private static final TField timezoneField = new TField("timezone", (byte)11, (short)3);
    private static final TField osField = new TField("os", (byte)11, (short)4);
    private static final TField latField = new TField("lat", (byte)11, (short)5);
    private static final TField longField = new TField("long", (byte)11, (short)6);
    private static final TField ntypeField = new TField("ntype", (byte)11, (short)7);
    private static final TField withTagsField = new TField("with_tags", (byte)11, (short)8);
    private static final TField readTagField = new TField("read_tag", (byte)11, (short)20);
    private static final TField lastRecTimeField = new TField("last_rec_time", (byte)11, (short)21);
    /**
     * Null means absent; only read assigns these.
     */
    private String did;
    private String version;
    private String timezone;
    private String os;
    private String lat;
    private String lng;
    private String ntype;
    private String withTags;
    private String readTag;
    private String lastRecTime;
}

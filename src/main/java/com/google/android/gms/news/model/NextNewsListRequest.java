/*
 * Holds ten optional string parameters and moves them between Java objects, a Thrift protocol
 * stream and a JSON object. Each field is a nullable String, and null means absent. The setters
 * fill the fields and the has methods test for null. read, write and writeToJson all skip null
 * fields. read and write share the static TField descriptors, so the id and type code a field is
 * written with are the ones read dispatches on. Equality compares the fields pairwise and treats
 * two nulls as a match.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

public class NextNewsListRequest
implements TBase
{

    /**
     * Starts with every field null, so a fresh instance writes only the stop marker and adds no
     * JSON keys until a setter runs.
     */
    public NextNewsListRequest()
    {
    }

    /**
     * Passing null clears the field: hasDid then returns false, and write and writeToJson leave
     * did out.
     */
    public void setDid(String s)
    {
        did = s;
    }

    /**
     * Presence means non-null only, so a set but blank value still counts as present and is still
     * written.
     */
    public boolean hasDid()
    {
        return did != null;
    }

    public void setVersion(String s)
    {
        version = s;
    }

    public boolean hasVersion()
    {
        return version != null;
    }

    public void setTimezone(String s)
    {
        timezone = s;
    }

    public boolean hasTimezone()
    {
        return timezone != null;
    }

    public void setOs(String s)
    {
        os = s;
    }

    public boolean hasOs()
    {
        return os != null;
    }

    /**
     * The value is stored as given, with no format or range check here or in validate.
     */
    public void setLat(String s)
    {
        lat = s;
    }

    public boolean hasLat()
    {
        return lat != null;
    }

    /**
     * Stored in lng but serialised through longField, so the JSON key and descriptor name are
     * "long", not "lng".
     */
    public void setLng(String s)
    {
        lng = s;
    }

    public boolean hasLng()
    {
        return lng != null;
    }

    public void setNtype(String s)
    {
        ntype = s;
    }

    public boolean hasNtype()
    {
        return ntype != null;
    }

    public void setWithTags(String s)
    {
        withTags = s;
    }

    public boolean hasWithTags()
    {
        return withTags != null;
    }

    /**
     * Its descriptor uses id 20, not 9, so the ids jump from 8 to 20, and read's switch lists it
     * under case 20.
     */
    public void setReadTag(String s)
    {
        readTag = s;
    }

    public boolean hasReadTag()
    {
        return readTag != null;
    }

    /**
     * Id 21 sits after the gap in ids, so write emits this field last.
     */
    public void setLastRecTime(String s)
    {
        lastRecTime = s;
    }

    public boolean hasLastRecTime()
    {
        return lastRecTime != null;
    }

    /**
     * Uses instanceof, so subclasses also qualify; the field-by-field comparison is delegated to
     * isEqualTo.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(obj != null && (obj instanceof NextNewsListRequest))
            return isEqualTo((NextNewsListRequest)obj);
        else
            return false;
    }

    /**
     * Returns false for null. For each field in id order, the check fails when exactly one side is
     * set, or when both are set with unequal strings; both null passes. Example: did "a" here and
     * null on other gives flag true and flag1 false, so !flag1 makes the condition true and the
     * method returns false.
     */
    public boolean isEqualTo(NextNewsListRequest other)
    {
        if(other != null)
        {
            boolean flag = hasDid();
            boolean flag1 = other.hasDid();
            // The || chain stops before did.equals whenever either side is null, so equals is
            // never called on a null receiver.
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
     * Every instance gets the same value, which still keeps the contract with equals, since equal
     * objects always share a hash code.
     */
    @Override
    public int hashCode()
    {
        return 0;
    }

    /**
     * Decodes fields from iprot into this object until the stop marker. Nothing is cleared first,
     * so fields absent from the stream keep their current values. Reading into a reused instance
     * merges old and new values.
     */
    @Override
    public void read(TProtocol iprot)
        throws TException
    {
        iprot.readStructBegin();
        while(true)
        {
            // Each pass consumes one field header, then either its value or a skip, then
            // readFieldEnd, which keeps the stream aligned for the next header.
            TField field = iprot.readFieldBegin();
            // a field of type 0 marks the end of the struct
            if(field.type == 0)
                break;
            // type 11 is a string; anything else is skipped
            switch(field.id)
            {
            // Ids this class does not define, such as 9 or 22, are skipped by their type, so a
            // stream carrying extra fields still reads through.
            default:
                TProtocolUtil.skip(iprot, field.type);
                break;

            case 1:
                // A known id arriving with a non-string type is skipped rather than rejected, and
                // did keeps its previous value.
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

            // Ids 20 and 21 must match readTagField and lastRecTimeField, or write and read will
            // disagree about these fields.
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
            // Pairs with readFieldBegin on every pass, skipped and unknown fields included.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs only after the whole struct is consumed; its empty body accepts any mix of present
        // and absent fields.
        validate();
    }

    /**
     * Emits the non-null fields in ascending id order, 1 to 8 and then 20 and 21, each framed by
     * its static descriptor. Null fields produce nothing on the wire.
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
        // The stop marker ends the field list; without it, read's loop would keep consuming bytes
        // past this struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Holds no checks and never throws. read, write and writeToJson all call it, so any check
     * added here runs on all three paths.
     */
    public void validate()
    {
    }

    /**
     * Puts each non-null field into jso under its descriptor name, for example with_tags,
     * read_tag, last_rec_time or long. JSONObject.put replaces an existing key of the same name,
     * and other keys in jso are left alone.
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
            // Any exception from put is wrapped, so callers only have to handle TException.
            throw new TException(e);
        }
    }

    private static final TStruct structDesc = new TStruct("");
    /**
     * Each descriptor pairs a name with type code 11 and a field id. write frames fields with
     * them, writeToJson takes their names, and read's case labels repeat the same ids.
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
     * Each of these is optional; null means the field is absent from every output.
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

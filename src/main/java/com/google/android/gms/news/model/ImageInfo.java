/*
 * Describes an image by an optional description, origin and thumbnail strings, plus four ints for
 * the width and height of the image and of its thumbnail. It converts these to and from a Thrift
 * TProtocol stream and to and from a JSONObject. The strings are present when non-null, while the
 * ints have separate flags in __isset_vector that read and fromJson raise whenever they assign a
 * value. write and writeToJson still emit all four ints regardless of the flags, so an unassigned
 * one goes out as 0. isEqualTo compares the ints by value alone.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import org.json.JSONObject;

public class ImageInfo implements TBase {
    private static final TStruct structDesc = new TStruct("");
    private static final TField descField = new TField("desc", (byte) 11, (short) 1);
    private static final TField widthField = new TField("width", (byte) 8, (short) 2);
    private static final TField heightField = new TField("height", (byte) 8, (short) 3);
    private static final TField originField = new TField("origin", (byte) 11, (short) 4);
    private static final TField thumbField = new TField("thumb", (byte) 11, (short) 5);
    private static final TField thumbWidthField = new TField("thumb_width", (byte) 8, (short) 6);
    private static final TField thumbHeightField = new TField("thumb_height", (byte) 8, (short) 7);
    // Set flags for the primitive fields: width, height, thumbWidth, thumbHeight
    private boolean[] __isset_vector;
    private String desc;
    /**
     * An int defaults to 0, so a value of 0 can mean either a 0 that was sent or nothing at all.
     * Only the matching flag tells the two apart.
     */
    private int height;
    private String origin;
    private String thumb;
    private int thumbHeight;
    private int thumbWidth;
    private int width;

    public ImageInfo() {
        // Each setter writes straight into the array, so it must exist before any setter runs.
        this.__isset_vector = new boolean[4];
    }

    public boolean hasDesc() {
        return this.desc != null;
    }

    public void setWidthSet(boolean value) {
        // Passing false clears the flag but leaves width as it was.
        this.__isset_vector[0] = value;
    }

    public void setHeightSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    public String getOrigin() {
        return this.origin;
    }

    public boolean hasOrigin() {
        return this.origin != null;
    }

    public String getThumb() {
        return this.thumb;
    }

    public boolean hasThumb() {
        return this.thumb != null;
    }

    public void setThumbWidthSet(boolean value) {
        this.__isset_vector[2] = value;
    }

    public void setThumbHeightSet(boolean value) {
        this.__isset_vector[3] = value;
    }

    @Override
    public boolean equals(Object that) {
        return that == null ? false : that instanceof ImageInfo ? isEqualTo((ImageInfo) that) : false;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same value, which keeps hashCode consistent with isEqualTo.
        return 0;
    }

    public boolean isEqualTo(ImageInfo that) {
        boolean result = false;
        if (that != null) {
            boolean this_present_desc = hasDesc();
            boolean that_present_desc = that.hasDesc();
            // Width and height share one condition with desc, so a difference in any of the three
            // ends the check before origin is examined.
            if ((!this_present_desc && !that_present_desc || (this_present_desc && that_present_desc && this.desc.equals(that.desc))) && this.width == that.width && this.height == that.height) {
                boolean this_present_origin = hasOrigin();
                boolean that_present_origin = that.hasOrigin();
                if (!this_present_origin && !that_present_origin || (this_present_origin && that_present_origin && this.origin.equals(that.origin))) {
                    boolean this_present_thumb = hasThumb();
                    boolean that_present_thumb = that.hasThumb();
                    // The flags play no part here. For example, an ImageInfo whose width was read
                    // as 0 equals one whose width was never assigned.
                    if ((!this_present_thumb && !that_present_thumb || (this_present_thumb && that_present_thumb && this.thumb.equals(that.thumb))) && this.thumbWidth == that.thumbWidth && this.thumbHeight == that.thumbHeight) {
                        result = true;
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
        while (true) {
            // The loop runs until field.type is 0. Ids may come in any order, and a repeated id
            // overwrites. A field with the wrong code goes to TProtocolUtil.skip, leaving both the
            // value and its flag as they were.
            field = iprot.readFieldBegin();
            if (field.type != (byte) 0) {
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.desc = iprot.readString();
                        break;
                    case (short) 2:
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.width = iprot.readI32();
                        // The flag is raised only after readI32 returns, so if the read throws,
                        // the flag keeps its earlier state.
                        setWidthSet(true);
                        break;
                    case (short) 3:
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.height = iprot.readI32();
                        setHeightSet(true);
                        break;
                    case (short) 4:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.origin = iprot.readString();
                        break;
                    case (short) 5:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.thumb = iprot.readString();
                        break;
                    case (short) 6:
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.thumbWidth = iprot.readI32();
                        setThumbWidthSet(true);
                        break;
                    case (short) 7:
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.thumbHeight = iprot.readI32();
                        setThumbHeightSet(true);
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
        if (this.desc != null) {
            oprot.writeFieldBegin(descField);
            oprot.writeString(this.desc);
            oprot.writeFieldEnd();
        }
        // width and height are written whatever their flags say. Reading this output back
        // therefore sees both ids and raises both flags.
        oprot.writeFieldBegin(widthField);
        oprot.writeI32(this.width);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(heightField);
        oprot.writeI32(this.height);
        oprot.writeFieldEnd();
        if (this.origin != null) {
            oprot.writeFieldBegin(originField);
            oprot.writeString(this.origin);
            oprot.writeFieldEnd();
        }
        if (this.thumb != null) {
            oprot.writeFieldBegin(thumbField);
            oprot.writeString(this.thumb);
            oprot.writeFieldEnd();
        }
        // As with width and height, the thumbnail ints go out unconditionally, even as 0.
        oprot.writeFieldBegin(thumbWidthField);
        oprot.writeI32(this.thumbWidth);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(thumbHeightField);
        oprot.writeI32(this.thumbHeight);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    /**
     * Each key is read only when json.has reports it, so absent keys leave the current value and
     * flag untouched. Calling this on an existing instance therefore merges rather than replaces.
     * Unlike read, validate runs before the fields are filled, not after.
     */
    public void fromJson(JSONObject json) throws TException {
        validate();
        try {
            if (json.has(descField.getName())) {
                this.desc = json.optString(descField.getName());
            }
            if (json.has(widthField.getName())) {
                // optInt returns 0 when the value cannot be read as a number, yet the flag is
                // still raised. For example, {"width":"abc"} gives width 0 with its flag set.
                this.width = json.optInt(widthField.getName());
                setWidthSet(true);
            }
            if (json.has(heightField.getName())) {
                this.height = json.optInt(heightField.getName());
                setHeightSet(true);
            }
            if (json.has(originField.getName())) {
                this.origin = json.optString(originField.getName());
            }
            if (json.has(thumbField.getName())) {
                this.thumb = json.optString(thumbField.getName());
            }
            if (json.has(thumbWidthField.getName())) {
                this.thumbWidth = json.optInt(thumbWidthField.getName());
                setThumbWidthSet(true);
            }
            if (json.has(thumbHeightField.getName())) {
                this.thumbHeight = json.optInt(thumbHeightField.getName());
                setThumbHeightSet(true);
            }
        } catch (Exception e) {
            throw new TException(e);
        }
    }

    @Override
    public void writeToJson(JSONObject json) throws TException {
        validate();
        try {
            if (this.desc != null) {
                String descValue = this.desc;
                json.put(descField.getName(), descValue);
            }
            // The ints are boxed and always put, so the output always has the width, height,
            // thumb_width and thumb_height keys. Passing that output to fromJson raises all four
            // flags.
            json.put(widthField.getName(), Integer.valueOf(this.width));
            json.put(heightField.getName(), Integer.valueOf(this.height));
            if (this.origin != null) {
                String originValue = this.origin;
                json.put(originField.getName(), originValue);
            }
            if (this.thumb != null) {
                String thumbValue = this.thumb;
                json.put(thumbField.getName(), thumbValue);
            }
            json.put(thumbWidthField.getName(), Integer.valueOf(this.thumbWidth));
            json.put(thumbHeightField.getName(), Integer.valueOf(this.thumbHeight));
        } catch (Exception e) {
            // Failures from json.put are wrapped in TException, and keys already put stay in json.
            throw new TException(e);
        }
    }
}

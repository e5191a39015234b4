package com.google.android.gms.common.thrift.protocol;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;

/**
 * The compact binary format: field ids as deltas in the header nibble, zigzag varints for
 * integers, booleans inside the field header, short list headers.
 */
public class TCompactProtocol extends TProtocol {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final byte C_STOP = 0;
    private static final byte C_TRUE = 1;
    private static final byte C_FALSE = 2;
    private static final byte C_BYTE = 3;
    private static final byte C_I16 = 4;
    private static final byte C_I32 = 5;
    private static final byte C_I64 = 6;
    private static final byte C_DOUBLE = 7;
    private static final byte C_BINARY = 8;
    private static final byte C_LIST = 9;
    private static final byte C_SET = 10;
    private static final byte C_MAP = 11;
    private static final byte C_STRUCT = 12;

    private final InputStream in;
    private final OutputStream out;
    private final ArrayDeque<Short> lastIds = new ArrayDeque<Short>();
    private short lastId;
    // a bool field's header is written once its value is known
    private TField pendingBoolField;
    // a bool field read from the header, returned by the next readBool()
    private Boolean pendingBoolValue;

    public TCompactProtocol(InputStream in) {
        this.in = in;
        this.out = null;
    }

    public TCompactProtocol(OutputStream out) {
        this.in = null;
        this.out = out;
    }

    public static byte[] serialize(TBase struct) throws TException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        struct.write(new TCompactProtocol(bytes));
        return bytes.toByteArray();
    }

    public static <T extends TBase> T deserialize(T struct, byte[] data) throws TException {
        struct.read(new TCompactProtocol(new ByteArrayInputStream(data)));
        return struct;
    }

    // writing

    @Override
    public void writeStructBegin(TStruct struct) {
        lastIds.push(lastId);
        lastId = 0;
    }

    @Override
    public void writeStructEnd() {
        lastId = lastIds.pop();
    }

    @Override
    public void writeFieldBegin(TField field) throws TException {
        if (field.type == TType.BOOL) {
            pendingBoolField = field;
        } else {
            writeFieldHeader(field, toCompact(field.type));
        }
    }

    private void writeFieldHeader(TField field, byte compactType) throws TException {
        int delta = field.id - lastId;
        if (delta > 0 && delta <= 15) {
            writeByte((byte) (delta << 4 | compactType));
        } else {
            writeByte(compactType);
            writeVarint(zigzag(field.id));
        }
        lastId = field.id;
    }

    @Override
    public void writeFieldEnd() {
    }

    @Override
    public void writeFieldStop() throws TException {
        writeByte(C_STOP);
    }

    @Override
    public void writeListBegin(TList list) throws TException {
        byte type = toCompact(list.elemType);
        if (list.size <= 14) {
            writeByte((byte) (list.size << 4 | type));
        } else {
            writeByte((byte) (0xf0 | type));
            writeVarint(list.size);
        }
    }

    @Override
    public void writeListEnd() {
    }

    @Override
    public void writeBool(boolean value) throws TException {
        if (pendingBoolField != null) {
            TField field = pendingBoolField;
            pendingBoolField = null;
            writeFieldHeader(field, value ? C_TRUE : C_FALSE);
        } else {
            writeByte(value ? C_TRUE : C_FALSE);
        }
    }

    @Override
    public void writeI32(int value) throws TException {
        writeVarint(zigzag(value));
    }

    @Override
    public void writeI64(long value) throws TException {
        writeVarint((value << 1) ^ (value >> 63));
    }

    @Override
    public void writeString(String value) throws TException {
        byte[] bytes = value.getBytes(UTF8);
        writeVarint(bytes.length);
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    private void writeByte(byte b) throws TException {
        try {
            out.write(b);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    private void writeVarint(long value) throws TException {
        while ((value & ~0x7fL) != 0) {
            writeByte((byte) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        writeByte((byte) value);
    }

    private static long zigzag(int value) {
        return ((value << 1) ^ (value >> 31)) & 0xffffffffL;
    }

    // reading

    @Override
    public TStruct readStructBegin() {
        lastIds.push(lastId);
        lastId = 0;
        return new TStruct("");
    }

    @Override
    public void readStructEnd() {
        lastId = lastIds.pop();
    }

    @Override
    public TField readFieldBegin() throws TException {
        byte header = readByte();
        byte compactType = (byte) (header & 0x0f);
        if (compactType == C_STOP) {
            return new TField("", TType.STOP, (short) 0);
        }
        int delta = (header & 0xf0) >>> 4;
        short id = delta == 0 ? readI16() : (short) (lastId + delta);
        if (compactType == C_TRUE || compactType == C_FALSE) {
            pendingBoolValue = compactType == C_TRUE;
        }
        lastId = id;
        return new TField("", toType(compactType), id);
    }

    @Override
    public void readFieldEnd() {
    }

    @Override
    public TList readListBegin() throws TException {
        byte header = readByte();
        int size = (header >>> 4) & 0x0f;
        if (size == 15) {
            size = (int) readVarint();
        }
        if (size < 0) {
            throw new TException("negative list size " + size);
        }
        return new TList(toType((byte) (header & 0x0f)), size);
    }

    @Override
    public void readListEnd() {
    }

    @Override
    public TList readSetBegin() throws TException {
        return readListBegin();
    }

    @Override
    public TMap readMapBegin() throws TException {
        int size = (int) readVarint();
        if (size == 0) {
            return new TMap(TType.STOP, TType.STOP, 0);
        }
        byte types = readByte();
        return new TMap(toType((byte) ((types >>> 4) & 0x0f)), toType((byte) (types & 0x0f)), size);
    }

    @Override
    public boolean readBool() throws TException {
        if (pendingBoolValue != null) {
            boolean value = pendingBoolValue;
            pendingBoolValue = null;
            return value;
        }
        return readByte() == C_TRUE;
    }

    @Override
    public int readI32() throws TException {
        int n = (int) readVarint();
        return (n >>> 1) ^ -(n & 1);
    }

    @Override
    public long readI64() throws TException {
        long n = readVarint();
        return (n >>> 1) ^ -(n & 1);
    }

    @Override
    public String readString() throws TException {
        int length = (int) readVarint();
        if (length < 0) {
            throw new TException("negative string length " + length);
        }
        byte[] bytes = new byte[length];
        int read = 0;
        try {
            while (read < length) {
                int n = in.read(bytes, read, length - read);
                if (n < 0) {
                    throw new TException("end of data");
                }
                read += n;
            }
        } catch (IOException e) {
            throw new TException(e);
        }
        return new String(bytes, UTF8);
    }

    @Override
    public byte readByte() throws TException {
        try {
            int b = in.read();
            if (b < 0) {
                throw new TException("end of data");
            }
            return (byte) b;
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public short readI16() throws TException {
        return (short) readI32();
    }

    @Override
    public double readDouble() throws TException {
        long bits = 0;
        for (int i = 0; i < 8; i++) {
            bits |= (readByte() & 0xffL) << (8 * i);
        }
        return Double.longBitsToDouble(bits);
    }

    private long readVarint() throws TException {
        long result = 0;
        int shift = 0;
        while (true) {
            byte b = readByte();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
            shift += 7;
            if (shift > 63) {
                throw new TException("varint too long");
            }
        }
    }

    private static byte toCompact(byte type) throws TException {
        switch (type) {
            case TType.BOOL: return C_TRUE;
            case TType.BYTE: return C_BYTE;
            case TType.I16: return C_I16;
            case TType.I32: return C_I32;
            case TType.I64: return C_I64;
            case TType.DOUBLE: return C_DOUBLE;
            case TType.STRING: return C_BINARY;
            case TType.LIST: return C_LIST;
            case TType.SET: return C_SET;
            case TType.MAP: return C_MAP;
            case TType.STRUCT: return C_STRUCT;
            default: throw new TException("unknown type " + type);
        }
    }

    private static byte toType(byte compactType) throws TException {
        switch (compactType) {
            case C_TRUE:
            case C_FALSE: return TType.BOOL;
            case C_BYTE: return TType.BYTE;
            case C_I16: return TType.I16;
            case C_I32: return TType.I32;
            case C_I64: return TType.I64;
            case C_DOUBLE: return TType.DOUBLE;
            case C_BINARY: return TType.STRING;
            case C_LIST: return TType.LIST;
            case C_SET: return TType.SET;
            case C_MAP: return TType.MAP;
            case C_STRUCT: return TType.STRUCT;
            default: throw new TException("unknown compact type " + compactType);
        }
    }
}

package com.google.android.gms.common.thrift.protocol;

import com.google.android.gms.common.thrift.TException;

/**
 * The wire format the structs read and write through. The generated structs call: writing
 * writeStructBegin ... writeStructEnd for a struct, writeFieldBegin ... writeFieldEnd for a field,
 * writeFieldStop for the stop marker, writeListBegin ... writeListEnd for a list, and writeBool,
 * writeI32, writeI64 and writeString for bool, i32, i64 and string values; reading
 * readStructBegin ... readStructEnd, readFieldBegin ... readFieldEnd, readListBegin ...
 * readListEnd, and readBool, readI32, readI64 and readString.
 */
public abstract class TProtocol {

    // writing

    public abstract void writeStructBegin(TStruct struct) throws TException;

    public abstract void writeStructEnd() throws TException;

    public abstract void writeFieldBegin(TField field) throws TException;

    public abstract void writeFieldEnd() throws TException;

    public abstract void writeFieldStop() throws TException;

    public abstract void writeListBegin(TList list) throws TException;

    public abstract void writeListEnd() throws TException;

    public abstract void writeBool(boolean value) throws TException;

    public abstract void writeI32(int value) throws TException;

    public abstract void writeI64(long value) throws TException;

    public abstract void writeString(String value) throws TException;

    // reading

    public abstract TStruct readStructBegin() throws TException;

    public abstract void readStructEnd() throws TException;

    public abstract TField readFieldBegin() throws TException;

    public abstract void readFieldEnd() throws TException;

    public abstract TList readListBegin() throws TException;

    public abstract void readListEnd() throws TException;

    public abstract boolean readBool() throws TException;

    public abstract int readI32() throws TException;

    public abstract long readI64() throws TException;

    public abstract String readString() throws TException;

    // read only to skip fields of the other wire types

    public abstract byte readByte() throws TException;

    public abstract short readI16() throws TException;

    public abstract double readDouble() throws TException;

    public abstract TMap readMapBegin() throws TException;

    public abstract TList readSetBegin() throws TException;
}

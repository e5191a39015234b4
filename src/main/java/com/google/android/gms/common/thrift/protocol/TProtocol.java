package com.google.android.gms.common.thrift.protocol;

import com.google.android.gms.common.thrift.TException;

/**
 * The wire format the structs read and write through. The short names are the ones the generated
 * structs call: writing a(TStruct) ... a() for a struct, a(TField) ... b() for a field, c() for
 * the stop marker, a(TList) ... d() for a list; reading e() ... f(), g() ... h(), k() ... l(),
 * and o(), r(), s(), u() for bool, i32, i64 and string values.
 */
public abstract class TProtocol {

    // writing

    public abstract void a(TStruct struct) throws TException;

    public abstract void a() throws TException;

    public abstract void a(TField field) throws TException;

    public abstract void b() throws TException;

    public abstract void c() throws TException;

    public abstract void a(TList list) throws TException;

    public abstract void d() throws TException;

    public abstract void a(boolean value) throws TException;

    public abstract void a(int value) throws TException;

    public abstract void a(long value) throws TException;

    public abstract void a(String value) throws TException;

    // reading

    public abstract TStruct e() throws TException;

    public abstract void f() throws TException;

    public abstract TField g() throws TException;

    public abstract void h() throws TException;

    public abstract TList k() throws TException;

    public abstract void l() throws TException;

    public abstract boolean o() throws TException;

    public abstract int r() throws TException;

    public abstract long s() throws TException;

    public abstract String u() throws TException;

    // read only to skip fields of the other wire types

    public abstract byte readByte() throws TException;

    public abstract short readI16() throws TException;

    public abstract double readDouble() throws TException;

    public abstract TMap readMapBegin() throws TException;

    public abstract TList readSetBegin() throws TException;
}

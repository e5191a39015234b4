package com.google.android.gms.common.thrift;

import com.google.android.gms.common.thrift.protocol.TProtocol;

import org.json.JSONObject;

/**
 * A generated struct: a(TProtocol) reads it, b(TProtocol) writes it, b(JSONObject) writes it as
 * JSON (the JSON reader is each struct's own).
 */
public interface TBase {
    void a(TProtocol protocol) throws TException;

    void b(TProtocol protocol) throws TException;

    void b(JSONObject json) throws TException;
}

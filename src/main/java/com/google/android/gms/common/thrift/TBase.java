package com.google.android.gms.common.thrift;

import com.google.android.gms.common.thrift.protocol.TProtocol;

import org.json.JSONObject;

/**
 * A generated struct: read(TProtocol) reads it, write(TProtocol) writes it, writeToJson(JSONObject)
 * writes it as JSON (the JSON reader is each struct's own).
 */
public interface TBase {
    void read(TProtocol protocol) throws TException;

    void write(TProtocol protocol) throws TException;

    void writeToJson(JSONObject json) throws TException;
}

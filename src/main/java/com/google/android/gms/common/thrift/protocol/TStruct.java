package com.google.android.gms.common.thrift.protocol;

public final class TStruct {
    public final String a;

    public TStruct(String name) {
        this.a = name;
    }
}

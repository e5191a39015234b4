package com.google.android.gms.common.thrift.protocol;

/**
 * A field header: b is the type (TType), c the field id; a() is the name the JSON forms use.
 */
public final class TField {
    private final String name;
    public final byte b;
    public final short c;

    public TField(String name, byte type, short id) {
        this.name = name;
        this.b = type;
        this.c = id;
    }

    public String a() {
        return name;
    }
}

package com.google.android.gms.common.thrift.protocol;

/**
 * A field header: type is the type (TType), id the field id; getName() is the name the JSON forms use.
 */
public final class TField {
    private final String name;
    public final byte type;
    public final short id;

    public TField(String name, byte type, short id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public String getName() {
        return name;
    }
}

package com.google.android.gms.common.thrift.protocol;

/**
 * A map header, read only when an unknown map field is skipped.
 */
public final class TMap {
    public final byte keyType;
    public final byte valueType;
    public final int size;

    public TMap(byte keyType, byte valueType, int size) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.size = size;
    }
}

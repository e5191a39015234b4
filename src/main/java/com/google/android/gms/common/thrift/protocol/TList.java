package com.google.android.gms.common.thrift.protocol;

/**
 * A list header: elemType is the element type (TType), size the element count.
 */
public final class TList {
    public final byte elemType;
    public final int size;

    public TList(byte elementType, int size) {
        this.elemType = elementType;
        this.size = size;
    }
}

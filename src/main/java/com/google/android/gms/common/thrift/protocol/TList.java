package com.google.android.gms.common.thrift.protocol;

/**
 * A list header: a is the element type (TType), b the element count.
 */
public final class TList {
    public final byte a;
    public final int b;

    public TList(byte elementType, int size) {
        this.a = elementType;
        this.b = size;
    }
}

package com.google.android.gms.common.thrift;

/**
 * A generated enum value; a() is its wire value.
 */
public interface TEnum {
    int a();
}

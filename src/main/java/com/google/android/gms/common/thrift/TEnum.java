package com.google.android.gms.common.thrift;

/**
 * A generated enum value; getValue() is its wire value.
 */
public interface TEnum {
    int getValue();
}

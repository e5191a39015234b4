package com.google.android.gms.cleaner.model;

import com.google.android.gms.common.thrift.TEnum;

public enum DismissStrategy implements TEnum {
    DEFAULT(0);

    private final int value;

    DismissStrategy(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}

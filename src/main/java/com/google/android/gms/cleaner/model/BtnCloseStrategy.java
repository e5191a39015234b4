package com.google.android.gms.cleaner.model;

import com.google.android.gms.common.thrift.TEnum;

public enum BtnCloseStrategy implements TEnum {
    DEFAULT(0);

    private final int value;

    BtnCloseStrategy(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}

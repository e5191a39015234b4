/*
 * A fixed set of three instances wrapping 1, 2 and 4, reachable only through the constants because
 * the constructor is private; getValue returns the wrapped int.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TEnum;

public class LoginType implements TEnum {
    public static final LoginType VALUE_1 = new LoginType(1);
    public static final LoginType VALUE_2 = new LoginType(2);
    public static final LoginType VALUE_4 = new LoginType(4);
    private final int value;

    private LoginType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}

package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TStructBase;

/**
 * The feed account that register and login return.
 */
public class UserInfo extends TStructBase {
    public UserInfo() {
        super(Field.string(1, "uid"),
                Field.string(2, "token"),
                Field.string(3, "nickname"),
                Field.string(4, "avatar"));
    }

    public String getUid() {
        return getString(0);
    }

    public String getToken() {
        return getString(1);
    }

    public boolean isSameAs(UserInfo other) {
        return equals(other);
    }
}

package com.google.android.gms.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.thrift.protocol.TCompactProtocol;

/**
 * What the SDK cores share: their config and config info kept in preferences (compact binary,
 * Base64) and handed to the facade in a CONFIG_UPDATED broadcast with the extras "config" and
 * "config_info".
 */
public class ConfigStore {

    public static <T extends TBase> T load(Context context, String prefsName, String key, Class<T> type) {
        String text = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            return TCompactProtocol.deserialize(type.newInstance(), Base64.decode(text, Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
    }

    public static void save(Context context, String prefsName, String key, TBase struct) {
        try {
            String text = Base64.encodeToString(TCompactProtocol.serialize(struct), Base64.NO_WRAP);
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, text).apply();
        } catch (TException e) {
            // a struct always writes to memory
        }
    }

    public static void publish(Context context, String action, TBase config, TBase configInfo) {
        Bundle extras = new Bundle();
        ThriftUtil.putExtra(extras, "config", config);
        ThriftUtil.putExtra(extras, "config_info", configInfo);
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtras(extras));
    }
}

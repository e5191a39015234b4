package com.google.android.gms.common.thrift;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.thrift.protocol.TCompactProtocol;

import org.json.JSONObject;

/**
 * Text forms of structs for the logs.
 */
public class ThriftUtil {
    private static final int LOG_LIMIT = 512;

    /**
     * The struct as its JSON text; anything else (or a struct that fails to write) as toString().
     */
    public static String toDebugString(Object object) {
        if (object instanceof TBase) {
            try {
                JSONObject json = new JSONObject();
                ((TBase) object).writeToJson(json);
                return object.getClass().getSimpleName() + json;
            } catch (Exception e) {
                // fall back to toString below
            }
        }
        return String.valueOf(object);
    }

    /**
     * toDebugString cut to a length that suits one log line.
     */
    public static String toLogString(Object object) {
        String text = toDebugString(object);
        return text.length() > LOG_LIMIT ? text.substring(0, LOG_LIMIT) + "..." : text;
    }

    /**
     * Puts the struct into the bundle in the compact binary form (nothing for null).
     */
    public static void putExtra(Bundle bundle, String key, TBase struct) {
        if (struct == null) {
            return;
        }
        try {
            bundle.putByteArray(key, TCompactProtocol.serialize(struct));
        } catch (TException e) {
            // a struct always writes to memory; a failure leaves the key out
        }
    }

    public static <T extends TBase> T getExtra(Bundle bundle, String key, Class<T> type) {
        byte[] data = bundle != null ? bundle.getByteArray(key) : null;
        if (data == null) {
            return null;
        }
        try {
            return TCompactProtocol.deserialize(type.newInstance(), data);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T extends TBase> T getExtra(Intent intent, String key, Class<T> type) {
        return intent != null ? getExtra(intent.getExtras(), key, type) : null;
    }
}

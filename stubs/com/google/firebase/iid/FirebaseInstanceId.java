package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Stands in for Firebase's FirebaseInstanceId (firebase-iid, in the old build the app was made
 * with: a() is getInstance(), c() is getToken()). There is no Google server here: the instance
 * token is made on the device, kept in the app's preferences, and replaced when Firebase's reset
 * command reaches FirebaseInstanceIdService.
 */
public class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid";
    private static FirebaseInstanceId instance;
    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Firebase starts itself with the app; here its services do it when they are created. */
    static synchronized void init(Context context) {
        if (instance == null) {
            instance = new FirebaseInstanceId(context.getApplicationContext());
        }
    }

    /** getInstance(): null until a Firebase service of the app has been created. */
    public static synchronized FirebaseInstanceId a() {
        return instance;
    }

    /** getToken(): this install's token, made on first use. */
    public synchronized String c() {
        String token = prefs.getString("token", null);
        if (token == null) {
            token = reset();
        }
        return token;
    }

    /** A new token in place of the old one, as "<instance id>:<key>". */
    synchronized String reset() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = random(11);
            prefs.edit().putString("id", id).apply();
        }
        String token = id + ":" + random(64);
        prefs.edit().putString("token", token).apply();
        return token;
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }
}

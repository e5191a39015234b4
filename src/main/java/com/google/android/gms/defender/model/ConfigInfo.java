package com.google.android.gms.defender.model;

import com.google.android.gms.common.thrift.TStructBase;

/**
 * The remote side of the configuration; the analytics send its version.
 */
public class ConfigInfo extends TStructBase {
    public ConfigInfo() {
        super(Field.string(1, "file_version"));
    }

    public String getFileVersion() {
        return getString(0);
    }
}

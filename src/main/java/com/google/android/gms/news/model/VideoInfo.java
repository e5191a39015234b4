package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TStructBase;

/**
 * The video of a news item.
 */
public class VideoInfo extends TStructBase {
    public VideoInfo() {
        super(Field.string(1, "url"),
                Field.string(2, "cover"),
                Field.i32(3, "duration", 0),
                Field.i32(4, "width", 0),
                Field.i32(5, "height", 0));
    }

    public String getUrl() {
        return getString(0);
    }

    public boolean isSameAs(VideoInfo other) {
        return equals(other);
    }
}

package com.google.android.gms.common.util.bind;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The time (ms), following the minute tick and clock and time-zone changes.
 */
public class TimeSubject extends Subject<Long> {

    public static class DateFormatViewBinder<V extends TextView> implements Binder.ViewBinder<V, Long> {
        private final SimpleDateFormat format;

        public DateFormatViewBinder(SimpleDateFormat format) {
            this.format = format;
        }

        @Override
        public void bindView(V view, Long time) {
            view.setText(format.format(new Date(time)));
        }
    }

    public TimeSubject(Context context) {
        super(context);
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        listen(filter);
    }

    @Override
    protected Long read(Intent intent) {
        return System.currentTimeMillis();
    }
}

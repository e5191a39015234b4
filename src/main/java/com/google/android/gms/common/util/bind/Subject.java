package com.google.android.gms.common.util.bind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.google.android.gms.common.util.AndroidUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A value of the system (battery, time, settings ...) that views are bound to: each change is
 * handed to every bound view's ViewBinder on the main thread. A view that is gone drops out.
 */
public abstract class Subject<T> {
    protected final Context context;
    private final List<Binding<?, T>> bindings = new ArrayList<Binding<?, T>>();
    private T value;

    protected Subject(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Reads the current value; intent is the broadcast that told of a change, or null.
     */
    protected abstract T read(Intent intent);

    /**
     * Has the subject follow the broadcasts of filter.
     */
    protected void listen(IntentFilter filter) {
        AndroidUtil.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setValue(read(intent));
            }
        }, filter);
    }

    public synchronized T getValue() {
        if (value == null) {
            value = read(null);
        }
        return value;
    }

    /**
     * Reads the value again and tells the views.
     */
    public void update() {
        setValue(read(null));
    }

    protected void setValue(T newValue) {
        List<Binding<?, T>> current;
        synchronized (this) {
            value = newValue;
            current = new ArrayList<Binding<?, T>>(bindings);
        }
        for (Binding<?, T> binding : current) {
            if (!binding.bind(newValue)) {
                synchronized (this) {
                    bindings.remove(binding);
                }
            }
        }
    }

    <V extends View> void add(V view, Binder.ViewBinder<V, T> viewBinder) {
        synchronized (this) {
            for (Iterator<Binding<?, T>> it = bindings.iterator(); it.hasNext(); ) {
                View bound = it.next().view.get();
                if (bound == null || bound == view) {
                    it.remove();
                }
            }
            bindings.add(new Binding<V, T>(view, viewBinder));
        }
        T current = getValue();
        if (current != null) {
            viewBinder.bindView(view, current);
        }
    }

    private static final class Binding<V extends View, T> {
        final WeakReference<V> view;
        final Binder.ViewBinder<V, T> viewBinder;

        Binding(V view, Binder.ViewBinder<V, T> viewBinder) {
            this.view = new WeakReference<V>(view);
            this.viewBinder = viewBinder;
        }

        boolean bind(T value) {
            V bound = view.get();
            if (bound == null) {
                return false;
            }
            if (value != null) {
                viewBinder.bindView(bound, value);
            }
            return true;
        }
    }
}

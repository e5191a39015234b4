package com.google.android.gms.common.util.bind;

import android.view.View;

public class Binder {
    /**
     * Shows a subject's value on a view.
     */
    public interface ViewBinder<V, T> {
        void bindView(V view, T value);
    }

    /**
     * Shows subject's value on view now and on every change, for as long as the view lives. A
     * view bound again to the same subject keeps only the new binder.
     */
    public static <V extends View, T> void bind(V view, Subject<T> subject, ViewBinder<V, T> viewBinder) {
        if (view != null && subject != null) {
            subject.add(view, viewBinder);
        }
    }
}

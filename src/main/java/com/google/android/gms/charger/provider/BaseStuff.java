package com.google.android.gms.charger.provider;

public abstract class BaseStuff<T> {
    private ProviderChangeListener listener;
    public abstract void update();

    public void setListener(ProviderChangeListener listener) {
        this.listener = listener;
    }

    public interface ProviderChangeListener {

    }
}

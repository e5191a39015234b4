package com.google.android.gms.charger.provider;

public class GlobalProvider {
    private static volatile LockerProvider instance;

    public static LockerProvider getInstance() {
        if (instance == null) {
            synchronized (GlobalProvider.class) {
                if (instance == null) {
                    instance = new LockerProvider();
                }

            }
        }
        return instance;
    }

    public static class LockerUpdateView {

    }

    public static class LockerProvider {
        private BaseStuff provider;

        private LockerProvider() {
        }

        public BaseStuff getProvider() {
            return provider;
        }
    }

}

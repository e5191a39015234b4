package unnamed;

import android.content.Context;

import pro.fast.booster.MyApp;

/**
 * The application context for code that has none at hand (the junk cleaner and its helpers).
 */
public class AppContextHolder {

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * The context given to setContext, or the app's own before that.
     */
    public static Context get() {
        return context != null ? context : MyApp.getAppContext();
    }
}

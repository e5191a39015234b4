package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import pro.bravinix.activity.BraviNixActivity;

/**
 * Opens the CPU cooler.
 */
public class BraviNixLauncher {

    /**
     * From a context that is not an activity the cooler starts in a new task.
     */
    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, BraviNixActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}

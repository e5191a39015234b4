package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash screen's first-launch shortcut and the shortcut screen's "already on the home screen"
 * check, called as SplashActivity and CreateWidgetActivity call them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void anAddedShortcutIsFoundByItsTitleOnly() {
        assertFalse(AndroidUtil2.hasShortcut(ctx, "Fast Booster"));

        ProcessUtil.addShortcut("Fast Booster");

        assertTrue(AndroidUtil2.hasShortcut(ctx, "Fast Booster"));
        assertFalse(AndroidUtil2.hasShortcut(ctx, "Junk Clean"));
        assertFalse(AndroidUtil2.hasShortcut(ctx, null));
    }
}

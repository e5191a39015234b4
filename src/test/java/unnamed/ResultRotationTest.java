package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobi.fast.booster.R;

/**
 * The power result page's rotation of its two offer cards under CardLimit, and ResultDialogHelper's
 * rotation of its popups.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultRotationTest {
    @Rule public server.StubServerRule stub = new server.StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theOfferCardsAlternateOnTheIntervalScheduleUntilTheDailyCap() throws Exception {
        stub.useForApp(app);
        List<String> shown = new ArrayList<>();
        for (int page = 1; page <= 7; page++) {
            shown.add(resultPageOffer());
        }
        // Result card intervals {1, 3, 3, 3}: pages 1, 4, 7, 10 ...; battery guard first.
        assertEquals("[guard, none, none, junk, none, none, guard]", shown.toString());

        // Pages 8 and 9 pass; page 10 is on the schedule but today's cap (12 after day 7) is used up.
        resultPageOffer();
        resultPageOffer();
        PrefsUtil.putString(app, "Resultcard_limit_oneday_times", CardLimit.getTodayDate() + ",12");
        assertEquals("none", resultPageOffer());
    }

    @Test
    public void thePopupsTakeTurnsOnTheirIntervalSchedule() throws Exception {
        stub.useForApp(app);
        // Notification access granted but the cleaner's listener not connected yet.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/org.norralor.notiaggregatelib.service.NotificationMonitor");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        List<Integer> types = new ArrayList<>();
        for (int round = 0; round < 4; round++) {
            // Each round is the first try of the interval schedule {1, 3, 3, 6}.
            PrefsUtil.putInt(app, "openPermission_show_conunt", 0);
            new ResultDialogHelper(activity).showDialog();
            CheckDialog popup = (CheckDialog) ShadowDialog.getLatestDialog();
            types.add(popup.dialogType);
            // Without overlay access a popup is the activity's own window, not a system alert.
            assertNotEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, popup.getWindow().getAttributes().type);
        }
        // Noti clean, battery guard, cover; the rating is off by default, so noti clean again.
        assertEquals("[0, 1, 2, 0]", types.toString());

        // The second try of the schedule shows nothing.
        ShadowDialog.reset();
        new ResultDialogHelper(activity).showDialog();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    private String resultPageOffer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PowerResultFragment result = PowerResultFragment.newInstance(0, 10, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, result).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        boolean junk = visible(result, R.id.card_fragment_clean_junk);
        boolean guard = visible(result, R.id.card_fragment_clean_battery_guard);
        return junk && guard ? "both" : junk ? "junk" : guard ? "guard" : "none";
    }

    private static boolean visible(PowerResultFragment result, int id) {
        return ((BaseCardFragment) result.getChildFragmentManager().findFragmentById(id)).getCardState() == View.VISIBLE;
    }
}

package com.google.android.gms.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.charger.ui.ChargerActivity;
import com.google.android.gms.charger.ui.fragment.NewsAdFragment;
import com.google.android.gms.charger.ui.fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** The charging lock screen on power connected, with the news from the stub server, and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ChargerLockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void powerConnectedShowsTheChargingPageWithTheNewsLockScreen() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            shadowOf(Looper.getMainLooper()).idle();
            app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(ChargerActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("power_connected", started.getStringExtra("chance"));
            assertEquals("00701", started.getStringExtra("slot_id"));

            final ChargerActivity activity = Robolectric.buildActivity(ChargerActivity.class, started).setup().get();
            ViewPager pages = (ViewPager) activity.findViewById(R.id.chargersdk_container);
            assertEquals(1, pages.getCurrentItem());
            final ViewPager news = (ViewPager) activity.findViewById(R.id.chargersdk_view_pager_news);
            waitFor(() -> news.getAdapter() != null);
            // the server's six items with an ad card at 1 and after every three news
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) news.getAdapter();
            assertEquals(8, adapter.getCount());
            assertTrue(adapter.getItem(0) instanceof NewsFragment);
            assertTrue(adapter.getItem(1) instanceof NewsAdFragment);
            waitFor(() -> activity.findViewById(R.id.chargersdk_news_title) != null);
            String title = ((TextView) activity.findViewById(R.id.chargersdk_news_title)).getText().toString();
            assertTrue(title, title.length() > 0);

            // the lock screen's settings dialog shows and switches the locker
            activity.findViewById(R.id.chargersdk_btn_setting).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            CheckBox locker = (CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.chargersdk_cbx_charging);
            assertTrue(locker.isChecked());
            locker.performClick();
            assertFalse(ChargerSdk.isLockerEnabled());
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.chargersdk_btn_setting).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.chargersdk_cbx_charging)).isChecked());
            ShadowDialog.getLatestDialog().dismiss();

            // the tools dialog's ringtone icon follows the ringer
            activity.findViewById(R.id.chargersdk_btn_tool).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog tools = ShadowDialog.getLatestDialog();
            ImageView ringtone = (ImageView) tools.findViewById(R.id.chargersdk_ic_ringtone);
            assertEquals(R.drawable.chargersdk_tool_ringtone_on, shadowOf(ringtone.getDrawable()).getCreatedFromResId());
            ringtone.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.drawable.chargersdk_tool_ringtone_off, shadowOf(ringtone.getDrawable()).getCreatedFromResId());
        } finally {
            server.stop();
        }
    }
}

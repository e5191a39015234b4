package pro.fast.booster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.charger.ChargerSdk;
import com.google.android.gms.defender.DefenderSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import mobi.fast.booster.R;
import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;
import pro.fast.booster.mode.activity.PowerSaveModeActivity;
import pro.fast.booster.mode.activity.PowerSaveModeDescActivity;
import pro.fast.booster.mode.activity.PowerSaveModeUpdateActivity;
import unnamed.AppWhitelistManager;
import unnamed.NotificationUtil;
import unnamed.PowerModeManager;
import unnamed.PrefUtils2;
import unnamed.PrefsUtil;
import unnamed.PushNotificationManager;
import unnamed.SystemSettingsUtils;

/**
 * Each settings screen reached the way the app reaches it (the home drawer, a Settings
 * row, a home-screen shortcut, a broadcast), then its change read back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFamilyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void battery() {
        MyApp.setBatteryInfo(new BatteryInfo(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 60).putExtra("scale", 100).putExtra("temperature", 300)));
    }

    private MainActivity main;

    private MainActivity main() {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
        }
        return main;
    }

    /** Taps drawer row n and opens the screen it starts. */
    private Activity drawer(int row) {
        ListView rows = (ListView) main().findViewById(R.id.lv_navigation_items);
        rows.getChildAt(row).performClick();
        return next();
    }

    private Activity next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row n of a RecyclerView (its row's own click target, or the row). */
    private static void tap(RecyclerView list, int n, int target) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View row = list.getLayoutManager().findViewByPosition(n);
        (target == 0 ? row : row.findViewById(target)).performClick();
        idle();
    }

    private SettingActivity settings() {
        Activity a = drawer(3);
        assertTrue(a instanceof SettingActivity);
        return (SettingActivity) a;
    }

    @Test
    public void settingsRowsSwitchTheStoredStates() {
        SettingActivity s = settings();
        boolean push = PushNotificationManager.getInstance().isPushEnabled();
        boolean charger = ChargerSdk.isChargerEnabled();

        tap((RecyclerView) s.findViewById(R.id.rv_noti), 0, R.id.layout_content);
        tap((RecyclerView) s.findViewById(R.id.rv_general), 0, R.id.layout_content);
        tap((RecyclerView) s.findViewById(R.id.rv_general), 1, R.id.layout_content);

        assertEquals(!push, PushNotificationManager.getInstance().isPushEnabled());
        assertTrue(PrefUtils2.loadBoolean(app, "temperature_is_fahrenheit", false));
        assertEquals(!charger, ChargerSdk.isChargerEnabled());
    }

    @Test
    public void anInstalledAppIsAddedToAndRemovedFromTheWhitelist() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.name = "Notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        ComponentName launcher = new ComponentName(notes.packageName, notes.packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        SettingActivity s = settings();
        for (int i = 0; i < 100 && AppWhitelistManager.getInstance(app).getScanResult() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        tap((RecyclerView) s.findViewById(R.id.rv_white_list_setting), 0, R.id.layout_content);
        WhiteListSaveActivity save = (WhiteListSaveActivity) next();
        save.findViewById(R.id.rl_menu).performClick();
        Activity add = next();
        tap((RecyclerView) add.findViewById(R.id.rv_white_list), 0, R.id.tv_add_state);
        assertEquals("com.example.notes,", AppWhitelistManager.getWhitelistString(app));

        shadowOf(save).receiveResult(new Intent(save, WhiteListAddActivity.class), Activity.RESULT_CANCELED, null);
        idle();
        RecyclerView saved = (RecyclerView) save.findViewById(R.id.rv_white_list);
        assertEquals(2, saved.getAdapter().getItemCount());
        tap(saved, 1, R.id.tv_add_state);
        assertEquals("", AppWhitelistManager.getWhitelistString(app));
        assertEquals(View.VISIBLE, save.findViewById(R.id.rl_white_list_null).getVisibility());
    }

    @Test
    public void theJunkCleanShortcutIsPinnedAndOpensTheCleaner() {
        SettingActivity s = settings();
        tap((RecyclerView) s.findViewById(R.id.rv_desktop_engine), 1, R.id.layout_content);
        Activity widget = next();
        widget.findViewById(R.id.tv_add_shortcut).performClick();

        assertEquals("Junk Clean", PrefsUtil.getString(app, "ShortcutTypeJUNKCLEAN", ""));
        ShortcutInfo pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("Junk Clean", pinned.getShortLabel().toString());
        Intent launch = pinned.getIntent();
        assertEquals(SplashCJShortCutActivity.class.getName(), launch.getComponent().getClassName());

        Activity trampoline = Robolectric.buildActivity(SplashCJShortCutActivity.class, launch).setup().get();
        assertTrue(trampoline.isFinishing());
        assertEquals(CleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingALanguageStoresItAndSetsTheLocale() {
        Locale before = Locale.getDefault();
        try {
            SettingActivity s = settings();
            tap((RecyclerView) s.findViewById(R.id.rv_general), 5, R.id.layout_content);
            Activity language = next();
            ListView list = (ListView) language.findViewById(R.id.listview);
            list.performItemClick(list.getChildAt(2), 2, 2);

            assertEquals("Deutsch", NotificationUtil.getAppLanguage(app));
            assertEquals("de", Locale.getDefault().getLanguage());
            assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void feedbackSendsTheTickedReasonsToTheFeedbackServer() throws Exception {
        server.StubServer stub = server.StubServer.start(server.StubServer.DEFAULT_PORT);
        try {
            Activity feedback = drawer(4);
            ListView reasons = (ListView) feedback.findViewById(R.id.listview);
            assertTrue(reasons.getLastVisiblePosition() < 8);
            reason(reasons, "Too many ads").performClick();
            reasons.setSelection(8);
            idle();
            reason(reasons, "Other").performClick();
            assertFalse(reason(reasons, "I don't like the look").isChecked());
            reasons.setSelection(0);
            idle();
            assertTrue(reason(reasons, "Too many ads").isChecked());
            assertFalse(reason(reasons, "Boosting does too little").isChecked());
            ((EditText) feedback.findViewById(R.id.ev_message)).setText("slow start");
            ((EditText) feedback.findViewById(R.id.ev_email)).setText("a@b.c");
            feedback.findViewById(R.id.btn_submit).performClick();
            assertTrue(feedback.isFinishing());

            JSONArray got = new JSONArray();
            for (int i = 0; i < 100 && got.length() == 0; i++) {
                Thread.sleep(50);
                idle();
                got = new JSONArray(get(stub, "/feedback/list"));
            }
            JSONObject sent = got.getJSONObject(0);
            assertEquals("Too many ads;Other;\nslow start", sent.getString("content"));
            assertEquals("a@b.c", sent.getString("email"));
        } finally {
            stub.stop();
        }
    }

    /** The tick box of the shown row with this reason. */
    private static CheckBox reason(ListView reasons, String text) {
        for (int i = 0; i < reasons.getChildCount(); i++) {
            View row = reasons.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.title_tv)).getText().toString())) {
                return (CheckBox) row.findViewById(R.id.checkbox);
            }
        }
        throw new AssertionError(text + " not shown");
    }

    private static String get(server.StubServer stub, String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(stub.getBaseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void termsLoadTheConfigHostsPrivacyPage() {
        SettingActivity s = settings();
        tap((RecyclerView) s.findViewById(R.id.rv_general), 7, R.id.layout_content);
        Activity terms = next();
        WebView web = (WebView) terms.findViewById(R.id.wvUserAgreement);
        assertEquals("http://127.0.0.1:18080/statics/phonemanager/privacy/privacy_en.html",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theSdkSettingsBroadcastsOpenSwitchesThatReachTheSdks() {
        boolean charger = ChargerSdk.isChargerEnabled();
        app.sendBroadcast(new Intent("com.google.android.gms.fc.action.GO_SETTINGS").setPackage(app.getPackageName()));
        idle();
        Activity battery = next();
        assertTrue(battery instanceof BatteryInfoSettingActvity);
        battery.findViewById(R.id.checkbox_battery_info).performClick();
        assertEquals(!charger, ChargerSdk.isChargerEnabled());

        boolean defender = DefenderSdk.isEnabled();
        DefenderSdk.openSettings(app);
        idle();
        Activity standby = next();
        assertTrue(standby instanceof StandbySettingActvity);
        standby.findViewById(R.id.checkbox_standby).performClick();
        assertEquals(!defender, DefenderSdk.isEnabled());
    }

    @Test
    public void choosingAPowerModeAppliesItsSettings() {
        PowerSaveModeActivity modes = (PowerSaveModeActivity) drawer(0);
        modes.findViewById(R.id.setting_checkbox_toggle).performClick();
        assertTrue(PowerModeManager.getInstance().isModeSettingEnabled());
        assertEquals(View.INVISIBLE, modes.findViewById(R.id.mask_view).getVisibility());

        RecyclerView list = (RecyclerView) modes.findViewById(R.id.recyclerview);
        tap(list, 1, 0);
        assertEquals(1, PowerModeManager.getInstance().getMode());
        assertEquals(30000, SystemSettingsUtils.getScreenOffTimeout(app));
        assertEquals(76, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        tap(list, 1, R.id.tv_mode_details);
        Activity details = next();
        assertTrue(details instanceof PowerSaveModeUpdateActivity);
        assertEquals("Longest life", ((PowerSaveModeUpdateActivity) details).getTitleView().getText().toString());
        assertEquals("Every 5 hours", ((TextView) details.findViewById(R.id.autoclean_value_detail)).getText().toString());
        assertTrue(drawer(1) instanceof PowerSaveModeDescActivity);
    }

    private static String label(RecyclerView tiles, int n) {
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        return ((TextView) tiles.getLayoutManager().findViewByPosition(n).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void quickTogglesWriteTheTimeoutAndFollowTheRinger() {
        RecyclerView tiles = (RecyclerView) main().findViewById(R.id.rv_shortcuts);
        tap(tiles, 1, 0);
        RecyclerView choices = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        tap(choices, 6, R.id.layout_container);
        assertEquals(30 * 60 * 1000, SystemSettingsUtils.getScreenOffTimeout(app));
        assertEquals("30 min", label(tiles, 1));

        tap(tiles, 3, 0);
        choices = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        tap(choices, 2, R.id.layout_container);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, app.getSystemService(AudioManager.class).getRingerMode());
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_VIBRATE));
        idle();
        assertEquals("Vibrate", label(tiles, 3));
    }

    @Test
    public void feedbackWithoutAReasonStaysOpenAndSendsNothing() {
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.ev_message)).setText("slow start");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertFalse(feedback.isFinishing());
        assertEquals("Choose at least one reason", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appsNamedInTheShippedWhitelistFormTheDefaultGroup() {
        java.util.List<unnamed.AppEntry> apps = new java.util.ArrayList<>();
        apps.add(new unnamed.AppEntry(app, "com.whatsapp"));
        apps.add(new unnamed.AppEntry(app, "com.example.notes"));
        unnamed.AppLists.AppListPair pair = AppWhitelistManager.splitByWhitelist(apps, app);
        assertEquals("com.whatsapp", pair.getBackup().get(0).getPackageName());
        assertEquals(5, pair.getBackup().get(0).getRank());
        assertEquals("com.example.notes", pair.getItems().get(0).getPackageName());
        assertEquals(6, pair.getItems().get(0).getRank());
    }
}

package mobi.fenvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import mobi.fenvoza.cm.MnMsgInstIdService;
import mobi.fenvoza.cm.MnMsgService;
import mobi.fenvoza.ih.ActivityWrapper;
import mobi.fenvoza.rs.RsService;
import pro.fast.booster.activity.SplashActivity;
import server.StubServerRule;
import unnamed.EventReporter;
import unnamed.RouseProtocol;

/** Cloud messages shown by the app's listener and token refreshes through the Firebase services, the rouse binder and the pass-through activity. */
@RunWith(RobolectricTestRunner.class)
public class CloudMessageAndRouseTest {
    @Rule public StubServerRule stub = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /** The app's cloud-message notifications posted so far. */
    private List<StatusBarNotification> cloudNotifications() {
        List<StatusBarNotification> posted = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : shadowOf(manager).getActiveNotifications()) {
            if ("cloud_message".equals(n.getTag())) {
                posted.add(n);
            }
        }
        return posted;
    }

    @Test
    public void aDeliveredMessageIsShownAsANotificationThatOpensTheLauncherScreen() throws Exception {
        ServiceController<MnMsgService> service = Robolectric.buildService(MnMsgService.class).create();
        service.withIntent(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/news")).startCommand(0, 1);
        service.withIntent(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/news")
                .putExtra("title", "Battery tips").putExtra("body", "Dim your screen")).startCommand(0, 2);
        for (int i = 0; i < 50 && cloudNotifications().isEmpty(); i++) {
            Thread.sleep(100);
        }

        List<StatusBarNotification> posted = cloudNotifications();
        assertEquals(1, posted.size());
        Notification shown = posted.get(0).getNotification();
        assertEquals("Battery tips", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Dim your screen", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ActivityWrapper.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Waits until the stub server's token list holds the instance's current token, other than {@code old}, with its topics registered. */
    private JSONObject registeredToken(String old) throws Exception {
        for (int i = 0; i < 100; i++) {
            JSONArray tokens = new JSONArray(stub.get("/token/list"));
            String token = tokens.length() == 1 ? tokens.getJSONObject(0).getString("token") : null;
            if (token != null && !token.equals(old) && token.equals(FirebaseInstanceId.a().c())
                    && tokens.getJSONObject(0).getJSONArray("topics").length() > 0) {
                return tokens.getJSONObject(0);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not registered: " + stub.get("/token/list"));
    }

    @Test
    public void aTokenRefreshReachesTheStubServerAndAResetReplacesTheToken() throws Exception {
        stub.useForApp(app);
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        Robolectric.buildService(MnMsgInstIdService.class, refresh).create().startCommand(0, 1);
        JSONObject first = registeredToken(null);
        assertTrue(first.getJSONArray("topics").toString().contains(app.getPackageName()));

        Robolectric.buildService(MnMsgInstIdService.class, new Intent(refresh).putExtra("CMD", "RST")).create().startCommand(0, 2);
        registeredToken(first.getString("token"));
    }

    /** The events the stub server recorded after the test's own marker event {@code after} and before {@code before}, once {@code before} has arrived (the reporter sends in order). */
    private List<JSONObject> eventsBetween(String after, String before) throws Exception {
        for (int i = 0; i < 50; i++) {
            JSONArray all = new JSONArray(stub.get("/analytics/events"));
            List<JSONObject> between = null;
            for (int j = 0; j < all.length(); j++) {
                String category = all.getJSONObject(j).getString("category");
                if (category.equals(before) && between != null) {
                    return between;
                } else if (category.equals(after)) {
                    between = new ArrayList<>();
                } else if (between != null) {
                    between.add(all.getJSONObject(j));
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("markers not received");
    }

    @Test
    public void aRouseBindReturnsTrueOnceAndReportsTheCallOnce() throws Exception {
        stub.useForApp(app);
        Intent bind = new Intent(app, RsService.class);
        RsService service = Robolectric.buildService(RsService.class, bind).create().get();
        EventReporter reporter = EventReporter.getInstance(app);
        reporter.sendEvent("rouseTestBefore", "marker", null, null, null, null);
        IBinder binder = service.onBind(bind);
        RouseProtocol rouse = RouseProtocol.Stub.asInterface(binder);

        assertTrue(rouse.rouse("wake"));
        assertFalse(rouse.rouse("wake"));
        reporter.sendEvent("rouseTestAfter", "marker", null, null, null, null);

        List<JSONObject> events = eventsBetween("rouseTestBefore", "rouseTestAfter");
        assertEquals(1, events.size());
        assertEquals(app.getPackageName(), events.get(0).getString("package"));
    }

    @Test
    public void theWrapperOpensTheLauncherScreenAndCloses() {
        ActivityWrapper wrapper = Robolectric.buildActivity(ActivityWrapper.class).create().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(wrapper).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wrapper.isFinishing());
    }
}

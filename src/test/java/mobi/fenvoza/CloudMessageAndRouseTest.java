package mobi.fenvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.fenvoza.cm.CloudMessageListener;
import mobi.fenvoza.cm.MnMsgInstIdService;
import mobi.fenvoza.cm.MnMsgService;
import mobi.fenvoza.ih.ActivityWrapper;
import mobi.fenvoza.rs.RsService;
import pro.fast.booster.activity.SplashActivity;
import server.StubServerRule;
import unnamed.CloudMessageRegistry;
import unnamed.RouseProtocol;

/** J29: cloud messages and token refreshes through the Firebase services, the rouse binder and the pass-through activity. */
@RunWith(RobolectricTestRunner.class)
public class CloudMessageAndRouseTest {
    @Rule public StubServerRule stub = new StubServerRule();

    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
    private final Context app = RuntimeEnvironment.getApplication();

    private void listen() {
        CloudMessageRegistry.getInstance().setListener(new CloudMessageListener() {
            @Override public void onTokenRefresh() {
                heard.add("refresh");
            }

            @Override public void onMessageReceived(RemoteMessage remoteMessage) {
                heard.add(remoteMessage);
            }
        });
    }

    @Test
    public void aDeliveredMessageReachesTheListener() throws Exception {
        listen();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/news").putExtra("google.message_id", "m1").putExtra("title", "Hello");
        Robolectric.buildService(MnMsgService.class, intent).create().startCommand(0, 1);

        RemoteMessage message = (RemoteMessage) heard.poll(5, TimeUnit.SECONDS);
        assertEquals("/topics/news", message.getFrom());
        assertEquals("Hello", message.getData().get("title"));
        assertEquals(1, message.getData().size());
    }

    @Test
    public void aTokenRefreshReachesTheStubServerAndAResetReplacesTheToken() throws Exception {
        stub.useForApp(app);
        listen();
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        Robolectric.buildService(MnMsgInstIdService.class, refresh).create().startCommand(0, 1);
        assertEquals("refresh", heard.poll(10, TimeUnit.SECONDS));
        String first = FirebaseInstanceId.a().c();
        JSONArray tokens = new JSONArray(stub.get("/token/list"));
        assertEquals(1, tokens.length());
        assertEquals(first, tokens.getJSONObject(0).getString("token"));
        assertTrue(tokens.getJSONObject(0).getJSONArray("topics").toString().contains(app.getPackageName()));

        Robolectric.buildService(MnMsgInstIdService.class, new Intent(refresh).putExtra("CMD", "RST")).create().startCommand(0, 2);
        assertEquals("refresh", heard.poll(10, TimeUnit.SECONDS));
        tokens = new JSONArray(stub.get("/token/list"));
        assertEquals(1, tokens.length());
        JSONObject now = tokens.getJSONObject(0);
        assertNotEquals(first, now.getString("token"));
        assertEquals(FirebaseInstanceId.a().c(), now.getString("token"));
        assertTrue(now.getJSONArray("topics").length() > 0);
    }

    @Test
    public void aRouseBindReturnsTrueOnceAndReportsTheCallOnce() throws Exception {
        stub.useForApp(app);
        Intent bind = new Intent(app, RsService.class);
        IBinder binder = Robolectric.buildService(RsService.class, bind).create().get().onBind(bind);
        RouseProtocol rouse = RouseProtocol.Stub.asInterface(binder);

        assertTrue(rouse.rouse("wake"));
        assertFalse(rouse.rouse("wake"));

        JSONArray events = new JSONArray();
        for (int i = 0; i < 50 && events.length() == 0; i++) {
            Thread.sleep(100);
            events = new JSONArray(stub.get("/analytics/events"));
        }
        Thread.sleep(300);
        assertEquals(1, new JSONArray(stub.get("/analytics/events")).length());
        assertEquals(app.getPackageName(), events.getJSONObject(0).getString("package"));
    }

    @Test
    public void theWrapperOpensTheLauncherScreenAndCloses() {
        ActivityWrapper wrapper = Robolectric.buildActivity(ActivityWrapper.class).create().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(wrapper).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wrapper.isFinishing());
    }
}

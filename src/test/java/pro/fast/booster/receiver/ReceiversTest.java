package pro.fast.booster.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.charger.util.log.LoggerFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import mobi.melvono.adlibrary.internal.utils.MyLog;
import server.StubServerRule;
import unnamed.DebugLog2;

/** J30: each receiver of the manifest does its job when its broadcast arrives. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    @Rule public StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String action) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject event(String action) throws Exception {
        JSONArray events = new JSONArray();
        for (int i = 0; i < 100 && events.length() == 0; i++) {
            Thread.sleep(25);
            events = new JSONArray(stub.get("/analytics/events?action=" + action));
        }
        assertEquals(1, events.length());
        return events.getJSONObject(0);
    }

    @Test
    public void theDoorActionsSwitchTheDebugLogOfTheAppAndTheSdksOnAndOff() {
        send("mobi.caldador.battery.ACTION_OPEN_YBLOG");
        try {
            assertTrue(DebugLog2.DEBUG_MODE);
            assertTrue(MyLog.DEBUG_MODE);
            assertTrue(LoggerFactory.getLogger("DoorTest").isDebugEnabled());
            DebugLog2.logInfo("DoorTest", "on");
        } finally {
            send("mobi.caldador.battery.ACTION_CLOSE_YBLOG");
        }
        assertFalse(DebugLog2.DEBUG_MODE);
        assertFalse(MyLog.DEBUG_MODE);
        assertFalse(LoggerFactory.getLogger("DoorTest").isDebugEnabled());
        DebugLog2.logInfo("DoorTest", "off");
        assertEquals(1, ShadowLog.getLogsForTag("yb DoorTest").size());
    }

    @Test
    public void smsPhoneStateAndCloudMessageBroadcastsAreReportedByTheirActionsLastWord() throws Exception {
        stub.useForApp(app);
        send("android.provider.Telephony.SMS_RECEIVED");
        send("android.intent.action.SERVICE_STATE");
        send("com.google.android.c2dm.intent.RECEIVE");

        assertEquals("SMS_RECEIVED", event("MySmsReceiverEvent").getString("label"));
        JSONObject state = event("GPFBReceiverEvent");
        assertEquals("SERVICE_STATE", state.getString("label"));
        assertEquals("1", state.getString("value"));
        assertEquals("RECEIVE", event("FBMGReceiverEvent").getString("label"));
    }
}

package com.google.android.gms.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.thrift.protocol.TCompactProtocol;
import com.google.android.gms.common.util.UIUtil;
import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.bind.Binder;
import com.google.android.gms.news.model.NewsInfo;
import com.google.android.gms.news.model.NewsList;
import com.google.android.gms.news.model.UserExtra;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    public static final String NEWS_JSON = "{\"data\":[{\"id\":\"n1\",\"title\":\"Rain tomorrow\",\"category\":[\"weather\",\"local\"],"
            + "\"comment_count\":-3,\"pub_at\":1700000000123,\"show_origin\":true,\"seq_id\":42,"
            + "\"related_images\":[{\"origin\":\"http://img/1.jpg\",\"width\":640,\"height\":480}],"
            + "\"video_obj\":{\"url\":\"http://video/1.mp4\",\"duration\":95}},"
            + "{\"id\":\"n2\",\"show_origin\":false}],"
            + "\"tags\":{\"hot\":[\"a\",\"b\"],\"trends\":[]}}";

    @Test
    public void aNewsListReadFromJsonRoundTripsThroughTheCompactProtocol() throws Exception {
        NewsList list = new NewsList();
        list.readFromJson(new JSONObject(NEWS_JSON));

        byte[] bytes = TCompactProtocol.serialize(list);
        NewsList copy = TCompactProtocol.deserialize(new NewsList(), bytes);

        assertEquals(list, copy);
        NewsInfo first = (NewsInfo) copy.getData().get(0);
        assertEquals("Rain tomorrow", first.getTitle());
        assertEquals(1700000000123L, first.getPubAt());
        assertEquals(1, first.getRelatedImagesSize());
        assertTrue(first.hasVideoObj());
        JSONObject json = new JSONObject();
        copy.writeToJson(json);
        assertEquals(95, json.getJSONArray("data").getJSONObject(0).getJSONObject("video_obj").getInt("duration"));
    }

    @Test
    public void aStructSkipsTheFieldsItDoesNotKnowAndTheStreamStaysInStep() throws Exception {
        NewsList list = new NewsList();
        list.readFromJson(new JSONObject(NEWS_JSON));
        byte[] bytes = TCompactProtocol.serialize(list);

        // UserExtra knows none of NewsList's fields: it reads all of them away and stays empty
        UserExtra other = TCompactProtocol.deserialize(new UserExtra(), bytes);
        assertEquals(new UserExtra(), other);
        assertNotEquals(new NewsList(), list);
    }

    @Test
    public void aSubjectTellsItsBoundViewsOfTheSystemBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        BatterySubject battery = new BatterySubject(app);
        TextView percent = new TextView(app);
        ImageView charging = new ImageView(app);
        Binder.bind(percent, battery, new UIUtil.BatteryPercentageTextViewViewBinder<TextView>("%d%%"));
        Binder.bind(charging, battery, new UIUtil.BatteryChargingViewVisibilityViewBinder<ImageView>(View.VISIBLE, View.GONE));

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("90%", percent.getText().toString());
        assertEquals(View.VISIBLE, charging.getVisibility());
        assertEquals(31.5f, battery.getBatteryInfo().temperature, 0.001f);
        assertFalse(battery.getBatteryInfo().isFullCharging());

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 50));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("100%", percent.getText().toString());
        assertEquals(View.GONE, charging.getVisibility());
    }
}

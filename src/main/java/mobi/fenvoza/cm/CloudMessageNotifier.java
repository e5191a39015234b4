package mobi.fenvoza.cm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import mobi.fast.booster.R;
import mobi.fenvoza.ih.ActivityWrapper;

/**
 * The app's cloud-message listener: shows each message's data title and body as a notification
 * that opens the launcher screen (through ActivityWrapper). A message with neither shows nothing.
 */
public class CloudMessageNotifier implements CloudMessageListener {
    private static final String TAG = "cloud_message";
    private final Context context;
    private int nextId;

    public CloudMessageNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onTokenRefresh() {
    }

    @Override
    public synchronized void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String body = data.get("body");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(body)) {
            return;
        }
        int id = nextId++;
        Intent open = new Intent(context, ActivityWrapper.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent click = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(click)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(TAG, id, builder.build());
    }
}

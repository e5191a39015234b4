package mobi.melvono.adlibrary.internal.ad.nativeview;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import mobi.melvono.adlibrary.R;
import mobi.melvono.adlibrary.internal.ad.bean.bottom.GuideAdBean;

/**
 * The notification that shows a guide APK's download: its title and a progress bar; a tap runs
 * the given PendingIntent (AdPreloadService's install).
 */
public class GiudeNotification {

    private static final String CHANNEL_ID = "ad_guide_download";

    private final Context mContext;
    private final PendingIntent mPendingIntent;
    private final int mNotificationId;
    private final NotificationManager mManager;
    private RemoteViews mRemoteViews;
    private NotificationCompat.Builder mBuilder;

    public GiudeNotification(Context context, PendingIntent pendingIntent, int notificationId) {
        mContext = context.getApplicationContext();
        mPendingIntent = pendingIntent;
        mNotificationId = notificationId;
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showCustomizeNotification(GuideAdBean bean, int layoutId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.ad_guide_channel), NotificationManager.IMPORTANCE_LOW));
        }
        mRemoteViews = new RemoteViews(mContext.getPackageName(), layoutId);
        mRemoteViews.setTextViewText(R.id.guide_title, bean.title);
        mRemoteViews.setProgressBar(R.id.guide_progress, 100, 0, false);
        mRemoteViews.setTextViewText(R.id.guide_progress_text, "0%");
        mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContent(mRemoteViews)
                .setContentIntent(mPendingIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        notifyNow();
    }

    /** progress in percent; -1 marks the download failed (the notification can then be swiped). */
    public void changeProgressStatus(int progress) {
        if (mBuilder == null) {
            return;
        }
        if (progress < 0) {
            mRemoteViews.setTextViewText(R.id.guide_progress_text, mContext.getString(R.string.ad_guide_download_failed));
            mBuilder.setOngoing(false);
        } else {
            mRemoteViews.setProgressBar(R.id.guide_progress, 100, progress, false);
            mRemoteViews.setTextViewText(R.id.guide_progress_text, progress + "%");
        }
        notifyNow();
    }

    public void removeNotification() {
        mManager.cancel(mNotificationId);
        mBuilder = null;
    }

    private void notifyNow() {
        Notification notification = mBuilder.build();
        mManager.notify(mNotificationId, notification);
    }
}

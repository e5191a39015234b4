/*
 * Describes one app notification per subclass and derives shared pieces from what each subclass
 * supplies. A subclass supplies a fixed id, texts, icon, priority and style bytes, and this class
 * builds a tag, id-based equality and a delete PendingIntent from them. The delete intent is a
 * broadcast limited to this package that carries the id, the tag and its own creation time, so a
 * receiver for NotificationUtil.deleteIntentAction can tell which notification was dismissed and
 * when. showTime is the only mutable state and is set through a chainable setter.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import pro.fast.booster.MyApp;

import unnamed.NotificationUtil;

public abstract class NotificationParent {
    /**
     * Values for getNotificationType; they are small enough to fit a byte, so subclasses return
     * them directly from that byte-typed method.
     */
    public static final int NOTIFICATIONPARENT_NOBUTTON = 1;
    public static final int NOTIFICATIONPARENT_HASBUTTON_TITLE = 2;
    public static final int NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE = 3;

    /**
     * Stays 0 until setShowTime is called; toString reports whatever is stored.
     */
    public long showTime = 0;

    /**
     * 设置通知id
     */
    public abstract int getId();

    /**
     * 设置通知类型
     */
    public abstract byte getNotificationType();

    /**
     * 设置通知样式
     */
    public abstract byte getUIStyle();

    /**
     * 设置标题样式
     */
    public abstract byte getTitleStyle();

    /**
     * 设置正文样式
     */
    public abstract byte getContentStyle();


    /**
     * The simple class name, for example "Push3Notification", gives every subclass a distinct tag
     * without overriding this.
     */
    public String getTag() {
        return (getClass().getSimpleName());
    }

    public abstract int getSmallIconId();

    public abstract String getTitle();

    public abstract String getContent();

    public abstract String getButtonContent();

    public abstract int getPriority();


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("id:");
        sb.append(getId());
        sb.append(",");
        sb.append("tag:");
        sb.append(getTag());
        sb.append(",");
        sb.append("showTime:");
        sb.append(showTime);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the id, so two objects with the same id but different showTime
        // or class compare equal.
        if (obj instanceof NotificationParent) {
            return this.getId() == ((NotificationParent) obj).getId();
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Returns this, so a caller can stamp the time and pass the object on in one expression.
     */
    public NotificationParent setShowTime(long showTime) {
        this.showTime = showTime;
        return this;
    }

    public long getShowTime() {
        return showTime;
    }

    public PendingIntent getDeleteIntent() {
        Intent dmIntent = new Intent();
        dmIntent.setAction(NotificationUtil.deleteIntentAction);
        dmIntent.setPackage(MyApp.getAppContext().getPackageName());
        dmIntent.putExtra("id", getId());
        dmIntent.putExtra("tag", getTag());
        // Stamped when the PendingIntent is built, not when the notification is dismissed.
        dmIntent.putExtra("start_time", System.currentTimeMillis());
        // The request code is the id plus 1000 (id 3 gives 1003), which keeps it apart from the
        // click PendingIntents that subclasses create with the bare id; FLAG_CANCEL_CURRENT
        // replaces any earlier matching PendingIntent, so the new start_time is the one delivered.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(MyApp.getAppContext(), 1000 + this.getId(),
                dmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return deleteIntent;
    }

    public abstract PendingIntent getClickIntent();
}

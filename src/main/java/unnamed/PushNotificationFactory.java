/*
 * Builds Android status-bar notifications for thirteen kinds of push message, each drawn with a
 * custom RemoteViews layout. The public dispatcher reads the id of a NotificationParent, casts it
 * to the matching Push1 to Push13 subtype and hands it to one private builder. Each builder
 * follows the same pattern: pick a layout and left icon, fill the title, subtitle and right-button
 * text from the bean, wire the bean's click intent to the button, then set the builder's standard
 * fields and call build(). Every builder gets its Context from MyApp.getAppContext(), and the
 * class keeps no state between calls.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.manager.notification.notificationbean.NotificationParent;
import pro.fast.booster.manager.notification.notificationbean.Push10Notification;
import pro.fast.booster.manager.notification.notificationbean.Push11Notification;
import pro.fast.booster.manager.notification.notificationbean.Push12Notification;
import pro.fast.booster.manager.notification.notificationbean.Push13Notification;
import pro.fast.booster.manager.notification.notificationbean.Push1Notification;
import pro.fast.booster.manager.notification.notificationbean.Push2Notification;
import pro.fast.booster.manager.notification.notificationbean.Push3Notification;
import pro.fast.booster.manager.notification.notificationbean.Push4Notification;
import pro.fast.booster.manager.notification.notificationbean.Push5Notification;
import pro.fast.booster.manager.notification.notificationbean.Push6Notification;
import pro.fast.booster.manager.notification.notificationbean.Push7Notification;
import pro.fast.booster.manager.notification.notificationbean.Push8Notification;
import pro.fast.booster.manager.notification.notificationbean.Push9Notification;

/**
 * Holds no fields, so one instance can serve any number of calls and each call starts from a fresh
 * NotificationCompat.Builder.
 */
public class PushNotificationFactory {





    /**
     * Maps the id returned by getId() to its builder and returns that builder's result. Returns
     * null for an id outside 1 to 13, and it can also return null when buildPush10Notification
     * swallows a build failure. The param argument is passed through unchanged to whichever
     * builder is chosen.
     */
    public Notification buildNotification(NotificationParent notification, Object param) {
        // Stays null unless one of the switch cases assigns it, which makes null the result for
        // unknown ids.
        Notification notificaitoninstance = null;
        // A null notification throws NullPointerException here, before any builder runs.
        switch (notification.getId()) {
            case 1:
                // Each cast relies on the id agreeing with the runtime subtype: a
                // Push2Notification whose getId() returned 1 would throw ClassCastException on
                // this line, not fall through to another case.
                notificaitoninstance = buildPush1Notification((Push1Notification) notification, param);
                break;
            case 2:
                notificaitoninstance = buildPush2Notification((Push2Notification) notification, param);
                break;
            case 3:
                notificaitoninstance = buildPush3Notification((Push3Notification) notification, param);
                break;
            case 4:
                notificaitoninstance = buildPush4Notification((Push4Notification) notification, param);
                break;
            case 5:
                notificaitoninstance = buildPush5Notification((Push5Notification) notification, param);
                break;
            case 6:
                notificaitoninstance = buildPush6Notification((Push6Notification) notification, param);
                break;
            case 7:
                notificaitoninstance = buildPush7Notification((Push7Notification) notification, param);
                break;
            case 8:
                notificaitoninstance = buildPush8Notification((Push8Notification) notification, param);
                break;
            case 9:
                notificaitoninstance = buildPush9Notification((Push9Notification) notification, param);
                break;
            case 10:
                notificaitoninstance = buildPush10Notification((Push10Notification) notification, param);
                break;
            case 11:
                notificaitoninstance = buildPush11Notification((Push11Notification) notification, param);
                break;
            case 12:
                notificaitoninstance = buildPush12Notification((Push12Notification) notification, param);
                break;
            case 13:
                notificaitoninstance = buildPush13Notification((Push13Notification) notification, param);
                break;
            // Unknown ids, such as 0 or 14, leave the result null; no exception is thrown and no
            // default notification is made.
            default:
                break;
        }

        return notificaitoninstance;
    }

    /**
     * Builds the id-13 notification from one fixed layout with no style switch, so this type
     * ignores any UI style on the bean. The subtitle is shown with the bean's content, and the
     * same content becomes the standard content text.
     */
    private Notification buildPush13Notification(Push13Notification notification, Object param) {


        // The application context is used, not an activity one, so the builder can run from any
        // component as long as MyApp has been initialised.
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
        // RemoteViews only records the layout id and the setter calls that follow; they are
        // applied later in the process that draws the notification, so every view id used below
        // must exist in notification_nomal.
        RemoteViews contentview = new RemoteViews(appContext.getPackageName(),
                R.layout.notification_nomal);
        // Uses the push12 icon resource, while buildPush12Notification uses
        // notification_icon_push12_new, so the two types show different images.
        contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push12);
        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        contentview.setTextViewText(R.id.notification_subtitle, notification.getContent());
        // The one click intent is attached twice: to the right button inside the custom view, and
        // below as the content intent, so tapping either the button or the notification body sends
        // the same PendingIntent.
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        String content = notification.getContent();
        // The ticker, content title and content text are set alongside the custom view; setContent
        // replaces the drawn body, but these fields still feed the ticker and the notification's
        // stored text. setOngoing(false) lets the user swipe the notification away, and that swipe
        // fires the bean's delete intent.
        builder.setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false)
                .setDeleteIntent(notification.getDeleteIntent())
        ;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }
        // A builder with no small icon set makes the posted notification invalid, so
        // getSmallIconId() must return a real drawable id.
        return builder.build();
    }

    /**
     * Builds the id-1 notification in one of two looks chosen by the bean's UI style, with the
     * subtitle row hidden so only the title and button show.
     */
    private Notification buildPush1Notification(Push1Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        RemoteViews contentview = null;
        // Style 1 and any value other than 2 give the notification_nomal layout with the plain
        // icon, and 2 gives the style2 layout with the _style2 icon. For example, a style of 0 or
        // 3 lands in the final else branch and looks exactly like style 1.
        byte UIStyle = notification.getUIStyle();
        if (UIStyle == 1) {//正常

            // The first branch and the final else build identical views, so adding a new style
            // means adding an else-if before the else, not changing it.
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            // Hiding the subtitle with GONE also removes its space from the layout, which is why
            // no subtitle text or content text is set for this type.
            contentview.setViewVisibility(R.id.notification_subtitle, View.GONE);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_suggest_clean);
        } else if (UIStyle == 2) {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal_style2);

            contentview.setViewVisibility(R.id.notification_subtitle, View.GONE);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_suggest_clean_style2);
        } else {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setViewVisibility(R.id.notification_subtitle, View.GONE);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_suggest_clean);
        }
        if (contentview == null) {
            return null;
        }
        // Text is filled after the layout choice because both layouts are expected to share the
        // title, subtitle, button and image view ids; a style layout lacking one of them would
        // fail when the notification is drawn, not here.
        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        PendingIntent pendingintent = notification.getClickIntent();

        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);

        String title = notification.getTitle();
        // Unlike the types that show a subtitle, no setContentText is called, so the stored
        // notification text carries the title only.
        builder.setTicker(title)
                .setContentTitle(title)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false)
                .setDeleteIntent(notification.getDeleteIntent())
        ;


        // The builder is built with no try block, so a failure inside build() reaches
        // buildNotification and its caller.
        return builder.build();
    }

    /**
     * Builds the id-2 notification; it follows the buildPush1Notification pattern with the hidden
     * subtitle, differing only in the suggest_stop icon pair.
     */
    private Notification buildPush2Notification(Push2Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
        RemoteViews contentview = null;

        // Same style rule as the id-1 builder: 2 selects the style2 layout and icon, and every
        // other byte value falls back to style 1.
        byte UIStyle = notification.getUIStyle();
        if (UIStyle == 1) {//正常

            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setViewVisibility(R.id.notification_subtitle, View.GONE);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_suggest_stop);
        } else if (UIStyle == 2) {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal_style2);

            contentview.setViewVisibility(R.id.notification_subtitle, View.GONE);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_suggest_stop_style2);
        } else {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setViewVisibility(R.id.notification_subtitle, View.GONE);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_suggest_stop);
        }

        if (contentview == null) {
            return null;
        }

        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        // The click intent comes from the bean and is also the content intent below; a null here
        // leaves both the button and the body without a tap action.
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        // The delete intent is set before setOngoing here and after it in other builders; the
        // order of these builder calls does not matter, since each sets an independent field.
        builder.setTicker(title)
                .setContentTitle(title)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setDeleteIntent(notification.getDeleteIntent())
                .setOngoing(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

        }

        return builder.build();
    }

    /**
     * Builds the id-3 notification with a visible subtitle. The custom view shows the bean's own
     * title and content, while the ticker, title and text stored on the notification come from
     * fixed string resources.
     */
    private Notification buildPush3Notification(Push3Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
        RemoteViews contentview = null;

        byte UIStyle = notification.getUIStyle();
        if (UIStyle == 1) {//正常

            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            // The three branches only change the left icon and layout; the title, subtitle and
            // button text are filled once after the branch so both styles show the same strings.
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_35_power_remian);
        } else if (UIStyle == 2) {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal_style2);

            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_35_power_remian_style2);
        } else {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_35_power_remian);
        }
        if (contentview == null) {
            return null;
        }


        // These three texts come from the bean, so the visible custom view can differ from the
        // resource strings set on the builder below.
        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        contentview.setTextViewText(R.id.notification_subtitle, notification.getContent());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        // As in the other builders, this intent serves both the right button and the whole
        // notification.
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        // Loaded from resources on each call, so the ticker and stored title follow the device
        // locale and ignore getTitle(); changing the bean's title changes only the custom view.
        String title = MyApp.getAppContext().getString(R.string.new_notification_35_percent_power_remian);
        // setContentText also uses a resource string, so the stored text and the subtitle drawn in
        // the view come from different sources.
        builder.setTicker(title)
                .setContentTitle(title)
                .setContentText(MyApp.getAppContext().getString(R.string.new_notification_clear_power_to_extend_standby_time))
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setDeleteIntent(notification.getDeleteIntent())
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }

        return builder.build();
    }

    /**
     * Builds the id-4 notification with a visible subtitle, using the 20_power_remian icon pair;
     * unlike id 3, the ticker, title and text on the builder all come from the bean.
     */
    private Notification buildPush4Notification(Push4Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        RemoteViews contentview = null;
        byte UIStyle = notification.getUIStyle();
        if (UIStyle == 1) {//正常

            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_20_power_remian);
        } else if (UIStyle == 2) {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal_style2);

            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_20_power_remian_style2);
        } else {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_20_power_remian);
        }
        if (contentview == null) {
            return null;
        }

        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        // The subtitle stays visible in every style for this type, so an empty or null content
        // leaves a blank row in place, not a collapsed one.
        contentview.setTextViewText(R.id.notification_subtitle, notification.getContent());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        // getContent() is read a second time here; the subtitle and the content text show the same
        // string only as long as the bean returns the same value on both calls.
        builder.setTicker(title)
                .setContentTitle(title)
                .setContentText(notification.getContent())
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setDeleteIntent(notification.getDeleteIntent())
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }
        return builder.build();
    }

    /**
     * Builds the id-5 notification with the subtitle hidden, using the find_power_draining_issues
     * icon pair and the bean's title and button text.
     */
    private Notification buildPush5Notification(Push5Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        RemoteViews contentview = null;
        byte UIStyle = notification.getUIStyle();
        if (UIStyle == 1) {//正常

            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setViewVisibility(R.id.notification_subtitle, View.GONE);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_find_power_draining_issues);
            contentview.setTextViewText(R.id.notification_right_button, MyApp.getAppContext().getString(R.string.new_notification_scan));
        } else if (UIStyle == 2) {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal_style2);

            contentview.setViewVisibility(R.id.notification_subtitle, View.GONE);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_find_power_draining_issues_style2);
        } else {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setViewVisibility(R.id.notification_subtitle, View.GONE);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_find_power_draining_issues);
        }
        if (contentview == null) {
            return null;
        }
        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        builder.setTicker(title)
                .setContentTitle(title)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setDeleteIntent(notification.getDeleteIntent())
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }
        return builder.build();
    }

    /**
     * Builds the id-6 notification with a visible subtitle, using the power_being_drained_too_fast
     * icon pair; it matches the id-4 pattern except for the icon.
     */
    private Notification buildPush6Notification(Push6Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        RemoteViews contentview = null;
        byte UIStyle = notification.getUIStyle();
        if (UIStyle == 1) {//正常

            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_power_being_drained_too_fast);
        } else if (UIStyle == 2) {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal_style2);

            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_power_being_drained_too_fast_style2);
        } else {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_power_being_drained_too_fast);
        }
        if (contentview == null) {
            return null;
        }
        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        // The content set on the subtitle is also copied into the local used for setContentText
        // below, so both places display the same string.
        contentview.setTextViewText(R.id.notification_subtitle, notification.getContent());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        String content = notification.getContent();
        // Title and content are read into locals once and reused for the ticker, title and text,
        // so those three fields always agree within one build.
        builder.setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setDeleteIntent(notification.getDeleteIntent())
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }
        return builder.build();
    }

    /**
     * Builds the id-7 notification with a visible subtitle and the push7 icon pair, choosing
     * layout and icon by the bean's UI style as the other styled builders do.
     */
    private Notification buildPush7Notification(Push7Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        RemoteViews contentview = null;
        byte UIStyle = notification.getUIStyle();
        if (UIStyle == 1) {//正常

            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push7);
        } else if (UIStyle == 2) {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal_style2);

            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push7_style2);
        } else {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push7);
        }
        if (contentview == null) {
            return null;
        }
        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        contentview.setTextViewText(R.id.notification_subtitle, notification.getContent());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        String content = notification.getContent();
        // Sets the same standard fields as the id-6 builder, so the drawn view and the stored text
        // agree when the bean returns stable values.
        builder.setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setDeleteIntent(notification.getDeleteIntent())
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false);
        ;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }
        return builder.build();
    }

    /**
     * Builds the id-8 notification with a visible subtitle and the push8 icon pair; apart from the
     * icon it is the same as the id-7 builder.
     */
    private Notification buildPush8Notification(Push8Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        RemoteViews contentview = null;
        byte UIStyle = notification.getUIStyle();
        if (UIStyle == 1) {//正常

            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push8);
        } else if (UIStyle == 2) {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal_style2);

            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push8_style2);
        } else {
            contentview = new RemoteViews(appContext.getPackageName(),
                    R.layout.notification_nomal);
            contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push8);
        }
        if (contentview == null) {
            return null;
        }
        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        contentview.setTextViewText(R.id.notification_subtitle, notification.getContent());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        String content = notification.getContent();
        // The delete intent is set last in this chain; it fires when the user dismisses the
        // notification, not when the click intent is sent.
        builder.setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false)
                .setDeleteIntent(notification.getDeleteIntent())
        ;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }
        return builder.build();
    }

    /**
     * Builds the id-9 notification from one fixed layout with the push9 icon and a hidden
     * subtitle, so no UI style is read for this type.
     */
    private Notification buildPush9Notification(Push9Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        RemoteViews contentview = null;
        // With only one layout there is no branch, so the view is never null here and no null
        // check follows.
        contentview = new RemoteViews(appContext.getPackageName(),
                R.layout.notification_nomal);
        contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push9);
        // Hidden before the texts are filled; no subtitle text is set later, so content from the
        // bean is not shown at all for this type.
        contentview.setViewVisibility(R.id.notification_subtitle, View.GONE);

        contentview.setTextViewText(R.id.notification_title, notification.getTitle());

        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        builder.setTicker(title)
                .setContentTitle(title)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false)
                .setDeleteIntent(notification.getDeleteIntent())
        ;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }
        return builder.build();
    }

    /**
     * Builds the id-10 notification from one fixed layout with the push10 icon and a visible
     * subtitle. It is the only builder that guards build(), returning null when building fails.
     */
    private Notification buildPush10Notification(Push10Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        RemoteViews contentview = null;
        contentview = new RemoteViews(appContext.getPackageName(),
                R.layout.notification_nomal);
        contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push10);
        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        // The subtitle is filled after the title and button; the order of these setters does not
        // matter because each targets a different view id.
        contentview.setTextViewText(R.id.notification_subtitle, notification.getContent());
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        String content = notification.getContent();
        builder.setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false)
                .setDeleteIntent(notification.getDeleteIntent())
        ;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }

        // Starts as null so that a failed build below leaves null as the result, which
        // buildNotification passes on just as it does for an unknown id.
        Notification notificationinstance = null;

        // Any exception thrown by build() is caught and dropped, so the caller gets null without a
        // stack trace and must treat null as a possible result.
        try {
            notificationinstance = builder.build();
        } catch (Exception e) {
        }
        return notificationinstance;
    }

    /**
     * Builds the id-11 notification from one fixed layout with the push11 icon and a visible
     * subtitle, without the exception guard used for id 10.
     */
    private Notification buildPush11Notification(Push11Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        RemoteViews contentview = null;
        contentview = new RemoteViews(appContext.getPackageName(),
                R.layout.notification_nomal);
        contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push11);


        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        contentview.setTextViewText(R.id.notification_subtitle, notification.getContent());
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        String content = notification.getContent();
        builder.setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false)
                .setDeleteIntent(notification.getDeleteIntent())
        ;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }
        return builder.build();
    }

    /**
     * Builds the id-12 notification from one fixed layout with the push12_new icon and a visible
     * subtitle, filling every text from the bean.
     */
    private Notification buildPush12Notification(Push12Notification notification, Object param) {
        Context appContext = MyApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        RemoteViews contentview = null;
        contentview = new RemoteViews(appContext.getPackageName(),
                R.layout.notification_nomal);
        // This resource differs from the notification_icon_push12 image that
        // buildPush13Notification uses, so changing one icon does not change the other.
        contentview.setImageViewResource(R.id.notification_left_imageview, R.mipmap.notification_icon_push12_new);

        contentview.setTextViewText(R.id.notification_title, notification.getTitle());
        contentview.setTextViewText(R.id.notification_right_button, notification.getButtonContent());
        contentview.setTextViewText(R.id.notification_subtitle, notification.getContent());
        PendingIntent pendingintent = notification.getClickIntent();
        contentview.setOnClickPendingIntent(R.id.notification_right_button, pendingintent);
        String title = notification.getTitle();
        String content = notification.getContent();
        builder.setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContent(contentview)
                .setContentIntent(pendingintent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(notification.getSmallIconId())
                .setOngoing(false)
        .setDeleteIntent(notification.getDeleteIntent());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        }
        return builder.build();
    }

}

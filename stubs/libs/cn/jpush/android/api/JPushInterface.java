// Stand-in for cn.jpush.android.api.JPushInterface (JPush push service is not available).
// Plain stand-in: the registration id is generated once and kept in the app's private
// SharedPreferences; local notifications are posted and cancelled through Android's
// NotificationManager on their own channel. Opening such a notification sends the broadcast
// ACTION_NOTIFICATION_OPENED to the app's own package with the notification's id, title, content
// and extras (EXTRA_* keys), for a receiver of the app to act on.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_local_state";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_POSTED_IDS = "posted_notification_ids";
    private static final String CHANNEL_ID = "jpush_local_notification";
    private static boolean sDebugMode;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    /**
     * Registers this installation: creates its registration id if it has none yet.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        Context app = appContext(context);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || notification == null) {
            return;
        }
        int id = (int) notification.getNotificationId();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        int icon = app.getApplicationInfo().icon;
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED);
        opened.setPackage(app.getPackageName());
        opened.putExtra(EXTRA_NOTIFICATION_ID, id);
        opened.putExtra(EXTRA_NOTIFICATION_TITLE, notification.getTitle());
        opened.putExtra(EXTRA_ALERT, notification.getContent());
        opened.putExtra(EXTRA_EXTRA, notification.getExtras());
        PendingIntent contentIntent = PendingIntent.getBroadcast(app, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
               .setContentTitle(notification.getTitle())
               .setContentText(notification.getContent())
               .setStyle(new Notification.BigTextStyle().bigText(notification.getContent()))
               .setContentIntent(contentIntent)
               .setAutoCancel(true);
        manager.notify(id, builder.build());
        if (sDebugMode) {
            android.util.Log.d("JPushInterface", "local notification " + id + " posted");
        }
        Set<String> ids = new HashSet<>(prefs(app).getStringSet(KEY_POSTED_IDS, new HashSet<>()));
        ids.add(String.valueOf(id));
        prefs(app).edit().putStringSet(KEY_POSTED_IDS, ids).commit();
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        Context app = appContext(context);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) notificationId);
        }
        Set<String> ids = new HashSet<>(prefs(app).getStringSet(KEY_POSTED_IDS, new HashSet<>()));
        ids.remove(String.valueOf((int) notificationId));
        prefs(app).edit().putStringSet(KEY_POSTED_IDS, ids).commit();
    }

    public static void clearLocalNotifications(Context context) {
        Context app = appContext(context);
        for (String id : new HashSet<>(prefs(app).getStringSet(KEY_POSTED_IDS, new HashSet<>()))) {
            removeLocalNotification(app, Long.parseLong(id));
        }
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static SharedPreferences prefs(Context context) {
        return appContext(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

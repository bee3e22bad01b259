/*
 * Shows one local reminder notification after a delay. scheduleNotif sets a one-shot alarm that
 * broadcasts back to this receiver. onReceive then reads the title, text and type saved in the
 * app's shared preferences and builds the notification on the general channel. cancelNotif removes
 * the pending alarm. On Android 8 and later the channel has to exist before posting, or the
 * notification is not shown.
 */
package seltetec.stack24;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

public class GeneralNotifManager extends BroadcastReceiver {

    /**
     * Channels exist only from API 26. createNotif posts to the same channel id.
     */
    public static void createNotifChannel(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final String channelId = Constants.NOTIF_CHANNEL_GENERAL;
            final String channelName = "General notifications";

            // High importance lets the notification appear as a heads-up alert; Android applies
            // these settings only when the channel is first created and ignores later behaviour
            // changes to an existing channel.
            final NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            channel.setDescription(channelName);
            channel.enableLights(true);
            channel.setLightColor(Color.MAGENTA);

            channel.enableVibration(true);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * The PendingIntent has to match the one built in scheduleNotif, with the same request code 1
     * and the same target class, for the alarm to be found and cancelled.
     */
    public static void cancelNotif(Context context){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, GeneralNotifManager.class);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(mPendingIntent);
    }

    public static void scheduleNotif(Context context, int triggerAfterSeconds){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, GeneralNotifManager.class);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        // ELAPSED_REALTIME counts time since boot, including sleep, but does not wake the device,
        // so an alarm that falls due during sleep is delivered at the next wake-up. Multiplying by
        // 1000L keeps the product a long: 3,000,000 seconds gives 3,000,000,000 ms, beyond the int
        // range.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + (triggerAfterSeconds * 1000L), mPendingIntent);
    }

    private static void createNotif(Context context, int notifType, String txt, String title){
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, Constants.NOTIF_CHANNEL_GENERAL);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(txt);
        mBuilder.setAutoCancel(true);
        mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        mBuilder.setSmallIcon(R.drawable.ic_stat);
        // Type 1 uses the level-up picture; any other type uses the fortune-wheel picture.
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notifType == 1  ? R.drawable.notification_icon_level_up : R.drawable.notification_icon_fortune_wheel));
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Tapping opens PlatformActivity and auto-cancel then removes the notification; the fixed
        // notification id 1 means a new one replaces any earlier one still showing.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, PlatformActivity.class), PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(resultPendingIntent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, mBuilder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing keys fall back to an empty title and text and type 1, so a broadcast before any
        // scheduleNotif still posts a notification with no text.
        final SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String notifTitle = settings.getString("push_title", "");
        String notifTxt = settings.getString("push_txt", "");
        int notifType = settings.getInt("push_type", 1);
        createNotif(context, notifType, notifTxt, notifTitle);
    }
}

package seltetec.stack24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.axmol.lib.AxmolGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class PlatformActivityTest extends GameTestBase {

    @Test
    public void startShowsTheGameAndRestoresPurchasesFiveSecondsAfterPrices() {
        assertEquals("initSdk YOUR_ADJUST_APP_TOKEN production", logs("Adjust").get(0));
        assertTrue(activity.getGLSurfaceView().isShown());
        assertTrue(AxmolGLSurfaceView.getInstance().hasFocus());
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("general_notif"));
        assertEquals("coins_pack:$0.99&remove_ads:$2.99&vip:$4.99", JNIHelper.getLocalPrice());
        idle(4);
        assertFalse(logs("Billing").contains("queryPurchasesAsync OK, 0 owned"));
        idle(1);
        assertTrue(logs("Billing").contains("queryPurchasesAsync OK, 0 owned"));
    }

    @Test
    public void notificationIsScheduledFiredWithSavedTextAndTypeIconThenCancelled() {
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        JNIHelper.scheduleNotif(1, "Level up", "Come back", 3600);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(SystemClock.elapsedRealtime() + 3_600_000L, alarm.getTriggerAtMs());

        alarms.fireAlarm(alarm);
        idle(0);
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Level up", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Type 1's level-up placeholder is green; other types' fortune wheel is orange.
        assertEquals(Color.rgb(46, 160, 67), ((BitmapDrawable) notification.getLargeIcon().loadDrawable(activity))
                .getBitmap().getPixel(32, 32));

        JNIHelper.scheduleNotif(2, "Spin", "The wheel waits", 60);
        JNIHelper.cancelNotif();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void notificationPermissionIsRequested() {
        JNIHelper.reqNotifPermission();
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void storePagesAndInAppReviewOpen() {
        JNIHelper.rateApp();
        assertEquals("market://details?id=seltetec.stack24", shadowOf(activity).getNextStartedActivity().getDataString());
        JNIHelper.moreApps();
        assertEquals(Constants.MORE_APPS_GPLAY, shadowOf(activity).getNextStartedActivity().getDataString());
        JNIHelper.newRateApp();
        assertEquals(List.of("requestReviewFlow", "launchReviewFlow PlatformActivity"), logs("Review"));
    }

    @Test
    public void connectivityHapticsAndStoreId() {
        assertTrue(JNIHelper.isConnected());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(JNIHelper.isConnected());
        JNIHelper.performHapticFeedback(1);
        JNIHelper.performHapticFeedback(0);
        assertEquals(List.of("performHapticFeedback 1", "performHapticFeedback 3"), logs("Axmol"));
        assertEquals("gplay", JNIHelper.getAppStore());
    }

    @Test
    public void pushMessagesReachTheManifestService() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
        assertEquals(FirMessagingService.class.getName(), activity.getPackageManager()
                .queryIntentServices(event, 0).get(0).serviceInfo.name);
        Robolectric.setupService(FirMessagingService.class).onMessageReceived(new RemoteMessage());
        assertEquals(List.of("onMessageReceived"), logs("Messaging"));
    }
}

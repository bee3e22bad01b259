package seltetec.stack24;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as Android does (Game, then PlatformActivity), then plays the
 * native game's part: each line of standard input is a JNIHelper static method's name and its
 * arguments, separated by tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void logToStandardOutput() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        Context game = RuntimeEnvironment.getApplication();
        // The store holds the products of res/raw/products.json, at their prices.
        var products = new JSONArray(new Scanner(game.getResources().openRawResource(R.raw.products), StandardCharsets.UTF_8).useDelimiter("\\A").next());
        Map<String, Double> prices = new HashMap<>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            prices.put(product.getString("sku"), product.getDouble("price"));
        }
        BillingClient.setStoreProducts(prices, "USD");
        ShadowAlarmManager.setAutoSchedule(true);
        var activity = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        var notifications = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));

        Notification shown = null;
        Object permissions = null;
        var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            String[] words = line.split("\t", -1);
            Method method = null;
            for (Method m : JNIHelper.class.getMethods()) {
                if (m.getName().equals(words[0]) && m.getParameterCount() == words.length - 1) method = m;
            }
            if (method == null) {
                System.out.println("> no JNIHelper method " + words[0] + " with " + (words.length - 1) + " arguments");
                continue;
            }
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                args[i] = type == int.class ? (Object) Integer.parseInt(words[i + 1])
                        : type == boolean.class ? (Object) Boolean.parseBoolean(words[i + 1]) : words[i + 1];
            }
            int dialogs = ShadowDialog.getShownDialogs().size();
            Object result = method.invoke(null, args);
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            System.out.println("> " + words[0] + " returned " + result);
            if (ShadowDialog.getShownDialogs().size() > dialogs) {
                System.out.println("> alert: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            }
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("> started: " + started);
            }
            Notification posted = notifications.getNotification(1);
            if (posted != null && posted != shown) {
                shown = posted;
                System.out.println("> notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            var requested = shadowOf(activity).getLastRequestedPermission();
            if (requested != null && requested != permissions) {
                permissions = requested;
                System.out.println("> permissions requested: " + String.join(", ", requested.requestedPermissions));
            }
        }
    }
}

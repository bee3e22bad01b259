/*
 * Base activity for the game on the Axmol engine. It posts UI work to a main-looper handler, turns
 * game events into Firebase and Adjust analytics, and declares the ads, rating and billing hooks
 * that subclasses implement. Only the task-root instance gets a handler, so run, runDelayed, alert
 * and trackEvent do nothing in any other instance or after onDestroy. trackEvent waits 300 ms,
 * queues the event in pendingEventsList while FirebaseManager has no instance, and otherwise
 * passes it to trackAdjustEvent and FirebaseManager; trackPendingEvents replays that queue later.
 */
package seltetec.stack24;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import seltetec.ads.AdsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.axmol.lib.AxmolActivity;
import org.axmol.lib.SharedLoader;
import org.json.JSONObject;

public abstract class BaseGameActivity extends AxmolActivity {
    protected Handler handler = null;

    /**
     * Events held back while FirebaseManager has no instance, stored as pairs of event name and
     * raw JSON string.
     */
    protected List<Pair<String, String>> pendingEventsList = new ArrayList<>();
    static {
        // Runs once when the class loads, before any activity instance exists.
        SharedLoader.load();
    }

    /**
     * Reads the network country from TelephonyManager and uppercases it, e.g. us gives US; any
     * value that is not exactly two characters long, including an empty one, gives an empty
     * string.
     */
    public static String getCountryCode(Context context){
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getNetworkCountryIso();
        if(!TextUtils.isEmpty(countryCode) && countryCode.length() == 2)
            return countryCode.toUpperCase(Locale.US);
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // A non-root instance leaves handler null, so all work posted in that instance is silently
        // dropped.
        if(isTaskRoot()){
            this.handler = new Handler(Looper.getMainLooper());
        }else{
            return;
        }
    }

    abstract public void requestNotificationPermission();

    /**
     * Posts to the main looper; a null runnable or a cleared handler means nothing is scheduled.
     */
    public void run(Runnable r) {
        if (this.handler != null && r != null) {
            this.handler.post(r);
        }
    }

    public void runDelayed(Runnable r, long duration) {
        if (this.handler != null && r != null) {
            this.handler.postDelayed(r, duration);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.handler != null) {
            // Removing queued callbacks stops delayed trackEvent and alert tasks from running
            // after the activity is gone.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        super.onDestroy();
    }

    abstract public void initAds(int consent, boolean externalAnalytics, boolean eeaGDPR);

    public void alert(final String message) {
        this.run(() -> {
            try {
                // Exceptions from building or showing the dialog are swallowed, so a failed alert
                // is simply not shown.
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            } catch (Exception ignored){
            }

        });
    }

    protected void trackPendingEvents(){
        // Each replayed event is scheduled 300 ms later instead of running now, so the list can be
        // cleared right after the loop without being changed during it; events that still find no
        // Firebase instance are queued again at that point.
        for(Pair<String, String> entry : pendingEventsList) {
            trackEvent(entry.first, entry.second);
        }
        pendingEventsList.clear();
    }

    public void trackEvent(String name, String params) {
        runDelayed(() -> {
            // A delayed task may fire after the activity is destroyed, so it returns early in that
            // case.
            if (isDestroyed()) {
                return;
            }
            if (FirebaseManager.getInstance() == null) {
                pendingEventsList.add(new Pair<>(name, params));
                return;
            }
            // The Adjust mapping runs before the params check, so it also fires for events without
            // parameters.
            trackAdjustEvent(name, params);
            if (TextUtils.isEmpty(params)) {
                FirebaseManager.trackEvent(name, null);
                return;
            }
            try {
                // Values are copied by runtime type, e.g. {"level":3,"mode":"easy","score":1.5}
                // gives putInt, putString and putDouble. Nested objects, arrays and JSON null are
                // skipped, and malformed JSON drops the whole event.
                JSONObject obj = new JSONObject(params);
                Iterator<String> keys = obj.keys();
                Bundle bundle = new Bundle();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Class<?> klass = obj.get(key).getClass();
                    if (klass == String.class) {
                        bundle.putString(key, obj.getString(key));
                    } else if (klass == Integer.class) {
                        bundle.putInt(key, obj.getInt(key));
                    } else if (klass == Long.class) {
                        bundle.putLong(key, obj.getLong(key));
                    } else if (klass == Double.class) {
                        bundle.putDouble(key, obj.getDouble(key));
                    } else if (klass == Boolean.class) {
                        bundle.putBoolean(key, obj.getBoolean(key));
                    }
                }
                FirebaseManager.trackEvent(name, bundle);
            } catch (Exception ignored) {
            }
        }, 300);
    }

    public void trackAdjustEvent(String eventName, String eventParams) {
        // Maps selected event names, compared case-insensitively, to fixed Adjust event tokens;
        // any name not listed leaves the token empty and sends nothing.
        this.run(() -> {
            try {
                String adjustEventToken = "";
                if (eventName.equalsIgnoreCase("fs_ad_view_20")) {
                    adjustEventToken = "p6rnxz";
                } else if (eventName.equalsIgnoreCase("fs_ad_view_35")) {
                    adjustEventToken = "qg4ema";
                } else if (eventName.equalsIgnoreCase("fs_ad_view_50")) {
                    adjustEventToken = "oacsbv";
                } else if (eventName.equalsIgnoreCase("new_block_unlocked")) {
                    adjustEventToken = "cbga2t";
                } else if (eventName.equalsIgnoreCase("power_10_unlocked")) {
                    adjustEventToken = "43dpvh";
                } else if (eventName.equalsIgnoreCase("power_20_unlocked")) {
                    adjustEventToken = "rm0szq";
                } else if (eventName.equalsIgnoreCase("power_30_unlocked")) {
                    adjustEventToken = "4m2p8w";
                } else if (eventName.equalsIgnoreCase("power_50_unlocked")) {
                    adjustEventToken = "8omj7h";
                } else if (eventName.equalsIgnoreCase("power_100_unlocked")) {
                    adjustEventToken = "598lwx";
                } else if (eventName.equalsIgnoreCase("power_250_unlocked")) {
                    adjustEventToken = "3px6zb";
                } else if (eventName.equalsIgnoreCase("power_500_unlocked")) {
                    adjustEventToken = "831rtn";
                } else if (eventName.equalsIgnoreCase("power_750_unlocked")) {
                    adjustEventToken = "5mnw0g";
                } else if (eventName.equalsIgnoreCase("power_1000_unlocked")) {
                    adjustEventToken = "2uokgf";
                } else if (eventName.equalsIgnoreCase("power_1500_unlocked")) {
                    adjustEventToken = "jd91np";
                } else if (eventName.equalsIgnoreCase("power_2000_unlocked")) {
                    adjustEventToken = "mh8bd8";
                } else if (eventName.equalsIgnoreCase("interstitial_ad_view") && AdsManager.getInterCount() % 5 == 0) {
                    adjustEventToken = "7nr3mb";
                } else if (eventName.equalsIgnoreCase("rewarded_ad_view") && AdsManager.getRvCount() % 5 == 0) {
                    adjustEventToken = "lhwwwi";
                }
                if (!TextUtils.isEmpty(adjustEventToken)) {
                    // Sent with an empty map, so the Adjust event carries no parameters.
                    AdjustManager.trackEvent(adjustEventToken, new LinkedHashMap<>());
                }
            } catch (Exception ignored) {
            }
        });
    }

    abstract public void moreApps();

    abstract public void rateApp();

    abstract public void newRateApp();


    abstract public String getLocalizedPrice();

    abstract public void startPurchase(String sku);

    abstract public void restorePurchase();

    abstract public void acknowledgePurchase(String purchaseToken, String sku, boolean skipRevenue);

}

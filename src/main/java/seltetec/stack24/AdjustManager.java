/*
 * Wraps the Adjust SDK in a process-wide singleton created by init(Application). Construction
 * loads any saved tracker name, starts the SDK with a production config, and registers activity
 * callbacks that forward resume and pause to Adjust. The static tracking methods do nothing until
 * init has run; after that they post their work to the main looper through run, so calls from any
 * thread reach Adjust on the main thread. Attribution is read once, saved to shared preferences as
 * the tracker name and reported to FirebaseManager. After destroy, every static call does nothing
 * until init runs again.
 */
package seltetec.stack24;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionReadListener;

import java.util.HashMap;
import java.util.Map;

public class AdjustManager {
    /**
     * Single instance behind every static method; it is null before init and after destroy, which
     * is what turns the static calls into silent no-ops.
     */
    protected static AdjustManager s_AdjustManager=null;
    /**
     * App-private preferences file named after the package, holding the saved tracker name under
     * the key adjust_tracker_name.
     */
    SharedPreferences preferences = null;
    /**
     * Main-looper handler for queued work; _destroy sets it to null so that later run calls drop
     * their tasks.
     */
    private Handler handler = null;
    /**
     * Empty means no attribution has been recorded yet; once it is set, getAttributionData ignores
     * further attribution data.
     */
    private String trackerName="";
    private Application app = null;
    private final AdjustLifecycleCallbacks lifecycleCallbacks = new AdjustLifecycleCallbacks();

    public AdjustManager(Application app){
        // The handler must exist before initWithApp runs, because initWithApp may schedule the
        // delayed attribution read on it.
        this.handler = new Handler(Looper.getMainLooper());
        initWithApp(app);
    }

    public static AdjustManager getInstance(){
        return s_AdjustManager;
    }

    /**
     * A second call keeps the first instance, so a later Application argument is ignored.
     */
    public static void init(Application app){
        if (s_AdjustManager == null) {
            s_AdjustManager = new AdjustManager(app);
        }
    }

    public static void destroy(){
        if(s_AdjustManager!=null){
            s_AdjustManager._destroy();
        }
    }

    private GameEventsCallback gameEventsCallback;
    /**
     * Has no effect if called before init, and the callback is lost on destroy together with the
     * instance.
     */
    public static void registerGameEventsCallback(GameEventsCallback callback) {
        if(s_AdjustManager!=null){
            s_AdjustManager.gameEventsCallback = callback;
        }
    }

    public static void trackEvent(String event, HashMap<String, String> params) {
        if(s_AdjustManager!=null){
            s_AdjustManager.run(() -> s_AdjustManager._trackEvent(event, params));
        }
    }

    public static void trackRevenueEvent(String event, double value, String currency) {
        if(s_AdjustManager!=null){
            s_AdjustManager.run(() -> s_AdjustManager._trackRevenueEvent(event, value, currency));
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adjustAdRevenue) {
        if(s_AdjustManager!=null){
            s_AdjustManager.run(() -> s_AdjustManager._trackAdRevenue(adjustAdRevenue));
        }
    }

    public static void setPushToken(String token, Context context) {
        if(s_AdjustManager!=null){
            s_AdjustManager.run(() -> s_AdjustManager._setPushToken(token, context));
        }
    }

    /**
     * Returns the cached name: empty before init or before any attribution, otherwise the network
     * name, or the literal Empty when the attribution had no network.
     */
    public static String getTrackerName() {
        if(s_AdjustManager!=null){
            return s_AdjustManager.trackerName;
        }else{
            return "";
        }
    }

    /**
     * Silently drops the task once _destroy has cleared the handler.
     */
    private void run(Runnable task) {
        if (this.handler != null) {
            this.handler.post(task);
        }
    }

    private void _destroy(){
        if (this.handler != null) {
            // Cancels queued tracking calls and any pending attribution retry, so none of them
            // runs against a torn-down manager.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        this.app.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        s_AdjustManager = null;
    }

    private void initWithApp(Application app) {
        this.app = app;
        this.preferences = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // A name saved on an earlier launch skips the first attribution poll below.
        this.trackerName = this.preferences.getString("adjust_tracker_name", "");
        if (TextUtils.isEmpty(this.trackerName)) {
            // Asks the SDK for attribution 5000 ms after start; getAttributionData keeps
            // rescheduling this read while the result is null.
            this.handler.postDelayed(() -> Adjust.getAttribution(new OnAttributionReadListener() {
                @Override
                public void onAttributionRead(AdjustAttribution attribution) {
                    getAttributionData(attribution);
                }
            }), 5000);
        }
        AdjustConfig config = new AdjustConfig(app, Constants.ADJUST_APP_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION);
        // Attribution changes reported by the SDK go through the same method as the polled reads.
        config.setOnAttributionChangedListener(this::getAttributionData);
        Adjust.initSdk(config);
        // Registered once per instance and removed again in _destroy.
        app.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    private void getAttributionData(AdjustAttribution attribution) {
        // Only the first non-null attribution is processed; later callbacks and polls stop here.
        if (!TextUtils.isEmpty(this.trackerName)) {
            return;
        }
        if (attribution != null) {
            Bundle bundle = new Bundle();
            // Each field falls back to an empty string, so the Bundle never holds null values.
            bundle.putString("network", !TextUtils.isEmpty(attribution.network) ? attribution.network : "");
            bundle.putString("campaign", !TextUtils.isEmpty(attribution.campaign) ? attribution.campaign : "");
            bundle.putString("trackerToken", !TextUtils.isEmpty(attribution.trackerToken) ? attribution.trackerToken : "");
            bundle.putString("trackerName", !TextUtils.isEmpty(attribution.trackerName) ? attribution.trackerName : "");
            bundle.putString("adgroup", !TextUtils.isEmpty(attribution.adgroup) ? attribution.adgroup : "");
            bundle.putString("creative", !TextUtils.isEmpty(attribution.creative) ? attribution.creative : "");
            FirebaseManager.trackEvent("adjust_attribution", bundle);
            // Campaign names containing IAP (case-sensitive match) also log a second Firebase
            // event with the same Bundle.
            if (!TextUtils.isEmpty(attribution.campaign) && attribution.campaign.contains("IAP")) {
                FirebaseManager.trackEvent("iap_attribution", bundle);
            }
            // A missing network is stored as the literal Empty, which makes trackerName non-empty,
            // so no further polling happens on this launch or later ones.
            if (TextUtils.isEmpty(attribution.network)) {
                this.trackerName = "Empty";
            } else {
                this.trackerName = attribution.network;
            }
            this.preferences.edit().putString("adjust_tracker_name", this.trackerName).apply();
        } else if (this.handler != null) {
            this.handler.postDelayed(() -> Adjust.getAttribution(new OnAttributionReadListener() {
                @Override
                public void onAttributionRead(AdjustAttribution attribution) {
                    getAttributionData(attribution);
                }
            }), 5000);
        }
    }

    /**
     * Forwards the event to the registered GameEventsCallback on the main thread; nothing happens
     * if no callback is registered.
     */
    public void sendEvent(String eventName, Bundle params) {
        if(this.gameEventsCallback!=null){
            run(() -> this.gameEventsCallback.onNewGameEvent(eventName,params));
        }
    }

    public void sendEvent(String eventName, String params) {
        if(this.gameEventsCallback!=null){
            run(() -> this.gameEventsCallback.onNewGameEvent(eventName,params));
        }
    }

    /**
     * Every entry is sent twice, once as a partner parameter and once as a callback parameter; an
     * empty map sends the bare event.
     */
    private void _trackEvent(String event, HashMap<String, String> params) {
        AdjustEvent adjustEvent = new AdjustEvent(event);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
            adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * The event string is used as the Adjust event token, and the event carries the amount in the
     * given currency.
     */
    private void _trackRevenueEvent(String event, double value, String currency) {
        AdjustEvent adjustEvent = new AdjustEvent(event);
        adjustEvent.setRevenue(value, currency);
        Adjust.trackEvent(adjustEvent);
    }

    private void _trackAdRevenue(AdjustAdRevenue adjustAdRevenue) {
        Adjust.trackAdRevenue(adjustAdRevenue);
    }

    private void _setPushToken(String token, Context context) {
        Adjust.setPushToken(token, context);
    }

    /**
     * Only resume and pause are forwarded to Adjust; the other lifecycle events are ignored.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override public void onActivityPaused(Activity activity) {Adjust.onPause();}
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
    }
}

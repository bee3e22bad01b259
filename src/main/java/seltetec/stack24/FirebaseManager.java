/*
 * Keeps one shared instance that connects Firebase Analytics, Firestore, Remote Config, the
 * installation id, the messaging token and Play in-app updates to an activity it holds only
 * weakly. The constructor creates a main-looper handler on the UI thread and posts init through
 * it. Later work goes through run, which posts to that handler and does nothing while the handler
 * is null, so calls made before the UI thread sets it, or after destroy, are dropped. Init starts
 * a Remote Config fetch whose result goes to the game callback and may lead to an immediate-update
 * prompt. Firestore writes are stamped with the installation id, which arrives asynchronously.
 */
package seltetec.stack24;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseManager {
    /**
     * Shared instance read by the static entry points; set by init and cleared by destroy, or by
     * getInstance once its activity is gone.
     */
    protected static FirebaseManager s_FirebaseManager = null;

    public static final String PARAM_RESTORE_PROGRESS = "restore_progress";
    public static final String PARAM_APP_UPDATE_VERSION = "gplay_app_update_ver";

    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseFirestore mFirebaseFirestore;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Empty until the installation id task succeeds, so documents written before then carry an
     * empty firebase_id.
     */
    private String mFirebaseInstanceID = "";
    private String pushToken = "";

    /**
     * Weak, so this object does not keep a finished activity alive; getActivity clears it once the
     * activity is destroyed.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Stays null until the constructor's UI-thread task runs, and _destroy sets it back to null;
     * run checks it on every call.
     */
    private Handler handler = null;

    private final GameEventsCallback gameEventsCallback;

    public FirebaseManager(Activity activity, GameEventsCallback callback) {
        activityRef = new WeakReference<>(activity);
        gameEventsCallback = callback;
        // The handler exists only after this task runs on the UI thread, and init is posted rather
        // than called, so it runs on a later main-looper turn.
        activity.runOnUiThread(() -> {
            handler = new Handler(Looper.getMainLooper());
            run(this::init);
        });
    }

    /**
     * Returns null when the held activity has been destroyed, and drops the instance so a later
     * init call can build a new one.
     */
    public static FirebaseManager getInstance() {
        if (s_FirebaseManager != null && s_FirebaseManager.isActivityDestroyed()) {
            s_FirebaseManager = null;
        }
        return s_FirebaseManager;
    }

    /**
     * Checks the field directly rather than through getInstance, so an instance whose activity is
     * gone still blocks a new one until getInstance or destroy clears it.
     */
    public static void init(Activity activity, GameEventsCallback callback){
        if (s_FirebaseManager == null) {
            s_FirebaseManager = new FirebaseManager(activity, callback);
        }
    }

    public static void destroy() {
        if (s_FirebaseManager != null) {
            s_FirebaseManager._destroy();
        }
    }

    /**
     * Posted to the main thread, so the event is logged after earlier posted work, including init,
     * which sets up analytics.
     */
    public static void trackEvent(String name, Bundle bundle) {
        if (s_FirebaseManager != null) {
            s_FirebaseManager.run(() -> s_FirebaseManager._trackEvent(name, bundle));
        }
    }

    public static void addData(String name, String data) {
        if (s_FirebaseManager != null) {
            s_FirebaseManager.run(() -> s_FirebaseManager._addData(name, data));
        }
    }

    /**
     * Treats a collected activity and a destroyed one the same; once cleared the reference stays
     * empty, so this keeps returning null afterwards.
     */
    private Activity getActivity() {
        var activity = activityRef.get();
        if (activity == null || activity.isDestroyed()) {
            activityRef.clear();
            return null;
        }
        return activity;
    }

    public boolean isActivityDestroyed() {
        return getActivity() == null;
    }

    private void run(Runnable runnable) {
        if (Objects.nonNull(handler)) {
            handler.post(runnable);
        }
    }

    /**
     * Removes every pending posted task, including queued events and update checks, then nulls the
     * handler so later run calls do nothing.
     */
    private void _destroy() {
        if (Objects.nonNull(handler)) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (activityRef != null) {
            activityRef.clear();
        }

        s_FirebaseManager = null;
    }

    /**
     * Runs on the main thread through the handler; returns without setting anything up if the
     * activity is already gone.
     */
    private void init() {
        Activity activity = getActivity();
        if (activity == null) return;

        FirebaseApp.initializeApp(activity);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // A failure while setting up Firestore or Remote Config is swallowed, and init goes on to
        // the installation id and token requests.
        try {
            mFirebaseFirestore = FirebaseFirestore.getInstance();

            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Remote Config fetches from the server at most once every 300 seconds; fetches in
            // between are served from the cached values.
            final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(300)
                .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            // Defaults apply until a fetch is activated: an empty JSON object for
            // restore_progress, and 0 for the update version, which checkForAppUpdate ignores.
            final Map<String, Object> defaults = new HashMap<>();
            defaults.put(PARAM_RESTORE_PROGRESS, "{}");
            defaults.put(PARAM_APP_UPDATE_VERSION, 0);

            mFirebaseRemoteConfig.setDefaultsAsync(defaults);
        } catch (Exception ignored) {
        }

        // The installation id and token requests complete asynchronously, independent of each
        // other and of the Remote Config fetch.
        FirebaseInstallations.getInstance()
                .getId()
                .addOnCompleteListener(this.handleInstallationId);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(this.handlePushToken);

        fetchRemoteConfig(activity);
    }

    private void fetchRemoteConfig(Activity activity) {
        // Passing the activity scopes the listener to it, so the callback is removed when that
        // activity stops.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
                activity, task -> {
                    if (task.isSuccessful() && !isActivityDestroyed()) {
                        try {
                            final JSONObject data = new JSONObject();
                            // The value is put as a string, so the event carries restore_progress
                            // as quoted JSON text inside an outer object, not as a nested object.
                            data.put(PARAM_RESTORE_PROGRESS,
                                    mFirebaseRemoteConfig.getString(PARAM_RESTORE_PROGRESS));
                            sendEvent("remote_config", data.toString());

                            final long versionCode = mFirebaseRemoteConfig.getLong(PARAM_APP_UPDATE_VERSION);
                            // The update check is posted rather than called, so it runs on the
                            // main thread after this listener returns.
                            run(() -> checkForAppUpdate(versionCode));
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    private void _trackEvent(String name, Bundle bundle) {
        firebaseAnalytics.logEvent(name, bundle);
    }

    /**
     * Parses the string as a JSON object, keeps its top-level scalars, then adds firebase_id and a
     * time_stamp in whole seconds, overwriting keys of the same name. Example:
     * {"score":5,"tags":[1]} is stored as score 5, firebase_id and time_stamp, without tags. Parse
     * and write errors are swallowed, and both listeners do nothing.
     */
    private void _addData(String collectionName, String dataString) {
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            Map<String, Object> data = jsonToMap(jsonObject);
            data.put("firebase_id", mFirebaseInstanceID);
            data.put("time_stamp", System.currentTimeMillis() / 1000);

            mFirebaseFirestore.collection(collectionName).add(data)
                    .addOnSuccessListener(documentReference -> {
                    })
                    .addOnFailureListener(e -> {
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps only top-level scalar values. Nested arrays and objects are skipped, and
     * JSONObject.NULL becomes null.
     */
    private Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> retMap = new HashMap<>();
        Iterator<String> keysItr = json.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = json.get(key);
            if (value instanceof JSONArray || value instanceof JSONObject) continue;
            retMap.put(key, value == JSONObject.NULL ? null : value);
        }
        return retMap;
    }

    /**
     * Stores the installation id for later Firestore writes and tags Crashlytics reports with it;
     * a failed task leaves the id empty.
     */
    private final OnCompleteListener<String> handleInstallationId = task -> {
        if (task.isSuccessful()) {
            mFirebaseInstanceID = task.getResult();
            FirebaseCrashlytics.getInstance().setUserId(mFirebaseInstanceID);
        }
    };

    /**
     * Sends the messaging token to the game only when it is non-empty; a failed task sends
     * nothing.
     */
    private final OnCompleteListener<String> handlePushToken = task -> {
        if (task.isSuccessful()) {
            pushToken = task.getResult();
            if (TextUtils.isEmpty(pushToken)) return;

            sendEvent("push_token_available", pushToken);
        }
    };

    /**
     * Targets at or below this build's version code are ignored, and each target version prompts
     * at most once per activity preferences.
     */
    public void checkForAppUpdate(long targetVersion) {
        // A non-positive target, such as the Remote Config default 0, means no update is
        // requested.
        if (targetVersion <= 0) return;
        if (targetVersion <= BuildConfig.VERSION_CODE) return;

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        var prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // Example: with a saved token of 12 and a target of 12 the check stops here; a target of
        // 13 goes on, and the token becomes 13 once its flow starts.
        if (prefs.getLong("app_update_version_token", 0) == targetVersion) {
            return;
        }

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Goes on only when an update is available and allows the immediate type; a failed info
        // request has no listener and ends silently.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Posted to the main thread, and the activity is fetched again because the one
                // checked above may have been destroyed while the info request ran.
                run(() -> {
                    try {
                        var currentActivity = getActivity();
                        if (currentActivity == null) return;

                        appUpdateManager.startUpdateFlow(
                                appUpdateInfo,
                                currentActivity,
                                AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
                        // The token is saved only after startUpdateFlow returns without throwing,
                        // so a failed start lets the same target prompt again later.
                        var editor = prefs.edit();
                        editor.putLong("app_update_version_token", targetVersion);
                        editor.apply();

                        sendEvent("app_update_shown", "");
                    } catch (Exception ignored) {
                    }
                });
            }
        });
    }

    /**
     * Both overloads post the callback through run, so the game gets events on the main thread,
     * and gets nothing when the callback is null or the handler is gone.
     */
    public void sendEvent(String name, Bundle data){
        if(gameEventsCallback != null){
            run(() -> gameEventsCallback.onNewGameEvent(name,data));
        }
    }

    public void sendEvent(String name, String data){
        if(gameEventsCallback != null){
            run(() -> gameEventsCallback.onNewGameEvent(name,data));
        }
    }
}

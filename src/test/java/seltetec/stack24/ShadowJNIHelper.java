package seltetec.stack24;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: records and logs each call that JNIHelper's native
 * methods make into the game.
 */
@Implements(JNIHelper.class)
public class ShadowJNIHelper {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void handleRemoteConfig(String data) {
        record("handleRemoteConfig " + data);
    }

    @Implementation
    protected static void handlePurchase(String json, boolean consumable) {
        record("handlePurchase " + json + " " + consumable);
    }

    @Implementation
    protected static void handleWatchVideoCompleted() {
        record("handleWatchVideoCompleted");
    }

    private static void record(String call) {
        calls.add(call);
        Log.i("NativeGame", call);
    }
}

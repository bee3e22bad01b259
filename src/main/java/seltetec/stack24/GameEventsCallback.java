/*
 * Receives named events from Firebase code, carrying either a Bundle or a string.
 */
package seltetec.stack24;

import android.os.Bundle;

public interface GameEventsCallback {
    void onNewGameEvent(String name, Bundle data);
    void onNewGameEvent(String name, String data);
}

/*
 * Application class that initialises AdjustManager once, right after the base setup.
 */
package seltetec.stack24;

import androidx.multidex.MultiDexApplication;

public class Game extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AdjustManager.init(this);
    }
}

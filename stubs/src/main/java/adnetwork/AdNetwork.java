package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad network beneath seltetec.ads.AdsManager: no ad server can be reached, so an
 * ad loads at once and is ready; showing it reports it shown, then rewarded for a rewarded ad,
 * then closed; the banner is a plain placeholder view.
 */
public class AdNetwork {
    private static final String TAG = "AdNetwork";

    public static final int INTERSTITIAL = 0;
    public static final int REWARDED = 1;

    public interface Listener {
        void onShown();

        void onRewarded();

        void onClosed();
    }

    public static void initialize(Context context, int consent, boolean externalAnalytics, boolean eeaGDPR) {
        Log.i(TAG, "initialize consent=" + consent + " externalAnalytics=" + externalAnalytics + " eeaGDPR=" + eeaGDPR);
    }

    /** Answers whether the ad loaded. */
    public static boolean load(int format) {
        Log.i(TAG, "load " + format);
        return true;
    }

    public static void show(int format, String placement, Listener listener) {
        Log.i(TAG, "show " + format + " " + placement);
        listener.onShown();
        if (format == REWARDED) {
            listener.onRewarded();
        }
        listener.onClosed();
    }

    public static View createBanner(Context context) {
        View banner = new View(context);
        banner.setBackgroundColor(Color.DKGRAY);
        return banner;
    }

    public static void setMuted(boolean muted) {
        Log.i(TAG, "setMuted " + muted);
    }
}

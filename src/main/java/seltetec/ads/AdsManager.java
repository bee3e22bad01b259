package seltetec.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import adnetwork.AdNetwork;

import org.axmol.lib.AxmolEngine;

import seltetec.stack24.BaseGameActivity;
import seltetec.stack24.JNIHelper;

/**
 * The game's ad layer over the ad network: one interstitial, one rewarded ad and a bottom banner.
 */
public class AdsManager {
    /** Values of adType in isAdReady. */
    public static final int AD_INTERSTITIAL = 0;
    public static final int AD_REWARDED = 1;

    private static Activity sActivity;
    private static View sBanner;
    private static boolean sInterReady = false;
    private static boolean sRewardedReady = false;
    private static boolean sAdsEnabled = true;
    private static int sInterCount = 0;
    private static int sRvCount = 0;

    public static void init(Activity activity, int consent, boolean externalAnalytics, boolean eeaGDPR) {
        sActivity = activity;
        AdNetwork.initialize(activity, consent, externalAnalytics, eeaGDPR);
        sInterReady = AdNetwork.load(AdNetwork.INTERSTITIAL);
        sRewardedReady = AdNetwork.load(AdNetwork.REWARDED);
        sBanner = AdNetwork.createBanner(activity);
        sBanner.setVisibility(View.GONE);
        activity.addContentView(sBanner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getBannerAdHeight(activity), Gravity.BOTTOM));
    }

    public static boolean isAdReady(int adType) {
        if (adType == AD_INTERSTITIAL) {
            return sInterReady;
        }
        return adType == AD_REWARDED && sRewardedReady;
    }

    public static void showInter() {
        if (!sAdsEnabled || !sInterReady) {
            return;
        }
        sInterReady = false;
        AdNetwork.show(AdNetwork.INTERSTITIAL, "interstitial", new AdNetwork.Listener() {
            @Override
            public void onShown() {
                sInterCount++;
            }

            @Override
            public void onRewarded() {
            }

            @Override
            public void onClosed() {
                sInterReady = AdNetwork.load(AdNetwork.INTERSTITIAL);
            }
        });
    }

    public static void showRewardedAd(String itemId, String productType) {
        if (!sRewardedReady) {
            return;
        }
        sRewardedReady = false;
        AdNetwork.show(AdNetwork.REWARDED, itemId + ":" + productType, new AdNetwork.Listener() {
            @Override
            public void onShown() {
                sRvCount++;
            }

            @Override
            public void onRewarded() {
                AxmolEngine.runOnGLThread(JNIHelper::handleWatchVideoCompleted);
            }

            @Override
            public void onClosed() {
                sRewardedReady = AdNetwork.load(AdNetwork.REWARDED);
            }
        });
    }

    public static int getInterCount() {
        return sInterCount;
    }

    public static int getRvCount() {
        return sRvCount;
    }

    public static void showBanner() {
        setBannerVisibility(sAdsEnabled ? View.VISIBLE : View.GONE);
    }

    public static void hideBanner() {
        setBannerVisibility(View.GONE);
    }

    private static void setBannerVisibility(int visibility) {
        if (sBanner != null) {
            sActivity.runOnUiThread(() -> sBanner.setVisibility(visibility));
        }
    }

    /** 50 dp in pixels. */
    public static int getBannerAdHeight(Activity activity) {
        return Math.round(50 * activity.getResources().getDisplayMetrics().density);
    }

    public static void setMuted(boolean muted) {
        AdNetwork.setMuted(muted);
    }

    /** Turned off after a purchase that removes ads: the banner hides and interstitials stop. */
    public static void setAdsEnabled(boolean enabled) {
        sAdsEnabled = enabled;
        if (!enabled) {
            hideBanner();
        }
    }

    public static String countryCode() {
        if (sActivity == null) {
            return "";
        }
        return BaseGameActivity.getCountryCode(sActivity);
    }
}

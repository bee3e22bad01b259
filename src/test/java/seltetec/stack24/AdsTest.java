package seltetec.stack24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;

import seltetec.ads.AdsManager;

public class AdsTest extends GameTestBase {

    private View banner() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    @Test
    public void adsShowAfterLoadAndOnlyARewardedAdRewardsTheGame() {
        JNIHelper.loadAds(1, false, false);
        assertTrue(JNIHelper.isAdAvailable(AdsManager.AD_INTERSTITIAL));
        assertTrue(JNIHelper.isAdAvailable(AdsManager.AD_REWARDED));
        int inters = AdsManager.getInterCount();
        JNIHelper.showInterstitialAd();
        idle(0);
        assertEquals(inters + 1, AdsManager.getInterCount());
        assertFalse(ShadowJNIHelper.calls.contains("handleWatchVideoCompleted"));
        ShadowJNIHelper.calls.clear();
        JNIHelper.showRewardedVideo("coins", "reward");
        assertTrue(ShadowJNIHelper.calls.isEmpty());
        idle(0);
        assertEquals(List.of("handleWatchVideoCompleted"), ShadowJNIHelper.calls);
        assertTrue(JNIHelper.isAdAvailable(AdsManager.AD_REWARDED));
    }

    @Test
    public void bannerShowsAtTheBottomUntilHiddenOrAdsAreOff() {
        JNIHelper.loadAds(1, false, false);
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), JNIHelper.getBannerAdHeight());
        assertEquals(View.GONE, banner().getVisibility());
        JNIHelper.showBannerAd();
        assertEquals(View.VISIBLE, banner().getVisibility());
        JNIHelper.hideBannerAd();
        assertEquals(View.GONE, banner().getVisibility());
        AdsManager.setAdsEnabled(false);
        JNIHelper.showBannerAd();
        int inters = AdsManager.getInterCount();
        JNIHelper.showInterstitialAd();
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(inters, AdsManager.getInterCount());
    }

    @Test
    public void muteAndCountryReachTheAdLayer() {
        JNIHelper.loadAds(1, false, false);
        JNIHelper.muteAds(true);
        assertTrue(logs("AdNetwork").contains("setMuted true"));
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkCountryIso("de");
        assertEquals("DE", JNIHelper.getCountryMAX());
        assertFalse(JNIHelper.isAdAvailable(-1));
    }
}

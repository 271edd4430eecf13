package com;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Full-screen ads and the network check that the screens share.
 */
public class AdHelper {

    /**
     * With ads on, every this many counted clicks shows an interstitial.
     */
    public static final int CLICKS_PER_AD = 5;

    /**
     * Counted by maybeShowAd; screens reset it to start counting anew.
     */
    public static int clickCount = 0;

    public static boolean isNetworkAvailable(Context context) {
        return StoreFragment.isOnline(context);
    }

    public static void maybeShowAd(boolean showAds, Activity activity) {
        clickCount++;
        if (showAds && clickCount % CLICKS_PER_AD == 0) {
            showInterstitial(activity);
        }
    }

    public static void showInterstitial(Activity activity) {
        InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.loadAd(new AdRequest.Builder().build());
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public static void showFacebookInterstitial(Activity activity) {
        com.facebook.ads.InterstitialAd interstitial = new com.facebook.ads.InterstitialAd(activity);
        interstitial.loadAd();
        if (interstitial.isAdLoaded()) {
            interstitial.show();
        }
    }
}

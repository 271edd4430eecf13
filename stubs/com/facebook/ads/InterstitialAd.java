// Stand-in for the full-screen ad of Facebook's Audience Network SDK, which is not served here. A
// load succeeds at once; showing it only logs, as there is no ad to show.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "stand-in interstitial shown");
    }
}

// Stand-in for the full-screen ad of Google's mobile ads SDK, which is not served here. A load
// succeeds at once; showing it only logs, as there is no ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "stand-in interstitial shown");
    }
}

// Stand-in for the ad request of Google's mobile ads SDK, which is not served here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

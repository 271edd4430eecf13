// Stand-in for the native ad of Facebook's Audience Network SDK, which is not served here. With no
// network to reach, a load is answered at once, on the main thread, with plain placeholder texts.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    /** An ad image; the stand-in's images are plain grey. */
    public static class Image {
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /** Drops the listener, so a load still on its way reports nothing. */
    public void destroy() {
        listener = null;
    }

    public String getAdTitle() {
        return "Sponsored app";
    }

    public String getAdBody() {
        return "An ad would be shown here.";
    }

    public String getAdSocialContext() {
        return "Ad";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    public void registerViewForInteraction(View view) {
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(Color.GRAY));
    }
}

// Stand-in for the media view of Facebook's Audience Network SDK, which is not served here. It
// shows the stand-in ad's plain grey cover.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(Color.GRAY);
    }
}

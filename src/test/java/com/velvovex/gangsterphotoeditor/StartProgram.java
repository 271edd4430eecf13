/*
 * Brings StartActivity up once and prints what the home screen shows, with no assertions, so the
 * program can be started and inspected without a device. It waits on StartActivity.storeApps much
 * as the feed tests do, then walks the menu, app grid and ad container for their text.
 */
package com.velvovex.gangsterphotoeditor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovex.gangsterphotoeditor.Splash.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the program: brings StartActivity up under Robolectric, with the store feed served at
 * R.string.store_feed_url (see README), and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Waits up to 100 passes 50 ms apart, about 5 s, idling each time so a feed fetched off
        // the main looper can land.
        for (int i = 0; i < 100 && StartActivity.storeApps == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Moves the clock past the 5 s refresh before anything is printed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("Store feed " + activity.getString(R.string.store_feed_url) + ": "
                + (StartActivity.storeApps == null ? "not reached" : StartActivity.storeApps.size() + " apps"));
        System.out.println("Menu: " + texts(activity.findViewById(R.id.llGallery)) + texts(activity.findViewById(R.id.llMyCreation))
                + texts(activity.findViewById(R.id.llMore)));
        System.out.println("App grid: " + texts(activity.findViewById(R.id.listAppListFooter)));
        System.out.println("Ad: " + texts(activity.findViewById(R.id.native_ad_container)));
    }

    /**
     * Wraps each TextView's text in brackets and joins them depth first; a view holding no text
     * gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}

/*
 * Checks each home-screen behaviour by building StartActivity and reading views, started intents,
 * dialogs and toasts through Robolectric shadows. resetStatics clears the store list, saved apps,
 * photo uri and ad click count that StartActivity, StoreFragment and AdHelper keep in static
 * fields, and stopFeed shuts the local HTTP server if a test opened one. startWithFeed serves
 * stubs/store at the feed URL's host and port, polls until StartActivity.storeApps is filled, then
 * moves the looper clock past StoreFragment's refresh. start alone idles once and does not wait
 * for the network.
 */
package com.velvovex.gangsterphotoeditor;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.AdHelper;
import com.PhotoSourceDialog;
import com.StoreFragment;
import com.sun.net.httpserver.HttpServer;
import com.velvovex.gangsterphotoeditor.Splash.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The home screen's jobs (feed, saved apps offline, promo page, photo source and crop, library, market, app links, ads, exit list), each run from StartActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The path is relative to the working directory; the path of each feed request, minus its
     * leading slash, is resolved inside it.
     */
    private static final Path STORE = Paths.get("stubs/store");
    /**
     * App names in the order the feed gives them; the offline test sorts its list before
     * comparing.
     */
    private static final List<String> NAMES = asList("Lens Fun", "Photo Frames", "Sticker Pack");
    private Application app;
    /**
     * Stays null unless startWithFeed ran, which is why stopFeed checks for null.
     */
    private HttpServer server;

    @Before
    public void resetStatics() {
        app = RuntimeEnvironment.getApplication();
        // Null marks the feed as not yet fetched; startWithFeed polls on it.
        StartActivity.storeApps = null;
        StartActivity.savedApps = new ArrayList<>();
        StoreFragment.photoUri = null;
        AdHelper.clickCount = 0;
    }

    @After
    public void stopFeed() {
        // A delay of zero closes the server at once, freeing the port for the next test.
        if (server != null) server.stop(0);
    }

    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs only the work already due, so delayed refreshes do not run yet.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Serves stubs/store at the feed URL's port, starts, waits for the feed and StoreFragment's 5 s refresh. */
    private StartActivity startWithFeed() throws Exception {
        URI feed = URI.create(app.getString(R.string.store_feed_url));
        // Binding to the feed URL's own host and port lets the app's requests reach this server
        // without changing the string resource.
        server = HttpServer.create(new InetSocketAddress(feed.getHost(), feed.getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(STORE.resolve(exchange.getRequestURI().getPath().substring(1)));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        StartActivity activity = start();
        // The feed is fetched away from the main looper. The loop waits up to 10 s of wall time,
        // idling every 50 ms so the posted result lands and StartActivity.storeApps becomes
        // non-null.
        for (long end = System.currentTimeMillis() + 10000; StartActivity.storeApps == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Six seconds of looper time carries the clock past the 5 s refresh, so the grid shows its
        // final state.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity;
    }

    /**
     * Collects the text of every TextView, depth first, with each parent before its children; a
     * view that is neither kind adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static ViewGroup grid(Activity activity) {
        return activity.findViewById(R.id.listAppListFooter);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling one second of looper time also runs work that a click delays by up to a second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Dialog openSourceDialog(StartActivity activity) {
        click(activity, R.id.llGallery);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Each call takes the next intent from the shadow's queue, and throws NullPointerException
     * when none is left.
     */
    private static String nextStartedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsHomeAndFetchesFeed() throws Exception {
        StartActivity activity = startWithFeed();
        // The three menu labels must appear somewhere under the fragment's container.
        assertTrue(texts(activity.findViewById(R.id.store_container)).containsAll(asList("Gallery", "My Creation", "More Apps")));
        assertEquals(3, StartActivity.storeApps.size());
        assertEquals(NAMES, texts(grid(activity)));
        // The preference must hold the raw apps.json text exactly, which is what the offline test
        // later loads.
        assertEquals(new String(Files.readAllBytes(STORE.resolve("apps.json")), "UTF-8"),
                PreferenceManager.getDefaultSharedPreferences(app).getString(StartActivity.savedAppsKey, null));

        // The 5 s refresh ends with the home screen's view.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentById(R.id.store_container)).commitNow();
        // Removing the fragment must cancel its pending refresh; a zero next-task time means the
        // looper has nothing scheduled.
        shadowOf(getMainLooper()).idle();
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void offlineStartShowsSavedAppsAndNoPromoAndExitListKeepsThem() throws Exception {
        // A stored feed plus a null active network gives an offline start that can only draw on
        // saved data.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(StartActivity.savedAppsKey, new String(Files.readAllBytes(STORE.resolve("apps.json")), "UTF-8")).commit();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        StartActivity activity = start();
        List<String> shown = texts(grid(activity));
        Collections.sort(shown);
        assertEquals(NAMES, shown);
        // Offline, no URL is ever loaded into the promo WebView.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.promo_webview)).getLastLoadedUrl());
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // The exit dialog's custom view is the apps GridView; its adapter is checked after the
        // refresh has run.
        GridView exitApps = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // StoreFragment's 5 s refresh clears and reloads StartActivity.savedApps meanwhile.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(NAMES.size(), exitApps.getAdapter().getCount());
    }

    @Test
    public void promoPageLoadsOnFirstStartOnly() {
        // Two builds in one test share state kept between them, so only the first start loads the
        // promo page.
        assertEquals("http://promo.example/app", shadowOf((WebView) start().findViewById(R.id.promo_webview)).getLastLoadedUrl());
        assertNull(shadowOf((WebView) start().findViewById(R.id.promo_webview)).getLastLoadedUrl());
    }

    @Test
    public void galleryButtonAsksPermissionThenOpensSourceDialog() {
        StartActivity activity = start();
        // Without the permission no dialog appears; the click requests READ_EXTERNAL_STORAGE
        // instead.
        assertNull(openSourceDialog(activity));
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        Dialog dialog = openSourceDialog(activity);
        assertTrue(dialog instanceof PhotoSourceDialog && dialog.isShowing());
        // The close button dismisses the source dialog.
        dialog.findViewById(R.id.dailog_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickedPictureGoesToCrop() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        StartActivity activity = start();
        Dialog dialog = openSourceDialog(activity);
        dialog.findViewById(R.id.iv_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The picked uri becomes StoreFragment.photoUri before Crop_Activity starts, and the
        // source dialog is dismissed.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, StoreFragment.photoUri);
        assertEquals(Crop_Activity.class.getName(), nextStartedClass(activity));
        assertFalse(dialog.isShowing());

        // The home screen, recreated while the picker is open, has no source dialog of its own.
        StartActivity recreated = Robolectric.buildActivity(StartActivity.class).setup().recreate().get();
        // Calling the fragment of the recreated screen directly shows that the crop step still
        // starts, even though that instance never showed a source dialog.
        recreated.getSupportFragmentManager().findFragmentById(R.id.store_container)
                .onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(Crop_Activity.class.getName(), nextStartedClass(recreated));
    }

    @Test
    public void cameraResultReachesFragmentAndGoesToCrop() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA);
        StartActivity activity = start();
        openSourceDialog(activity).findViewById(R.id.iv_Camera).performClick();
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera uses request code 4 and writes to StoreFragment.photoUri, so a result with
        // null data still has a picture to crop.
        assertEquals(4, capture.requestCode);
        assertEquals(StoreFragment.photoUri, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(Crop_Activity.class.getName(), nextStartedClass(activity));
    }

    @Test
    public void deniedStoragePermissionIsNotAskedAgainAtOnce() {
        StartActivity activity = start();
        // A denial with request code 1 must not trigger another permission request right away.
        activity.onRequestPermissionsResult(1, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void myCreationOpensLibraryAndMoreOpensMarket() {
        StartActivity activity = start();
        click(activity, R.id.llMyCreation);
        assertEquals(Library.class.getName(), nextStartedClass(activity));
        click(activity, R.id.llMore);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link is built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        // With activity checking on, starting an intent that nothing resolves throws, which drives
        // the toast fallback.
        shadowOf(app).checkActivities(true);
        click(activity, R.id.llMore);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAnAppOpensItsLink() throws Exception {
        StartActivity activity = startWithFeed();
        // Grid cells follow feed order, so child 1 opens the second app's link.
        grid(activity).getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/photo-frames", open.getDataString());
    }

    @Test
    public void nativeAdFillsContainerAndHidesBanner() {
        StartActivity activity = start();
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        // A loaded native ad adds one view to the container and hides the small banner.
        assertEquals(1, container.getChildCount());
        assertTrue(texts(container).contains("Sponsored app"));
        assertEquals(View.GONE, activity.findViewById(R.id.imgSmallBanner).getVisibility());

        // An ad that arrives after the view is gone is dropped.
        StoreFragment fragment = (StoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.store_container);
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The test passes only if onAdLoaded, called after the fragment is removed, returns
        // without throwing.
        fragment.onAdLoaded(null);
    }

    @Test
    public void backShowsExitListOfApps() throws Exception {
        StartActivity activity = startWithFeed();
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        GridView apps = (GridView) shadowOf(exit).getView();
        assertEquals(NAMES, texts(apps));
        // Exit-list cells open the same links as the home grid.
        apps.getChildAt(0).performClick();
        assertEquals("https://example.org/lens-fun", shadowOf(activity).getNextStartedActivity().getDataString());
        // The negative button dismisses the list and keeps the activity; the positive button
        // finishes it.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(exit.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Robolectric tests run the sticker picker, share screen, Library grid and full-image view through
 * their real activities, checking grid contents, sent intents, toasts, permission requests and
 * file deletion. setUp resets the static state those activities share (StickerCounter's count and
 * paths, the selected sticker, the recorded wallpaper) and empties the storage folder, so each
 * test starts from only the files it writes. Helpers write zero-filled files of a chosen size,
 * click a view and drain the main looper, and unwrap the intent inside a chooser. The full-view
 * test depends on the Library's listing order and hands the intent the Library starts straight to
 * Library_FullImage.
 */
package com.velvovex.gangsterphotoeditor;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.StickerCounter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The jobs of the sticker picker, share screen, Library and its full view, run through their activities. */
@RunWith(RobolectricTestRunner.class)
public class StickerShareLibraryTest {

    /**
     * Takes the place of Robolectric 4.18.1's ShadowWallpaperManager, whose methods name an API 36
     * class, so that WallpaperManager cannot even load at sdk 35; it keeps the bitmap set.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Holds the last bitmap passed to setBitmap so a test can check whether a wallpaper was
         * set; setUp clears it so earlier tests leave nothing behind.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = bitmap;
            return 1;
        }
    }

    private Application app;
    private File folder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the Library lists files without asking; the empty-state test later
        // denies it to reach the request path.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // Static fields outlive a single test within the JVM, so each one is reset here.
        StickerCounter.selectionCount = 0;
        StickerCounter.imagePaths.clear();
        Sticker_FrameActivity.selectedSticker = null;
        WallpaperShadow.wallpaper = null;
        folder = new File(Environment.getExternalStorageDirectory(), StickerCounter.folderName);
        folder.mkdirs();
        // Emptying the folder keeps files written by another test from changing grid counts and
        // order.
        for (File file : folder.listFiles()) {
            file.delete();
        }
    }

    /**
     * Writes size zero bytes; only the size matters to the Library, which lists a 1025-byte file
     * but not a 1024-byte one.
     */
    private File save(String name, int size) throws IOException {
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper runs work the click posted to the main thread before the caller
        // asserts on it.
        shadowOf(getMainLooper()).idle();
    }

    private static void tap(GridView grid, int position) {
        // Pending main-thread work runs first so the grid is settled before its child is taken;
        // the position also serves as the item id.
        shadowOf(getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The intent a chooser started by the activity wraps. */
    private static Intent chosen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void stickerPickerFillsGridPerCategoryAndReturnsTappedSticker() {
        Sticker_FrameActivity picker = Robolectric.buildActivity(Sticker_FrameActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.tattooGrid);
        assertEquals(R.drawable.h1, grid.getAdapter().getItem(0));
        // Each row holds a category button, the drawable expected first in the grid and the
        // expected item count; the last row returns to the starting category.
        int[][] categories = {{R.id.cap, R.drawable.c1, 29}, {R.id.goggle, R.drawable.g1, 30},
                {R.id.mustache, R.drawable.m1, 35}, {R.id.punjabi, R.drawable.monster_01, 15},
                {R.id.tattoo, R.drawable.t1, 38}, {R.id.beard, R.drawable.d1, 40}, {R.id.btntatto, R.drawable.h1, 40}};
        for (int[] category : categories) {
            click(picker, category[0]);
            assertEquals(category[1], grid.getAdapter().getItem(0));
            assertEquals(category[2], grid.getAdapter().getCount());
        }
        // Position 2 of the starting category is its third drawable, h3, since h1 sits at position
        // 0.
        tap(grid, 2);
        assertEquals(Integer.valueOf(R.drawable.h3), Sticker_FrameActivity.selectedSticker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1, StickerCounter.selectionCount);
        assertTrue(picker.isFinishing());

        // A second picker closed with back leaves selectionCount at 1, showing only a tapped
        // sticker counts.
        Sticker_FrameActivity again = Robolectric.buildActivity(Sticker_FrameActivity.class).setup().get();
        click(again, R.id.btnBack);
        assertTrue(again.isFinishing());
        assertEquals(1, StickerCounter.selectionCount);
    }

    @Test
    public void shareScreenSendsSavedPictureToEachAppOrSaysItIsMissing() throws IOException {
        File saved = save("Photo_1.jpg", 2048);
        Edit_Activity.savedImagePath = saved.getPath();
        Edit_Activity.capturedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Uri stream = Uri.fromFile(saved);
        ShareImage_Activity share = Robolectric.buildActivity(ShareImage_Activity.class).setup().get();
        ImageView shown = share.findViewById(R.id.finalimg);
        assertSame(Edit_Activity.capturedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertEquals(saved.getPath(), ((TextView) share.findViewById(R.id.ic_path)).getText().toString());

        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook, R.id.iv_Hike};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.bsb.hike"};
        String[] names = {"WhatsApp", "Instagram", "Facebook", "Hike"};
        // Each button sends the saved file's Uri with ACTION_SEND aimed at one app's package.
        for (int i = 0; i < buttons.length; i++) {
            click(share, buttons[i]);
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(stream, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        click(share, R.id.iv_Share_More);
        assertEquals(stream, chosen(share).getParcelableExtra(Intent.EXTRA_STREAM));

        // With activity checking on, a start that no installed app resolves fails, which drives
        // each button's not-installed toast.
        shadowOf(app).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            click(share, buttons[i]);
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(share.isFinishing());
        click(share, R.id.ic_back);
        assertTrue(share.isFinishing());

        // Checking is turned off again so the start of the Library from the second share screen
        // goes through.
        shadowOf(app).checkActivities(false);
        ShareImage_Activity other = Robolectric.buildActivity(ShareImage_Activity.class).setup().get();
        click(other, R.id.cration);
        assertEquals(Library.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void libraryListsLargeImagesNewestNameFirstAndOpensTappedOne() throws IOException {
        // Only the three large jpg, png and jpeg files are expected: Photo_4 is too small, and the
        // gif and txt files are left out despite their size.
        File first = save("Photo_1.jpg", 1025);
        File second = save("Photo_2.png", 4000);
        File third = save("Photo_3.jpeg", 4000);
        save("Photo_4.jpg", 1024);
        save("Photo_5.gif", 4000);
        save("notes.txt", 4000);
        Library library = Robolectric.buildActivity(Library.class).setup().get();
        GridView grid = library.findViewById(R.id.lstList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, library.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        // Names sort descending, so Photo_3 comes before Photo_2 and Photo_1.
        assertEquals(Arrays.asList(third.getPath(), second.getPath(), first.getPath()),
                Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1), grid.getAdapter().getItem(2)));

        tap(grid, 1);
        Intent opened = shadowOf(library).getNextStartedActivity();
        assertEquals(Library_FullImage.class.getName(), opened.getComponent().getClassName());
        // The tapped position travels to the full view in the img extra.
        assertEquals(1, opened.getIntExtra("img", -1));
    }

    @Test
    public void libraryWithNoPictureShowsEmptyState() throws IOException {
        // At 100 bytes the file falls under the size limit, so the folder counts as empty.
        save("Photo_1.jpg", 100);
        Library library = Robolectric.buildActivity(Library.class).setup().get();
        assertEquals(View.VISIBLE, library.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, library.findViewById(R.id.lstList).getVisibility());

        // Without the permission it asks once; a denial is neither asked again nor on resume.
        save("Photo_2.jpg", 2048);
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE);
        ActivityController<Library> denied = Robolectric.buildActivity(Library.class).setup();
        PermissionsRequest asked = shadowOf(denied.get()).getLastRequestedPermission();
        // The Library asks with request code 5, and the denial below answers that same code.
        assertEquals(5, asked.requestCode);
        denied.get().onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        denied.pause().resume();
        // The very same request object shows neither the denial nor the resume started a new
        // request.
        assertSame(asked, shadowOf(denied.get()).getLastRequestedPermission());
        assertEquals(View.VISIBLE, denied.get().findViewById(R.id.novideoimg).getVisibility());
    }

    /**
     * The wallpaper shadow is swapped in for this test alone, and native graphics let the PNG
     * below decode into a real bitmap.
     */
    @Test
    @Config(shadows = WallpaperShadow.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullViewStepsSharesSetsAndDeletesPictures() throws IOException {
        File first = save("Photo_1.jpg", 2048);
        File second = new File(folder, "Photo_2.jpg");
        BufferedImage noise = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        // Every pixel of the 40 by 40 image gets a varying colour, so Photo_2 decodes as a picture
        // while its zero-filled neighbours do not.
        for (int i = 0; i < 1600; i++) {
            noise.setRGB(i % 40, i / 40, i * 7919);
        }
        ImageIO.write(noise, "png", second);
        File third = save("Photo_3.jpg", 2048);
        ActivityController<Library> libraryController = Robolectric.buildActivity(Library.class).setup();
        GridView grid = libraryController.get().findViewById(R.id.lstList);
        // In the Photo_3, Photo_2, Photo_1 order, position 1 opens Photo_2.
        tap(grid, 1);
        Intent opened = shadowOf(libraryController.get()).getNextStartedActivity();
        Library_FullImage full = Robolectric.buildActivity(Library_FullImage.class, opened).setup().get();
        ViewPager pager = full.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // Traced from index 1: right goes to 2, right stays at the last index 2, then left goes to
        // 1 and 0, and a further left stays at 0.
        int[] steps = {R.id.right_arrow, R.id.right_arrow, R.id.left_arrow, R.id.left_arrow, R.id.left_arrow};
        int[] expected = {2, 2, 1, 0, 0};
        for (int i = 0; i < steps.length; i++) {
            click(full, steps[i]);
            assertEquals(expected[i], pager.getCurrentItem());
        }
        click(full, R.id.right_arrow);
        // Now on Photo_2; the list runs Photo_3, Photo_2, Photo_1.
        click(full, R.id.imgShare);
        Intent shared = chosen(full);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(Uri.fromFile(second), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        click(full, R.id.imgSetProfile);
        Intent attach = chosen(full);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(second), attach.getData());
        // The attach intent carries a fixed image/jpeg type alongside the file's Uri.
        assertEquals("image/jpeg", attach.getType());
        click(full, R.id.imgSetAs);
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = WallpaperShadow.wallpaper;
        assertNotNull(wallpaper);
        // Photo_1 holds no picture, so the wallpaper stays.
        click(full, R.id.right_arrow);
        click(full, R.id.imgSetAs);
        assertNotEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
        assertSame(wallpaper, WallpaperShadow.wallpaper);
        // Back to index 1 so the delete below acts on Photo_2.
        click(full, R.id.left_arrow);

        // The first dialog is answered no, which must leave the file and the full view in place.
        click(full, R.id.imgDelete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.delete_no).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(second.exists());
        assertFalse(full.isFinishing());
        click(full, R.id.imgDelete);
        // Answering yes removes only the shown file and closes the full view.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(second.exists());
        assertTrue(first.exists() && third.exists());
        assertTrue(full.isFinishing());

        // Pausing and resuming makes the Library list the folder again; grid is the same view, now
        // with two items.
        libraryController.pause().resume();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(Arrays.asList(third.getPath(), first.getPath()),
                Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));
    }
}

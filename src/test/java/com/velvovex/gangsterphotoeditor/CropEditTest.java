/*
 * Exercises the crop screen and the photo editor: cropping and rotating, effect filters, sticker
 * categories, opacity, frame and text stickers, the text dialog, saving the canvas, the back
 * prompt and border trimming. setUp resets the static fields that the editor's screens share and
 * seeds Crop_Activity.croppedImage before it builds Edit_Activity, because the editor takes its
 * photo from that static field when it starts. Each test then clicks views by id and idles the
 * main looper so that posted work runs. Results from child activities go back through
 * receiveResult, using the intent they were started with.
 */
package com.velvovex.gangsterphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ImageItemView;
import com.StickerCounter;
import com.StoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Native graphics mode gives real pixels, sameAs comparisons and text measurement, which the trim,
 * frame and font checks depend on. The crop test switches to LEGACY, where ShadowBitmapFactory's
 * width and height hints set the size of a decoded picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropEditTest {

	/**
	 * Effect thumbnails that the strip test walks one by one. The test expects each one to carry a
	 * colour matrix unlike all the others, so an id whose filter repeats another's breaks the
	 * distinct-count check.
	 */
	private static final int[] EFFECTS = { R.id.ef1, R.id.ef2, R.id.ef3, R.id.ef4, R.id.ef5, R.id.ef6,
			R.id.ef7, R.id.ef8, R.id.ef9, R.id.ef12, R.id.ef13, R.id.ef14, R.id.ef15, R.id.ef16,
			R.id.ef17, R.id.ef18, R.id.ef19, R.id.ef20, R.id.ef21, R.id.ef22 };
	/**
	 * Rebuilt before every test, so no test sees another's stickers or dialogs.
	 */
	private Edit_Activity edit;
	/**
	 * The editing canvas; stickers and text labels are appended to it as children.
	 */
	private FrameLayout canvas;

	@Before
	public void setUp() {
		// Static fields outlive any one activity instance and can carry over from earlier tests in
		// the same sandbox, so each is reset before the editor is built.
		Edit_Activity.menuOpen = false;
		Edit_Activity.savedImagePath = null;
		StickerCounter.count = 0;
		AddText_Activity.textBitmap = null;
		// Must be set before buildActivity, since the editor shows this exact bitmap as its photo
		// and as every effect thumbnail.
		Crop_Activity.croppedImage = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		// A solid colour keeps the photo from being fully transparent, which matters when saving
		// trims transparent borders.
		Crop_Activity.croppedImage.eraseColor(Color.rgb(200, 120, 40));
		// setup() runs the activity through create, start, resume and visible.
		edit = Robolectric.buildActivity(Edit_Activity.class).setup().get();
		canvas = edit.findViewById(R.id.frame1);
		// Runs tasks posted during startup, such as layout, before any test clicks.
		idle();
	}

	/**
	 * Runs every task already due on the paused main looper without moving its clock forward.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Performs the click synchronously; work that the handler posts still needs idle().
	 */
	private void click(int id) {
		edit.findViewById(id).performClick();
	}

	/**
	 * Looks the view up on the given activity, so it also works for a second editor instance.
	 */
	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * Requires a ColorMatrixColorFilter on the view; with no filter set, the cast passes but
	 * getColorMatrix throws NullPointerException. Returns the 20-value row-major array, so two
	 * filters compare equal only when every entry matches.
	 */
	private static float[] matrix(ImageView view) {
		ColorMatrix matrix = new ColorMatrix();
		((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
		return matrix.getArray();
	}

	/**
	 * Sends one pointer at view-local coordinates with zero times and no meta state. The event
	 * comes from a pool, so it is recycled after dispatch.
	 */
	private static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Newest additions go at the end of the child list, so this is the sticker or label just
	 * added; on an empty canvas getChildAt(-1) yields null.
	 */
	private View lastOnCanvas() {
		return canvas.getChildAt(canvas.getChildCount() - 1);
	}

	/** The picture a canvas sticker shows (its first child). */
	private Bitmap stickerBitmap(View sticker) {
		// The casts assume a ViewGroup whose child 0 is an ImageView holding a BitmapDrawable; any
		// other shape fails with ClassCastException.
		return ((BitmapDrawable) ((ImageView) ((ViewGroup) sticker).getChildAt(0)).getDrawable()).getBitmap();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void cropShowsRotatesSavesSquareAndGoesBack() throws Exception {
		// A real 40×30 PNG gives the crop screen a file uri to open; the hints then tell the
		// legacy shadow decoder that the decoded size is 40×30.
		File file = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		StoreFragment.photoUri = Uri.fromFile(file);
		ShadowBitmapFactory.provideWidthAndHeightHints(StoreFragment.photoUri, 40, 30);
		Crop_Activity crop = Robolectric.buildActivity(Crop_Activity.class).setup().get();
		ImageView cropView = crop.findViewById(R.id.cropImageView);
		// The picture loads asynchronously. The loop polls up to 500 times, 10 ms apart, for about
		// 5 s of wall time, and idles on each pass so the posted result can reach the view.
		for (int i = 0; i < 500 && cropView.getDrawable() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		Bitmap shown = ((BitmapDrawable) cropView.getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());

		// A quarter turn swaps the edges, so 40×30 becomes 30×40; a second turn restores the
		// 40-pixel width.
		crop.findViewById(R.id.ivRotate).performClick();
		shown = ((BitmapDrawable) cropView.getDrawable()).getBitmap();
		assertEquals(30, shown.getWidth());
		assertEquals(40, shown.getHeight());
		crop.findViewById(R.id.ivRotate).performClick();
		assertEquals(40, ((BitmapDrawable) cropView.getDrawable()).getBitmap().getWidth());

		// Saving stores a 30×30 square in Crop_Activity.croppedImage, taken from the 40×30 picture
		// whose shorter edge is 30. It then starts the editor and finishes the crop screen.
		crop.findViewById(R.id.ivSave).performClick();
		assertEquals(30, Crop_Activity.croppedImage.getWidth());
		assertEquals(30, Crop_Activity.croppedImage.getHeight());
		assertEquals(Edit_Activity.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crop.isFinishing());

		// A fresh crop screen checks that the back button finishes it.
		Crop_Activity again = Robolectric.buildActivity(Crop_Activity.class).setup().get();
		again.findViewById(R.id.Iv_back_creation).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void effectStripTogglesAndThumbnailsGiveTheirFilter() {
		View strip = edit.findViewById(R.id.HL_Effact);
		// isShown also needs every ancestor visible, so this checks the strip as the user sees it.
		assertTrue(strip.isShown());
		click(R.id.iv_effect);
		assertFalse(strip.isShown());
		click(R.id.iv_effect);
		assertTrue(strip.isShown());

		ImageView photo = edit.findViewById(R.id.iv_show);
		Set<String> looks = new HashSet<>();
		// Every thumbnail shares the one cropped bitmap instance and differs only in its filter.
		// Clicking a thumbnail copies its matrix onto the main photo.
		for (int id : EFFECTS) {
			ImageView thumb = edit.findViewById(id);
			assertSame(Crop_Activity.croppedImage, ((BitmapDrawable) thumb.getDrawable()).getBitmap());
			looks.add(Arrays.toString(matrix(thumb)));
			click(id);
			assertTrue(Arrays.equals(matrix(thumb), matrix(photo)));
		}
		// Twenty distinct matrix strings in the set prove that no two effects apply the same
		// filter.
		assertEquals(EFFECTS.length, looks.size());
		assertNull(((ImageView) edit.findViewById(R.id.ef_original)).getColorFilter());
		// The original thumbnail has no filter, and choosing it clears the photo's filter.
		click(R.id.ef_original);
		assertNull(photo.getColorFilter());
	}

	@Test
	public void stickerMenuOpensEachCategoryAndAddsToCanvas() {
		assertEquals(View.VISIBLE, visibility(edit, R.id.llMainSticker));
		click(R.id.iv_stricker);
		assertEquals(View.GONE, visibility(edit, R.id.llMainSticker));
		click(R.id.iv_stricker);
		assertEquals(View.VISIBLE, visibility(edit, R.id.llMainSticker));

		// Three parallel arrays hold, for index i, the category button, its expected first
		// drawable and its expected item count, so they must stay aligned.
		int[] types = { R.id.sticker_type_01, R.id.sticker_type_02, R.id.sticker_type_03,
				R.id.sticker_type_04, R.id.sticker_type_05, R.id.sticker_type_06 };
		int[] firsts = { R.drawable.candy_01, R.drawable.emoji_001, R.drawable.love_1, R.drawable.t_1,
				R.drawable.bd1, R.drawable.cool1 };
		int[] sizes = { 15, 15, 15, 30, 15, 14 };
		GridView grid = edit.findViewById(R.id.HLSticker);
		for (int i = 0; i < types.length; i++) {
			click(types[i]);
			assertEquals(View.VISIBLE, visibility(edit, R.id.llHLSticker));
			assertEquals(sizes[i], grid.getAdapter().getCount());
			assertEquals(firsts[i], grid.getAdapter().getItem(0));
			int before = canvas.getChildCount();
			// A click at position 0 with a null view adds one ImageItemView and raises
			// StickerCounter.count by one, so after category i the count is i+1; this relies on
			// setUp's reset to 0. It also hides the grid panel.
			grid.performItemClick(null, 0, 0);
			assertEquals(before + 1, canvas.getChildCount());
			assertTrue(lastOnCanvas() instanceof ImageItemView);
			assertEquals(i + 1, StickerCounter.count);
			assertEquals(View.GONE, visibility(edit, R.id.llHLSticker));
		}
	}

	@Test
	public void opacityNeedsAStickerThenSetsItsAlpha() {
		// With no sticker on the canvas, the opacity button only shows a toast and leaves the bar
		// hidden.
		click(R.id.ivstrickeropacity);
		assertEquals("Please Insert Sticker First", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, visibility(edit, R.id.seekbaropocity));

		click(R.id.sticker_type_02);
		((GridView) edit.findViewById(R.id.HLSticker)).performItemClick(null, 3, 3);
		click(R.id.ivstrickeropacity);
		SeekBar bar = edit.findViewById(R.id.seekbaropocity);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(255, bar.getMax());
		// Alpha follows progress divided by the maximum: 51/255 = 0.2 on the newest sticker.
		bar.setProgress(51);
		assertEquals(0.2f, lastOnCanvas().getAlpha(), 0.001f);

		// A second photo's screen starts with no sticker of its own.
		Edit_Activity second = Robolectric.buildActivity(Edit_Activity.class).setup().get();
		// Clears the first screen's identical toast, so the assertion sees only what the second
		// screen shows.
		ShadowToast.reset();
		second.findViewById(R.id.ivstrickeropacity).performClick();
		assertEquals("Please Insert Sticker First", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, visibility(second, R.id.seekbaropocity));
	}

	@Test
	public void frameStickerIsAddedToCanvas() {
		click(R.id.frame);
		IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
		// The frame picker is started for a result with request code 100.
		assertEquals(100, started.requestCode);
		Sticker_FrameActivity frame = Robolectric.buildActivity(Sticker_FrameActivity.class, started.intent)
				.setup().get();
		((GridView) frame.findViewById(R.id.tattooGrid)).performItemClick(null, 2, 2);
		assertTrue(frame.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(frame).getResultCode());

		int before = canvas.getChildCount();
		// The result is delivered with null data, yet the frame at grid position 2 still appears,
		// so the editor does not read the choice from the returned intent.
		shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(before + 1, canvas.getChildCount());
		// sameAs compares pixels, which are real under native graphics.
		assertTrue(stickerBitmap(lastOnCanvas()).sameAs(
				BitmapFactory.decodeResource(edit.getResources(), R.drawable.h3)));
	}

	@Test
	public void textDialogSetsFontColourAlignmentAndAddsDraggableLabel() {
		click(R.id.iv_SnapText);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog.findViewById(R.id.edittext);
		GridView fonts = dialog.findViewById(R.id.gvfontlist);
		// Asks the adapter for every cell, so each font entry must carry a typeface.
		for (int i = 0; i < fonts.getAdapter().getCount(); i++) {
			assertNotNull(((TextView) fonts.getAdapter().getView(i, null, fonts)).getTypeface());
		}
		String sample = "Wil mW 123";
		fonts.performItemClick(null, 0, 0);
		// The sample's width is measured under font 0 and again under font 4. assertNotEquals with
		// a delta of 1 fails unless the two widths differ by more than one pixel.
		float firstWidth = field.getPaint().measureText(sample);
		fonts.performItemClick(null, 4, 4);
		assertNotEquals(firstWidth, field.getPaint().measureText(sample), 1f);
		// The palette list is built statically, so the expected colour for cell 7 can be read
		// without the dialog.
		int colour = (Integer) Edit_Activity.buildColorPalette().get(7);
		((GridView) dialog.findViewById(R.id.gvcolorlist)).performItemClick(null, 7, 7);
		assertEquals(colour, field.getCurrentTextColor());

		View alignment = dialog.findViewById(R.id.iv_gravity);
		// Each click moves alignment one step: right, then left, then centred. The mask drops the
		// vertical bits from getGravity.
		int[] cycle = { Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL };
		for (int gravity : cycle) {
			alignment.performClick();
			assertEquals(gravity, field.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		}

		View done = dialog.findViewById(R.id.iv_done);
		int before = canvas.getChildCount();
		// With empty text, Done shows a toast and leaves the dialog open.
		done.performClick();
		assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		field.setText("Boss");
		done.performClick();
		assertFalse(dialog.isShowing());
		assertEquals(before + 1, canvas.getChildCount());
		TextView label = (TextView) lastOnCanvas();
		assertEquals("Boss", label.getText().toString());
		assertSame(field.getTypeface(), label.getTypeface());
		assertEquals(colour, label.getCurrentTextColor());

		// A drag from (10,10) to (40,25) moves the label by the touch delta, so its translation
		// becomes 30 across and 15 down.
		touch(label, MotionEvent.ACTION_DOWN, 10, 10);
		touch(label, MotionEvent.ACTION_MOVE, 40, 25);
		assertEquals(30f, label.getTranslationX(), 0.01f);
		assertEquals(15f, label.getTranslationY(), 0.01f);
	}

	@Test
	public void textImageComesBackAsSticker() {
		click(R.id.iv_Text);
		IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
		// The text-image screen uses request code 101.
		assertEquals(101, started.requestCode);
		AddText_Activity addText = Robolectric.buildActivity(AddText_Activity.class, started.intent)
				.setup().get();
		addText.findViewById(R.id.tv_add_text_done).performClick();
		assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
		// Empty text keeps the screen open.
		assertFalse(addText.isFinishing());
		((EditText) addText.findViewById(R.id.et_add_text)).setText("Boss");
		addText.findViewById(R.id.tv_add_text_done).performClick();
		assertTrue(addText.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
		// The rendered label goes into a static bitmap, not into the result intent.
		assertTrue(AddText_Activity.textBitmap.getWidth() > 0);

		shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, null);
		// assertSame shows that the editor places that very bitmap instance, not a copy.
		assertSame(AddText_Activity.textBitmap, stickerBitmap(lastOnCanvas()));
	}

	@Test
	public void nextSavesTrimmedCanvasWithoutHandlesAndOpensShare() {
		click(R.id.sticker_type_01);
		((GridView) edit.findViewById(R.id.HLSticker)).performItemClick(null, 0, 0);
		ViewGroup sticker = (ViewGroup) lastOnCanvas();
		// Layout must run before the sticker's controls show.
		idle();
		assertEquals(View.VISIBLE, sticker.getChildAt(1).getVisibility());

		click(R.id.iv_next);
		// Next hides the delete handle before capturing the canvas. INVISIBLE keeps the handle's
		// layout space, so the sticker's size does not change.
		assertEquals(View.INVISIBLE, sticker.getChildAt(1).getVisibility());
		// The save path is handed on through a static field; it must be a .jpeg inside the folder
		// named by StickerCounter.folderName under external storage.
		File saved = new File(Edit_Activity.savedImagePath);
		assertEquals(new File(Environment.getExternalStorageDirectory(), StickerCounter.folderName),
				saved.getParentFile());
		assertTrue(saved.getName().endsWith(".jpeg"));
		// The photo is fitted into the canvas as a square; the transparent rest is trimmed away.
		int side = Math.min(canvas.getWidth(), canvas.getHeight());
		Bitmap captured = Edit_Activity.capturedBitmap;
		assertEquals(side, captured.getWidth(), 1);
		assertEquals(side, captured.getHeight(), 1);
		// The file decoded from disk has the same size as the in-memory capture, so the trimmed
		// image is the one written.
		Bitmap file = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(captured.getWidth(), file.getWidth());
		assertEquals(captured.getHeight(), file.getHeight());
		assertEquals(ShareImage_Activity.class.getName(),
				shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksFirst() {
		click(R.id.iv_back);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// AlertDialog button clicks dismiss the dialog through a posted message, so the looper is
		// idled before any check.
		idle();
		assertFalse(edit.isFinishing());
		click(R.id.iv_back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(edit.isFinishing());
	}

	@Test
	public void trimKeepsInclusiveBoundsAndGivesNullWhenAllTransparent() {
		Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		// A bitmap with no opaque pixel gives null, not an empty bitmap.
		assertNull(edit.trimTransparentBorders(bitmap));
		// Opaque pixels at (10,5) and (89,44) bound the content. Inclusive bounds give a width of
		// 89-10+1 = 80 and a height of 44-5+1 = 40, and the two pixels land at (0,0) and (79,39).
		bitmap.setPixel(10, 5, Color.RED);
		bitmap.setPixel(89, 44, Color.BLUE);
		Bitmap trimmed = edit.trimTransparentBorders(bitmap);
		assertEquals(80, trimmed.getWidth());
		assertEquals(40, trimmed.getHeight());
		assertEquals(Color.RED, trimmed.getPixel(0, 0));
		assertEquals(Color.BLUE, trimmed.getPixel(79, 39));
	}
}

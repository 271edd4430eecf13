package com.velvovex.gangsterphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.StickerCounter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerHandlingTest {

	@Before
	public void resetStatics() {
		Edit_Activity.menuOpen = false;
		StickerCounter.count = 0;
	}

	private static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	// A sticker's children: 0 the picture (border as its background), 1 delete, 2 scale handle.
	private static boolean controlsShown(ViewGroup sticker) {
		boolean handles = sticker.getChildAt(1).getVisibility() == View.VISIBLE;
		assertEquals(handles, sticker.getChildAt(2).getVisibility() == View.VISIBLE);
		assertEquals(handles, sticker.getChildAt(0).getBackground() != null);
		return handles;
	}

	@Test
	public void touchDragTurnDeleteAndCanvasTap() {
		Crop_Activity.croppedImage = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		Edit_Activity activity = Robolectric.buildActivity(Edit_Activity.class).setup().get();
		activity.findViewById(R.id.iv_stricker).performClick();
		activity.findViewById(R.id.sticker_type_01).performClick();
		GridView grid = activity.findViewById(R.id.HLSticker);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout canvas = activity.findViewById(R.id.frame1);
		int count = canvas.getChildCount();
		ViewGroup first = (ViewGroup) canvas.getChildAt(count - 2);
		ViewGroup second = (ViewGroup) canvas.getChildAt(count - 1);
		assertTrue(first.getWidth() > 0);

		// Touching the first shows its controls and hides the other's; dragging moves it.
		float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
		touch(first, MotionEvent.ACTION_DOWN, x, y);
		assertTrue(controlsShown(first));
		assertFalse(controlsShown(second));
		touch(first, MotionEvent.ACTION_MOVE, x + 50, y + 30);
		touch(first, MotionEvent.ACTION_UP, x + 50, y + 30);
		assertEquals(50f, first.getTranslationX(), 0.01f);
		assertEquals(30f, first.getTranslationY(), 0.01f);

		// The corner handle: from 20 px right of the centre to 40 px below it turns a quarter and
		// doubles the size.
		int[] onScreen = new int[2];
		first.getLocationOnScreen(onScreen);
		float cx = onScreen[0] + first.getWidth() / 2f, cy = onScreen[1] + first.getHeight() / 2f;
		touch(first.getChildAt(2), MotionEvent.ACTION_DOWN, cx + 20, cy);
		touch(first.getChildAt(2), MotionEvent.ACTION_MOVE, cx, cy + 40);
		assertEquals(90f, first.getRotation(), 0.01f);
		assertEquals(2f, first.getScaleX(), 0.01f);
		assertEquals(2f, first.getScaleY(), 0.01f);

		// A tap on the canvas hides every sticker's controls.
		canvas.performClick();
		assertFalse(controlsShown(first));
		assertFalse(controlsShown(second));

		// A tap on the first reaches Edit_Activity's click handler, which shows the tapped
		// sticker's controls alone.
		touch(first, MotionEvent.ACTION_DOWN, x, y);
		touch(first, MotionEvent.ACTION_UP, x, y);
		assertTrue(controlsShown(first));
		assertFalse(controlsShown(second));

		first.getChildAt(1).performClick();
		assertEquals(-1, canvas.indexOfChild(first));
		assertEquals(count - 1, canvas.getChildCount());
	}
}

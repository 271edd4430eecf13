package com;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvovex.gangsterphotoeditor.R;

/**
 * A movable item on the editing canvas. Its content (set by a subclass) sits inside a border with
 * a delete handle at the top-left corner and a scale-and-turn handle at the bottom-right corner.
 * Dragging the item moves it. Child order: content, delete handle, scale handle.
 */
public class BaseItemView extends FrameLayout {

	public interface OnSelectListener {
		void onSelect(int id);
	}

	private OnSelectListener selectListener;
	private View content;
	private final ImageView deleteHandle;
	private final ImageView scaleHandle;
	private final int touchSlop;
	// Drag state: the finger's last screen position, and whether it has moved beyond the slop.
	private float lastX, lastY;
	private boolean moved;
	// Scale handle state when its drag began: finger angle and distance from the item's centre,
	// and the item's rotation and scale.
	private double startAngle, startDistance;
	private float startRotation, startScale;

	public BaseItemView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Wraps its content and starts in the middle of the canvas.
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		deleteHandle = new ImageView(context);
		deleteHandle.setImageResource(R.drawable.sticker_delete);
		deleteHandle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((ViewGroup) getParent()).removeView(BaseItemView.this);
			}
		});
		addView(deleteHandle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

		scaleHandle = new ImageView(context);
		scaleHandle.setImageResource(R.drawable.sticker_scale);
		scaleHandle.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The item turns and scales about its centre, so the centre stays put on screen.
				int[] parentOnScreen = new int[2];
				((View) getParent()).getLocationOnScreen(parentOnScreen);
				float dx = event.getRawX() - (parentOnScreen[0] + getX() + getWidth() / 2f);
				float dy = event.getRawY() - (parentOnScreen[1] + getY() + getHeight() / 2f);
				double angle = Math.atan2(dy, dx);
				double distance = Math.hypot(dx, dy);
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					startAngle = angle;
					startDistance = distance;
					startRotation = getRotation();
					startScale = getScaleX();
				} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
					setRotation(startRotation + (float) Math.toDegrees(angle - startAngle));
					setScaleX(startScale * (float) (distance / startDistance));
					setScaleY(getScaleX());
				}
				return true;
			}
		});
		addView(scaleHandle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	/**
	 * Puts the item's content under the handles, inset by half a handle so the handles sit on its
	 * corners.
	 */
	protected void setContent(View view) {
		content = view;
		int inset = (int) (16 * getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(inset, inset, inset, inset);
		addView(view, 0, params);
		setControlItemsHidden(false);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Hides or shows the border and both handles.
	 */
	public void setControlItemsHidden(boolean hidden) {
		int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
		deleteHandle.setVisibility(visibility);
		scaleHandle.setVisibility(visibility);
		content.setBackgroundResource(hidden ? 0 : R.drawable.sticker_border);
	}

	/**
	 * A touch selects this item: the listener hears first (it hides every item's controls), then
	 * this item shows its own. A move beyond the touch slop drags the item; a release without one
	 * is a click.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (selectListener != null) {
				selectListener.onSelect(getId());
			}
			setControlItemsHidden(false);
			lastX = event.getRawX();
			lastY = event.getRawY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - lastX;
			float dy = event.getRawY() - lastY;
			if (moved || Math.hypot(dx, dy) > touchSlop) {
				moved = true;
				setTranslationX(getTranslationX() + dx);
				setTranslationY(getTranslationY() + dy);
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				performClick();
			}
			break;
		}
		return true;
	}
}

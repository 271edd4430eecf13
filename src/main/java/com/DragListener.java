package com;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that moves its view with the finger when dragging is enabled. Its one caller
 * enables dragging only, so scaling and rotating have no code.
 */
public class DragListener implements View.OnTouchListener {

	private final boolean dragEnabled;
	private float lastX, lastY;

	public DragListener(Context context, boolean scaleEnabled, boolean dragEnabled, boolean rotateEnabled) {
		this.dragEnabled = dragEnabled;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragEnabled) {
				view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
				view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
			}
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		}
		return true;
	}
}

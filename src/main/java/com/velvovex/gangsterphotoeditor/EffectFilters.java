package com.velvovex.gangsterphotoeditor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for the editing screen. Each applyEffect method sets its own colour filter on the
 * view, so a thumbnail and the photo given the same effect look alike.
 */
public class EffectFilters {

	/** Takes any effect off. */
	public static void applyOriginal(ImageView view) {
		view.clearColorFilter();
	}

	/** Grey. */
	public static void applyEffect1(ImageView view) {
		apply(view, saturation(0f));
	}

	/** Sepia. */
	public static void applyEffect2(ImageView view) {
		apply(view, new ColorMatrix(new float[] {
				0.393f, 0.769f, 0.189f, 0, 0,
				0.349f, 0.686f, 0.168f, 0, 0,
				0.272f, 0.534f, 0.131f, 0, 0,
				0, 0, 0, 1, 0 }));
	}

	/** Invert. */
	public static void applyEffect3(ImageView view) {
		apply(view, new ColorMatrix(new float[] {
				-1, 0, 0, 0, 255,
				0, -1, 0, 0, 255,
				0, 0, -1, 0, 255,
				0, 0, 0, 1, 0 }));
	}

	/** Warm. */
	public static void applyEffect4(ImageView view) {
		apply(view, scale(1.2f, 1.05f, 0.8f, 0));
	}

	/** Cool. */
	public static void applyEffect5(ImageView view) {
		apply(view, scale(0.8f, 1.0f, 1.25f, 0));
	}

	/** Faded: low contrast, lifted blacks. */
	public static void applyEffect6(ImageView view) {
		apply(view, scale(0.7f, 0.7f, 0.7f, 60));
	}

	/** High contrast. */
	public static void applyEffect7(ImageView view) {
		apply(view, scale(1.6f, 1.6f, 1.6f, -96));
	}

	/** Bright. */
	public static void applyEffect8(ImageView view) {
		apply(view, scale(1f, 1f, 1f, 50));
	}

	/** Dark. */
	public static void applyEffect9(ImageView view) {
		apply(view, scale(0.6f, 0.6f, 0.6f, 0));
	}

	/** Vivid: doubled saturation. */
	public static void applyEffect12(ImageView view) {
		apply(view, saturation(2f));
	}

	/** Muted: low saturation. */
	public static void applyEffect13(ImageView view) {
		apply(view, saturation(0.4f));
	}

	/** Red and blue swapped. */
	public static void applyEffect14(ImageView view) {
		apply(view, new ColorMatrix(new float[] {
				0, 0, 1, 0, 0,
				0, 1, 0, 0, 0,
				1, 0, 0, 0, 0,
				0, 0, 0, 1, 0 }));
	}

	/** Green tint. */
	public static void applyEffect15(ImageView view) {
		apply(view, scale(0.85f, 1.2f, 0.85f, 0));
	}

	/** Magenta tint. */
	public static void applyEffect16(ImageView view) {
		apply(view, scale(1.15f, 0.8f, 1.15f, 0));
	}

	/** Vintage: sepia tone mixed with a faded grey. */
	public static void applyEffect17(ImageView view) {
		apply(view, new ColorMatrix(new float[] {
				0.5f, 0.5f, 0.15f, 0, 30,
				0.3f, 0.55f, 0.15f, 0, 20,
				0.2f, 0.35f, 0.3f, 0, 10,
				0, 0, 0, 1, 0 }));
	}

	/** Hard black and white. */
	public static void applyEffect18(ImageView view) {
		ColorMatrix matrix = saturation(0f);
		matrix.postConcat(scale(2f, 2f, 2f, -255));
		apply(view, matrix);
	}

	/** Hue turned a third of the way round. */
	public static void applyEffect19(ImageView view) {
		apply(view, new ColorMatrix(new float[] {
				0, 0, 1, 0, 0,
				1, 0, 0, 0, 0,
				0, 1, 0, 0, 0,
				0, 0, 0, 1, 0 }));
	}

	/** Hue turned two thirds of the way round. */
	public static void applyEffect20(ImageView view) {
		apply(view, new ColorMatrix(new float[] {
				0, 1, 0, 0, 0,
				0, 0, 1, 0, 0,
				1, 0, 0, 0, 0,
				0, 0, 0, 1, 0 }));
	}

	/** Cyan: no red. */
	public static void applyEffect21(ImageView view) {
		apply(view, scale(0f, 1f, 1f, 0));
	}

	/** Golden: no blue, bright red and green. */
	public static void applyEffect22(ImageView view) {
		apply(view, scale(1.1f, 1.1f, 0f, 20));
	}

	private static ColorMatrix saturation(float saturation) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(saturation);
		return matrix;
	}

	/** Scales red, green and blue and adds offset to each. */
	private static ColorMatrix scale(float red, float green, float blue, float offset) {
		return new ColorMatrix(new float[] {
				red, 0, 0, 0, offset,
				0, green, 0, 0, offset,
				0, 0, blue, 0, offset,
				0, 0, 0, 1, 0 });
	}

	private static void apply(ImageView view, ColorMatrix matrix) {
		view.setColorFilter(new ColorMatrixColorFilter(matrix));
	}
}

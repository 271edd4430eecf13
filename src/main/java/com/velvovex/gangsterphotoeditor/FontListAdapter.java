/*
 * Each cell is a TextView showing the same white sample, with the typeface loaded from the asset
 * file at that position. The position doubles as the item id, and getItem returns the file name.
 */
package com.velvovex.gangsterphotoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid adapter showing a sample text in each font of the given asset file names, in their order.
 */
public class FontListAdapter extends BaseAdapter {

	private final Context context;
	private final String[] fontFileNames;

	public FontListAdapter(Context context, String[] fontFileNames) {
		this.context = context;
		this.fontFileNames = fontFileNames;
	}

	@Override
	public int getCount() {
		return fontFileNames.length;
	}

	@Override
	public Object getItem(int position) {
		return fontFileNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a TextView is reused, and every property is set again, so a recycled cell carries
		// nothing over from its last font.
		TextView sample = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		sample.setText("Abc");
		// Unitless setTextSize takes scaled pixels, while the padding below is in raw pixels.
		sample.setTextSize(24);
		sample.setTextColor(Color.WHITE);
		sample.setGravity(Gravity.CENTER);
		sample.setPadding(8, 8, 8, 8);
		sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFileNames[position]));
		return sample;
	}
}

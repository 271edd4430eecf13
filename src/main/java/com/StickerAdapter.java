/*
 * Shows each drawable resource id in a fixed square cell, fitted without cropping. The id list is
 * held as given, and the position doubles as the item id.
 */
package com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter showing one drawable per cell.
 */
public class StickerAdapter extends BaseAdapter {

	/**
	 * In raw pixels, not scaled for screen density.
	 */
	private static final int CELL_SIZE = 120;
	private final Context context;
	private final ArrayList<Integer> drawableIds;

	public StickerAdapter(Context context, ArrayList<Integer> drawableIds) {
		this.context = context;
		this.drawableIds = drawableIds;
	}

	@Override
	public int getCount() {
		return drawableIds.size();
	}

	@Override
	public Object getItem(int position) {
		return drawableIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any ImageView handed back is reused; its size, scale type and image are all set again
		// below.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(CELL_SIZE, CELL_SIZE));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(drawableIds.get(position));
		return imageView;
	}
}

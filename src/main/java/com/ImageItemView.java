package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A canvas item that shows a picture: a sticker drawable or a bitmap such as rendered text.
 */
public class ImageItemView extends BaseItemView {

	private final ImageView image;

	public ImageItemView(Context context) {
		super(context);
		image = new ImageView(context);
		setContent(image);
	}

	public void setImageBitmap(Bitmap bitmap) {
		image.setImageBitmap(bitmap);
	}

	public void setImageResource(int resId) {
		image.setImageResource(resId);
	}
}

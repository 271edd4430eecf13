/*
 * Lays saved pictures out three to a row. The cell side is the screen width divided by three, and
 * each cell decodes its file through decodeScaled at that size; FullImagePagerAdapter uses the
 * same method at screen size.
 */
package com;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Library's grid: one square cell per saved picture path, the picture decoded scaled down to
 * about the cell's size.
 */
public class ImageGridAdapter extends BaseAdapter {

    private static final int COLUMNS = 3;

    private final Activity activity;
    private final ArrayList<String> imagePaths;
    private final int cellSize;

    public ImageGridAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        // Integer division, so a 1080-pixel screen gives 360-pixel cells and any remainder is
        // dropped.
        this.cellSize = activity.getResources().getDisplayMetrics().widthPixels / COLUMNS;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A new cell gets its size and crop once; a recycled one keeps them and only gets a new
        // bitmap.
        if (convertView == null) {
            imageView = new ImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageBitmap(decodeScaled(imagePaths.get(position), cellSize, cellSize));
        return imageView;
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still covers width x height;
     * null when the file cannot be decoded.
     */
    static Bitmap decodeScaled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size without allocating its pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubling stops once a further halving would fall below either target side. A 4000x3000
        // file for a 360x360 cell passes at 2, 4 and 8 (500x375) and stops at 16 (250 wide), so it
        // decodes at 8.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}

/*
 * Gives a ViewPager one full-page ImageView per path, decoded by ImageGridAdapter.decodeScaled at
 * the screen's pixel size. Pages are built when the pager asks for them and removed when it
 * destroys them. The path list is held as given, so its size is the page count.
 */
package com;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Library_FullImage's pages: one per saved picture path, the picture fitted to the page.
 */
public class FullImagePagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<String> imagePaths;

    public FullImagePagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Decoding against screen width and height keeps at least screen resolution while skipping
        // power-of-two reductions the page could not show.
        imageView.setImageBitmap(ImageGridAdapter.decodeScaled(imagePaths.get(position), metrics.widthPixels, metrics.heightPixels));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

// Stand-in for the crop view of the image-cropper library, which is not served here: an ImageView
// with only the members Crop_Activity calls. The crop window is the largest centred square when the
// aspect ratio is fixed, otherwise the whole picture.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private boolean fixedAspectRatio;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Decodes the picture on a background thread, then shows it on the main thread. */
    public void setImageUriAsync(final Uri uri) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    final Bitmap decoded = BitmapFactory.decodeStream(in);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(decoded);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
    }

    /** A new bitmap holding the crop window's pixels of the shown picture; null before one is shown. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int left = 0, top = 0;
        if (fixedAspectRatio) {
            int side = Math.min(width, height);
            left = (width - side) / 2;
            top = (height - side) / 2;
            width = side;
            height = side;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        // With the whole picture selected, createBitmap hands back the same bitmap.
        return cropped == bitmap ? bitmap.copy(bitmap.getConfig(), false) : cropped;
    }
}

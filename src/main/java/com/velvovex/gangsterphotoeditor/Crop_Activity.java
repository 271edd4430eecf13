/*
 * Lets the user crop and rotate the picture at StoreFragment.photoUri, then passes the crop to
 * Edit_Activity. onCreate loads the picture twice: it decodes it at once into sourceBitmap, which
 * rotation works on, and the crop view loads its own copy asynchronously from the same URI. The
 * first rotation replaces the view's copy with the rotated sourceBitmap. Saving reads the crop
 * from whatever the view shows, stores it in the static croppedImage, starts Edit_Activity and
 * closes this screen. A banner ad is requested last.
 */
package com.velvovex.gangsterphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.AdHelper;
import com.StoreFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class Crop_Activity
        extends AppCompatActivity {

    /**
     * Static, so the crop outlives this activity after finish(); no Intent extra carries it to
     * Edit_Activity.
     */
    public static Bitmap croppedImage;
    ImageView backButton, saveButton;
    public ImageView rotateButton;
    private CropImageView cropView;
    /**
     * Stays null when decoding in onCreate throws IOException. Each rotation replaces it with the
     * rotated bitmap.
     */
    private Bitmap sourceBitmap;
    private int rotation = 0;

    /**
     * Builds a rotation matrix and lets createBitmap apply it to the whole source with filtering
     * on. For a quarter turn, width and height swap: an 800x600 source gives a 600x800 result.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Shows the banner container only when AdHelper reports a network, then requests an ad. The
     * listener shows the AdView when an ad loads and hides it when loading fails. After a failure
     * the container stays visible but empty.
     */
    public void loadBannerAd() {
        final LinearLayout llBanner = this.findViewById(R.id.llBanner);
        if (AdHelper.isNetworkAvailable(this)) {
            llBanner.setVisibility(View.VISIBLE);
            final AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    if (adView.getVisibility() == View.GONE) {
                        adView.setVisibility(View.VISIBLE);
                    }
                }

                public void onAdFailedToLoad(int errorCode) {

                    if (adView.getVisibility() == View.VISIBLE) {
                        adView.setVisibility(View.GONE);
                    }
                }

                public void onAdOpened() {
                }

                public void onAdClosed() {
                }

                public void onAdLeftApplication() {
                }
            });
        } else {
            llBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        try {
            // getBitmap decodes synchronously on the thread running onCreate. When it throws,
            // sourceBitmap stays null and rotation is disabled.
            sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), StoreFragment.photoUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropView = findViewById(R.id.cropImageView);
        // Loaded asynchronously and apart from sourceBitmap, so the view shows the unrotated
        // picture until the first rotation.
        cropView.setImageUriAsync(StoreFragment.photoUri);
        // Keeps the crop window's width-to-height ratio fixed while the user resizes it.
        cropView.setFixedAspectRatio(true);
        saveButton = findViewById(R.id.ivSave);
        backButton = findViewById(R.id.Iv_back_creation);
        rotateButton = findViewById(R.id.ivRotate);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always 90, so each tap turns the current bitmap a further quarter turn; four
                // taps bring it back to the start. A picture that could not be decoded is not
                // turned.
                if (sourceBitmap == null) {
                    return;
                }
                rotation = 90;
                sourceBitmap = rotateBitmap(sourceBitmap, rotation);
                cropView.setImageBitmap(sourceBitmap);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is cut from the bitmap the view currently holds, so any rotations made
                // before saving are part of the result.
                croppedImage = cropView.getCroppedImage();
                startActivity(new Intent(Crop_Activity.this, Edit_Activity.class));
                // Finishing here means pressing back in the editor does not return to the cropper.
                finish();
            }
        });
        loadBannerAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

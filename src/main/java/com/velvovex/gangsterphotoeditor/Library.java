/*
 * Shows the images found in one folder on external storage as a grid and opens one full-screen on
 * tap. The folder is named by StickerCounter.folderName. The paths are kept in the static list
 * StickerCounter.imagePaths. Library_FullImage reads that list by the grid position it receives,
 * so both screens depend on its order staying the same. Every onResume runs setUpViews, which
 * checks the read permission, clears and rescans the folder, sorts the list and builds a new
 * adapter. onRequestPermissionsResult rescans once the user grants the request made with code 5.
 */
package com.velvovex.gangsterphotoeditor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.AdHelper;
import com.ImageGridAdapter;
import com.StickerCounter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Collections;

public class Library extends Activity {

    private ImageGridAdapter adapter;
    private GridView gridView;
    private ImageView emptyImage;
    private ImageView backButton;
    // Set once the user has denied the permission, so this screen does not ask again.
    private boolean permissionDenied;

    /**
     * Walks the listing from last entry to first. For each file it logs the path and size, drops
     * files of 1024 bytes or fewer, and keeps paths that contain ".jpg", ".png" or ".jpeg"
     * anywhere in the name. listFiles returns null when the folder is missing or cannot be listed;
     * then only "Empty Folder" is printed and the list stays as loadImages left it.
     */
    private void scanImages(File dir) {
        // The request is asynchronous, so the listing below still runs in this call. Request code
        // 20 falls to the default case in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 20);
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File file = new File(path);
                String fileSize = "" + file.length();
                Log.d(fileSize, fileSize);
                // A file of at most 1024 bytes is only logged and left out of the list; the file
                // itself is not touched.
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    StickerCounter.imagePaths.add(path);
                }
                System.out.println(path);
            }
            return;
        }
        System.out.println("Empty Folder");
    }

    /**
     * Runs on every resume. checkPermissions fills the list first, so the empty-or-grid choice
     * below reflects this scan. When the list is empty, the placeholder image is shown instead of
     * the grid.
     */
    private void setUpViews() {
        this.emptyImage = findViewById(R.id.novideoimg);
        this.gridView = findViewById(R.id.lstList);

        checkPermissions();

        if (StickerCounter.imagePaths.size() <= 0) {
            emptyImage.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Sorts ascending, then reverses, giving descending string order. The order is textual,
        // not numeric: img_1, img_10, img_2 sorts to that order and is reversed to img_2, img_10,
        // img_1.
        Collections.sort(StickerCounter.imagePaths);
        Collections.reverse(StickerCounter.imagePaths);
        adapter = new ImageGridAdapter(Library.this, StickerCounter.imagePaths);


        this.gridView.setAdapter(adapter);


        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(Library.this, Library_FullImage.class);
                // Only the index is passed. Library_FullImage looks it up in the same static list,
                // so the list must not be rebuilt in between.
                intent.putExtra("img", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Below API 23, permissions are granted at install, so images load directly. Otherwise the
     * first branch loads and the second requests, unless the user has already denied it on this
     * screen.
     */
    private void checkPermissions() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            loadImages();
        } else {
            if (!isPermissionMissing(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                loadImages();
            } else if (isPermissionMissing(Manifest.permission.READ_EXTERNAL_STORAGE) && !permissionDenied) {

                requestPermission();
            }
        }
    }

    /**
     * Uses code 5, the only request code that onRequestPermissionsResult acts on.
     */
    private void requestPermission() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
    }

    /**
     * Uses Activity.checkSelfPermission, which needs API 23; it is only reached from the
     * M-and-above branch of checkPermissions.
     */
    private boolean isPermissionMissing(String permission) {
        return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    private void loadImages() {
        // Clearing first keeps repeated resumes from adding the same paths again.
        StickerCounter.imagePaths.clear();

        // Builds the folder path as the external storage root, then "/", the folder name and "/".
        scanImages(new File(Environment.getExternalStorageDirectory().getPath() + "/" + StickerCounter.folderName + "/"));

    }


    /**
     * Works the same way as the banner loader in Crop_Activity: the container is shown only when
     * online, and the AdView is shown or hidden by the ad's load result.
     */
    public void loadBannerAd() {
        final LinearLayout llBanner = this.findViewById(R.id.llBanner);
        if (AdHelper.isNetworkAvailable(Library.this)) {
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
        setContentView(R.layout.activity_mycreation);

        loadBannerAd();

        // Runs only in onCreate, so the interstitial is requested once per creation of this
        // screen, not on every resume.
        AdHelper.showFacebookInterstitial(Library.this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // While the permission is still missing, a denial is kept and the screen stays
                // empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImages();
                    return;
                } else if (isPermissionMissing(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissionDenied = true;
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here makes files deleted in Library_FullImage, or added elsewhere, show up
        // when the user comes back.
        setUpViews();

    }

}

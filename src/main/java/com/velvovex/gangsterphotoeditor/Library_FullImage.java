/*
 * Pages full-screen through the images in StickerCounter.imagePaths, opening at the index passed
 * as "img". The delete, share, wallpaper and set-as actions all find their file through
 * getCurrentImageFile, so each acts on the page being shown. Delete asks for confirmation in a
 * dialog. Share and set-as hand a file URI to other apps through a chooser. The wallpaper action
 * decodes the file and passes it to WallpaperManager.
 */
package com.velvovex.gangsterphotoeditor;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.AdHelper;
import com.FullImagePagerAdapter;
import com.StickerCounter;

import java.io.File;
import java.io.IOException;

public class Library_FullImage extends AppCompatActivity {

    FullImagePagerAdapter adapter;
    ImageView leftArrow, rightArrow;
    private ViewPager viewPager;

    /**
     * The pager's position is used directly as an index into the shared list. The adapter was
     * built over that same list, so pages and paths line up while the list is unchanged.
     */
    File getCurrentImageFile() {
        return new File(StickerCounter.imagePaths.get(this.viewPager.getCurrentItem()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_fullscreen_image);

        AdHelper.maybeShowAd(true, Library_FullImage.this);

        ImageView backButton = findViewById(R.id.back);
        this.leftArrow = findViewById(R.id.left_arrow);
        this.rightArrow = findViewById(R.id.right_arrow);
        this.viewPager = findViewById(R.id.viewPager);
        LinearLayout deleteButton = findViewById(R.id.imgDelete);
        LinearLayout shareButton = findViewById(R.id.imgShare);
        LinearLayout wallpaperButton = findViewById(R.id.imgSetAs);
        LinearLayout setProfileIcon = findViewById(R.id.imgSetProfile);


        // Falls back to the first image when the extra is absent.
        final int img = getIntent().getIntExtra("img", 0);
        this.adapter = new FullImagePagerAdapter(this, StickerCounter.imagePaths);
        this.viewPager.setAdapter(this.adapter);
        // Selecting the page after setAdapter means the pager already has pages to choose from.
        this.viewPager.setCurrentItem(img);


        this.leftArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // At index 0 the else branch selects 0 again, so the pager stays on the first
                // image.
                int current = Library_FullImage.this.viewPager.getCurrentItem();
                if (current > 0) {
                    int previous = current - 1;
                    Library_FullImage.this.viewPager.setCurrentItem(previous);
                } else if (current == 0) {
                    Library_FullImage.this.viewPager.setCurrentItem(current);
                }
            }
        });
        this.rightArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // There is no upper check here: on the last of 5 images this asks for index 5,
                // which ViewPager clamps to its last page.
                int next = Library_FullImage.this.viewPager.getCurrentItem() + 1;
                Library_FullImage.this.viewPager.setCurrentItem(next);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();

            }
        });


        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A translucent theme with no title bar, so the confirmation layout appears over
                // the current image.
                final Dialog dialog = new Dialog(Library_FullImage.this, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_confirmation);
                // Transparent, so only the layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Tapping outside the dialog closes it without deleting, the same as the "no"
                // button.
                dialog.setCanceledOnTouchOutside(true);
                dialog.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        File imageFile = Library_FullImage.this.getCurrentImageFile();
                        // Finishing returns to Library, whose onResume rescans the folder and
                        // rebuilds the list. A file that could not be deleted keeps this screen open.
                        boolean deleted = imageFile.delete();
                        dialog.dismiss();
                        if (deleted) {
                            Library_FullImage.this.finish();
                        } else {
                            Toast.makeText(Library_FullImage.this, "Image could not be deleted", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Library_FullImage.this.getCurrentImageFile().getAbsoluteFile()));
                Library_FullImage.this.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        });


        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Takes the manager from the application context rather than from this activity.
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(Library_FullImage.this.getApplicationContext());
                try {
                    // decodeFile returns null when the file cannot be decoded; then the wallpaper
                    // is left as it is.
                    Bitmap picture = BitmapFactory.decodeFile(Library_FullImage.this.getCurrentImageFile().getAbsolutePath());
                    if (picture == null) {
                        Toast.makeText(Library_FullImage.this, "Image could not be read", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // setBitmap can throw IOException. It is caught below and only printed, so the
                    // user sees no message in that case.
                    wallpaperManager.setBitmap(picture);
                    Toast.makeText(Library_FullImage.this, "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        setProfileIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_ATTACH_DATA asks other apps to use the image, for example as a contact
                // photo. The type is given as image/jpeg, both in the data and the "mimeType"
                // extra, whatever the file's extension.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(Uri.fromFile(Library_FullImage.this.getCurrentImageFile().getAbsoluteFile()), "image/jpeg");
                intent.putExtra("mimeType", "image/jpeg");
                Library_FullImage.this.startActivity(Intent.createChooser(intent, "Set as:"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

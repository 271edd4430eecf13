/*
 * Shows the image just saved by Edit_Activity and offers ways to share it or to open the Library.
 * It reads Edit_Activity's static capturedBitmap for display and savedImagePath for the path text
 * and for every share. A single onClick serves all buttons by view id. The per-app buttons reuse
 * one ACTION_SEND intent pinned to a package. The "more" button opens a chooser. The creation
 * button leaves for Library.
 */
package com.velvovex.gangsterphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flaviofaria.kenburnsview.KenBurnsView;

import java.io.File;
import java.util.ArrayList;

public class ShareImage_Activity extends AppCompatActivity implements View.OnClickListener {

    private ArrayList<String> cachedPaths = new ArrayList<>();
    private KenBurnsView finalImage;
    private ImageView creationImage, whatsappButton, instagramButton, facebookButton, hikeButton, moreButton, backButton;
    private TextView pathText;
    private ArrayList<String> recentPaths = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();


    private void initViews() {
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        finalImage = findViewById(R.id.finalimg);
        // Both values come from Edit_Activity's static fields, so they must be set before this
        // screen starts.
        finalImage.setImageBitmap(Edit_Activity.capturedBitmap);
        pathText = findViewById(R.id.ic_path);
        pathText.setText(Edit_Activity.savedImagePath);

        creationImage = findViewById(R.id.cration);
        // Runs the zoominout animation on the button that leads to Library.
        creationImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoominout));
        creationImage.setOnClickListener(this);
        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        hikeButton = findViewById(R.id.iv_Hike);
        hikeButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        moreButton = findViewById(R.id.iv_Share_More);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Built on every click. The four app buttons share it and differ only in the package set
        // on it.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Edit_Activity.savedImagePath)));
        switch (view.getId()) {
            case R.id.cration:
                // Finishing means pressing back in Library does not return to this screen.
                startActivity(new Intent(ShareImage_Activity.this, Library.class));
                finish();
                return;
            case R.id.ic_back:
                finish();
                return;
            case R.id.iv_instagram:
                try {
                    // setPackage limits delivery to one app. When that app is not installed,
                    // startActivity throws ActivityNotFoundException, which is caught and shown as
                    // a toast. The next three cases work the same way.
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_Hike:
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_whatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_Share_More:
                Intent moreIntent = new Intent(Intent.ACTION_SEND);
                moreIntent.setType("image/*");
                moreIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Edit_Activity.savedImagePath)));
                startActivity(Intent.createChooser(moreIntent, "Share Image using"));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        this.selectedPaths.clear();
        this.recentPaths.clear();
        this.cachedPaths.clear();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

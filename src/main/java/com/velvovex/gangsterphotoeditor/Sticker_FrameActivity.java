/*
 * Shows a grid of sticker images, grouped into seven categories, and returns the one the user taps
 * to the screen that opened it. onCreate inflates the layout, binds the views, fills drawableIds
 * with the head set, wraps that list in a StickerAdapter on the grid and installs the item
 * listener. Each category button runs the same chain: load a list, build an adapter, attach it,
 * reinstall the listener. A tap stores the chosen drawable id in the static selectedSticker, sets
 * RESULT_OK, increments StickerCounter.selectionCount and finishes. The caller reads
 * selectedSticker rather than any Intent extra.
 */
package com.velvovex.gangsterphotoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BaseActivity;
import com.StickerAdapter;
import com.StickerCounter;

import java.util.ArrayList;

/**
 * The activity is its own View.OnClickListener, so the back button and all seven category buttons
 * share one onClick that branches on the clicked view's resource id.
 */
public class Sticker_FrameActivity extends BaseActivity implements View.OnClickListener {

    // Public variables for sticker selection
    public static Integer selectedSticker = null;
    /**
     * Stays null until initViews runs. Each category switch replaces its adapter.
     */
    public GridView stickerGrid;
    /**
     * onClick matches these buttons by layout id, not by field. headButton is bound to btntatto
     * and monsterButton to punjabi, so those fields and ids pair up differently from their names.
     */
    public LinearLayout mustacheButton, beardButton, headButton, goggleButton, capButton, monsterButton, tattooButton;
    /**
     * Finishing through this button skips setResult and leaves selectedSticker as it was, so the
     * caller sees no RESULT_OK.
     */
    public ImageView backButton;

    // Private variables
    private StickerAdapter adapter;
    /**
     * Every load method swaps in a new list rather than clearing this one. The item listener reads
     * this field at tap time, so it must be the list that the grid's current adapter was built
     * from.
     */
    private ArrayList<Integer> drawableIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, since findViewById only finds views in the
        // inflated content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_frame);

        // Initialize views
        initViews();

        // Load head stickers by default
        loadHeadStickers();
        // This must come after loadHeadStickers, because drawableIds is still null before the
        // first load runs.
        adapter = new StickerAdapter(this, drawableIds);
        stickerGrid.setAdapter(adapter);
        // The listener goes on after the adapter, so the first tap already maps positions into the
        // head list.
        setupItemClickListener();
    }

    /**
     * Looks up the back button, seven category buttons and the grid, and registers this activity
     * as each button's click listener. The grid gets no click listener here;
     * setupItemClickListener handles it.
     */
    private void initViews() {
        // Back button
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        // Category buttons
        headButton = findViewById(R.id.btntatto);
        // Bound to btntatto, which onClick treats as the head category, and it matches the set
        // onCreate shows first.
        headButton.setOnClickListener(this);

        capButton = findViewById(R.id.cap);
        capButton.setOnClickListener(this);

        goggleButton = findViewById(R.id.goggle);
        goggleButton.setOnClickListener(this);

        mustacheButton = findViewById(R.id.mustache);
        mustacheButton.setOnClickListener(this);

        monsterButton = findViewById(R.id.punjabi);
        // Bound to punjabi, which onClick maps to loadMonsterStickers.
        monsterButton.setOnClickListener(this);

        tattooButton = findViewById(R.id.tattoo);
        // Bound to tattoo, which onClick maps to loadTattooStickers, apart from the btntatto
        // button above.
        tattooButton.setOnClickListener(this);

        beardButton = findViewById(R.id.beard);
        beardButton.setOnClickListener(this);

        // Grid view
        stickerGrid = findViewById(R.id.tattooGrid);
    }

    /**
     * Installs an anonymous item listener on the grid, replacing any earlier one. The listener
     * looks up drawableIds only when a cell is tapped, so it follows whichever list the last load
     * method set.
     */
    private void setupItemClickListener() {
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into the current list. For example, after the cap
                // button, tapping the third cell gives position 2 and so R.drawable.c3.
                selectedSticker = drawableIds.get(position);
                // No data Intent is attached. The chosen id travels only through the static
                // selectedSticker set above.
                setResult(Activity.RESULT_OK);
                // Incremented once per successful pick, before finishing. Backing out never
                // changes it.
                StickerCounter.selectionCount++;
                // Closes this screen, so each open yields at most one pick.
                finish();
            }
        });
    }

    // Sticker loading methods
    private void loadHeadStickers() {
        // Head set: 40 ids, h1 to h40, at positions 0 to 39.
        drawableIds = new ArrayList<>();
        drawableIds.add(R.drawable.h1);
        drawableIds.add(R.drawable.h2);
        drawableIds.add(R.drawable.h3);
        drawableIds.add(R.drawable.h4);
        drawableIds.add(R.drawable.h5);
        drawableIds.add(R.drawable.h6);
        drawableIds.add(R.drawable.h7);
        drawableIds.add(R.drawable.h8);
        drawableIds.add(R.drawable.h9);
        drawableIds.add(R.drawable.h10);
        drawableIds.add(R.drawable.h11);
        drawableIds.add(R.drawable.h12);
        drawableIds.add(R.drawable.h13);
        drawableIds.add(R.drawable.h14);
        drawableIds.add(R.drawable.h15);
        drawableIds.add(R.drawable.h16);
        drawableIds.add(R.drawable.h17);
        drawableIds.add(R.drawable.h18);
        drawableIds.add(R.drawable.h19);
        drawableIds.add(R.drawable.h20);
        drawableIds.add(R.drawable.h21);
        drawableIds.add(R.drawable.h22);
        drawableIds.add(R.drawable.h23);
        drawableIds.add(R.drawable.h24);
        drawableIds.add(R.drawable.h25);
        drawableIds.add(R.drawable.h26);
        drawableIds.add(R.drawable.h27);
        drawableIds.add(R.drawable.h28);
        drawableIds.add(R.drawable.h29);
        drawableIds.add(R.drawable.h30);
        drawableIds.add(R.drawable.h31);
        drawableIds.add(R.drawable.h32);
        drawableIds.add(R.drawable.h33);
        drawableIds.add(R.drawable.h34);
        drawableIds.add(R.drawable.h35);
        drawableIds.add(R.drawable.h36);
        drawableIds.add(R.drawable.h37);
        drawableIds.add(R.drawable.h38);
        drawableIds.add(R.drawable.h39);
        drawableIds.add(R.drawable.h40);
    }

    /**
     * Cap set: 29 ids, c1 to c29, at positions 0 to 28.
     */
    private void loadCapStickers() {
        // A new list is built on every call, so choosing the same category twice gives a fresh,
        // identical list rather than duplicates.
        drawableIds = new ArrayList<>();
        drawableIds.add(R.drawable.c1);
        drawableIds.add(R.drawable.c2);
        drawableIds.add(R.drawable.c3);
        drawableIds.add(R.drawable.c4);
        drawableIds.add(R.drawable.c5);
        drawableIds.add(R.drawable.c6);
        drawableIds.add(R.drawable.c7);
        drawableIds.add(R.drawable.c8);
        drawableIds.add(R.drawable.c9);
        drawableIds.add(R.drawable.c10);
        drawableIds.add(R.drawable.c11);
        drawableIds.add(R.drawable.c12);
        drawableIds.add(R.drawable.c13);
        drawableIds.add(R.drawable.c14);
        drawableIds.add(R.drawable.c15);
        drawableIds.add(R.drawable.c16);
        drawableIds.add(R.drawable.c17);
        drawableIds.add(R.drawable.c18);
        drawableIds.add(R.drawable.c19);
        drawableIds.add(R.drawable.c20);
        drawableIds.add(R.drawable.c21);
        drawableIds.add(R.drawable.c22);
        drawableIds.add(R.drawable.c23);
        drawableIds.add(R.drawable.c24);
        drawableIds.add(R.drawable.c25);
        drawableIds.add(R.drawable.c26);
        drawableIds.add(R.drawable.c27);
        drawableIds.add(R.drawable.c28);
        drawableIds.add(R.drawable.c29);
    }

    /**
     * Goggle set: 30 ids, g1 to g30, at positions 0 to 29.
     */
    private void loadGoggleStickers() {
        drawableIds = new ArrayList<>();
        drawableIds.add(R.drawable.g1);
        drawableIds.add(R.drawable.g2);
        drawableIds.add(R.drawable.g3);
        drawableIds.add(R.drawable.g4);
        drawableIds.add(R.drawable.g5);
        drawableIds.add(R.drawable.g6);
        drawableIds.add(R.drawable.g7);
        drawableIds.add(R.drawable.g8);
        drawableIds.add(R.drawable.g9);
        drawableIds.add(R.drawable.g10);
        drawableIds.add(R.drawable.g11);
        drawableIds.add(R.drawable.g12);
        drawableIds.add(R.drawable.g13);
        drawableIds.add(R.drawable.g14);
        drawableIds.add(R.drawable.g15);
        drawableIds.add(R.drawable.g16);
        drawableIds.add(R.drawable.g17);
        drawableIds.add(R.drawable.g18);
        drawableIds.add(R.drawable.g19);
        drawableIds.add(R.drawable.g20);
        drawableIds.add(R.drawable.g21);
        drawableIds.add(R.drawable.g22);
        drawableIds.add(R.drawable.g23);
        drawableIds.add(R.drawable.g24);
        drawableIds.add(R.drawable.g25);
        drawableIds.add(R.drawable.g26);
        drawableIds.add(R.drawable.g27);
        drawableIds.add(R.drawable.g28);
        drawableIds.add(R.drawable.g29);
        drawableIds.add(R.drawable.g30);
    }

    /**
     * Mustache set: 35 ids, m1 to m35, at positions 0 to 34.
     */
    private void loadMustacheStickers() {
        drawableIds = new ArrayList<>();
        drawableIds.add(R.drawable.m1);
        drawableIds.add(R.drawable.m2);
        drawableIds.add(R.drawable.m3);
        drawableIds.add(R.drawable.m4);
        drawableIds.add(R.drawable.m5);
        drawableIds.add(R.drawable.m6);
        drawableIds.add(R.drawable.m7);
        drawableIds.add(R.drawable.m8);
        drawableIds.add(R.drawable.m9);
        drawableIds.add(R.drawable.m10);
        drawableIds.add(R.drawable.m11);
        drawableIds.add(R.drawable.m12);
        drawableIds.add(R.drawable.m13);
        drawableIds.add(R.drawable.m14);
        drawableIds.add(R.drawable.m15);
        drawableIds.add(R.drawable.m16);
        drawableIds.add(R.drawable.m17);
        drawableIds.add(R.drawable.m18);
        drawableIds.add(R.drawable.m19);
        drawableIds.add(R.drawable.m20);
        drawableIds.add(R.drawable.m21);
        drawableIds.add(R.drawable.m22);
        drawableIds.add(R.drawable.m23);
        drawableIds.add(R.drawable.m24);
        drawableIds.add(R.drawable.m25);
        drawableIds.add(R.drawable.m26);
        drawableIds.add(R.drawable.m27);
        drawableIds.add(R.drawable.m28);
        drawableIds.add(R.drawable.m29);
        drawableIds.add(R.drawable.m30);
        drawableIds.add(R.drawable.m31);
        drawableIds.add(R.drawable.m32);
        drawableIds.add(R.drawable.m33);
        drawableIds.add(R.drawable.m34);
        drawableIds.add(R.drawable.m35);
    }

    /**
     * Monster set: 15 ids, monster_01 to monster_15, at positions 0 to 14. This is the smallest
     * category.
     */
    private void loadMonsterStickers() {
        drawableIds = new ArrayList<>();
        drawableIds.add(R.drawable.monster_01);
        drawableIds.add(R.drawable.monster_02);
        drawableIds.add(R.drawable.monster_03);
        drawableIds.add(R.drawable.monster_04);
        drawableIds.add(R.drawable.monster_05);
        drawableIds.add(R.drawable.monster_06);
        drawableIds.add(R.drawable.monster_07);
        drawableIds.add(R.drawable.monster_08);
        drawableIds.add(R.drawable.monster_09);
        drawableIds.add(R.drawable.monster_10);
        drawableIds.add(R.drawable.monster_11);
        drawableIds.add(R.drawable.monster_12);
        drawableIds.add(R.drawable.monster_13);
        drawableIds.add(R.drawable.monster_14);
        drawableIds.add(R.drawable.monster_15);
    }

    /**
     * Tattoo set: 38 ids, t1 to t38, at positions 0 to 37.
     */
    private void loadTattooStickers() {
        drawableIds = new ArrayList<>();
        drawableIds.add(R.drawable.t1);
        drawableIds.add(R.drawable.t2);
        drawableIds.add(R.drawable.t3);
        drawableIds.add(R.drawable.t4);
        drawableIds.add(R.drawable.t5);
        drawableIds.add(R.drawable.t6);
        drawableIds.add(R.drawable.t7);
        drawableIds.add(R.drawable.t8);
        drawableIds.add(R.drawable.t9);
        drawableIds.add(R.drawable.t10);
        drawableIds.add(R.drawable.t11);
        drawableIds.add(R.drawable.t12);
        drawableIds.add(R.drawable.t13);
        drawableIds.add(R.drawable.t14);
        drawableIds.add(R.drawable.t15);
        drawableIds.add(R.drawable.t16);
        drawableIds.add(R.drawable.t17);
        drawableIds.add(R.drawable.t18);
        drawableIds.add(R.drawable.t19);
        drawableIds.add(R.drawable.t20);
        drawableIds.add(R.drawable.t21);
        drawableIds.add(R.drawable.t22);
        drawableIds.add(R.drawable.t23);
        drawableIds.add(R.drawable.t24);
        drawableIds.add(R.drawable.t25);
        drawableIds.add(R.drawable.t26);
        drawableIds.add(R.drawable.t27);
        drawableIds.add(R.drawable.t28);
        drawableIds.add(R.drawable.t29);
        drawableIds.add(R.drawable.t30);
        drawableIds.add(R.drawable.t31);
        drawableIds.add(R.drawable.t32);
        drawableIds.add(R.drawable.t33);
        drawableIds.add(R.drawable.t34);
        drawableIds.add(R.drawable.t35);
        drawableIds.add(R.drawable.t36);
        drawableIds.add(R.drawable.t37);
        drawableIds.add(R.drawable.t38);

    }

    /**
     * Beard set: 40 ids, d1 to d40, at positions 0 to 39.
     */
    private void loadBeardStickers() {
        drawableIds = new ArrayList<>();
        drawableIds.add(R.drawable.d1);
        drawableIds.add(R.drawable.d2);
        drawableIds.add(R.drawable.d3);
        drawableIds.add(R.drawable.d4);
        drawableIds.add(R.drawable.d5);
        drawableIds.add(R.drawable.d6);
        drawableIds.add(R.drawable.d7);
        drawableIds.add(R.drawable.d8);
        drawableIds.add(R.drawable.d9);
        drawableIds.add(R.drawable.d10);
        drawableIds.add(R.drawable.d11);
        drawableIds.add(R.drawable.d12);
        drawableIds.add(R.drawable.d13);
        drawableIds.add(R.drawable.d14);
        drawableIds.add(R.drawable.d15);
        drawableIds.add(R.drawable.d16);
        drawableIds.add(R.drawable.d17);
        drawableIds.add(R.drawable.d18);
        drawableIds.add(R.drawable.d19);
        drawableIds.add(R.drawable.d20);
        drawableIds.add(R.drawable.d21);
        drawableIds.add(R.drawable.d22);
        drawableIds.add(R.drawable.d23);
        drawableIds.add(R.drawable.d24);
        drawableIds.add(R.drawable.d25);
        drawableIds.add(R.drawable.d26);
        drawableIds.add(R.drawable.d27);
        drawableIds.add(R.drawable.d28);
        drawableIds.add(R.drawable.d29);
        drawableIds.add(R.drawable.d30);
        drawableIds.add(R.drawable.d31);
        drawableIds.add(R.drawable.d32);
        drawableIds.add(R.drawable.d33);
        drawableIds.add(R.drawable.d34);
        drawableIds.add(R.drawable.d35);
        drawableIds.add(R.drawable.d36);
        drawableIds.add(R.drawable.d37);
        drawableIds.add(R.drawable.d38);
        drawableIds.add(R.drawable.d39);
        drawableIds.add(R.drawable.d40);

    }

    /**
     * Handles the back button and the seven category buttons by comparing resource ids. A view
     * whose id matches none of them does nothing.
     */
    @Override
    public void onClick(View v) {
        // The id is read once and checked against each branch in order. The first match wins.
        int id = v.getId();

        if (id == R.id.btnBack) {
            // Finishes without setResult, so no selection is reported.
            finish();
        } else if (id == R.id.btntatto) {
            // Every category branch keeps this order: load the list, then build the adapter from
            // it, then attach it. Building the adapter first would wrap the previous category's
            // list.
            loadHeadStickers();
            adapter = new StickerAdapter(this, drawableIds);
            stickerGrid.setAdapter(adapter);
            // Reinstalling the listener keeps taps on the new grid resolving against the list just
            // loaded.
            setupItemClickListener();
        } else if (id == R.id.cap) {
            // Cap category, so the grid now shows 29 cells.
            loadCapStickers();
            adapter = new StickerAdapter(this, drawableIds);
            stickerGrid.setAdapter(adapter);
            setupItemClickListener();
        } else if (id == R.id.goggle) {
            // Goggle category, so the grid now shows 30 cells.
            loadGoggleStickers();
            adapter = new StickerAdapter(this, drawableIds);
            stickerGrid.setAdapter(adapter);
            setupItemClickListener();
        } else if (id == R.id.mustache) {
            // Mustache category, so the grid now shows 35 cells.
            loadMustacheStickers();
            adapter = new StickerAdapter(this, drawableIds);
            stickerGrid.setAdapter(adapter);
            setupItemClickListener();
        } else if (id == R.id.punjabi) {
            // The punjabi id loads the monster set, 15 cells.
            loadMonsterStickers();
            adapter = new StickerAdapter(this, drawableIds);
            stickerGrid.setAdapter(adapter);
            setupItemClickListener();
        } else if (id == R.id.tattoo) {
            // The tattoo id loads the tattoo set, 38 cells. The btntatto id loads the head set
            // instead.
            loadTattooStickers();
            adapter = new StickerAdapter(this, drawableIds);
            stickerGrid.setAdapter(adapter);
            setupItemClickListener();
        } else if (id == R.id.beard) {
            // Beard category, 40 cells. Like every branch, it discards the previous adapter and
            // list.
            loadBeardStickers();
            adapter = new StickerAdapter(this, drawableIds);
            stickerGrid.setAdapter(adapter);
            setupItemClickListener();
        }
    }


}

/*
 * Runs the photo editing screen. The cropped photo from Crop_Activity is shown in a frame, and the
 * user adds filters, stickers and text labels over it, then saves the composed frame as a JPEG and
 * opens the share screen. Clicks from the toolbar, the sticker category buttons and the effect
 * thumbnails all reach onClick, which switches panels and hands off to EffectFilters or to the
 * sticker and text flows. Stickers come from six in-screen grids or from two other screens that
 * answer through onActivityResult. Each sticker gets a positive random view id kept in stickerIds,
 * so all their handles can be hidden together. Static state (menuOpen, StickerCounter.count,
 * AdHelper.clickCount) is reset in onCreate, and the save path sets savedImagePath and
 * capturedBitmap before the share screen starts.
 */
package com.velvovex.gangsterphotoeditor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.AdHelper;
import com.ImageItemView;
import com.BaseItemView.OnSelectListener;
import com.StickerAdapter;
import com.StickerCounter;
import com.DragListener;
import com.BaseActivity;
import com.velvovex.gangsterphotoeditor.EffectFilters;
import com.velvovex.gangsterphotoeditor.FontListAdapter;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * The activity is itself the click listener for every toolbar button, category button and effect
 * thumbnail, and onClick tells them apart by view id.
 */
public class Edit_Activity extends BaseActivity implements OnClickListener {

	/**
	 * Absolute path of the JPEG from the latest save. Each save assigns it before writing and sets
	 * it back to null if the write fails, so no earlier value survives a failed save.
	 */
	public static String savedImagePath;
	public ImageView mainImage;
	public LinearLayout textButton;
	public ImageView backButton, nextButton;
	public RelativeLayout topBar;
	public LinearLayout frameContainer;
	public LinearLayout effectButton, opacityButton, stickerButton;
	/**
	 * Flipped by each sticker-button press. When it is true, the next press shows the sticker
	 * category bar; when false, the next press hides it.
	 */
	public boolean subMenuOpen = false;
	private int stickerId;
	/**
	 * Edge length of each colour swatch in the text dialog, in pixels.
	 */
	private static int swatchSize = 80;
	/**
	 * Asset file names for the font grid, indexed by grid position. Each name must match its asset
	 * file exactly, including the case of the extension.
	 */
	String[] fontFileNames = { "font1.ttf", "font2.ttf", "font3.ttf",
			"font4.TTF", "font5.ttf", "font6.TTF", "font9.ttf", "font11.ttf",
			"font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf",
			"font20.ttf" };
	/**
	 * Kept across dialog openings, so a new text dialog reuses the last colour picked. It starts
	 * as white.
	 */
	private int textColor = Color.WHITE;
	/**
	 * Alignment step used by the gravity button: 0 means the next press selects right, 1 means it
	 * selects left, and 2 means it selects centre.
	 */
	private int textAlign = 0;
	/**
	 * Static flag shared by the effect and sticker buttons. An effect press shows the effect strip
	 * only while it is true, and a sticker press sets it to true.
	 */
	public static boolean menuOpen = false;
	/**
	 * View ids of the image stickers added to canvasFrame. hideStickerControls and the select
	 * listeners look them up to hide handles.
	 */
	ArrayList<Integer> stickerIds = new ArrayList<Integer>();
	private LinearLayout stickerTypeLayout;
	private LinearLayout mainStickerLayout;
	private ImageView stickerType1;
	private ImageView stickerType2;
	private ImageView stickerType3;
	private ImageView stickerType4;
	private ImageView stickerType5;
	private ImageView stickerType6;
	LinearLayout snapTextButton;
	/**
	 * The sticker added most recently. The opacity seek bar changes only this view.
	 */
	private ImageItemView activeSticker;
	private Integer activeStickerRes;
	private StickerAdapter stickerAdapter;
	ArrayList<Integer> candyIds,emojiIds, loveIds, tIds, bdIds, coolIds;

	private GridView stickerGrid;
	private HorizontalScrollView effectScroll;
	/**
	 * The trimmed capture from the latest save. It is null when the whole frame was transparent.
	 */
	public static Bitmap capturedBitmap;
	private FrameLayout canvasFrame;

	private boolean saving;

	private LinearLayout effectListLayout;

	InputMethodManager inputManager;
	private EditText textEditor;
	Typeface fontTypeface;
	public SeekBar opacitySeekBar;
	private Dialog textDialog;
	ImageView effectOriginal, effect1, effect2, effect3, effect4, effect5,
			effect6, effect7, effect8, effect9, effect12, effect13, effect14,
			effect15, effect16, effect17, effect18, effect19, effect20,
			effect21, effect22;
	
	public interface TextInsertListener {

		public void insertText(String text, int color, Typeface currentFont);
	}

	/**
	 * Called by the text dialog's done button. The label is added straight to canvasFrame and is
	 * not recorded in stickerIds, so hideStickerControls and the opacity bar never act on it.
	 */
	TextInsertListener textListener = new TextInsertListener() {

		// Adds the text as a full-width, draggable label on a translucent black strip, aligned as
		// the dialog's text field is.
		// The size of 20 is in sp, and the padding is in pixels.
		public void insertText(String text, int color, Typeface currentFont) {
			TextView textLabel = new TextView(Edit_Activity.this);
			textLabel.setOnTouchListener(new DragListener(Edit_Activity.this,
					false, true, false));
			textLabel.setText(text);
			textLabel.setTypeface(currentFont);
			textLabel.setTextColor(color);
			textLabel.setBackgroundColor(getResources().getColor(
					R.color.black_trans));
			textLabel.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
			textLabel.setGravity(textEditor.getGravity());
			textLabel.setTextSize(20);
			textLabel.setPadding(10, 5, 10, 5);
			canvasFrame.addView(textLabel);
		}
	};

	/**
	 * Builds a fully opaque colour from hue in degrees and saturation and value in 0..1. For
	 * example, (120, 1, 1) gives pure green, 0xFF00FF00.
	 */
	public static int makeHsvColor(float h, float s, float v) {
		float[] hsv = new float[3];
		hsv[0] = h;
		hsv[1] = s;
		hsv[2] = v;
		return Color.HSVToColor(255, hsv);
	}

	/**
	 * Builds the text colour palette in a fixed order: pure hues, then tints, then shades, then
	 * greys. With 19 hues that makes 19 + 57 + 38 + 11 = 125 boxed Integer entries, and grid
	 * positions index into this order.
	 */
	public static ArrayList buildColorPalette() {
		// Add the list of colors we can select from.
		ArrayList colorlist = new ArrayList();
		// The upper bound is inclusive, so each hue loop visits 0, 20, …, 360, which is 19 steps.
		for (int col = 0; col <= 360; col += 20) {
			colorlist.add(makeHsvColor(col, 1.0f, 1.0f));
		}

		// Add lighter tints of each hue
		for (int col = 0; col <= 360; col += 20) {
			// Three tints per hue, from the palest (saturation 0.25) to 0.75, all at full value.
			colorlist.add(makeHsvColor(col, 0.25f, 1.0f));
			colorlist.add(makeHsvColor(col, 0.50f, 1.0f));
			colorlist.add(makeHsvColor(col, 0.75f, 1.0f));
		}
		// Add darker shades of each hue
		for (int col = 0; col <= 360; col += 20) {
			// Two shades per hue, value 0.5 then 0.75, at full saturation.
			colorlist.add(makeHsvColor(col, 1f, 0.5f));
			colorlist.add(makeHsvColor(col, 1f, 0.75f));
		}

		// Add grays from black to white
		for (int i = 0; i <= 10; i++) {
			// Saturation is 0, so hue has no effect and only value changes, from 0.0 (black) to
			// 1.0 (white) in steps of 0.1, giving 11 greys.
			colorlist.add(makeHsvColor(0.0f, 0.0f, i / 10f));
		}

		return colorlist;
	}

	/**
	 * Looks up the editing layout's views and makes this activity their click listener. It must
	 * run after setContentView. onClick also uses effectScroll, which findEffectViews sets, so
	 * both must run before the first click, as onCreate does.
	 */
	private void findViews() {
		this.mainImage = findViewById(R.id.iv_show);
		this.frameContainer = findViewById(R.id.frame);
		frameContainer.setOnClickListener(this);
		this.canvasFrame = findViewById(R.id.frame1);
		this.opacityButton = findViewById(R.id.ivstrickeropacity);
		opacityButton.setOnClickListener(this);
		this.opacitySeekBar = findViewById(R.id.seekbaropocity);

		this.effectButton = findViewById(R.id.iv_effect);
		effectButton.setOnClickListener(this);
		this.effectListLayout = findViewById(R.id.ll_effect_list);
		this.textButton = findViewById(R.id.iv_Text);
		this.textButton.setOnClickListener(this);
		this.nextButton = findViewById(R.id.iv_next);
		this.nextButton.setOnClickListener(this);

		this.stickerButton = findViewById(R.id.iv_stricker);
		this.stickerButton.setOnClickListener(this);

		this.snapTextButton = findViewById(R.id.iv_SnapText);
		this.snapTextButton.setOnClickListener(this);

		this.stickerType1 = findViewById(R.id.sticker_type_01);
		stickerType1.setOnClickListener(this);
		this.stickerType2 = findViewById(R.id.sticker_type_02);
		stickerType2.setOnClickListener(this);
		this.stickerType3 = findViewById(R.id.sticker_type_03);
		stickerType3.setOnClickListener(this);
		this.stickerType4 = findViewById(R.id.sticker_type_04);
		stickerType4.setOnClickListener(this);
		this.stickerType5 = findViewById(R.id.sticker_type_05);
		stickerType5.setOnClickListener(this);
		this.stickerType6 = findViewById(R.id.sticker_type_06);
		stickerType6.setOnClickListener(this);

		this.stickerTypeLayout = findViewById(R.id.llHLSticker);
		this.mainStickerLayout = findViewById(R.id.llMainSticker);

		this.stickerGrid = findViewById(R.id.HLSticker);
		this.stickerTypeLayout = findViewById(R.id.llHLSticker);
		this.mainStickerLayout = findViewById(R.id.llMainSticker);

		this.topBar = findViewById(R.id.top);
		this.backButton = findViewById(R.id.iv_back);
		this.backButton.setOnClickListener(this);

	}

	/**
	 * Captures the frame with its stickers and labels and writes it straight away on the calling
	 * thread, so the file exists once this returns.
	 */
	private void saveCurrentFrame() {
		capturedBitmap = captureView(canvasFrame);
		saveImageInCache(capturedBitmap);
	}

	/**
	 * Handles result 101. It turns AddText_Activity.textBitmap, which that screen must have set,
	 * into a movable image sticker with a tracked id.
	 */
	private void addTextSticker() {
		this.activeSticker = new ImageItemView(getApplicationContext());
		this.activeSticker.setImageBitmap(AddText_Activity.textBitmap);
		// Random ids are made positive by subtracting twice the value. For example, -7 becomes -7
		// - (-14) = 7.
		this.stickerId = new Random().nextInt();
		if (this.stickerId < 0) {
			this.stickerId -= 2 * this.stickerId;
		}
		this.activeSticker.setId(this.stickerId);
		this.stickerIds.add(this.stickerId);
		// Tapping a sticker shows its handles again.
		this.activeSticker.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((ImageItemView) v).setControlItemsHidden(false);
			}
		});

		// On selection, the loop hides the handles of every tracked sticker. An id whose view is
		// gone gives null: instanceof skips it, and the second check throws, which is caught and
		// printed.
		this.activeSticker.setOnSelectListener(new OnSelectListener() {
			public void onSelect(int id) {
				for (int i = 0; i < stickerIds.size(); i++) {
					int idd = stickerIds.get(i);
					View myview = Edit_Activity.this.canvasFrame.findViewById(idd);
					try {
						if (myview instanceof ImageItemView) {
							((ImageItemView) myview).setControlItemsHidden(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (myview.getId() == id) {
							((ImageItemView) myview).setControlItemsHidden(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// StickerCounter.count is not changed on this path.
		Edit_Activity.this.canvasFrame.addView(activeSticker);
	}

	/**
	 * Hides the handles of every tracked sticker still in canvasFrame. Ids with no view give null,
	 * which the instanceof check skips.
	 */
	private void hideStickerControls() {
		for (int i = 0; i < stickerIds.size(); i++) {
			int idd = stickerIds.get(i);
			View myview = Edit_Activity.this.canvasFrame.findViewById(idd);
			if (myview instanceof ImageItemView) {
				((ImageItemView) myview).setControlItemsHidden(true);
			}
		}
	}

	/**
	 * Handles result 100. It adds Sticker_FrameActivity.selectedSticker, a drawable resource id
	 * set by that screen, as a tracked sticker in the same way as addTextSticker.
	 */
	private void addStickerFromFrame() {
		this.activeSticker = new ImageItemView(this);
		this.activeStickerRes = Sticker_FrameActivity.selectedSticker;
		this.activeSticker.setImageResource(this.activeStickerRes);
		this.stickerId = new Random().nextInt();
		if (this.stickerId < 0) {
			this.stickerId -= 2 * this.stickerId;
		}
		this.activeSticker.setId(this.stickerId);
		this.stickerIds.add(this.stickerId);
		this.activeSticker.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((ImageItemView) v).setControlItemsHidden(false);
			}
		});

		this.activeSticker.setOnSelectListener(new OnSelectListener() {
			public void onSelect(int id) {
				for (int i = 0; i < stickerIds.size(); i++) {
					int idd = stickerIds.get(i);
					View myview = Edit_Activity.this.canvasFrame.findViewById(idd);
					try {
						if (myview instanceof ImageItemView) {
							((ImageItemView) myview).setControlItemsHidden(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (myview.getId() == id) {
							((ImageItemView) myview).setControlItemsHidden(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		Edit_Activity.this.canvasFrame.addView(activeSticker);
	}

	/**
	 * Draws the view into an ARGB_8888 bitmap of its current pixel size, then crops away fully
	 * transparent borders. The view must already be laid out, since Bitmap.createBitmap rejects a
	 * zero width or height. The result is null when nothing is opaque.
	 */
	private Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		bitmap = trimTransparentBorders(bitmap);
		return bitmap;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 into a folder at the root of external storage,
	 * then asks the media scanner to index the file.
	 */
	private void saveImageInCache(Bitmap finalBitmap) {
		this.saving = true;
		Log.v("TAG", "saveImageInCache is called");
		File dir = Environment.getExternalStorageDirectory();
		File myDir = new File(dir.getAbsolutePath() + "/"
				+ StickerCounter.folderName);
		// mkdirs does nothing if the folder already exists.
		myDir.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// The name is the save time to the second. Two saves within the same second get the same
		// name, and the later one overwrites the earlier one.
		String fname = timeStamp + ".jpeg";
		File file = new File(myDir, fname);
		file.renameTo(file);
		// Only the file-URI form goes to the log.
		String path = "file://" + dir.getAbsolutePath() + "/"
				+ StickerCounter.folderName + "/" + fname;
		// Static path read outside this method.
		savedImagePath=dir.getAbsolutePath() + "/" + StickerCounter.folderName + "/"
				+ fname;
		Log.d("cache uri=", path);
		try {
			// Any failure while writing, including a null bitmap, ends in the catch below, which
			// tells the user and clears savedImagePath so the share screen is not opened.
			FileOutputStream out = new FileOutputStream(file);
			// A null bitmap here throws, and the catch handles it. The catch also hides any
			// earlier savedImagePath, because the value was just reassigned.
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(file)));
		} catch (Exception e) {
			e.printStackTrace();
			savedImagePath = null;
			Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Central click dispatcher. Panel buttons hide the panels they do not own; effect thumbnails
	 * filter only mainImage, so stickers and labels stay unchanged.
	 */
	public void onClick(View v) {
		// Runs for every click handled here, effect thumbnails included, before the switch picks a
		// branch.
		AdHelper.maybeShowAd(true,this);
		switch (v.getId()) {

		case R.id.iv_back:
			onBackPressed();
			break;
		// Toggles the sticker category bar using subMenuOpen. Both branches set menuOpen, so the
		// next effect press opens the effect strip.
		case R.id.iv_stricker:
			hideStickerControls();
			if (this.subMenuOpen) {

				this.subMenuOpen = false;
				Edit_Activity.menuOpen = true;
				this.mainStickerLayout.setVisibility(View.VISIBLE);
				this.effectScroll.setVisibility(View.GONE);
				this.effectListLayout.setVisibility(View.GONE);
				this.opacitySeekBar.setVisibility(View.GONE);

			} else {

				this.subMenuOpen = true;
				Edit_Activity.menuOpen = true;
				this.mainStickerLayout.setVisibility(View.GONE);
				this.effectScroll.setVisibility(View.GONE);
				this.effectListLayout.setVisibility(View.GONE);
				this.opacitySeekBar.setVisibility(View.GONE);
			}
			break;

		// Opens the frame picker. Its result returns as request code 100 and becomes a sticker in
		// onActivityResult.
		case R.id.frame:
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			this.opacitySeekBar.setVisibility(View.GONE);
			this.mainStickerLayout.setVisibility(View.GONE);
			startActivityForResult(new Intent(this,
					Sticker_FrameActivity.class), 100);
			break;
		// Opens the in-screen text dialog, whose label is added without leaving this activity.
		case R.id.iv_SnapText:
			this.mainStickerLayout.setVisibility(View.GONE);
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			this.opacitySeekBar.setVisibility(View.GONE);
			showTextDialog();
			break;
		// Opens the text screen. Its rendered bitmap returns as request code 101.
		case R.id.iv_Text:
			this.mainStickerLayout.setVisibility(View.GONE);
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			this.opacitySeekBar.setVisibility(View.GONE);
			startActivityForResult(new Intent(this, AddText_Activity.class),
					101);
			break;
		// When menuOpen is true, this shows the strip and clears the flag; otherwise it hides the
		// strip and sets the flag, so repeated presses alternate.
		case R.id.iv_effect:
			if (Edit_Activity.menuOpen) {
				Edit_Activity.menuOpen = false;
				this.subMenuOpen = true;
				this.effectScroll.setVisibility(View.VISIBLE);
				this.effectListLayout.setVisibility(View.VISIBLE);
				this.opacitySeekBar.setVisibility(View.GONE);
				this.mainStickerLayout.setVisibility(View.GONE);
				break;
			}
			Edit_Activity.menuOpen = true;
			this.subMenuOpen = true;
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			this.opacitySeekBar.setVisibility(View.GONE);
			this.mainStickerLayout.setVisibility(View.GONE);
			break;
		// With no grid-picked sticker the toast appears and the seek bar stays hidden, but the
		// other panels are still closed below.
		case R.id.ivstrickeropacity:
			if (StickerCounter.count == 0) {
				Toast.makeText(getApplicationContext(),
						"Please Insert Sticker First", Toast.LENGTH_SHORT)
						.show();
			} else
				this.opacitySeekBar.setVisibility(View.VISIBLE);
			this.mainStickerLayout.setVisibility(View.GONE);
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			break;
		case R.id.iv_next:
			// Handles are hidden before capture so they don't appear in the saved image. The save
			// runs synchronously, so capturedBitmap and savedImagePath are set before the share
			// screen starts; a failed save leaves savedImagePath null and opens no share screen.
			hideStickerControls();
			saveCurrentFrame();
			if (savedImagePath != null)
				startActivity(new Intent(this, ShareImage_Activity.class));
			break;
		// Each category button hides handles, shows the picker bar and rebinds the single shared
		// grid to that category's list and click handler.
		case R.id.sticker_type_01:
			hideStickerControls();
			this.stickerTypeLayout.setVisibility(View.VISIBLE);
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			showCandyStickers();
			break;
		case R.id.sticker_type_02:
			hideStickerControls();
			this.stickerTypeLayout.setVisibility(View.VISIBLE);
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			showEmojiStickers();
			break;
		case R.id.sticker_type_03:
			hideStickerControls();
			this.stickerTypeLayout.setVisibility(View.VISIBLE);
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			showLoveStickers();
			break;
		case R.id.sticker_type_04:
			hideStickerControls();
			this.stickerTypeLayout.setVisibility(View.VISIBLE);
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			showTStickers();
			break;
		case R.id.sticker_type_05:
			hideStickerControls();
			this.stickerTypeLayout.setVisibility(View.VISIBLE);
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			showBdStickers();
			break;
		case R.id.sticker_type_06:
			hideStickerControls();
			this.stickerTypeLayout.setVisibility(View.VISIBLE);
			this.effectScroll.setVisibility(View.GONE);
			this.effectListLayout.setVisibility(View.GONE);
			showCoolStickers();
			break;
		// Only the main photo is filtered. The thumbnails keep the previews set up in
		// findEffectViews.
		case R.id.ef_original:
			EffectFilters.applyOriginal(mainImage);
			break;
		case R.id.ef1:
			EffectFilters.applyEffect1(mainImage);
			break;
		case R.id.ef2:
			EffectFilters.applyEffect2(mainImage);
			break;
		case R.id.ef3:
			EffectFilters.applyEffect3(mainImage);
			break;
		case R.id.ef4:
			EffectFilters.applyEffect4(mainImage);
			break;
		case R.id.ef5:
			EffectFilters.applyEffect5(mainImage);
			break;
		case R.id.ef6:
			EffectFilters.applyEffect6(mainImage);
			break;
		case R.id.ef7:
			EffectFilters.applyEffect7(mainImage);
			break;
		case R.id.ef8:
			EffectFilters.applyEffect8(mainImage);
			break;
		case R.id.ef9:
			EffectFilters.applyEffect9(mainImage);
			break;
		case R.id.ef12:
			EffectFilters.applyEffect12(mainImage);
			break;
		case R.id.ef13:
			EffectFilters.applyEffect13(mainImage);
			break;
		case R.id.ef14:
			EffectFilters.applyEffect14(mainImage);
			break;
		case R.id.ef15:
			EffectFilters.applyEffect15(mainImage);
			break;
		case R.id.ef16:
			EffectFilters.applyEffect16(mainImage);
			break;
		case R.id.ef17:
			EffectFilters.applyEffect17(mainImage);
			break;
		case R.id.ef18:
			EffectFilters.applyEffect18(mainImage);
			break;
		case R.id.ef19:
			EffectFilters.applyEffect19(mainImage);
			break;
		case R.id.ef20:
			EffectFilters.applyEffect20(mainImage);
			break;
		case R.id.ef21:
			EffectFilters.applyEffect21(mainImage);
			break;
		case R.id.ef22:
			EffectFilters.applyEffect22(mainImage);
			break;
		}

	}

	/**
	 * Rebuilds the candy list, gives the shared grid a new adapter and replaces its item listener.
	 * The grid therefore always adds from whichever category was opened last.
	 */
	private void showCandyStickers() {

		this.loadCandyIds();
		this.stickerAdapter = new StickerAdapter(this, this.candyIds);
		this.stickerGrid.setAdapter(this.stickerAdapter);
		this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int item, long id) {

				activeSticker = new ImageItemView(Edit_Activity.this);
				// The clicked position indexes the same list the adapter was built from, so
				// position and resource agree.
				activeStickerRes = candyIds.get(item);
				activeSticker.setImageResource(activeStickerRes);
				// Same positive-id step as in addTextSticker.
				stickerId = new Random().nextInt();
				if (stickerId < 0) {
					stickerId -= 2 * stickerId;
				}
				activeSticker.setId(stickerId);
				stickerIds.add(stickerId);
				activeSticker.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						((ImageItemView) v).setControlItemsHidden(false);
					}
				});
				// Same select behaviour as in addTextSticker: handles of all tracked stickers are
				// hidden.
				activeSticker.setOnSelectListener(new OnSelectListener() {
					public void onSelect(int id) {
						for (int i = 0; i < stickerIds.size(); i++) {
							int idd = stickerIds.get(i);
							View myview = canvasFrame.findViewById(idd);
							try {
								if (myview instanceof ImageItemView) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (myview.getId() == id) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				canvasFrame.addView(activeSticker);
				// Only the grid paths raise this count. The opacity button checks it before
				// showing the seek bar.
				StickerCounter.count++;
				// The picker closes after each pick, so one sticker is added per opening.
				stickerTypeLayout.setVisibility(View.GONE);
				topBar.setVisibility(View.VISIBLE);
			}
		});

	}

	

	/**
	 * Same flow as showCandyStickers, with the emoji list.
	 */
	private void showEmojiStickers() {

		this.loadEmojiIds();
		this.stickerAdapter = new StickerAdapter(this, this.emojiIds);
		this.stickerGrid.setAdapter(this.stickerAdapter);
		this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int item, long id) {

				activeSticker = new ImageItemView(Edit_Activity.this);
				activeStickerRes = emojiIds.get(item);
				activeSticker.setImageResource(activeStickerRes);
				stickerId = new Random().nextInt();
				if (stickerId < 0) {
					stickerId -= 2 * stickerId;
				}
				activeSticker.setId(stickerId);
				stickerIds.add(stickerId);
				activeSticker.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						((ImageItemView) v).setControlItemsHidden(false);
					}
				});
				activeSticker.setOnSelectListener(new OnSelectListener() {
					public void onSelect(int id) {
						for (int i = 0; i < stickerIds.size(); i++) {
							int idd = stickerIds.get(i);
							View myview = canvasFrame.findViewById(idd);
							try {
								if (myview instanceof ImageItemView) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (myview.getId() == id) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				canvasFrame.addView(activeSticker);
				StickerCounter.count++;
				stickerTypeLayout.setVisibility(View.GONE);
				topBar.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Same flow as showCandyStickers, with the love list.
	 */
	private void showLoveStickers() {

		this.loadLoveIds();
		this.stickerAdapter = new StickerAdapter(this, this.loveIds);
		this.stickerGrid.setAdapter(this.stickerAdapter);
		this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int item, long id) {

				activeSticker = new ImageItemView(Edit_Activity.this);
				activeStickerRes = loveIds.get(item);
				activeSticker.setImageResource(activeStickerRes);
				stickerId = new Random().nextInt();
				if (stickerId < 0) {
					stickerId -= 2 * stickerId;
				}
				activeSticker.setId(stickerId);
				stickerIds.add(stickerId);
				activeSticker.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						((ImageItemView) v).setControlItemsHidden(false);
					}
				});
				activeSticker.setOnSelectListener(new OnSelectListener() {
					public void onSelect(int id) {
						for (int i = 0; i < stickerIds.size(); i++) {
							int idd = stickerIds.get(i);
							View myview = canvasFrame.findViewById(idd);
							try {
								if (myview instanceof ImageItemView) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (myview.getId() == id) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				canvasFrame.addView(activeSticker);
				StickerCounter.count++;
				stickerTypeLayout.setVisibility(View.GONE);
				topBar.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Same flow as showCandyStickers, with the t list of 30 entries.
	 */
	private void showTStickers() {

		this.loadTIds();
		this.stickerAdapter = new StickerAdapter(this, this.tIds);
		this.stickerGrid.setAdapter(this.stickerAdapter);
		this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int item, long id) {

				activeSticker = new ImageItemView(Edit_Activity.this);
				activeStickerRes = tIds.get(item);
				activeSticker.setImageResource(activeStickerRes);
				stickerId = new Random().nextInt();
				if (stickerId < 0) {
					stickerId -= 2 * stickerId;
				}
				activeSticker.setId(stickerId);
				stickerIds.add(stickerId);
				activeSticker.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						((ImageItemView) v).setControlItemsHidden(false);
					}
				});
				activeSticker.setOnSelectListener(new OnSelectListener() {
					public void onSelect(int id) {
						for (int i = 0; i < stickerIds.size(); i++) {
							int idd = stickerIds.get(i);
							View myview = canvasFrame.findViewById(idd);
							try {
								if (myview instanceof ImageItemView) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (myview.getId() == id) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				canvasFrame.addView(activeSticker);
				StickerCounter.count++;
				stickerTypeLayout.setVisibility(View.GONE);
				topBar.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Same flow as showCandyStickers, with the bd list.
	 */
	private void showBdStickers() {

		this.loadBdIds();
		this.stickerAdapter = new StickerAdapter(this, this.bdIds);
		this.stickerGrid.setAdapter(this.stickerAdapter);
		this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int item, long id) {

				activeSticker = new ImageItemView(Edit_Activity.this);
				activeStickerRes = bdIds.get(item);
				activeSticker.setImageResource(activeStickerRes);
				stickerId = new Random().nextInt();
				if (stickerId < 0) {
					stickerId -= 2 * stickerId;
				}
				activeSticker.setId(stickerId);
				stickerIds.add(stickerId);
				activeSticker.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						((ImageItemView) v).setControlItemsHidden(false);
					}
				});
				activeSticker.setOnSelectListener(new OnSelectListener() {
					public void onSelect(int id) {
						for (int i = 0; i < stickerIds.size(); i++) {
							int idd = stickerIds.get(i);
							View myview = canvasFrame.findViewById(idd);
							try {
								if (myview instanceof ImageItemView) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (myview.getId() == id) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				canvasFrame.addView(activeSticker);
				StickerCounter.count++;
				stickerTypeLayout.setVisibility(View.GONE);
				topBar.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Same flow as showCandyStickers, with the cool list of 14 entries.
	 */
	private void showCoolStickers() {

		this.loadCoolIds();
		this.stickerAdapter = new StickerAdapter(this, this.coolIds);
		this.stickerGrid.setAdapter(this.stickerAdapter);
		this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int item, long id) {

				activeSticker = new ImageItemView(Edit_Activity.this);
				activeStickerRes = coolIds.get(item);
				activeSticker.setImageResource(activeStickerRes);
				stickerId = new Random().nextInt();
				if (stickerId < 0) {
					stickerId -= 2 * stickerId;
				}
				activeSticker.setId(stickerId);
				stickerIds.add(stickerId);
				activeSticker.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						((ImageItemView) v).setControlItemsHidden(false);
					}
				});
				activeSticker.setOnSelectListener(new OnSelectListener() {
					public void onSelect(int id) {
						for (int i = 0; i < stickerIds.size(); i++) {
							int idd = stickerIds.get(i);
							View myview = canvasFrame.findViewById(idd);
							try {
								if (myview instanceof ImageItemView) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (myview.getId() == id) {
									((ImageItemView) myview).setControlItemsHidden(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				canvasFrame.addView(activeSticker);
				StickerCounter.count++;
				stickerTypeLayout.setVisibility(View.GONE);
				topBar.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Builds a new list on every opening. Its order is the grid order. The candy list holds 15
	 * drawables.
	 */
	private void loadCandyIds() {

		this.candyIds = new ArrayList<Integer>();
		this.candyIds.add(Integer.valueOf(R.drawable.candy_01));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_02));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_03));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_04));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_05));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_06));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_07));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_08));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_09));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_10));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_11));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_12));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_13));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_14));
		this.candyIds.add(Integer.valueOf(R.drawable.candy_15));

	}

	/**
	 * 15 emoji drawables, in grid order.
	 */
	private void loadEmojiIds() {

		this.emojiIds = new ArrayList<Integer>();
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_001));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_002));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_003));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_004));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_005));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_006));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_007));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_008));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_009));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_0010));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_0011));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_0012));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_0013));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_0014));
		this.emojiIds.add(Integer.valueOf(R.drawable.emoji_0015));

	}

	/**
	 * 15 love drawables, in grid order.
	 */
	private void loadLoveIds() {

		this.loveIds = new ArrayList<Integer>();
		this.loveIds.add(Integer.valueOf(R.drawable.love_1));
		this.loveIds.add(Integer.valueOf(R.drawable.love_2));
		this.loveIds.add(Integer.valueOf(R.drawable.love_3));
		this.loveIds.add(Integer.valueOf(R.drawable.love_4));
		this.loveIds.add(Integer.valueOf(R.drawable.love_5));
		this.loveIds.add(Integer.valueOf(R.drawable.love_6));
		this.loveIds.add(Integer.valueOf(R.drawable.love_7));
		this.loveIds.add(Integer.valueOf(R.drawable.love_8));
		this.loveIds.add(Integer.valueOf(R.drawable.love_9));
		this.loveIds.add(Integer.valueOf(R.drawable.love_10));
		this.loveIds.add(Integer.valueOf(R.drawable.love_11));
		this.loveIds.add(Integer.valueOf(R.drawable.love_12));
		this.loveIds.add(Integer.valueOf(R.drawable.love_13));
		this.loveIds.add(Integer.valueOf(R.drawable.love_14));
		this.loveIds.add(Integer.valueOf(R.drawable.love_15));
	}

	/**
	 * 30 t drawables, in grid order.
	 */
	private void loadTIds() {

		this.tIds = new ArrayList<Integer>();
		this.tIds.add(Integer.valueOf(R.drawable.t_1));
		this.tIds.add(Integer.valueOf(R.drawable.t_2));
		this.tIds.add(Integer.valueOf(R.drawable.t_3));
		this.tIds.add(Integer.valueOf(R.drawable.t_4));
		this.tIds.add(Integer.valueOf(R.drawable.t_5));
		this.tIds.add(Integer.valueOf(R.drawable.t_6));
		this.tIds.add(Integer.valueOf(R.drawable.t_7));
		this.tIds.add(Integer.valueOf(R.drawable.t_8));
		this.tIds.add(Integer.valueOf(R.drawable.t_9));
		this.tIds.add(Integer.valueOf(R.drawable.t_10));
		this.tIds.add(Integer.valueOf(R.drawable.t_11));
		this.tIds.add(Integer.valueOf(R.drawable.t_12));
		this.tIds.add(Integer.valueOf(R.drawable.t_13));
		this.tIds.add(Integer.valueOf(R.drawable.t_14));
		this.tIds.add(Integer.valueOf(R.drawable.t_15));
		this.tIds.add(Integer.valueOf(R.drawable.t_16));
		this.tIds.add(Integer.valueOf(R.drawable.t_17));
		this.tIds.add(Integer.valueOf(R.drawable.t_18));
		this.tIds.add(Integer.valueOf(R.drawable.t_19));
		this.tIds.add(Integer.valueOf(R.drawable.t_20));
		this.tIds.add(Integer.valueOf(R.drawable.t_21));
		this.tIds.add(Integer.valueOf(R.drawable.t_22));
		this.tIds.add(Integer.valueOf(R.drawable.t_23));
		this.tIds.add(Integer.valueOf(R.drawable.t_24));
		this.tIds.add(Integer.valueOf(R.drawable.t_25));
		this.tIds.add(Integer.valueOf(R.drawable.t_26));
		this.tIds.add(Integer.valueOf(R.drawable.t_27));
		this.tIds.add(Integer.valueOf(R.drawable.t_28));
		this.tIds.add(Integer.valueOf(R.drawable.t_29));
		this.tIds.add(Integer.valueOf(R.drawable.t_30));
	}

	/**
	 * 15 bd drawables, in grid order.
	 */
	private void loadBdIds() {

		this.bdIds = new ArrayList<Integer>();
		this.bdIds.add(Integer.valueOf(R.drawable.bd1));
		this.bdIds.add(Integer.valueOf(R.drawable.bd2));
		this.bdIds.add(Integer.valueOf(R.drawable.bd3));
		this.bdIds.add(Integer.valueOf(R.drawable.bd4));
		this.bdIds.add(Integer.valueOf(R.drawable.bd5));
		this.bdIds.add(Integer.valueOf(R.drawable.bd6));
		this.bdIds.add(Integer.valueOf(R.drawable.bd7));
		this.bdIds.add(Integer.valueOf(R.drawable.bd8));
		this.bdIds.add(Integer.valueOf(R.drawable.bd9));
		this.bdIds.add(Integer.valueOf(R.drawable.bd10));
		this.bdIds.add(Integer.valueOf(R.drawable.bd11));
		this.bdIds.add(Integer.valueOf(R.drawable.bd12));
		this.bdIds.add(Integer.valueOf(R.drawable.bd13));
		this.bdIds.add(Integer.valueOf(R.drawable.bd14));
		this.bdIds.add(Integer.valueOf(R.drawable.bd15));
	}
	/**
	 * 14 cool drawables, in grid order.
	 */
	private void loadCoolIds() {

		this.coolIds = new ArrayList<Integer>();
		this.coolIds.add(Integer.valueOf(R.drawable.cool1));
		this.coolIds.add(Integer.valueOf(R.drawable.cool2));
		this.coolIds.add(Integer.valueOf(R.drawable.cool3));
		this.coolIds.add(Integer.valueOf(R.drawable.cool4));
		this.coolIds.add(Integer.valueOf(R.drawable.cool5));
		this.coolIds.add(Integer.valueOf(R.drawable.cool6));
		this.coolIds.add(Integer.valueOf(R.drawable.cool7));
		this.coolIds.add(Integer.valueOf(R.drawable.cool8));
		this.coolIds.add(Integer.valueOf(R.drawable.cool9));
		this.coolIds.add(Integer.valueOf(R.drawable.cool10));
		this.coolIds.add(Integer.valueOf(R.drawable.cool11));
		this.coolIds.add(Integer.valueOf(R.drawable.cool12));
		this.coolIds.add(Integer.valueOf(R.drawable.cool13));
		this.coolIds.add(Integer.valueOf(R.drawable.cool14));
	}

	/**
	 * Finds the bounding box of pixels with any opacity and returns that region as a new bitmap.
	 * It reads each pixel with getPixel, so a 1080×1080 frame needs 1,166,400 calls.
	 */
	Bitmap trimTransparentBorders(Bitmap bitmap) {
		// left and top start past the far edge and right and bottom start at -1, so the first
		// opaque pixel sets all four.
		int left = bitmap.getWidth(), top = bitmap.getHeight();
		int right = -1, bottom = -1;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixelColor = bitmap.getPixel(x, y);
				// The mask is needed because >> keeps the sign. For example, 0x80FF0000 >> 24 is
				// 0xFFFFFF80, and & 0xFF gives 128.
				int opacity = (pixelColor >> 24) & 0xFF;
				if (opacity > 0) {
					if (x < left)
						left = x;
					if (x > right)
						right = x;
					if (y < top)
						top = y;
					if (y > bottom)
						bottom = y;
				}
			}
		}
		// No opaque pixel leaves right at -1, below left, and the caller then receives null.
		if (right < left || bottom < top) {
			return null;
		} else {
			// The bounds are inclusive, hence the +1. For example, opaque pixels spanning x 10..19
			// and y 30..49 give a 10×20 crop at (10, 30).
			return Bitmap.createBitmap(bitmap, left, top, right - left + 1,
					bottom - top + 1);

		}
	}

	/**
	 * Binds the effect thumbnails. Each one shows the cropped photo with its own filter, so the
	 * strip previews the effects. The strip starts shown. Crop_Activity.croppedImage must already
	 * be set.
	 */
	private void findEffectViews() {
		this.effectScroll = findViewById(R.id.HL_Effact);
		this.effectOriginal = findViewById(R.id.ef_original);
		this.effectOriginal.setOnClickListener(this);
		this.effect1 = findViewById(R.id.ef1);
		this.effect1.setOnClickListener(this);
		this.effect2 = findViewById(R.id.ef2);
		this.effect2.setOnClickListener(this);
		this.effect3 = findViewById(R.id.ef3);
		this.effect3.setOnClickListener(this);
		this.effect4 = findViewById(R.id.ef4);
		this.effect4.setOnClickListener(this);
		this.effect5 = findViewById(R.id.ef5);
		this.effect5.setOnClickListener(this);
		this.effect6 = findViewById(R.id.ef6);
		this.effect6.setOnClickListener(this);
		this.effect7 = findViewById(R.id.ef7);
		this.effect7.setOnClickListener(this);
		this.effect8 = findViewById(R.id.ef8);
		this.effect8.setOnClickListener(this);
		this.effect9 = findViewById(R.id.ef9);
		this.effect9.setOnClickListener(this);

		this.effect12 = findViewById(R.id.ef12);
		this.effect12.setOnClickListener(this);
		this.effect13 = findViewById(R.id.ef13);
		this.effect13.setOnClickListener(this);
		this.effect14 = findViewById(R.id.ef14);
		this.effect14.setOnClickListener(this);
		this.effect15 = findViewById(R.id.ef15);
		this.effect15.setOnClickListener(this);
		this.effect16 = findViewById(R.id.ef16);
		this.effect16.setOnClickListener(this);
		this.effect17 = findViewById(R.id.ef17);
		this.effect17.setOnClickListener(this);
		this.effect18 = findViewById(R.id.ef18);
		this.effect18.setOnClickListener(this);
		this.effect19 = findViewById(R.id.ef19);
		this.effect19.setOnClickListener(this);
		this.effect20 = findViewById(R.id.ef20);
		this.effect20.setOnClickListener(this);
		this.effect21 = findViewById(R.id.ef21);
		this.effect21.setOnClickListener(this);
		this.effect22 = findViewById(R.id.ef22);
		this.effect22.setOnClickListener(this);

		this.effectOriginal.setImageBitmap(Crop_Activity.croppedImage);
		this.effect1.setImageBitmap(Crop_Activity.croppedImage);
		this.effect2.setImageBitmap(Crop_Activity.croppedImage);
		this.effect3.setImageBitmap(Crop_Activity.croppedImage);
		this.effect4.setImageBitmap(Crop_Activity.croppedImage);
		this.effect5.setImageBitmap(Crop_Activity.croppedImage);
		this.effect6.setImageBitmap(Crop_Activity.croppedImage);
		this.effect7.setImageBitmap(Crop_Activity.croppedImage);
		this.effect8.setImageBitmap(Crop_Activity.croppedImage);
		this.effect8.setImageBitmap(Crop_Activity.croppedImage);
		this.effect9.setImageBitmap(Crop_Activity.croppedImage);

		this.effect12.setImageBitmap(Crop_Activity.croppedImage);
		this.effect13.setImageBitmap(Crop_Activity.croppedImage);
		this.effect14.setImageBitmap(Crop_Activity.croppedImage);
		this.effect15.setImageBitmap(Crop_Activity.croppedImage);
		this.effect16.setImageBitmap(Crop_Activity.croppedImage);
		this.effect17.setImageBitmap(Crop_Activity.croppedImage);
		this.effect18.setImageBitmap(Crop_Activity.croppedImage);
		this.effect19.setImageBitmap(Crop_Activity.croppedImage);
		this.effect20.setImageBitmap(Crop_Activity.croppedImage);
		this.effect21.setImageBitmap(Crop_Activity.croppedImage);
		this.effect22.setImageBitmap(Crop_Activity.croppedImage);

		// Each thumbnail already holds the photo, so the same call onClick uses for its id
		// previews that button's result.
		EffectFilters.applyOriginal(effectOriginal);
		EffectFilters.applyEffect1(effect1);
		EffectFilters.applyEffect2(effect2);
		EffectFilters.applyEffect3(effect3);
		EffectFilters.applyEffect4(effect4);
		EffectFilters.applyEffect5(effect5);
		EffectFilters.applyEffect6(effect6);
		EffectFilters.applyEffect7(effect7);
		EffectFilters.applyEffect8(effect8);
		EffectFilters.applyEffect9(effect9);
		EffectFilters.applyEffect12(effect12);
		EffectFilters.applyEffect13(effect13);
		EffectFilters.applyEffect14(effect14);
		EffectFilters.applyEffect15(effect15);
		EffectFilters.applyEffect16(effect16);
		EffectFilters.applyEffect17(effect17);
		EffectFilters.applyEffect18(effect18);
		EffectFilters.applyEffect19(effect19);
		EffectFilters.applyEffect20(effect20);
		EffectFilters.applyEffect21(effect21);
		EffectFilters.applyEffect22(effect22);

	}
	/**
	 * The banner is shown only when AdHelper reports a network connection. The ad view is hidden
	 * when loading fails and shown again when an ad loads.
	 */
	public void loadBannerAd()
	{
		final LinearLayout banner = findViewById(R.id.llBanner);
		// Without a network the whole banner container is hidden and no ad request is made.
		if(AdHelper.isNetworkAvailable(this))
		{
			banner.setVisibility(View.VISIBLE);
			final AdView adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed()
				{
					
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					// Only the ad view is hidden here. The llBanner container stays visible.
					if(adView.getVisibility()==View.VISIBLE)
						adView.setVisibility(View.GONE);
					
				}

				@Override
				public void onAdLeftApplication()
				{
					
					
				}
				@Override
				public void onAdLoaded()
				{
					if(adView.getVisibility()==View.GONE)
						adView.setVisibility(View.VISIBLE);
					
				}
				@Override
				public void onAdOpened()
				{
					
					
				}
			});
		}
		else
			banner.setVisibility(View.GONE);
	}
	/**
	 * Builds a new full-screen text dialog on each call. Font, colour and alignment choices go to
	 * the edit field, and the done button turns the typed text into a label through textListener.
	 */
	protected void showTextDialog() {
		
		textDialog = new Dialog(this);
		textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		textDialog.setContentView(R.layout.activity_text);
		// Transparent, so only the layout's own content is visible.
		textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// Forces the soft keyboard up when the dialog opens.
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		final TextView preview = new TextView(this);
		this.textEditor = textDialog.findViewById(R.id.edittext);
		this.textEditor.requestFocus();
		final LinearLayout fontListLayout = textDialog.findViewById(R.id.lyfontlist);
		fontListLayout.setVisibility(View.GONE);
		GridView fontGrid = textDialog.findViewById(R.id.gvfontlist);
		// Font grid positions index fontFileNames.
		fontGrid.setAdapter(new FontListAdapter(this, this.fontFileNames));
		fontGrid.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Loads the typeface from assets on every tap. The result stays in fontTypeface
				// for later dialogs.
				fontTypeface = Typeface.createFromAsset(getAssets(), fontFileNames[position]);
				textEditor.setTypeface(fontTypeface);
				preview.setTypeface(fontTypeface);
			}
		});
		final LinearLayout colorListLayout = textDialog.findViewById(R.id.lycolorlist);
		colorListLayout.setVisibility(View.GONE);
		GridView colorGrid = textDialog.findViewById(R.id.gvcolorlist);
		// Holds the 125 palette colours. getView and the click handler both read from it by
		// position.
		final ArrayList list = buildColorPalette();

		colorGrid.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(),
				android.R.layout.simple_list_item_1, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Reuses the stock one-line item as a swatch: its text is blanked and its
				// background set to the colour.
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setBackgroundColor((Integer) list.get(position));
				view.setText("");
				view.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
				// The 80-pixel size replaces the MATCH_PARENT values set just above.
				lp.width = swatchSize;
				lp.height = swatchSize;
				view.setLayoutParams(lp);
				view.requestLayout();
				return view;
			}
		});
		colorGrid.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is the boxed colour Integer from the palette list.
				textColor = (Integer) parent.getItemAtPosition(position);
				textEditor.setTextColor(textColor);
				preview.setTextColor(textColor);
			}
		});

		ImageView keyboard = textDialog.findViewById(R.id.iv_keyboard);
		// Brings the keyboard back and closes both pickers.
		keyboard.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				InputMethodManager manager = (InputMethodManager) Edit_Activity.this.getSystemService(INPUT_METHOD_SERVICE);
				manager.showSoftInput(textEditor, InputMethodManager.SHOW_FORCED);
				fontListLayout.setVisibility(View.GONE);
				colorListLayout.setVisibility(View.GONE);
			}
		});

		ImageView fontStyle = textDialog.findViewById(R.id.iv_fontstyle);
		// Shows the font picker, closes the colour picker and hides the keyboard so the list has
		// room.
		fontStyle.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				fontListLayout.setVisibility(View.VISIBLE);
				colorListLayout.setVisibility(View.GONE);
				InputMethodManager manager = (InputMethodManager) Edit_Activity.this.getSystemService(INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);
			}
		});

		ImageView colorButton = textDialog.findViewById(R.id.iv_color);
		// Shows the colour picker, closes the font picker and hides the keyboard.
		colorButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				InputMethodManager manager = (InputMethodManager) Edit_Activity.this.getSystemService(INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);
				colorListLayout.setVisibility(View.VISIBLE);
				fontListLayout.setVisibility(View.GONE);
			}
		});

		final ImageView textGravity = textDialog.findViewById(R.id.iv_gravity);
		// Cycles alignment centre → right → left → centre. For example, with textAlign 0 a press
		// sets right and stores 1, a second press sets left and stores 2, and a third press
		// restores centre and stores 0.
		textGravity.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (textAlign == 0) {
					textAlign = 1;
					textGravity.setImageDrawable(getResources().getDrawable(R.drawable.text_alignright));
					textEditor.setGravity(Gravity.RIGHT);
					preview.setGravity(Gravity.RIGHT);
				} else {
					if (textAlign == 1) {
						textGravity.setImageDrawable(getResources().getDrawable(R.drawable.text_alignleft));
						textEditor.setGravity(Gravity.LEFT);
						preview.setGravity(Gravity.LEFT);
						textAlign = 2;
					} else {
						if (textAlign == 2) {
							textAlign = 0;
							textGravity.setImageDrawable(getResources().getDrawable(R.drawable.text_aligncenter));
							textEditor.setGravity(Gravity.CENTER);
							preview.setGravity(Gravity.CENTER);
						}
					}
				}
			}
		});
		ImageView textDone = textDialog.findViewById(R.id.iv_done);
		// Empty text shows a toast and keeps the dialog open. Text made only of spaces is not
		// empty and is added.
		textDone.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				String text = textEditor.getText().toString();
				if (text.isEmpty())
					Toast.makeText(Edit_Activity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
				else {
					textListener.insertText(text, textColor, fontTypeface);
					textDialog.dismiss();
				}
			}
		});
		textDialog.show();

		// The window attributes are applied after show() so the dialog covers the whole screen.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = textDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

	}

	/**
	 * Only RESULT_OK adds anything. A cancelled picker or text screen leaves the frame unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 100:
				addStickerFromFrame();
				break;
			case 101:
				addTextSticker();
				break;

			}
		}
	}

	/**
	 * Asks for confirmation instead of closing at once. Yes finishes the activity, and no only
	 * dismisses the dialog.
	 */
	public void onBackPressed() {

		new AlertDialog.Builder(this)
			.setMessage("Do you want to exit without saving image?")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
				Edit_Activity.this.finish();
            }
			})
			.setNegativeButton(android.R.string.no, null).show();
	}

	/**
	 * Order matters here. The layout and views must be bound before the photo is set and the
	 * effect previews are built, and both need Crop_Activity.croppedImage to be set already.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editing);
		this.findViews();
		this.mainImage.setImageBitmap(Crop_Activity.croppedImage);
		this.findEffectViews();
		// A tap on the frame outside any sticker hides every sticker's handles.
		this.canvasFrame.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hideStickerControls();
			}
		});
		// Sets alpha to progress / 255 on the last added sticker. For example, 128 gives about
		// 0.50 and 255 gives fully opaque.
		this.opacitySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar sb, int progress, boolean fromTouch) {
				activeSticker.setAlpha(progress / 255.0f);
			}

			public void onStartTrackingTouch(SeekBar sb) {
			}

			public void onStopTrackingTouch(SeekBar sb) {
			}
		});
		loadBannerAd();
		// Resets the shared ad click counter, the sticker counter and the effect button's flag each
		// time this screen is created, so the first effect press closes the strip shown at start.
		AdHelper.clickCount=0;
		StickerCounter.count = 0;
		menuOpen = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

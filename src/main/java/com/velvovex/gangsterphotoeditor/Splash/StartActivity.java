/*
 * Shows the home screen with its store fragment and fetches the store feed on a background thread.
 * The JSON is parsed into StoreItem objects, saved as text in default preferences under
 * savedAppsKey, and published in storeApps on the UI thread. getSavedApps parses that saved text
 * back. The back button builds an exit dialog listing whichever app list is available. Result and
 * permission callbacks with plain request codes are passed on to the fragment.
 */
package com.velvovex.gangsterphotoeditor.Splash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.BackDataAdapter;
import com.PromoLauncher;
import com.StoreFragment;
import com.StoreItem;
import com.velvovex.gangsterphotoeditor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/** The launcher: the home screen (StoreFragment), the store feed, the promo page and the exit list. */
public class StartActivity extends AppCompatActivity {

	/** The apps of the store feed; null until a feed arrives. */
	public static ArrayList<StoreItem> storeApps;
	/** The apps of the last feed saved, shown when offline. */
	public static ArrayList<StoreItem> savedApps = new ArrayList<>();
	public static String savedAppsKey = "saved_apps";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// After recreation the fragment manager restores the fragment itself, so it is added only
		// on a first start; adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.store_container, new StoreFragment()).commit();
		}
		PromoLauncher.loadPromoOnce(this, findViewById(R.id.promo_webview));
		fetchStoreApps(getString(R.string.store_feed_url));
	}

	private void fetchStoreApps(final String feedUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(feedUrl).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// read returns -1 at the end of the stream, which the > 0 test also stops on;
					// each pass appends just the n bytes read.
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
					in.close();
					final String json = out.toString("UTF-8");
					// Parsing comes before saving, so a feed that fails to parse throws out of
					// this block and leaves the saved text and storeApps as they were.
					final ArrayList<StoreItem> apps = parseApps(json);
					PreferenceManager.getDefaultSharedPreferences(StartActivity.this).edit().putString(savedAppsKey, json).apply();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Assigned on the UI thread, the same thread on which onBackPressed
							// reads it.
							storeApps = apps;
						}
					});
				} catch (Exception e) {
					System.out.println("Store feed not loaded: " + e);
				}
			}
		}).start();
	}

	private static ArrayList<StoreItem> parseApps(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		ArrayList<StoreItem> apps = new ArrayList<>();
		// imageUrl, appName and link are required: a missing one throws from getString and rejects
		// the whole feed. description may be missing, since optString does not throw.
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			StoreItem app = new StoreItem();
			app.setImageUrl(object.getString("imageUrl"));
			app.setAppName(object.getString("appName"));
			app.setDescription(object.optString("description"));
			app.setLink(object.getString("link"));
			apps.add(app);
		}
		return apps;
	}

	/** The apps saved under key by the last feed fetched; null when none was saved. */
	public static ArrayList<StoreItem> getSavedApps(Context context, String key) {
		String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
		try {
			// Saved text that does not parse gives null, the same as nothing saved.
			return json == null ? null : parseApps(json);
		} catch (JSONException e) {
			return null;
		}
	}

	/*
	 * StoreFragment starts the camera and asks permissions through the activity, under the plain
	 * request codes; the support library hands the fragment only the codes it tagged itself
	 * (upper 16 bits set), so the plain ones are handed on here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.store_container);
		// For example, 100 >> 16 is 0 and is passed on, while 0x10064 >> 16 is 1 and is not.
		if (requestCode >> 16 == 0) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.store_container);
		if (requestCode >> 16 == 0) {
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onBackPressed() {
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		// The adapter gets a copy of the list, so replacing storeApps while the dialog is open
		// does not change its grid. savedApps is used while no feed has arrived.
		grid.setAdapter(new BackDataAdapter(this, new ArrayList<>(storeApps != null ? storeApps : savedApps)));
		new AlertDialog.Builder(this)
				.setTitle(R.string.home_exit_title)
				.setView(grid)
				.setPositiveButton(R.string.home_exit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Exit finishes this activity; Cancel only closes the dialog and leaves
						// the activity running.
						finish();
					}
				})
				.setNegativeButton(R.string.home_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}
}

/*
 * Home screen fragment that shows a three-column grid of promoted apps, a native ad, and three
 * menu buttons. Each button bounces and then opens the photo source dialog, the library screen or
 * this app's store page. The dialog leads to the gallery picker or the camera after runtime
 * permission checks. A returned photo is stored in photoUri before Crop_Activity starts. The grid
 * and its adapter live in static fields so applyAdapter can rebind them, and a Handler reloads the
 * grid every refreshDelay ms until onDestroyView removes its callbacks.
 */
package com;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.velvovex.gangsterphotoeditor.Crop_Activity;
import com.velvovex.gangsterphotoeditor.Library;
import com.velvovex.gangsterphotoeditor.R;
import com.velvovex.gangsterphotoeditor.Splash.StartActivity;

import java.io.File;
import java.util.Collections;

public class StoreFragment extends Fragment implements AdListener {

	/**
	 * Static so applyAdapter can reach it; it is null before onCreateView and after onDestroyView.
	 */
	private static RecyclerView appList;
	private static AppStoreAdapter appAdapter;
	private PhotoSourceDialog sourceDialog;
	public static Uri photoUri;
	private NativeAd nativeAd;
	/**
	 * Define how often the app data should be refreshed (in millis).
	 */
	private final int refreshDelay = 5000;

	/**
	 * Any exception is swallowed, including the NullPointerException from a null appList, so a
	 * call made while no view exists does nothing.
	 */
	public static void applyAdapter() {
		try {
			appList.setAdapter(appAdapter);
		} catch (Exception e) {
		}
	}

	private void openLibrary() {
		startActivity(new Intent(getActivity(), Library.class));
	}

	private void showSourceDialog() {
		displaySourceDialog();
	}

	private void displaySourceDialog() {
		// A new dialog is built on each call, and sourceDialog keeps the latest one so
		// onActivityResult can dismiss it.
		sourceDialog = new PhotoSourceDialog(getActivity());
		sourceDialog.setCancelable(false);
		sourceDialog.setContentView(R.layout.custom_dailog);
		sourceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		LinearLayout cameraButton = sourceDialog.findViewById(R.id.iv_Camera);
		Button closeButton = sourceDialog.findViewById(R.id.dailog_close);
		LinearLayout galleryButton = sourceDialog.findViewById(R.id.iv_gallery);
		galleryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Below API 23 permissions are granted at install, so the picker opens directly.
				// Otherwise a missing storage read permission is requested with code 1.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					openGallery();
				} else {
					if (getActivity().checkSelfPermission(
							Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						openGallery();
					} else {
						if (getActivity().checkSelfPermission(
								Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							String[] permission = new String[]{
									Manifest.permission.READ_EXTERNAL_STORAGE
							};
							getActivity().requestPermissions(permission, 1);
						}
					}
				}
			}
		});
		cameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same pattern for the camera: below API 23 the camera opens directly, otherwise
				// CAMERA is requested with code 3.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					openCamera();
				} else {
					if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
						openCamera();
					} else {
						if (getActivity().checkSelfPermission(
								Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
							String[] permission = new String[]{
									Manifest.permission.CAMERA
							};
							getActivity().requestPermissions(permission, 3);
						}
					}
				}
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sourceDialog.dismiss();
			}
		});
		sourceDialog.show();
	}

	private void openCamera() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Each capture gets a new file in the external storage root, named with the current time
		// in millis (12345 gives a name ending in 12345.jpg). The camera writes there through
		// EXTRA_OUTPUT, and onActivityResult case 4 relies on photoUri already holding this URI.
		photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				"TurbanPhotoEditor" + System.currentTimeMillis() + ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		getActivity().startActivityForResult(intent, 4);
	}

	private void openGallery() {
		AdHelper.clickCount = 0;
		// Started from the fragment with request code 2, so the result reaches this fragment's
		// onActivityResult case 2.
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
	}

	public boolean hasStoragePermission() {

		return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Runs every refreshDelay ms. When online it binds a new adapter over StartActivity.storeApps
	 * if that list is non-empty. When offline it clears savedApps, reloads them from storage under
	 * savedAppsKey, shuffles them and binds those. A null or empty result leaves the current
	 * adapter bound, and any exception (such as from a null activity once detached) is swallowed.
	 */
	private void loadApps() {
		try {
			if (isOnline(getActivity())) {
				if (StartActivity.storeApps != null && StartActivity.storeApps.size() > 0) {
					appAdapter = new AppStoreAdapter(StartActivity.storeApps, true);
					appList.setAdapter(appAdapter);
				}
			} else {
				StartActivity.savedApps.clear();
				if (StartActivity.getSavedApps(getActivity(), StartActivity.savedAppsKey) != null && StartActivity.getSavedApps(getActivity(), StartActivity.savedAppsKey).size() > 0) {
					StartActivity.savedApps = StartActivity.getSavedApps(getActivity(), StartActivity.savedAppsKey);
					Collections.shuffle(StartActivity.savedApps);
					appAdapter = new AppStoreAdapter(StartActivity.savedApps, true);
					appList.setAdapter(appAdapter);
				}
			}
		} catch (Exception ex) {

		}
	}

	private void openPlayStore() {
		try {
			Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Each menu item passes its own view and a fixed code to animateAndRun.
	 */
	private void bindMenuListeners(final View root) {
		root.findViewById(R.id.llGallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animateAndRun(root.findViewById(R.id.llGallery), 1);
			}
		});
		root.findViewById(R.id.llMyCreation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animateAndRun(root.findViewById(R.id.llMyCreation), 2);
			}
		});
		root.findViewById(R.id.llMore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animateAndRun(root.findViewById(R.id.llMore), 3);
			}
		});
	}

	/**
	 * Routes each permission result by the request code used where the permission was asked.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {

			case 1: {
				// Asked by the source dialog's gallery button. A denial is not asked again at once;
				// the button asks on its next press.
				boolean isDenied = grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED;
				// An empty grantResults counts as not denied, so the live permission check
				// decides.
				if (!isDenied && hasStoragePermission()) {
					openGallery();
				}
				break;
			}
			// This case rechecks the permission itself instead of reading grantResults, so a
			// cancelled request with empty results simply shows nothing.
			case 2:
				// Asked by the menu's gallery button.
				if (hasStoragePermission()) {
					showSourceDialog();
				}
				break;
			case 3:
				// Asked by the source dialog's camera button.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				}
				break;
		}
	}


	/**
	 * Only RESULT_OK is handled, so a cancelled pick or capture leaves photoUri and the dialog
	 * unchanged. Code 2 takes the URI from the picker's returned data. Code 4 keeps the photoUri
	 * that openCamera set, because the capture is not read from data here. Both codes show an
	 * interstitial before starting Crop_Activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 2:
					photoUri = data.getData();

					AdHelper.showInterstitial(getActivity());

					startActivity(new Intent(getActivity(), Crop_Activity.class));
					// A fragment recreated while the picker or camera was open has no dialog.
					if (sourceDialog != null) {
						sourceDialog.dismiss();
					}
					break;
				case 4:

					AdHelper.showInterstitial(getActivity());
					startActivity(new Intent(getActivity(), Crop_Activity.class));
					if (sourceDialog != null) {
						sourceDialog.dismiss();
					}
					break;
			}
		}
	}


	/**
	 * Bounces v for 500 ms with the damped interpolator, then acts on position when the animation
	 * ends. Code 1 opens the source dialog once storage read permission is held, otherwise it
	 * requests that permission through this fragment with code 2. Code 2 opens the library and
	 * code 3 opens the store page; any other value does nothing. The listener is attached right
	 * after startAnimation, in the same call, so it is in place before the animation ends.
	 */
	public void animateAndRun(View v, final int position) {
		final Animation bounce = AnimationUtils.loadAnimation(getActivity(),
				R.anim.bounce);
		bounce.setDuration(500);
		// Use custom animation interpolator to achieve the bounce effect
		bounce.setInterpolator(new DampedOscillatorInterpolator(
				DAMPED_OSCILLATOR_DECAY, DAMPED_OSCILLATOR_FREQUENCY));
		// Start animating the image
		v.startAnimation(bounce);

		// Set animation listener to call next activity or function
		bounce.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {

				if (position == 1) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						showSourceDialog();
					} else {
						if (getActivity().checkSelfPermission(
								Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
							showSourceDialog();
						} else {
							if (getActivity().checkSelfPermission(
									Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
								requestPermissions(new String[]{
										Manifest.permission.READ_EXTERNAL_STORAGE
								}, 2);
							}
						}
					}
				} else {
					if (position == 2) {
						openLibrary();
					}
					if (position == 3) {
						openPlayStore();
					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});

	}

	/**
	 * Decay and frequency passed to DampedOscillatorInterpolator for the menu bounce.
	 */
	public static final double DAMPED_OSCILLATOR_DECAY = 1.0;

	public static final double DAMPED_OSCILLATOR_FREQUENCY = 1.2;

	/**
	 * Returns true only when an active network exists and is connected or connecting; no active
	 * network gives false. A null context throws.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Each call replaces the static appList and appAdapter and starts another refresh loop on the
	 * shared handler. loadNativeAd also creates the nativeAd that onDestroyView destroys.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_first, container, false);
		setupAppList(view);
		loadNativeAd();
		bindMenuListeners(view);
		return view;
	}

	/**
	 * Binds the grid at once from storeApps when it is non-empty. When storeApps is null it falls
	 * back to the stored, shuffled savedApps. A non-null but empty storeApps binds nothing until a
	 * refresh finds apps, and the first refresh comes 5000 ms after this call. The adapter created
	 * before the checks is not bound here; it only sits in appAdapter for applyAdapter.
	 */
	private void setupAppList(final View view) {
		appList = view.findViewById(R.id.listAppListFooter);
		appAdapter = new AppStoreAdapter(StartActivity.storeApps, true);
		startPeriodicRefresh();
		appList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		try {
			if (StartActivity.storeApps != null) {
				if (StartActivity.storeApps.size() > 0) {
					appAdapter = new AppStoreAdapter(StartActivity.storeApps, true);
					appList.setAdapter(appAdapter);
				}
			} else {
				StartActivity.savedApps.clear();
				if (StartActivity.getSavedApps(getActivity(), StartActivity.savedAppsKey) != null && StartActivity.getSavedApps(getActivity(), StartActivity.savedAppsKey).size() > 0) {
					StartActivity.savedApps = StartActivity.getSavedApps(getActivity(), StartActivity.savedAppsKey);
					Collections.shuffle(StartActivity.savedApps);
					appAdapter = new AppStoreAdapter(StartActivity.savedApps, true);
					appList.setAdapter(appAdapter);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the fragment. onDestroyView removes all of its pending runnables.
	 */
	Handler handler = new Handler();

	/**
	 * The runnable reposts itself after each loadApps, so refreshes continue every refreshDelay ms
	 * until the handler's callbacks are removed. Calling this again without that removal runs a
	 * second loop.
	 */
	public void startPeriodicRefresh() {
		handler.postDelayed(new Runnable() {
			public void run() {
				loadApps();
				handler.postDelayed(this, refreshDelay);
			}
		}, refreshDelay);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Ends what onCreateView started for this view: the refresh loop, the native ad and the static
	 * reference to the app list.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacksAndMessages(null);
		nativeAd.destroy();
		appList = null;
	}

	/**
	 * Hides the small banner image and adds the inflated native ad layout to the container. It
	 * fills the text fields from nativeAd, downloads the icon into its ImageView, binds the media
	 * view and inserts an AdChoices icon at index 0. Finally it registers the whole layout for
	 * interaction. Each loaded ad adds another layout to the container.
	 */
	@Override
	public void onAdLoaded(Ad ad) {
		// An ad that arrives after the view was destroyed is not shown.
		if (getView() == null) {
			return;
		}

		getView().findViewById(R.id.imgSmallBanner).setVisibility(View.GONE);

		LinearLayout adContainer = getView().findViewById(R.id.native_ad_container);

		LinearLayout adView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fb_adunitid, adContainer, false);
		adContainer.addView(adView);

		ImageView adIcon = adView.findViewById(R.id.native_ad_icon);
		TextView adTitle = adView.findViewById(R.id.native_ad_title);
		TextView adBody = adView.findViewById(R.id.native_ad_body);
		MediaView adMedia = adView.findViewById(R.id.native_ad_media);
		TextView adSocialContext = adView.findViewById(R.id.native_ad_social_context);
		Button adCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

		adSocialContext.setText(nativeAd.getAdSocialContext());
		adCallToAction.setText(nativeAd.getAdCallToAction());
		adTitle.setText(nativeAd.getAdTitle());
		adBody.setText(nativeAd.getAdBody());

		// Download and display the ad icon.
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);

		nativeAd.getAdCoverImage();

		adMedia.setNativeAd(nativeAd);

		// Add the AdChoices icon
		AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
		adView.addView(adChoicesView, 0);

		nativeAd.registerViewForInteraction(adView);
	}

	/**
	 * Load errors are ignored, so the small banner image stays visible.
	 */
	@Override
	public void onError(Ad ad, AdError adError) {

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

	/**
	 * The placement id comes from the fb_native string resource. This fragment is the listener, so
	 * onAdLoaded or onError is called once the library finishes loading.
	 */
	protected void loadNativeAd() {
		nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.fb_native));
		nativeAd.setAdListener(this);
		nativeAd.loadAd();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}

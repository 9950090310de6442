/*
 * Full-screen image gallery. The URL list and the starting page come from the launching intent
 * and, after recreation, from the saved state. A pager backed by GalleryAdapter then shows the
 * images with a circle indicator. The orientation is reported to the tracker at start and again on
 * every configuration change.
 */
package fr.evviro.common.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.viewpagerindicator.CirclePageIndicator;

import fr.evviro.common.R;
import fr.evviro.common.adapter.GalleryAdapter;
import fr.evviro.common.base.BaseActivity;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.ServiceManager;
import fr.evviro.common.utils.PhotoViewPager;

import java.util.ArrayList;

import timber.log.Timber;

public class BigImageActivity extends BaseActivity {

	public final static String EXTRA_SELECTED_POSITION = "SELECTED_POSITION";
	public final static String EXTRA_IMAGES_URL = "IMAGES_URL";

	/**
	 * Index of the page shown first; stays 0 when neither the extras nor the saved state provide
	 * it.
	 */
	protected int mSelectedPosition;
	/**
	 * Stays null when the intent has no IMAGES_URL extra and there is no saved state, and is then
	 * handed to the adapter as it is.
	 */
	protected ArrayList<String> mImagesUrl;

	/* VIEWS */
	protected PhotoViewPager mGalleryViewPager;
	protected CirclePageIndicator mIndicator;

	@Override
	protected ServiceManager getServiceManager() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init runs before super.onCreate so the fullscreen flag and both fields are in place
		// before the base setup; saved state read in init overrides the intent extras.
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);
		mGalleryViewPager = (PhotoViewPager) findViewById(R.id.gallery_viewpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.gallery_indicator);
		afterViewInjected();
	}

	private void init(Bundle savedInstanceState) {
		injectExtras();
		// Hide the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		restoreSavedInstanceState(savedInstanceState);
	}

	private void injectExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey(EXTRA_IMAGES_URL))
				mImagesUrl = extras.getStringArrayList(EXTRA_IMAGES_URL);
			if (extras.containsKey(EXTRA_SELECTED_POSITION))
				mSelectedPosition = extras.getInt(EXTRA_SELECTED_POSITION);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// These keys must match the ones read in restoreSavedInstanceState.
		savedInstanceState.putStringArrayList("mImagesUrl", mImagesUrl);
		savedInstanceState.putInt("mSelectedPosition", mSelectedPosition);
	}

	private void restoreSavedInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mImagesUrl = savedInstanceState.getStringArrayList("mImagesUrl");
			mSelectedPosition = savedInstanceState.getInt("mSelectedPosition");
		}
	}

	@Override
	protected void afterActivityCreated() {

	}

	protected void afterViewInjected() {
		// Returning early skips building the pager and tagging when the activity is already
		// finishing.
		if (isFinishing()) {
			Timber.d("Activity is finishing");
			return;
		}

		GalleryAdapter galleryAdapter = new GalleryAdapter(getSupportFragmentManager());
		mGalleryViewPager.setAdapter(galleryAdapter);

		// The adapter is attached first because the indicator reads the pager's adapter when it is
		// bound.
		mIndicator.setViewPager(mGalleryViewPager);

		galleryAdapter.setData(mImagesUrl);
		// Set after the data so the index refers to loaded pages; for example, position 2 with
		// five URLs opens the third image.
		mGalleryViewPager.setCurrentItem(mSelectedPosition);

		BaseApplication.AT_TRACK.tagPhotoOrientation(getResources().getConfiguration().orientation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		BaseApplication.AT_TRACK.tagPhotoOrientation(newConfig.orientation);
	}
}

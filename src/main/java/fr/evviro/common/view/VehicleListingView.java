/*
 * Fills one row of a vehicle listing from a CVehicleAnnounceSummary. It sets the text fields, an
 * optional mileage, department and photo-count badge, a theme-driven background with an
 * already-visited overlay, and a thumbnail that Picasso loads asynchronously. Either constructor
 * inflates the row layout and caches its child views, which bind then writes on each call. Each
 * optional part sets both its content and its visibility in every branch, so a rebound row keeps
 * nothing from the previous item. Colours come from theme attributes through getColor, which
 * resolves them again on every bind.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fr.evviro.common.R;
import fr.evviro.common.core.announce.CVehicleAnnounceSummary;
import fr.evviro.common.utils.ViewUtils;

public class VehicleListingView extends RelativeLayout {

	TextView mHeadlineTextView;
	TextView mSubheadlineTextView;
	TextView mDepartmentTextView;
	FrameLayout mPhotoCountLayout;
	FrameLayout mDepartmentContainer;

	TextView mPriceTextView;
	TextView mYearTextView;
	TextView mMileageTextView;
	RelativeLayout mContainer;
	TextView mPhotoCountTextView;
	ImageView mThumbnailImageView;
	/**
	 * The overlay is shown only for unselected rows whose announce is marked as already visited.
	 */
	ImageView alreadyVisitedOpacity ;
	public VehicleListingView(Context context) {
		super(context);
		inflateView(context);
	}

	public VehicleListingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	private View inflateView(Context context) {

		View v = inflate(context, R.layout.vehicle_listing_row, this);

		mSubheadlineTextView = (TextView) v.findViewById(R.id.vehicle_subheadline);
		mDepartmentTextView = (TextView) v.findViewById(R.id.dept);
		mPhotoCountLayout = (FrameLayout) v.findViewById(R.id.photo_count_layout);
		mDepartmentContainer = (FrameLayout) v.findViewById(R.id.dept_container);
		mHeadlineTextView = (TextView) v.findViewById(R.id.vehicle_headline);
		mYearTextView = (TextView) v.findViewById(R.id.vehicle_year);
		mMileageTextView = (TextView) v.findViewById(R.id.vehicle_km);
		mThumbnailImageView = (ImageView) v.findViewById(R.id.vehicle_imageview);
		mContainer = (RelativeLayout) v.findViewById(R.id.container);
		mPriceTextView = (TextView) v.findViewById(R.id.vehicle_price);
		mPhotoCountTextView = (TextView) v.findViewById(R.id.photo_count);
		alreadyVisitedOpacity = (ImageView) v.findViewById(R.id.already_visited);
		return v;
	}

	/**
	 * Bind data to view
	 */
	public void bind(CVehicleAnnounceSummary cVehicleAnnounce, int placeholderId, boolean isSelected) {

		// placeholderId is the drawable Picasso shows until the thumbnail loads; isSelected
		// affects only the background and the overlay.
		mHeadlineTextView.setText(cVehicleAnnounce.getListingHeadline());
		mSubheadlineTextView.setText(cVehicleAnnounce.getListingSubHeadline());

		// Year and price go through ViewUtils with the unit suffix to append, null for the year
		// and a euro sign for the price.
		ViewUtils.setDataToTextView(cVehicleAnnounce.getYearModel(), null, mYearTextView);
		ViewUtils.setDataToTextView(cVehicleAnnounce.getPrice(), " €", mPriceTextView);

		// Mileage is hidden when it is null, empty or zero with optional spaces, e.g. " 0 " trims
		// to "0" and hides the view, while "00" does not match and is shown.
		if (!TextUtils.isEmpty(cVehicleAnnounce.getMileage()) && !"0".equals(cVehicleAnnounce.getMileage().trim())) {
			ViewUtils.setDataToTextView(cVehicleAnnounce.getMileage(), " km", mMileageTextView);
			mMileageTextView.setVisibility(View.VISIBLE);
		} else {
			mMileageTextView.setText("");
			mMileageTextView.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(cVehicleAnnounce.getDepartment())) {
			mDepartmentTextView.setText("");
			// INVISIBLE keeps the department container's space in the layout, unlike mileage and
			// the photo badge, which collapse with GONE.
			mDepartmentContainer.setVisibility(View.INVISIBLE);
		} else {
			mDepartmentTextView.setText(cVehicleAnnounce.getDepartment());
			mDepartmentContainer.setVisibility(View.VISIBLE);
		}

		final int photoCount = cVehicleAnnounce.getPhotoCount();
		// The badge appears only for two or more photos, e.g. 1 hides it and 3 shows "3"; zero or
		// negative counts also hide it.
		if (photoCount < 2) {
			mPhotoCountLayout.setVisibility(View.GONE);
			mPhotoCountTextView.setText("");
		} else {
			mPhotoCountLayout.setVisibility(View.VISIBLE);
			mPhotoCountTextView.setText(Integer.toString(photoCount));
		}

		// Background depends on selection state
		final int unselected = getColor(R.attr.listing_background);
		final int selected = getColor(R.attr.listing_background_selected);
		
		// Headline and subheadline get the normal text colour whatever the selection state, and
		// setting it on every bind stops a rebound row from keeping another colour.
		final int unselectedFG = getColor(R.attr.listing_text);

		mHeadlineTextView.setTextColor(unselectedFG);
		mSubheadlineTextView.setTextColor(unselectedFG);
		if (isSelected) {
			mContainer.setBackgroundColor(selected); /* Selected background */
			// A selected row never shows the visited overlay, even when the announce was visited.
			alreadyVisitedOpacity.setVisibility(View.GONE);
		} else {
			mContainer.setBackgroundColor(unselected); /* Unselected background */
			if (cVehicleAnnounce.isAlreadyVisited()){
				alreadyVisitedOpacity.setVisibility(View.VISIBLE);
			}
			else {
				alreadyVisitedOpacity.setVisibility(View.GONE);
			}
		}

		// Uses Picasso thumbnail
		Picasso.with(getContext()).load(cVehicleAnnounce.getThumbnailUrl()).
				placeholder(placeholderId).
				into(mThumbnailImageView);
	}

	/**
	 * Get a style-specific value.
	 */
	private int getColor(int attrsId) {
		// typedArray.getColor uses 0 as its default, so this returns 0 when the theme does not define the
		// attribute.
		final TypedArray typedArray = getContext().obtainStyledAttributes(new int[] { attrsId });
		final int color = typedArray.getColor(0, 0);
		// Each call obtains and recycles its own array, so one bind does this three times.
		typedArray.recycle();
		return color;
	}
}

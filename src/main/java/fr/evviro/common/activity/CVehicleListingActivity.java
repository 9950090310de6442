package fr.evviro.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.announce.CVehicleAnnounceDetail;
import fr.evviro.common.core.announce.CVehicleAnnounceSummary;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.core.sort.OnSortConfigurationChangedListener;
import fr.evviro.common.core.sort.SortConfiguration;
import fr.evviro.common.event.AnnounceIdsReceivedEvent;
import fr.evviro.common.event.AnnounceVisitedEvent;
import fr.evviro.common.event.CarouselImageSelectedEvent;
import fr.evviro.common.event.VehicleAnnounceDetailReceivedEvent;
import fr.evviro.common.event.VehicleAnnounceListReceivedEvent;
import fr.evviro.common.event.VehicleAnnounceSelectedEvent;
import fr.evviro.common.fragment.listing.CAnnounceDetailPagerFragment;
import fr.evviro.common.fragment.listing.CVehicleListingFragment;
import fr.evviro.common.track.CATHelper;
import fr.evviro.common.track.StatTrackerHelper;
import fr.evviro.common.ui.listview.InfiniteListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Base Activity for displaying vehicles.<br />
 * Used for search result listing and favorite list.
 *
 */
public abstract class CVehicleListingActivity extends MenuActivity implements InfiniteListView.OnPageChangeListener, OnSortConfigurationChangedListener {
	
	// ///////////////////////////////////////////////////////////////////////////
	// Constants
	// ///////////////////////////////////////////////////////////////////////////
	
	/**
	 * Key used in the {@link Bundle} to be started with this activity and in the
	 * saved instance state that contains the {@link SortConfiguration} of the listing.
	 */
	public static final String						SORT_CONFIGURATION_KEY					= "mSortConfiguration";
	/**
	 * Key used in the {@link Bundle} to be started with this activity that
	 * contains a list of {@link String}. <br/>
	 * <b>If this key is missing from the {@link Bundle}, the activity will
	 * start by calling {@link #loadAnnounces(SortConfiguration)}.
	 */
	public static final String						ANNOUNCE_IDS_KEY						= "mAnnounceIdArrayList";
	/**
	 * Key used in the {@link Bundle} to be started with this activity that
	 * contains a {@link String} representing a commercial model.
	 */
	public static final String						VEHICLE_COMMERCIAL_MODEL				= "mVehicleCommercialModel";
	/**
	 * Key used in the {@link Bundle} to be started with this activity that
	 * contains a {@link Category}.
	 */
	public static final String						CATEGORY_KEY							= "mCategory";
	/**
	 * Key used in the {@link Bundle} to specify when the announce need to display its detail
	 */
	public static final String						IS_DIRECT_DETAIL						= "isDirectDetail";

	/**
	 * {@link String} identifying the {@link SparseArray} of {@link CVehicleAnnounceSummary} in the {@link Bundle} given to
	 * onSaveInstanceState(Bundle) and onRestoreInstanceState(Bundle).
	 */
	private static final String						STATE_KEY_VEHICLE_SUMMARY				= "mVehicleAnnounceSummarySparseArray";

	// ///////////////////////////////////////////////////////////////////////////
	// Work variables
	// ///////////////////////////////////////////////////////////////////////////

	/** Reference used to synchronize the {@link #mVehicleAnnounceSummarySparseArray}. */
	protected final Object							mHistoryMutex							= new Object();
	/**
	 * {@link SparseArray} that contains every {@link CVehicleAnnounceSummary} that have been received through a
	 * {@link VehicleAnnounceListReceivedEvent}.
	 */
	protected SparseArray<CVehicleAnnounceSummary>	mVehicleAnnounceSummarySparseArray		= new SparseArray<CVehicleAnnounceSummary>();

	// ///////////////////////////////////////////////////////////////////////////
	// State variables
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * {@link Category} object representing the car category.
	 */
	protected Category								mCategory;
	/** List of {@link String} containing announces ids. */
	protected ArrayList<String>						mAnnounceIdArrayList;
	/** List of {@link String} containing announces filtered ids. */
	protected ArrayList<String>						mFilteredAnnounceIdArrayList;
	/** Version from a search context. */
	protected String								mVehicleVersion;
	/** Commercial model from a search context. */
	protected String								mVehicleCommercialModel;
	/** {@link Boolean} indicating wether mAnnounceIdArrayList is filter with mVehicleVersion. */
	protected boolean								mListingFiltered;
	/** {@link Boolean} indicating the first launch. */
	protected boolean								mFirstLaunch;
	/** {@link Integer} containing the id of the current announce. */
	protected int									mSelectedAnnounceId;
	/** {@link SortConfiguration} containing the sort configuration of this listing. */
	protected SortConfiguration						mSortConfiguration;

	/**
	 * {@link Boolean} that indicates if the user needs to go to the
	 * {@link CAnnounceDetailPagerFragment} after retrieving the {@link CVehicleAnnounceSummary}.
	 */
	private boolean									isDirectDetail;

	// ///////////////////////////////////////////////////////////////////////////
	// Fragments
	// ///////////////////////////////////////////////////////////////////////////

	/** Default listing fragment. */
	protected CVehicleListingFragment				mListingFragment;
	/** Detailed view for announces. */
	protected CAnnounceDetailPagerFragment			mAnnounceDetailFragment;

	@Inject
	protected VehicleResearchManager				mVehicleResearchManager;

	/** Helper used for statistic tracking. */
	@Inject
	protected StatTrackerHelper						mStatTrackerHelper;


	// ///////////////////////////////////////////////////////////////////////////
	// Life Cycle
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Starts false so that onStart triggers no initial load when there is no intent; set true
		// below only once the extras have been read.
		mFirstLaunch = false;
		Intent intent = getIntent();
		if (intent != null) {
			mCategory = intent.getParcelableExtra(CATEGORY_KEY);
			mAnnounceIdArrayList = intent.getStringArrayListExtra(ANNOUNCE_IDS_KEY);
			mVehicleAnnounceSummarySparseArray.clear();
			mVehicleCommercialModel = intent.getStringExtra(VEHICLE_COMMERCIAL_MODEL);
			mSortConfiguration = intent.getParcelableExtra(SORT_CONFIGURATION_KEY);
			isDirectDetail = intent.getBooleanExtra(IS_DIRECT_DETAIL, false);
			
			// A non-empty commercial model switches the activity to the filtered list, and it
			// stays filtered for its whole life.
			if (!TextUtils.isEmpty(mVehicleCommercialModel)) {
				mListingFiltered = true;
			}

			mFirstLaunch = true;
		}
		// The extras are read before super.onCreate runs, so the fields are already set while it
		// executes.
		super.onCreate(savedInstanceState);
		saveVehicleResearch(mCategory);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Each key below must match the one used in onRestoreInstanceState; the literal keys are
		// not shared constants.
		super.onSaveInstanceState(outState);
		outState.putParcelable(CATEGORY_KEY, mCategory);
		outState.putParcelable(SORT_CONFIGURATION_KEY, mSortConfiguration);
		outState.putBoolean("mFirstLaunch", mFirstLaunch);
		outState.putStringArrayList("mFilteredAnnounceIdArrayList", mFilteredAnnounceIdArrayList);
		outState.putBoolean("mListingFiltered", mListingFiltered);
		outState.putInt("mSelectedAnnounceId", mSelectedAnnounceId);
		outState.putStringArrayList(ANNOUNCE_IDS_KEY, mAnnounceIdArrayList);
		outState.putString("mVehicleVersion", mVehicleVersion);
		outState.putString(VEHICLE_COMMERCIAL_MODEL, mVehicleCommercialModel);
		outState.putSparseParcelableArray(STATE_KEY_VEHICLE_SUMMARY, mVehicleAnnounceSummarySparseArray);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onStart, so these values replace the ones read from the intent
		// in onCreate. The summary array is replaced as a whole, not merged.
		super.onRestoreInstanceState(savedInstanceState);
		mVehicleAnnounceSummarySparseArray = savedInstanceState.getSparseParcelableArray(STATE_KEY_VEHICLE_SUMMARY);
		mCategory = savedInstanceState.getParcelable(CATEGORY_KEY);
		mSortConfiguration = savedInstanceState.getParcelable(SORT_CONFIGURATION_KEY);
		mFirstLaunch = savedInstanceState.getBoolean("mFirstLaunch");
		mFilteredAnnounceIdArrayList = savedInstanceState.getStringArrayList("mFilteredAnnounceIdArrayList");
		mListingFiltered = savedInstanceState.getBoolean("mListingFiltered");
		mSelectedAnnounceId = savedInstanceState.getInt("mSelectedAnnounceId");
		mAnnounceIdArrayList = savedInstanceState.getStringArrayList(ANNOUNCE_IDS_KEY);
		mVehicleVersion = savedInstanceState.getString("mVehicleVersion");
		mVehicleCommercialModel = savedInstanceState.getString(VEHICLE_COMMERCIAL_MODEL);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs once per launch. Ids supplied by the caller go through the same event handler as
		// ids fetched from the service; without them, ids are requested with the caller's sort
		// configuration, if any.
		if (mFirstLaunch) {
			mFirstLaunch = false;
			if (mAnnounceIdArrayList != null && !mAnnounceIdArrayList.isEmpty()) {
				mBus.post(new AnnounceIdsReceivedEvent(mCategory, mAnnounceIdArrayList));
			}
			else {
				loadAnnounces(mSortConfiguration);
			}
		}
	}

	@Override
	protected void afterActivityCreated() {
		// Disable the menu so the user will not be able to interact with it
		setMenuEnabled(false);
		initFragments();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Implementation of OnPageChangeListener
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	public void onPageChange(int page) {
		if (mListingFiltered) {
			loadAnnounces(mFilteredAnnounceIdArrayList, page);
		}
		else {
			loadAnnounces(mAnnounceIdArrayList, page);
		}
	}

	@Override
	public void onSortConfigurationChanged(SortConfiguration sortConfiguration) {
		mSortConfiguration = sortConfiguration;
		loadAnnounces(sortConfiguration);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Loading method
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Method that launches a call to the service to load announces ids.
	 * 
	 * @param pSortConfiguration
	 */
	public void loadAnnounces(SortConfiguration pSortConfiguration) {
		// Reset the listing
		mListingFragment.resetData();
		// reset the detail fragment
		if (mIsTablet && mAnnounceDetailFragment != null) {
			// The detail pane is removed only on tablets, but the reference is cleared on both, so
			// the next selection builds a fresh detail fragment.
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(mAnnounceDetailFragment).commit();
		}
		mAnnounceDetailFragment = null;
		Map<String, String> parameters = new HashMap<String, String>();
		// Extra request parameters: "mo_comm" only when a commercial model is set, and "version"
		// only when the listing is filtered and a version is set.
		if (!TextUtils.isEmpty(mVehicleCommercialModel)) {
			parameters.put("mo_comm", mVehicleCommercialModel);
		}
		// Clear the data
		if (mListingFiltered) {
			// Only the list being reloaded is emptied; the other one is left as it is.
			if (mFilteredAnnounceIdArrayList != null) {
				mFilteredAnnounceIdArrayList.clear();
			}
			if (!TextUtils.isEmpty(mVehicleVersion)) {
				parameters.put("version", mVehicleVersion);
			}
		}
		else {
			if (mAnnounceIdArrayList != null) {
				mAnnounceIdArrayList.clear();
			}
		}

		getServiceManager().getVehicleService().retrieveAnnounceIds(mVehicleResearchManager.getVehicleResearch(mCategory), pSortConfiguration, parameters);
	}

	/**
	 * Method that launches a call to the service to load announces.
	 * 
	 * @param announceIdArrayList
	 * @param page
	 */
	public void loadAnnounces(ArrayList<String> announceIdArrayList, int page) {
		if (announceIdArrayList != null && !announceIdArrayList.isEmpty()) {
			// Get the beginning and the end of the sub-list (50 items per page)
			int indexBeginOfSubList = page * CVehicleListingFragment.ITEM_PAGE_COUNT;
			int indexEndOfSubList = indexBeginOfSubList + CVehicleListingFragment.ITEM_PAGE_COUNT;
			// Check the last index of the sub-list
			if (indexEndOfSubList >= announceIdArrayList.size()) {
				indexEndOfSubList = announceIdArrayList.size();
			}
			// Check the index to avoid errors
			if (indexBeginOfSubList > indexEndOfSubList) {
				return;
			}
			// subList is only a view of the backing list. Copying it keeps the request valid when
			// that list is later cleared or replaced.
			getServiceManager().getVehicleService().retrieveAnnounces(new ArrayList<String>(announceIdArrayList.subList(indexBeginOfSubList, indexEndOfSubList)));
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Fragments handling methods
	// ///////////////////////////////////////////////////////////////////////////

	/** Method used to init fragments on the screen. */
	protected void initFragments() {
		if (mIsTablet) {
			initFragmentsForTablet();
		}
		else {
			initFragmentsForPhone();
		}
		// Sent on every call, for tablets and phones alike.
		BaseApplication.TELVITEC_HELPER.sendSearchEvent(this, mVehicleResearchManager.getVehicleResearch(mCategory));
	}

	/** Method used to init fragments for tablets. */
	private void initFragmentsForTablet() {
		// The layout is inflated into mContentFrame before the transaction, because the container
		// id used below comes from it.
		LayoutInflater.from(this).inflate(R.layout.include_listing_vehicule, mContentFrame, true);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		mListingFragment = createVehicleListingFragment(mCategory, getResultCount());
		mListingFragment.setOnPageChangeListener(this);
		mListingFragment.setOnSortConfigurationChangedListener(this);
		transaction.replace(R.id.vehicle_container_listing_tablet, mListingFragment, mListingFragment.getTag()).commit();
	}

	/** Method used to init fragments for phones. */
	private void initFragmentsForPhone() {
		// An existing listing fragment is reused, so its listeners are set only when it is
		// created.
		if (mListingFragment == null) {
			mListingFragment = createVehicleListingFragment(mCategory, getResultCount());
			mListingFragment.setOnPageChangeListener(this);
			mListingFragment.setOnSortConfigurationChangedListener(this);
		}
		switchToFragment(mListingFragment, false);
	}

	/**
	 * Method used to retrieve the number of result to be displayed.
	 *
	 * @return The number of result.
	 */
	private int getResultCount() {
		// 0 when no ids were supplied, e.g. when they are still to be fetched from the service.
		if (mAnnounceIdArrayList != null && !mAnnounceIdArrayList.isEmpty())
			return mAnnounceIdArrayList.size();
		return 0;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Fragments creation methods
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Method used to create a {@link CAnnounceDetailPagerFragment} for tablets or phones.
	 */
	protected abstract CAnnounceDetailPagerFragment createAnnounceDetailPagerFragment(ArrayList<String> announcesId, String selectedAnnounceId);

	/**
	 * Method used to create a {@link CVehicleListingFragment} for tablets or phones.
	 */
	protected abstract CVehicleListingFragment createVehicleListingFragment(Category category, int resultNumber);

	// ///////////////////////////////////////////////////////////////////////////
	// Bus communication
	// ///////////////////////////////////////////////////////////////////////////

	public void onEvent(AnnounceIdsReceivedEvent pEvent) {
		// The ids are copied into a new list, so later clear() calls in loadAnnounces never touch
		// the event's collection.
		ArrayList<String> announceArrayList = new ArrayList<String>(pEvent.getObject());
		// No results ends the activity after a toast.
		if (announceArrayList.isEmpty()) {
			showToast(R.string.vehicle_research_no_results);
			finish();
		}
		else {
			// The ids go to the list that onPageChange and the detail pager read for the current
			// filter mode; page 0 is requested right away.
			if (mListingFiltered) {
				mFilteredAnnounceIdArrayList = announceArrayList;
			}
			else {
				mAnnounceIdArrayList = announceArrayList;
			}
			loadAnnounces(announceArrayList, 0);
		}
	}

	public void onEvent(VehicleAnnounceListReceivedEvent pEvent) {
		ArrayList<CVehicleAnnounceSummary> announceSummaryArrayList = pEvent.getObject();
		// The map is filled under mHistoryMutex. The key is the announce id cast to int, the same
		// key AnnounceVisitedEvent looks up.
		synchronized (mHistoryMutex) {
			for (CVehicleAnnounceSummary announceSummary : announceSummaryArrayList) {
				mVehicleAnnounceSummarySparseArray.put((int) announceSummary.getId(), announceSummary);
			}
		}
		// Direct detail opens the first id of the list for the current filter mode with no back
		// stack entry, once: later pages leave the user's navigation alone.
		if (isDirectDetail) {
			isDirectDetail = false;
			goToAnnouncesDetails(((mListingFiltered) ? mFilteredAnnounceIdArrayList : mAnnounceIdArrayList).get(0), false);
		}
	}

	public void onEvent(VehicleAnnounceSelectedEvent pEvent) {
		String announceId = pEvent.getObject();
		if (mIsTablet) {
			// On tablets the detail pane is created once and then only re-targeted; on phones each
			// selection is pushed onto the back stack.
			if (mAnnounceDetailFragment == null) {
				mAnnounceDetailFragment = createAnnounceDetailPagerFragment((mListingFiltered) ? mFilteredAnnounceIdArrayList : mAnnounceIdArrayList, announceId);
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.vehicle_container_announce_detail_tablet, mAnnounceDetailFragment, mAnnounceDetailFragment.getTag()).commit();
			}
			else {
				mAnnounceDetailFragment.selectAnnounce(announceId);
			}
		}
		else {
			goToAnnouncesDetails(announceId, true);
		}
	}

	/**
	 * Method that switch to {@link CAnnounceDetailPagerFragment}.
	 * 
	 * @param announceId
	 */
	private void goToAnnouncesDetails(String announceId, boolean addToBackStack) {
		CAnnounceDetailPagerFragment fragment = createAnnounceDetailPagerFragment((mListingFiltered) ? mFilteredAnnounceIdArrayList : mAnnounceIdArrayList, announceId);
		switchToFragment(fragment, addToBackStack);
	}

	public void onEvent(AnnounceVisitedEvent pEvent) {
		BaseApplication.AT_TRACK.tagAnnounceDetail(true, null, CATHelper.FROM_NORMAL);
		getServiceManager().getVehicleService().retrieveDetailAnnounceById(pEvent.getObject());
		// The announce id must be numeric; Integer.parseInt throws NumberFormatException
		// otherwise.
		mSelectedAnnounceId = Integer.parseInt(pEvent.getObject());
		if (mListingFragment != null) {
			mListingFragment.scrollToAnnounce(Integer.toString(mSelectedAnnounceId));
		}
		// The summary is missing while the page holding this id has not been received yet.
		CVehicleAnnounceSummary vaSummary = mVehicleAnnounceSummarySparseArray.get(mSelectedAnnounceId);
		if (vaSummary != null) {
			vaSummary.setAlreadyVisited(true);
			mStatTrackerHelper.trackDetailAnnounce(vaSummary.getReference());
		}
	}

	/**
	 * Method call when the detail of a vehicule is received
	 * 
	 * @param pEvent
	 *            application event
	 */
	public void onEvent(VehicleAnnounceDetailReceivedEvent pEvent) {
		CVehicleAnnounceDetail vehicleAnnounceDetail = pEvent.getObject();
		BaseApplication.TELVITEC_HELPER.sendDetailEvent(this, mVehicleResearchManager.getVehicleResearch(mCategory), vehicleAnnounceDetail);
	}

	public void onEvent(CarouselImageSelectedEvent pEvent) {
		Intent intent = new Intent(this, getBigImageActivityClass());
		// The class returned by getBigImageActivityClass receives the images under these extra
		// keys: "IMAGES_URL" and "SELECTED_POSITION".
		intent.putStringArrayListExtra("IMAGES_URL", pEvent.getObject());
		intent.putExtra("SELECTED_POSITION", pEvent.getPosition());
		startActivity(intent);
	}

	/**
	 * Method used to get the Class associated with the {@link BigImageActivity} subclass.
	 * 
	 * @return Class the {@link BigImageActivity} subclass to be used to display results.
	 */
	protected abstract Class<? extends BigImageActivity> getBigImageActivityClass();

	/**
	 * Save the vehicle research
	 * 
	 * @param category
	 *            the searched vehicle category
	 */
	protected abstract void saveVehicleResearch(Category category);
}

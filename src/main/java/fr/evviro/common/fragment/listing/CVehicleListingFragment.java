/*
 * Abstract base for screens that list vehicle announces in an InfiniteListView backed by a
 * VehicleListingAdapter, with a sort dialog, an error view, an empty view and page-by-page
 * loading. Data arrives through bus events: AnnounceIdsReceivedEvent stores the full id list and
 * the result count, each VehicleAnnounceListReceivedEvent appends one page and recomputes whether
 * the list is complete, and NetworkErrorEvent shows either a full-screen error or a retry footer.
 * The host must be a CVehicleListingActivity, which loads the announces on retry. Bus events reach
 * the fragment only between onStart and onStop. Subclasses supply the sort options, the listing
 * tag and the dialog theme.
 */
package fr.evviro.common.fragment.listing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.activity.CVehicleListingActivity;
import fr.evviro.common.adapter.VehicleListingAdapter;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.announce.CVehicleAnnounceSummary;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.core.sort.OnSortConfigurationChangedListener;
import fr.evviro.common.core.sort.SortConfiguration;
import fr.evviro.common.core.sort.SortConfigurationManager;
import fr.evviro.common.event.AnnounceIdsReceivedEvent;
import fr.evviro.common.event.NetworkErrorEvent;
import fr.evviro.common.event.SearchRequestedEvent;
import fr.evviro.common.event.VehicleAnnounceListReceivedEvent;
import fr.evviro.common.event.VehicleAnnounceSelectedEvent;
import fr.evviro.common.track.StatTrackerHelper;
import fr.evviro.common.ui.listview.InfiniteListView;
import fr.evviro.common.ui.listview.InfiniteListView.OnPageChangeListener;
import fr.evviro.common.utils.ActionBarHelper;
import fr.evviro.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base class for all vehicle listing fragments.
 */
public abstract class CVehicleListingFragment extends BaseFragment
        implements OnSortConfigurationChangedListener, InfiniteListView.OnPageChangeListener {

    /**
     * Page size of the listing: CVehicleListingActivity.loadAnnounces loads the announces by
     * pages of this many ids.
     */
    public static final int ITEM_PAGE_COUNT = 50;

    /**
     * Filled by Injector.inject in onCreate, before onStart registers the fragment on it.
     */
    @Inject
    protected Bus mBus;

    @Inject
    protected StatTrackerHelper mStatTrackerHelper;

    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    protected CVehicleListingActivity mActivity;
    protected VehicleListingAdapter mAdapter;
    protected Category mCategory;
    protected InfiniteListView mListView;
    protected SortConfigurationManager mSortConfigurationManager;
    protected View mSortTextView;
    protected TextView mErrorDetailMessageTextView;
    protected View mErrorView;
    protected TextView mErrorActionMessageTextView;
    protected View mEmptyView;
    /**
     * True once every result id has a loaded item; while it is true, the list view does not show
     * its loading view at the bottom.
     */
    protected boolean mListViewComplete;
    protected String mActionBarTitle;
    /**
     * Last page reported by the list view; 0 means nothing is shown yet, which decides how a
     * network error is displayed.
     */
    protected int mCurrentPage;
    protected SortConfiguration mSortConfiguration;
    /**
     * Total number of results, taken from the id list; compared with the adapter count to detect
     * the end of the listing.
     */
    protected int mResultCount;
    protected ArrayList<String> mAnnounceIdArrayList;
    private OnPageChangeListener mOnPageChangeListener;
    private OnSortConfigurationChangedListener mOnSortConfigurationChangedListener;
    /**
     * Swapped with mListErrorFooter as the list's loading view: the error footer after a failed
     * page, the loading view again on retry.
     */
    private View mListLoadingView;
    private View mListErrorFooter;
    /**
     * Scroll deferred by scrollToAnnounce; it runs at most once, at the next onResume.
     */
    private Runnable mScrollToPositionRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, because onStart calls mBus.register and would fail on a null
        // bus.
        Injector.inject(this);
        // The adapter is created once per fragment instance, so its data outlives view recreation
        // and onResume can test whether it is still empty.
        mAdapter = new VehicleListingAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.listing_vehicle, container, false);
        mErrorDetailMessageTextView = (TextView) v.findViewById(R.id.error_message);
        mErrorView = v.findViewById(R.id.error_layout);
        mErrorActionMessageTextView = (TextView) v.findViewById(R.id.error_action);
        mSortTextView = v.findViewById(R.id.sort_textview);
        mListView = (InfiniteListView) v.findViewById(R.id.listview);
        mEmptyView = v.findViewById(R.id.empty_layout);
        return v;
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        // style results title
        ActionBarHelper.with(getActivity()).getActionBar().setTitle(mActionBarTitle);

        // hide views
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);

        // on error view click
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorLayoutClicked();
            }
        });

        // The adapter gets whatever category is set at this point; the saved-state restore further
        // down only fills mCategory and does not call setCategory on the adapter again.
        mAdapter.setCategory(mCategory);

        // setup listview loading view
        mListLoadingView = LayoutInflater.from(mActivity).inflate(R.layout.loading, null);

        // Shown instead of the loading view when a page after the first fails to load.
        mListErrorFooter = LayoutInflater.from(mActivity).inflate(R.layout.error_default, null);

        mListErrorFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the loading view back before retrying, so the footer shows progress again.
                mListView.setLoadingView(mListLoadingView);
                // Retries the page that failed, from the stored id list.
                mActivity.loadAnnounces(mAnnounceIdArrayList, mCurrentPage);
            }
        });

        // setup listview
        mListView.setEmptyView(mEmptyView);
        mListView.setLoadingView(mListLoadingView);
        mListView.setAdapter(mAdapter);
        // The fragment receives page changes itself, stores the page and forwards it to
        // mOnPageChangeListener.
        mListView.setOnPageChangeListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListViewItemClicked(position);
            }
        });

        // setup sort textview
        if (mSortTextView != null) {
            mSortTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSortTabletClicked();
                }
            });
        }

        // update listview complete flag
        mListViewComplete = (mAnnounceIdArrayList != null && !mAnnounceIdArrayList.isEmpty());

        // init sort configuration manager
        if (mSortConfiguration == null) {
            // A manager is built only when no sort configuration was restored; the subclass fills
            // it with its sort options.
            mSortConfigurationManager = new SortConfigurationManager();
            initSortConfigurationManager(mSortConfigurationManager);
        }

        // restore category
        if (savedInstanceState != null && mCategory == null) {
            // Falls back to the saved category only when setCategory was not called before.
            mCategory = savedInstanceState.getParcelable("mCategory");
        }

        // enable action menu
        setHasOptionsMenu(true);

        // hide sort button - only displayed in dual pane mode
        if (!mIsTablet) {
            mSortTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // start loading if data list view is empty
        // (list view is empty on loading or on reset)
        if (mAdapter.getCount() == 0) {
            // An empty adapter means loading is in progress or the data was reset, so the title
            // switches to the loading text.
            onStartLoading();
        }

        // disable infinite scrolling feature if list view is complete
        mListView.setEnableShowLoadingView(!mListViewComplete);

        // Runs the scroll requested by scrollToAnnounce once the list view is back, then clears it
        // so later resumes do not scroll again.
        if (mScrollToPositionRunnable != null) {
            mScrollToPositionRunnable.run();
            mScrollToPositionRunnable = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key must match the one read in restoreSavedInstanceState; renaming one side loses
        // that value on recreation.
        outState.putStringArrayList("mAnnounceIdArrayList", mAnnounceIdArrayList);
        outState.putParcelable("mSortConfiguration", mSortConfiguration);
        outState.putBoolean("mListViewComplete", mListViewComplete);
        outState.putString("mActionBarTitle", mActionBarTitle);
        outState.putInt("mCurrentPage", mCurrentPage);
        outState.putInt("mResultCount", mResultCount);
        outState.putParcelable("mSortConfigurationManager", mSortConfigurationManager);
        outState.putParcelable("mCategory", mCategory);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);
        mAnnounceIdArrayList = savedInstanceState.getStringArrayList("mAnnounceIdArrayList");
        mSortConfiguration = savedInstanceState.getParcelable("mSortConfiguration");
        mListViewComplete = savedInstanceState.getBoolean("mListViewComplete");
        mActionBarTitle = savedInstanceState.getString("mActionBarTitle");
        mCurrentPage = savedInstanceState.getInt("mCurrentPage");
        mResultCount = savedInstanceState.getInt("mResultCount");
        mSortConfigurationManager = savedInstanceState.getParcelable("mSortConfigurationManager");
        mCategory = savedInstanceState.getParcelable("mCategory");
    }

    @Override
    public void onSortConfigurationChanged(SortConfiguration sortConfiguration) {
        // update sort configuration
        mSortConfiguration = sortConfiguration;

        // call listener
        if (mOnSortConfigurationChangedListener != null) {
            mOnSortConfigurationChangedListener.onSortConfigurationChanged(sortConfiguration);
        }

        // tag listing sort
        if (mSortConfiguration != null) {
            // Looks up a string resource named after the sort key; only a positive id is tagged,
            // so a key without a matching string is not tracked.
            int resId = ResourceUtils.getResourceIdentifierByName(
                    getActivity(),
                    ResourceUtils.ResourceType.STRING,
                    mSortConfiguration.getSortKey().getKey());
            if (resId > 0) {
                BaseApplication.AT_TRACK.tagListingSort(getString(resId));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.vehicle_menu_sort) {
            onSortMenuItemClicked();
        }
        // The parent's result is returned even for the sort item, so handling it here does not
        // consume the event.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sort menu item clicked on action bar.
     */
    protected void onSortMenuItemClicked() {
        sort();
    }

    /**
     * Sort button clicked on footer listing.
     */
    protected void onSortTabletClicked() {
        sort();
    }

    /**
     * Manage sort dialog.
     */
    private void sort() {
        // The dialog starts from the current manager and configuration; because this fragment is
        // its listener, the choice comes back through onSortConfigurationChanged.
        SortDialogFragment sortDialog = SortDialogFragment.newInstance(
                mSortConfigurationManager,
                mSortConfiguration,
                hasDialogLightTheme());
        sortDialog.setOnSortConfigurationChangedListener(this);
        // Shown through the child fragment manager so the dialog belongs to this fragment, under
        // this fragment's tag.
        sortDialog.show(getChildFragmentManager(), getTag());
    }

    @SuppressLint("NewApi")
    protected void onListViewItemClicked(int position) {
        // display checked item background
        mListView.setItemChecked(position, true);

        // mark announce as already visited
        CVehicleAnnounceSummary announce = mAdapter.getItem(position);
        // getItem can return null; in that case the item is checked but no event is posted.
        if (announce != null) {
            announce.setAlreadyVisited(true);

            // notify listeners that a listview item has been selected
            mBus.post(new VehicleAnnounceSelectedEvent(
                    announce.getStringId(), position, true));
        }
    }

    /**
     * Reset data (empty list and disable infinite scrolling).
     */
    public void resetData() {
        // clear data
        if (mAnnounceIdArrayList != null) {
            // Each step is null-checked, so resetData can be called before the view or the id list
            // exists.
            mAnnounceIdArrayList.clear();
        }
        if (mAdapter != null) {
            mAdapter.setData(null);
        }

        // disable infinite scrolling feature
        if (mListView != null) {
            // Resetting the list view turns off infinite scrolling until new data arrives.
            mListView.reset();
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    public void setOnSortConfigurationChangedListener(
            OnSortConfigurationChangedListener onSortConfigurationChangedListener
    ) {
        mOnSortConfigurationChangedListener = onSortConfigurationChangedListener;
    }

    public void scrollToAnnounce(String announceId) {
        if (mAnnounceIdArrayList != null) {
            // indexOf gives -1 for an id not in the list, and that value is passed on unchanged.
            final int position = mAnnounceIdArrayList.indexOf(announceId);
            select(position);

            // jump to the position on next resume
            mScrollToPositionRunnable = new Runnable() {
                @Override
                public void run() {
                    // setSelection jumps without animation once the fragment resumes; select above
                    // only scrolls smoothly.
                    mListView.setSelection(position);
                }
            };
        }
    }

    /**
     * Called only when no sort configuration was restored; the subclass adds its sort options to
     * the new manager.
     */
    protected abstract void initSortConfigurationManager(SortConfigurationManager manager);

    /**
     * Called from onLoadingComplete, once per fill, when the first page arrives.
     */
    protected abstract void tagAnnounceListing();

    /**
     * @return true if sort dialog has a light theme.
     */
    protected abstract boolean hasDialogLightTheme();

    /**
     * Called when error layout (display when loading fails) is clicked.
     */
    protected void onErrorLayoutClicked() {
        // The error view is hidden first so the reload starts from a clean screen.
        mErrorView.setVisibility(View.GONE);
        // A non-empty id list reloads page 0 from that list. A null or empty list reloads through
        // the sort configuration.
        if (mAnnounceIdArrayList != null && !mAnnounceIdArrayList.isEmpty()) {
            mActivity.loadAnnounces(mAnnounceIdArrayList, 0);
        } else {
            mActivity.loadAnnounces(mSortConfiguration);
        }
    }

    public void startSearch(int startActivityForResultCode, Bundle searchBundle) {
        // Only posts the request; a bus subscriber starts the search with this result code and
        // bundle.
        mBus.post(new SearchRequestedEvent(startActivityForResultCode, searchBundle));
    }

    /**
     * Called on loading error.
     */
    public void onEvent(NetworkErrorEvent event) {
        // On page 0 nothing is listed yet, so the full-screen error replaces the empty view; on
        // later pages the loaded items stay and the error footer takes the place of the loading
        // view.
        if (mCurrentPage == 0) {
            mErrorActionMessageTextView.setText(event.getActionMessage());
            mErrorDetailMessageTextView.setText(event.getDetailMessage());
            if (!mIsTablet) {
                ActionBarHelper.with(getActivity()).getActionBar().setTitle(R.string.vehicle_research_no_results);
            }
            mEmptyView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            // The footer's text views are looked up on each error; their ids are shared with the
            // error layout of the layout file.
            TextView messageTextView = (TextView) mListErrorFooter.findViewById(R.id.error_message);
            TextView actionTextView = (TextView) mListErrorFooter.findViewById(R.id.error_action);

            messageTextView.setText(event.getDetailMessage());
            actionTextView.setText(event.getActionMessage());

            // show the error footer in place of the loading view
            mListView.setLoadingView(mListErrorFooter);
        }
    }

    /**
     * Sets the phone title from mResultCount, which the id event fills before the first page
     * arrives.
     */
    protected void onLoadingComplete() {
        tagAnnounceListing();
        if (!mIsTablet) {
            if (mResultCount == 0) {
                mActionBarTitle = getString(R.string.vehicle_research_no_results);
            } else if (mResultCount < 500) {
                mActionBarTitle = String.format(
                        getResources().getQuantityString(R.plurals.vehicle_listing_result_actionbar, mResultCount),
                        mResultCount
                );
            } else {
                mActionBarTitle = getString(R.string.vehicle_research_more_than_500_results_actionbar);
            }
            ActionBarHelper.with(getActivity()).getActionBar().setTitle(mActionBarTitle);
        }
    }

    /**
     * Called on each page load.
     *
     * @param vehicleAnnounceListReceivedEvent
     *         received event.
     */
    public void onEvent(VehicleAnnounceListReceivedEvent vehicleAnnounceListReceivedEvent) {
        // Each event carries one page of summaries, which is appended to what the adapter already
        // holds.
        ArrayList<CVehicleAnnounceSummary> vehicleAnnounceArrayList = vehicleAnnounceListReceivedEvent.getObject();

        // first page if adapter is still empty
        boolean first = (mAdapter.getCount() == 0);

        // first is computed before addData, so onLoadingComplete runs only for the page that fills
        // an empty adapter.
        if (first) {
            onLoadingComplete();
        }

        // add data to adapter
        mAdapter.addData(vehicleAnnounceArrayList);

        // update list complete state
        checkVehicleListingComplete();

        // analytics
        trackAnnouncesReceived(vehicleAnnounceArrayList);

        // open first item on tablet version if it's the first page
        if (first && mIsTablet && !mAdapter.isEmpty()) {
            // On tablets the first announce is opened automatically, but only after the first page
            // has added at least one item.
            mBus.post(
                    new VehicleAnnounceSelectedEvent(
                            mAdapter.getItem(0).getStringId(),
                            0,
                            true
                    )
            );
        }
    }

    public void checkVehicleListingComplete() {
        // For example, with 120 results in pages of 50, the counts 50 and 100 keep loading enabled
        // and 120 marks the list complete; if fewer items arrive than ids, it never becomes
        // complete.
        mListViewComplete = (mResultCount == mAdapter.getCount());
        mListView.setEnableShowLoadingView(!mListViewComplete);
    }

    /**
     * Called when the list of vehicle announces is received.
     *
     * @param announceIdsReceivedEvent
     *         received event.
     */
    public void onEvent(AnnounceIdsReceivedEvent announceIdsReceivedEvent) {
        // A null payload sets the result count to 0.
        // The list reference is replaced, not copied into.
        mAnnounceIdArrayList = announceIdsReceivedEvent.getObject();
        // save result count
        if (mAnnounceIdArrayList == null) {
            mResultCount = 0;
        } else {
            // The count is the size of the id list; pages later fill the adapter up to this
            // number.
            mResultCount = mAnnounceIdArrayList.size();
        }
    }

    /**
     * Called when the loading of vehicle results is started.
     */
    protected void onStartLoading() {
        // On tablets the title is left unchanged.
        if (!mIsTablet) {
            // style results title
            mActionBarTitle = getString(R.string.loading);
            ActionBarHelper.with(getActivity()).getActionBar().setTitle(mActionBarTitle);
        }
    }

    @Override
    public void onPageChange(int newPage) {
        // Stored before forwarding, so that error handling and the retry footer use the page now
        // being loaded.
        mCurrentPage = newPage;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChange(newPage);
        }
    }

    /**
     * Selects an item in the list.
     *
     * @param position
     *         position to select
     */
    public void select(int position) {
        // The adapter marks the item as selected, and the list scrolls to it with animation.
        mAdapter.select(position);
        mListView.smoothScrollToPosition(position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting here makes any other host activity fail as soon as the fragment is attached.
        mActivity = (CVehicleListingActivity) activity;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach, so nothing reaches the activity after it is detached.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; events posted while the fragment is stopped do not
        // reach it.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    protected void trackAnnouncesReceived(ArrayList<CVehicleAnnounceSummary> vehicleAnnounceArrayList) {
        List<String> announceArrayList = new ArrayList<String>();
        // Maps each summary to its reference, keeping the page order, for the stat tracker.
        for (CVehicleAnnounceSummary announceSummary : vehicleAnnounceArrayList) {
            announceArrayList.add(announceSummary.getReference());
        }

        mStatTrackerHelper.trackListingAnnounces(announceArrayList);
    }

    /**
     * Must be called before afterActivityCreated for the adapter to receive the category.
     */
    public void setCategory(Category category) {
        mCategory = category;
    }

    public void setResultCount(int resultCount) {
        // Overrides the count that the id event would set; checkVehicleListingComplete compares it
        // with the adapter count.
        mResultCount = resultCount;
    }

}

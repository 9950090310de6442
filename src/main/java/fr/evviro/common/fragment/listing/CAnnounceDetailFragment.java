/*
 * Abstract base for one vehicle announce page: a sticky-header list under a header view with
 * section tabs, where subclasses supply the adapter, the announce data and the header. onAttach
 * keeps the activity, onCreate injects the bus and tracker, onCreateView inflates, and
 * afterActivityCreated wires the header and list, then runs any pending update. A pending
 * mUpdateRunnable runs once only when views exist and the last pager state from the bus is idle.
 * The bus is registered between onStart and onStop. Tab clicks store a section type that swaps
 * list data once updateView has bound the announce, and list clicks post ClickActionEvent, tag
 * tracking and launch intents or a phone dialog.
 */
package fr.evviro.common.fragment.listing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import fr.evviro.common.R;
import fr.evviro.common.adapter.CAnnounceDetailAdapter;
import fr.evviro.common.adapter.CarouselAdapter;
import fr.evviro.common.base.BaseActivity;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.announce.ActionDetailItem;
import fr.evviro.common.core.announce.CVehicleAnnounceDetail;
import fr.evviro.common.core.announce.DetailItem;
import fr.evviro.common.core.announce.DialogActionDetailItem;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.event.AnnounceDetailPageStateChangedEvent;
import fr.evviro.common.event.ClickActionEvent;
import fr.evviro.common.event.ShareAnnounceRequestedEvent;
import fr.evviro.common.track.StatTrackerHelper;
import fr.evviro.common.ui.listview.stickyheaders.StickyListHeadersListView;
import fr.evviro.common.utils.ActionBarHelper;
import fr.evviro.common.view.CVehicleDetailHeaderView;

import javax.inject.Inject;

public abstract class CAnnounceDetailFragment extends BaseFragment implements CVehicleDetailHeaderView.OnTabSelectedListener,
        AdapterView.OnItemClickListener {

    /**
     * Both are null until Injector.inject runs in onCreate, so nothing may use them earlier.
     */
    @Inject protected Bus mBus;
    @Inject protected StatTrackerHelper mStatTrackerHelper;

    protected StickyListHeadersListView mListView;
    protected CVehicleDetailHeaderView mHeaderView;
    protected View mEmptyView;

    protected BaseActivity mActivity;

    /**
     * Set by updateView once announce data is available, and gates onTabSelected so tab clicks
     * never read detail data that is not there yet.
     */
    protected boolean mBound;
    /**
     * In updateTab, 1 shows vehicle details and 2 seller details, and any other value leaves the
     * list data unchanged.
     */
    protected int mSectionType;
    protected String mAnnounceId;
    /**
     * True from onCreate until the first click on an action or dialog item, and passed to every
     * conversion tag so the first action is tracked apart.
     */
    private boolean isFirstClick;
    protected boolean mInitialized;
    /**
     * Starts idle, so a pending update can run in afterActivityCreated before any page-state event
     * arrives.
     */
    protected int mPageState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Update deferred until both mInitialized and an idle page state hold; executeRunnable runs it
     * at most once and clears it.
     */
    protected Runnable mUpdateRunnable;
    protected boolean mIsVisibleToUser;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be a BaseActivity, or this cast throws a ClassCastException.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.inject(this);

        setHasOptionsMenu(true);
        isFirstClick = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.announce_detail, container, false);
        mListView = (StickyListHeadersListView) view.findViewById(R.id.list);
        mEmptyView = view.findViewById(R.id.empty);
        return view;
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        mEmptyView.setVisibility(View.GONE);

        mHeaderView = buildVehicleDetailHeaderView(mActivity);
        mHeaderView.setCarouselAdapter(new CarouselAdapter(getChildFragmentManager()));
        mHeaderView.setOnTabSelectedListener(this);
        mHeaderView.setSelectedTab(1);

        mListView.setEmptyView(mEmptyView);
        mListView.addHeaderView(mHeaderView);
        mListView.setHeaderDividersEnabled(false);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(getAnnounceDetailAdapter());

        // Set only after the list is fully wired, then any update queued before the views existed
        // is run if the pager is idle.
        mInitialized = true;
        executeRunnable();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keys match those read in restoreSavedInstanceState.
        bundle.putBoolean("mBound", mBound);
        bundle.putString("mAnnounceId", mAnnounceId);
        bundle.putInt("mSectionType", mSectionType);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);

        mBound = savedInstanceState.getBoolean("mBound");
        mAnnounceId = savedInstanceState.getString("mAnnounceId");
        mSectionType = savedInstanceState.getInt("mSectionType");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Page-state and share events are received only while started, and events posted between
        // onStop and onStart are not seen.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);

        super.onStop();
    }

    @Override
    public void onDetach() {
        // Cleared here, so onItemClick and shareAnnounce rely on being called while attached.
        mActivity = null;

        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item matches neither instanceof test below, so the click does nothing.
        DetailItem item = (DetailItem) parent.getAdapter().getItem(position);

        // The value is compared with localized labels, and each match posts its event and tags
        // tracking. The direction label only tags, while the item's intent is launched whether or
        // not any label matched.
        if (item instanceof ActionDetailItem) {
            String value = item.getValue();
            if (value != null) {
                if (value.equals(getString(R.string.announce_financing))) {
                    mBus.post(new ClickActionEvent(ClickActionEvent.Action.FINANCING));
                    BaseApplication.AT_TRACK.tagFinancingPartnership();
                } else if (value.equals(getString(R.string.announce_geoloc))) {
                    mBus.post(new ClickActionEvent(ClickActionEvent.Action.GEOLOC, getVehicleAnnounceDetail().getReference()));
                    BaseApplication.AT_TRACK.tagMapConversion(isFirstClick);
                    mStatTrackerHelper.trackLocateOnMap(getVehicleAnnounceDetail().getReference());
                } else if (value.equals(getString(R.string.announce_mail))) {
                    mBus.post(new ClickActionEvent(ClickActionEvent.Action.MAIL, getVehicleAnnounceDetail().getReference()));
                    BaseApplication.AT_TRACK.tagMailConversion(isFirstClick, false);
                    mStatTrackerHelper.trackSendMessage(getVehicleAnnounceDetail().getReference());
                } else if (value.equals(getString(R.string.announce_direction))) {
                    BaseApplication.AT_TRACK.tagDirectionConversion(isFirstClick, false);
                }
            }

            // Cleared after any action item click, even when no label matched.
            isFirstClick = false;
            Intent action = ((ActionDetailItem) item).getAction();
            if (action != null) {
                // Checking for a handler first turns a missing app into a toast instead of an
                // ActivityNotFoundException from startActivity.
                if (action.resolveActivity(mActivity.getPackageManager()) == null) {
                    // No apps can handle this action
                    mActivity.showToast(R.string.postad_dial_error_no_intent);
                } else {
                    startActivity(action);
                }
            }
        } else if (item instanceof DialogActionDetailItem) {
            String value = item.getValue();
            // Only a prefix match on the phone label is needed, so text after the label still
            // counts as a call.
            if (value.startsWith(getString(R.string.announce_phone))) {
                // show number dialog
                mBus.post(new ClickActionEvent(ClickActionEvent.Action.CALL, getVehicleAnnounceDetail().getReference()));
                BaseApplication.AT_TRACK.tagCallConversion(isFirstClick, false);
                mStatTrackerHelper.trackCallSeller(getVehicleAnnounceDetail().getReference());
                // The dialog goes on the activity's framework fragment manager, not this
                // fragment's child manager.
                PhoneDialogFragment.newInstance(((DialogActionDetailItem) item).getItems()).show(getActivity().getFragmentManager(), null);
            }

            // Cleared for any dialog item, even when the value does not start with the phone
            // label.
            isFirstClick = false;

        }
    }

    /**
     * Called when the user press on a section tab
     */
    @Override public void onTabSelected(View underlinedTextView, int sectionType) {
        // The section is stored even when unbound, so updateView applies it later through
        // updateTab.
        mSectionType = sectionType;
        if (mBound) {
            updateTab();
        }
    }

    /**
     * Called when the user stop swiping on the ViewPager
     * We know for sure that {@link #mListView} is either:
     *  + fully updated
     *  + currently having a big white page to tell the user to stop swiping
     */
    public void onEvent(AnnounceDetailPageStateChangedEvent event) {
        mPageState = event.getState();
        // A pending update waiting for the swipe to end runs here once the state is idle.
        executeRunnable();
    }

    protected void executeRunnable() {
        // Example: with the runnable set and the page dragging (state 1) nothing runs, and when an
        // idle event (state 0) arrives it runs and is cleared, so it never runs twice.
        if (mUpdateRunnable != null && mPageState == ViewPager.SCROLL_STATE_IDLE && mInitialized) {
            mUpdateRunnable.run();
            mUpdateRunnable = null;
        }
    }

    /**
     * Simulate that the user clicks on the current section. This ensure that the section
     * is always fully displayed when the user enters the page.
     */
    protected void updateTab() {
        switch (mSectionType) {
            case 1:
                getAnnounceDetailAdapter().setData(getVehicleAnnounceDetail().getVehicleDetail());
                break;

            case 2:
                getAnnounceDetailAdapter().setData(getVehicleAnnounceDetail().getSellerDetail());
                break;

            default:
                break;
        }
    }

    protected void updateView(String title) {
        // Set before updateTab, so tab clicks after this point refresh the list directly.
        mBound = true;
        mHeaderView.bind(getVehicleAnnounceDetail());

        // Update currently selected section
        updateTab();

        ActionBar actionBar = ActionBarHelper.with(getActivity()).getActionBar();
        // On phones the announce title goes in the action bar, and on tablets the logo is shown
        // instead and the title is left alone.
        if (!mIsTablet) {
            actionBar.setTitle(title);
        } else {
            actionBar.setDisplayUseLogoEnabled(true);
        }
    }

    public void onEvent(ShareAnnounceRequestedEvent event) {
        String announceId = event.getObject();
        CVehicleAnnounceDetail vad = getVehicleAnnounceDetail();
        // Every started detail fragment receives this event, and the id comparison makes only the
        // page showing that announce share it.
        if (vad != null && vad.getStringId().equals(announceId)) {
            shareAnnounce();
        }
    }

    /**
     * Display a {@link Intent#ACTION_SEND} chooser and sends the current announce information
     */
    public void shareAnnounce() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type limits the chooser to apps that handle mail-style messages.
        intent.setType("message/rfc822");
        CVehicleAnnounceDetail vad = getVehicleAnnounceDetail();
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject, vad.getHeadline()));
        // The URL fills two arguments of the share_body format, and Html.fromHtml turns the result
        // into styled text.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getString(R.string.share_body, vad.getUrl(), vad.getUrl())));

        try {
            // The catch covers the case where startActivity still finds no activity for the
            // chooser.
            startActivity(Intent.createChooser(intent, getString(R.string.share_announce)));
        } catch (android.content.ActivityNotFoundException ex) {
            mActivity.showToast(R.string.no_mail_client_installed);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept in a field for subclasses, and not read in this class.
        mIsVisibleToUser = isVisibleToUser;
    }

    public void setAnnounceId(String announceId) {
        mAnnounceId = announceId;
    }

    /**
     * Subclass hook that must keep returning the same adapter set on the list, since updateTab
     * pushes data into it.
     */
    protected abstract CAnnounceDetailAdapter getAnnounceDetailAdapter();

    /**
     * May return null before data is loaded, as the share handler's null check allows, but click
     * handlers and updateView call it without a check.
     */
    protected abstract CVehicleAnnounceDetail getVehicleAnnounceDetail();

    protected abstract CVehicleDetailHeaderView buildVehicleDetailHeaderView(final Context context);
}

/*
 * Abstract pager that flips through a list of announce ids, with one detail page per id from a
 * subclass adapter and a title indicator above. An id chosen from outside is turned into a pager
 * position. Each page change updates the selected id and defers an AnnounceVisitedEvent until
 * scrolling goes idle. Every scroll state is rebroadcast as AnnounceDetailPageStateChangedEvent,
 * which detail pages use to hold their updates during swipes. The id list, positions, selected id
 * and scroll state are saved and restored.
 */
package fr.evviro.common.fragment.listing;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TitlePageIndicator;

import fr.evviro.common.R;
import fr.evviro.common.adapter.CVehicleAnnouncePagerAdapter;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.event.AnnounceDetailPageStateChangedEvent;
import fr.evviro.common.event.AnnounceVisitedEvent;
import fr.evviro.common.ui.SmartViewPager;

import java.util.ArrayList;

import javax.inject.Inject;

public abstract class CAnnounceDetailPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Must be set before onCreate on a fresh instance, since updateCurrentPosition and onSelect
     * read it without a null check.
     */
    protected ArrayList<String> mAnnouncesId;
    protected String mSelectedAnnounceId;
    protected SmartViewPager mPager;
    private CVehicleAnnouncePagerAdapter mAdapter;

    protected TitlePageIndicator mPageIndicator;
    protected int mCurrentPosition;
    /**
     * Position when the pager last went idle or started dragging, compared with mCurrentPosition
     * to tell swipe direction.
     */
    protected int mPreviousPosition;
    /**
     * Pending visited event, replaced on each page selection and run once when scrolling goes
     * idle.
     */
    protected Runnable mRunnable;
    @Inject protected Bus mBus;

    protected int mState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.inject(this);

        // On recreation the restored position is kept rather than recomputed from the id.
        if (savedInstanceState == null) {
            updateCurrentPosition();
        }
        mAdapter = createVehicleAnnouncePagerAdapter();
        // Posted before onStart registers this fragment, so only other subscribers see the first
        // visit.
        mBus.post(new AnnounceVisitedEvent(mSelectedAnnounceId));
    }

    protected abstract CVehicleAnnouncePagerAdapter createVehicleAnnouncePagerAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_pager, container, false);
        mPager = (SmartViewPager) view.findViewById(R.id.announce_pager);
        mPageIndicator = (TitlePageIndicator) view.findViewById(R.id.announce_indicator);

        mPager.setAdapter(mAdapter);
        mAdapter.setData(mAnnouncesId);
        // onSelect uses mPager, so it must follow the lookup and adapter setup above.
        onSelect();

        if (mIsTablet) {
            mPageIndicator.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putStringArrayList("mAnnouncesId", mAnnouncesId);
        bundle.putInt("mCurrentPosition", mCurrentPosition);
        bundle.putInt("mPreviousPosition", mPreviousPosition);
        bundle.putString("mSelectedAnnounceId", mSelectedAnnounceId);
        bundle.putInt("mState", mState);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);

        mAnnouncesId = savedInstanceState.getStringArrayList("mAnnouncesId");
        mCurrentPosition = savedInstanceState.getInt("mCurrentPosition");
        mPreviousPosition = savedInstanceState.getInt("mPreviousPosition");
        mSelectedAnnounceId = savedInstanceState.getString("mSelectedAnnounceId");
        mState = savedInstanceState.getInt("mState");
    }

    private void updateCurrentPosition() {
        // Example: ids ["a","b","c"] with "c" selected give position 2, while an unknown id gives
        // -1 and the previous position is kept.
        int index = mAnnouncesId.indexOf(mSelectedAnnounceId);
        if (index != -1) {
            mCurrentPosition = index;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration happens in onStart and removal in onStop; both calls are guarded against a
        // double register or unregister.
        if (!mBus.isRegistered(this)) {
            mBus.register(this);
        }
    }

    @Override
    public void onStop() {
        if (mBus.isRegistered(this)) {
            mBus.unregister(this);
        }

        super.onStop();
    }

    /**
     * Needs the views created, since onSelect uses mPageIndicator and mPager.
     */
    public void selectAnnounce(String announceId) {
        mSelectedAnnounceId = announceId;
        updateCurrentPosition();
        onSelect();
    }

    private void onSelect() {
        mPageIndicator.setOnPageChangeListener(this);
        mPageIndicator.setViewPager(mPager);
        mPageIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
        mPageIndicator.setCurrentItem(mCurrentPosition);
        // With fewer than two ids the indicator is hidden, and nothing here shows it again.
        if (mAnnouncesId.size() < 2) {
            mPageIndicator.setVisibility(View.GONE);
        }

        if (mAnnouncesId.size() > 0) {
            // Re-reads the id at the position, so with ids ["a","b"] at position 1, selecting "z"
            // leaves position 1 and sets the id to "b".
            mSelectedAnnounceId = mAnnouncesId.get(mCurrentPosition);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        mSelectedAnnounceId = mAnnouncesId.get(position);

        // The runnable reads mSelectedAnnounceId when it runs, so after a fling across pages only
        // the page where scrolling stops is reported.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mBus.post(new AnnounceVisitedEvent(mSelectedAnnounceId));
            }
        };

        // True only for a forward swipe from a page past the first, so 2 to 3 gives true, while 0
        // to 1 and 3 to 2 give false.
        BaseApplication.AT_TRACK.tagAnnounceSwipeNavigation(mPreviousPosition > 0 && mPreviousPosition < mCurrentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mState = state;

        if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Not updated while settling, so during the settle it still holds the page the swipe
            // started from.
            mPreviousPosition = mCurrentPosition;
        }

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (mRunnable != null) {
                mRunnable.run();
                mRunnable = null;
            }
        }

        // Broadcast for every state, after any pending visited event has been posted.
        mBus.post(new AnnounceDetailPageStateChangedEvent(state));
    }

    public void setAnnouncesId(ArrayList<String> announcesId) {
        mAnnouncesId = announcesId;
    }

    public void setSelectedAnnounceId(String selectedAnnounceId) {
        mSelectedAnnounceId = selectedAnnounceId;
    }
}

package fr.evviro.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List that asks for the next page through OnPageChangeListener once the user scrolls within
 * mVisibleThreshold items of the end. It registers itself as its own scroll and touch listener.
 */
public class InfiniteListView extends ListView implements AbsListView.OnScrollListener,
        View.OnTouchListener {

    public interface OnPageChangeListener {
        void onPageChange(final int page);
    }

    // Defaults
    private int mVisibleThreshold = 5; // The minimum amount of items to have
    // below our current scroll position before
    // loading more.
    private int mCurrentPage = 0; // The current offset index of data you have
    // loaded
    private int mPreviousTotal = 0; // The total number of items in the data set
    // after the last load
    private boolean mLoading = true; // True if we are still waiting for the
                                     // last set of data to load.

    private View mLoadingView; // Sets the View to be shown when loading more
                               // items
    private boolean mEnableShowLoadingView = true; // Whether we allow to show
                                                   // the loading view
    private OnPageChangeListener mOnPageChangeListener;
    /**
     * Set on the first touch move and never cleared, so onScroll calls from layout before the user
     * drags never start paging.
     */
    private boolean mUserScrolled = false;

    private OnScrollListener mOnScrollListener;

    public InfiniteListView(Context context) {
        super(context);
        init();
    }

    public InfiniteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InfiniteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Set the minimum amount of items to have below your current scroll
     * position before loading more.
     */
    public void setVisibleThreshold(int visibleThreshold) {
        // Negative values are clamped to 0, which means loading starts only once the last item is
        // on screen.
        this.mVisibleThreshold = (visibleThreshold < 0) ? 0 : visibleThreshold;
    }

    public void setLoadingView(View loadingView) {
        removeLoadingView();
        if (loadingView != null) {
            loadingView.setEnabled(false);
        }
        addFooterView(loadingView);
        this.mLoadingView = loadingView;
        invalidate();
    }

    public void setEnableShowLoadingView(boolean enableShowLoadingView) {
        this.mEnableShowLoadingView = enableShowLoadingView;
        if (!enableShowLoadingView) {
            showLoadingView(false);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Only stores the caller's listener. This view stays registered with ListView through
        // init, and every callback is passed on to the stored listener.
        this.mOnScrollListener = onScrollListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        if (mUserScrolled) {
            // Check if we have to change the current loading state
            // (based on the previous total and current total)
            if (mLoading) {
                // A larger total means the requested page has arrived, so the counters advance
                // once per growth. Because mLoading starts true and mPreviousTotal starts at 0,
                // the first non-empty scroll counts as page 1 loaded.
                if (totalItemCount > mPreviousTotal) {
                    mLoading = false;
                    mPreviousTotal = totalItemCount;
                    mCurrentPage++;
                }
            }
            // Loading more if needed
            int lastInScreen = totalItemCount - visibleItemCount;

            if (!mLoading && (lastInScreen <= (firstVisibleItem + mVisibleThreshold))) {
                // Set before notifying, so further onScroll calls do not request the same page
                // again until the total grows.
                mLoading = true;

                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageChange(mCurrentPage);
                }
            }

            showLoadingView(mLoading);
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void init() {
        setFooterDividersEnabled(false);
        showLoadingView(false);
        // Must go to super, because the override only stores the listener for forwarding.
        super.setOnScrollListener(this);
        setOnTouchListener(this);
    }

    private void showLoadingView(boolean visible) {
        if (mLoadingView != null) {
            if (visible && mEnableShowLoadingView) {
                mLoadingView.setVisibility(VISIBLE);
            } else {
                mLoadingView.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_MOVE:
            mUserScrolled = true;
            break;
        }
        // Returns false so the event still reaches normal ListView scrolling.
        return false;
    }

    public boolean removeLoadingView() {
        return removeFooterView(mLoadingView);
    }

    @Override
    public boolean removeFooterView(View v) {
        // A null view, or a call before an adapter is set, returns false without reaching
        // ListView.
        return v != null && (getAdapter() != null) && super.removeFooterView(v);
    }

    /**
     * Clears the counters so the next growth in total counts as page 1 again. mLoading keeps its
     * current value.
     */
    public void reset() {
        this.mPreviousTotal = 0;
        this.mCurrentPage = 0;
    }

    @Override
    public void addFooterView(View v) {
        if (v != null) {
            super.addFooterView(v);
        }
    }
}

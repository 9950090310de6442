/*
 * Keeps a row of page icons in step with a bound ViewPager. It registers itself as the pager's
 * page change listener, tracks the current page and the scroll state, and sets the icon scales
 * whenever the pager is idle. The caller's own listener receives the selection and scroll state
 * events after the indicator has handled them. setViewPager must come first, because
 * setCurrentItem throws until a pager is bound.
 */
package fr.evviro.common.ui.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.viewpagerindicator.PageIndicator;

/**
 * Page indicator made of one icon per page (the pager's adapter is an IconPagerAdapter). The icon
 * of the current page is drawn at mScaleMax and the others at mScaleDefault; subclasses build the
 * icons in notifyDataSetChanged, tint them in setCurrentItem and interpolate the scales in
 * onPageScrolled. Tapping an icon shows its page.
 */
public abstract class ZoomableIconsIndicator extends LinearLayout implements PageIndicator {

    protected int mIconSelectedColor;
    protected int mIconUnselectedColor;

    protected LinearLayout mIconsLayout;
    protected ViewPager mViewPager;
    protected View[] mIcons = new View[0];
    protected int[] mIndicatorPositions = new int[0];
    protected int mCurrentPosition;

    protected float mScaleDefault = 1.0f;
    protected float mScaleMax = 1.25f;
    /** Scale difference between the current icon and the others. */
    protected float mScaleGap = mScaleMax - mScaleDefault;

    protected ViewPager.OnPageChangeListener mOnPageChangeListener;
    /** Room given to each icon, in pixels; computed by the subclasses on their first measure. */
    protected int mGapBetweenElements;

    /**
     * Starts idle, so the first setCurrentItem applies the scales at once.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public ZoomableIconsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the icons are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        // Checked before the old pager is released, so a failed bind leaves the previous pager
        // bound.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (mViewPager != null) {
            // The old pager no longer reports to this indicator.
            mViewPager.setOnPageChangeListener(null);
        }
        mViewPager = view;
        mViewPager.setOnPageChangeListener(this);
        // The icons are built before setCurrentItem because updateScales walks mIcons; with the
        // initial empty array nothing would be scaled.
        notifyDataSetChanged();
        setCurrentItem(mViewPager.getCurrentItem());
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // The pager is first bound at its own current item and then moved to initialPosition.
        setCurrentItem(initialPosition);
    }

    /**
     * Shows the page and marks its icon as current. While the pager is being scrolled, the icon
     * scales are left to onPageScrolled.
     */
    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // When this changes the page, the pager calls onPageSelected, which comes back here with
        // the same item. The pager is then already on that page, so the calls stop.
        mViewPager.setCurrentItem(item);
        mCurrentPosition = item;

        // While a drag or settle is in progress the scales are left as they are; they are set once
        // the state returns to idle.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            updateScales();
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        // The page and the scales are updated before forwarding, so the caller's listener already
        // sees the new position as current.
        setCurrentItem(position);

        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Saved before any scale update so that setCurrentItem knows whether a scroll is in
        // progress.
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // On idle the scales snap to their final values, whatever onPageScrolled left.
            updateScales();
        }

        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    protected void scaleView(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private void updateScales() {
        for (int i = 0; i < mIcons.length; i++) {
            // Every icon gets an exact value. For example, with 4 icons and the current page at 2,
            // icon 2 is scaled to 1.25 and icons 0, 1 and 3 to 1.0 (with the default scales).
            scaleView(mIcons[i], i == mCurrentPosition ? mScaleMax : mScaleDefault);
        }
    }

    /**
     * Shows the page of the icon it is set on.
     */
    protected class OnZoomableIconClickListener implements View.OnClickListener {

        private final int mIndex;

        public OnZoomableIconClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // This goes through the pager, not setCurrentItem, so the icon updates come from
            // onPageSelected and the scroll state callbacks.
            mViewPager.setCurrentItem(mIndex);
        }
    }
}

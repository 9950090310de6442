/*
 * Shows one icon per ViewPager page in a horizontal row, tinting the current page's icon and
 * scaling icons as the pager scrolls. The constructor reads the background and the two tint
 * colors, then builds an empty centered row. notifyDataSetChanged fills that row from the adapter.
 * It must run before setCurrentItem or onPageScrolled, because both index into mIcons. onMeasure
 * derives the per-icon spacing from the measured width.
 */
package fr.evviro.common.ui.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.viewpagerindicator.IconPagerAdapter;

import fr.evviro.common.R;
import fr.evviro.common.utils.Compatibility;

import timber.log.Timber;

/**
 * This is a zoomable icons indicator.<br>
 * Use it to display an indicator with horizontally aligned icons for swipe view.<br>
 */
public class HorizontalZoomableIconsIndicator extends ZoomableIconsIndicator {

    public HorizontalZoomableIconsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This should never be called in Android Studio
        if(isInEditMode()) {
            // In the layout editor the constructor stops here, so no attributes are read and the
            // icon row is never created.
            return;
        }

        // Retrieve the attributes
        TypedArray a = null;
        Drawable indicatorBg = null;
        try {
            if (attrs != null) {
                a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalIconsIndicator);
                indicatorBg = a.getDrawable(R.styleable.HorizontalIconsIndicator_indicator_bg);
                // Without the attribute, the selected tint falls back to the white resource and
                // the unselected tint to the black one.
                mIconSelectedColor = a.getColor(R.styleable.HorizontalIconsIndicator_horizontal_icon_selected_color, context.getResources().getColor(R.color.white));
                mIconUnselectedColor = a.getColor(R.styleable.HorizontalIconsIndicator_horizontal_icon_unselected_color, context.getResources().getColor(R.color.black));
            }
        } catch (RuntimeException e) {
            Timber.e(e, "Shit happens...");
        } finally {
            if (a != null) {
                // The TypedArray is recycled even when reading an attribute threw; that exception
                // is logged and the defaults stay in place.
                a.recycle();
            }
        }

        // Apply the attributes
        setPadding(0, 0, 0, 0);
        setOrientation(LinearLayout.VERTICAL);
        if (indicatorBg != null) {
            Compatibility.setBackground(this, indicatorBg);
        }

        mIconsLayout = new LinearLayout(context, attrs);
        mIconsLayout.setPadding(0, 0, 0, 0);
        mIconsLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIconsLayout.setGravity(Gravity.CENTER);
        addView(mIconsLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void notifyDataSetChanged() {
        mIconsLayout.removeAllViews();
        // The pager's adapter must implement IconPagerAdapter, or this cast throws
        // ClassCastException.
        IconPagerAdapter iconAdapter = (IconPagerAdapter) mViewPager.getAdapter();
        final int count = iconAdapter.getCount();
        mIcons = new View[count];
        mIndicatorPositions = new int[count];

        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());

            image.setImageResource(iconAdapter.getIconResId(i));
            // Zero width with weight 1 gives every icon an equal share of the row, for example 4
            // icons in 600 px get 150 px each.
            image.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            image.setOnClickListener(new OnZoomableIconClickListener(i));
            mIcons[i] = image;
            mIndicatorPositions[i] = -1;
            mIconsLayout.addView(image);
        }
        // Keeps the current position inside the new page count; with zero pages it becomes -1.
        if (mCurrentPosition >= count) {
            mCurrentPosition = count - 1;
        }
        this.requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);

        // Each icon gets the selected tint only when its index equals item; all the others get the
        // unselected tint.
        for (int i = 0; i < mIcons.length; i++) {
            ImageView view = (ImageView) mIcons[i];
            view.setColorFilter(i == item ? mIconSelectedColor : mIconUnselectedColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // As positionOffset goes from 0 to 1, the current icon's scale falls from mScaleMax by up
        // to mScaleGap while the next icon's rises from mScaleDefault by the same amount. At
        // offset 0.5 each moves by half of mScaleGap.
        final float gap = mScaleGap * positionOffset;

        scaleView(mIcons[position], mScaleMax - gap);

        if (positionOffset != 0) {
            final int nextPosition = position + 1;
            // The last page has no following icon to grow.
            if (nextPosition < mIcons.length) {
                scaleView(mIcons[nextPosition], mScaleDefault + gap);
            }
        }

        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Computed only once, while still 0, as the measured width divided by the page count using
        // integer division, for example 601 px / 4 pages = 150.
        if (mGapBetweenElements == 0 && mViewPager.getAdapter().getCount() > 0) {
            mGapBetweenElements = getMeasuredWidth() / mViewPager.getAdapter().getCount();
        }
    }
}

/*
 * Feeds the photo carousel's ViewPager with one image fragment per URL. setSize must come before
 * pages are built, since each page gets the size current when the pager asks for it. setPager lets
 * setData rewind the carousel to its first image, and returning POSITION_NONE makes the pager drop
 * and rebuild every page on each data change.
 */
package fr.evviro.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import fr.evviro.common.fragment.listing.CarouselImageFragment;

import java.util.ArrayList;

/**
 * Pages of the announce photo carousel, one CarouselImageFragment per image, sized by setSize.
 * New data rebuilds every page and brings the pager back to the first image.
 */
public class CarouselAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> mImageUrls = new ArrayList<String>();
    /**
     * Both sizes stay 0 until setSize is called.
     */
    private int mWidth;
    private int mHeight;
    private ViewPager mPager;

    public CarouselAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setPager(ViewPager pager) {
        mPager = pager;
    }

    /** A null list empties the carousel. */
    public void setData(ArrayList<String> imageUrls) {
        // The caller's list is kept by reference.
        mImageUrls = imageUrls != null ? imageUrls : new ArrayList<String>();
        notifyDataSetChanged();
        // Rewinds only a pager this adapter is attached to; false jumps to the first image without
        // the scroll animation.
        if (mPager != null && mPager.getAdapter() == this) {
            mPager.setCurrentItem(0, false);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets the whole URL list plus its own position, not just its URL.
        return CarouselImageFragment.newInstance(mImageUrls, position, mWidth, mHeight);
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    /** Pages are rebuilt on every data change, since they hold the image list they were made with. */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged.
        return POSITION_NONE;
    }
}

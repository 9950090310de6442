/*
 * Feeds the full-screen gallery's ViewPager with one page per image URL, each fragment built from
 * its URL alone.
 */
package fr.evviro.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fr.evviro.common.fragment.listing.BigImageFragment;

import java.util.ArrayList;

/**
 * Full screen photo gallery, one BigImageFragment per image url.
 */
public class GalleryAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> mImageUrls = new ArrayList<String>();

    public GalleryAdapter(FragmentManager fm) {
        super(fm);
    }

    /** A null list empties the gallery. */
    public void setData(ArrayList<String> imageUrls) {
        // The caller's list is kept by reference.
        mImageUrls = imageUrls != null ? imageUrls : new ArrayList<String>();
        // getItemPosition is not overridden, so it returns POSITION_UNCHANGED and the pager keeps
        // pages it already holds after new data.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return BigImageFragment.newInstance(mImageUrls.get(position));
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }
}

/*
 * Feeds a ViewPager with one detail fragment per announce id. A subclass supplies each page's
 * fragment from its id when the pager asks for it, and the page title is the page's rank out of
 * the total.
 */
package fr.evviro.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fr.evviro.common.fragment.listing.CAnnounceDetailFragment;

import java.util.ArrayList;

/**
 * One announce detail page per announce id. Subclasses build the page fragment; the page title is
 * the page's rank, e.g. "3 / 12".
 */
public abstract class CVehicleAnnouncePagerAdapter extends FragmentStatePagerAdapter {

    protected Context mContext;

    private ArrayList<String> mAnnounceIds = new ArrayList<String>();

    public CVehicleAnnouncePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    protected abstract CAnnounceDetailFragment createAnnounceDetailFragment(String announceId);

    /** A null list empties the pager. */
    public void setData(ArrayList<String> announceIds) {
        // The caller's list is kept by reference, not copied.
        mAnnounceIds = announceIds != null ? announceIds : new ArrayList<String>();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when it needs a page it does not hold, so the subclass must
        // build a fragment from the id alone.
        return createAnnounceDetailFragment(mAnnounceIds.get(position));
    }

    @Override
    public int getCount() {
        return mAnnounceIds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position counts from 0, hence the + 1.
        return (position + 1) + " / " + getCount();
    }
}

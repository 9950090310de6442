/*
 * Supplies fragments and their tab icons to a view pager, keyed by page position. Pages are added
 * with addItem or replaced with switchFragment, and getItemPosition reports a replaced fragment as
 * gone so the pager rebuilds that page.
 */
package fr.evviro.common.adapter;

import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.viewpagerindicator.IconPagerAdapter;

import fr.evviro.common.base.BaseFragment;

public class ViewPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
    private Handler mHandler = new Handler();

    private SparseArray<BaseFragment> mFragments = new SparseArray<>();
    private SparseIntArray mIcons = new SparseIntArray();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Positions should run from 0 without gaps, because getCount is the number of entries while
     * getItem looks up by key.
     */
    public ViewPagerAdapter addItem(BaseFragment fragment, int icon, int position) {
        mFragments.put(position, fragment);
        mIcons.put(position, icon);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        final BaseFragment fragment = (BaseFragment) object;
        int index = mFragments.indexOfValue(fragment);
        // A fragment no longer held, such as one swapped out by switchFragment, gives
        // POSITION_NONE so the pager drops it.
        if (index >= 0)
            return super.getItemPosition(object);
        else
            return POSITION_NONE;
    }

    @Override
    public int getIconResId(int index) {
        return mIcons.get(index);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public void switchFragment(int position, BaseFragment fragment) {
        mFragments.put(position, fragment);
        // The refresh is posted to the handler of the thread that built the adapter, so it runs
        // after the current call returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}

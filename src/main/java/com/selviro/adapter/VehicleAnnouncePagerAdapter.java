/*
 * Pager adapter whose only change is to create the app's own AnnounceDetailFragment for each
 * announce id the shared pager asks for.
 */
package com.selviro.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.selviro.fragment.listing.AnnounceDetailFragment;

import fr.evviro.common.adapter.CVehicleAnnouncePagerAdapter;
import fr.evviro.common.fragment.listing.CAnnounceDetailFragment;

public class VehicleAnnouncePagerAdapter extends CVehicleAnnouncePagerAdapter {

    public VehicleAnnouncePagerAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    protected CAnnounceDetailFragment createAnnounceDetailFragment(String announceId) {
        AnnounceDetailFragment announceDetailFragment = new AnnounceDetailFragment();
        // The id is set on the new fragment before it is returned, so each page carries the
        // announce it shows.
        announceDetailFragment.setAnnounceId(announceId);
        return announceDetailFragment;
    }

}

/*
 * Pager over boat announce details that adds a share entry to the options menu. Choosing that
 * entry posts a ShareAnnounceRequestedEvent with the currently selected announce id on the base
 * class's bus, and every other item falls through to the base handler. Pages come from the
 * boat-specific VehicleAnnouncePagerAdapter.
 */
package com.selviro.fragment.listing;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.selviro.R;
import com.selviro.adapter.VehicleAnnouncePagerAdapter;

import fr.evviro.common.adapter.CVehicleAnnouncePagerAdapter;
import fr.evviro.common.event.ShareAnnounceRequestedEvent;
import fr.evviro.common.fragment.listing.CAnnounceDetailPagerFragment;

public class AnnounceDetailPagerFragment extends CAnnounceDetailPagerFragment {

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Base menu items are added first, then detail_menu items are inflated into the same menu.
        inflater.inflate(R.menu.detail_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        // Returning true marks the share click as consumed, so the base handler never sees it.
        if (R.id.detail_menu_share == item.getItemId()) {
            onShareMenuItemClicked();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    void onShareMenuItemClicked() {
        // post a share request for the selected announce
        mBus.post(new ShareAnnounceRequestedEvent(mSelectedAnnounceId));
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        // Nothing to do
    }

    public void onEvent(Void unused) {
        // Nothing to do
    }


    @Override
    protected CVehicleAnnouncePagerAdapter createVehicleAnnouncePagerAdapter() {
       // Uses the child fragment manager because the pages live inside this fragment.
       return new VehicleAnnouncePagerAdapter(getActivity(),
                getChildFragmentManager());
    }

}

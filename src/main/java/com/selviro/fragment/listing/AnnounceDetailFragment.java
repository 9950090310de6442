/*
 * Boat detail screen on top of CAnnounceDetailFragment. It supplies the adapter, header view and
 * current detail object that the base class asks for. The detail arrives as a
 * VehicleAnnounceDetailReceivedEvent and is kept only when its id matches the announce this
 * fragment shows. A header update is then queued through the base class's runnable. The detail is
 * put into saved state and read back so it survives recreation. Clicks on showcase rows are tagged
 * for tracking before the base click handling runs.
 */
package com.selviro.fragment.listing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selviro.adapter.AnnounceDetailAdapter;
import com.selviro.core.announce.BoatAnnounceDetail;
import com.selviro.view.VehicleDetailHeaderView;

import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.core.announce.CVehicleAnnounceDetail;
import fr.evviro.common.core.announce.DetailItem;
import fr.evviro.common.core.announce.ShowcaseDetailItem;
import fr.evviro.common.event.VehicleAnnounceDetailReceivedEvent;
import fr.evviro.common.fragment.listing.CAnnounceDetailFragment;
import fr.evviro.common.view.CVehicleDetailHeaderView;

public class AnnounceDetailFragment extends CAnnounceDetailFragment {

    AnnounceDetailAdapter mAdapter;
    BoatAnnounceDetail mAnnounceDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new AnnounceDetailAdapter(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mAnnounceDetail", mAnnounceDetail);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);
        // Null if the fragment was saved before any detail had arrived.
        mAnnounceDetail = savedInstanceState.getParcelable("mAnnounceDetail");
    }

    @Override
    protected CVehicleDetailHeaderView buildVehicleDetailHeaderView(Context context) {
        return new VehicleDetailHeaderView(context);
    }

    @Override
    protected AnnounceDetailAdapter getAnnounceDetailAdapter() {
        return mAdapter;
    }

    @Override
    protected CVehicleAnnounceDetail getVehicleAnnounceDetail() {
        return mAnnounceDetail;
    }

    public void onEvent(final VehicleAnnounceDetailReceivedEvent event) {
        final CVehicleAnnounceDetail announceDetail = event.getObject();
        // Events for other announces are ignored. For example, an event for id "42" while this
        // fragment shows "17" changes nothing. The cast assumes every matching detail is a
        // BoatAnnounceDetail.
        if (announceDetail != null && announceDetail.getStringId().equals(mAnnounceId)) {
            mAnnounceDetail = (BoatAnnounceDetail) announceDetail;
            // The update is stored in mUpdateRunnable and handed to executeRunnable rather than
            // run here, so the base class controls when the headline is applied.
            mUpdateRunnable = () -> updateView(mAnnounceDetail.getHeadline());
            executeRunnable();
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Assumes every adapter item is a DetailItem. Tracking is only an extra step; the base
        // handler still runs for every item type.
        final DetailItem detailItem = (DetailItem) parent.getAdapter().getItem(position);
        if ( detailItem instanceof ShowcaseDetailItem) {
            BaseApplication.AT_TRACK.tagShowcaseClicked();
        }
        super.onItemClick(parent, view, position, id);
    }
}

/*
 * Boat listing screen built on the shared vehicle listing activity. It hands the base class the
 * injected service manager, the image viewer class, and the listing and detail fragments it should
 * show.
 */
package com.selviro.activity;

import com.selviro.R;
import com.selviro.base.PABServiceManager;
import com.selviro.fragment.listing.AnnounceDetailPagerFragment;
import com.selviro.fragment.listing.BoatListingFragment;

import fr.evviro.common.activity.BigImageActivity;
import fr.evviro.common.activity.CVehicleListingActivity;
import fr.evviro.common.base.ServiceManager;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.fragment.listing.CAnnounceDetailPagerFragment;
import fr.evviro.common.fragment.listing.CVehicleListingFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A {@link CVehicleListingActivity} to show vehicle listing
 */
public class BoatListingActivity extends CVehicleListingActivity  {

    @Inject
    PABServiceManager mServiceManager;

    @Override
    protected ServiceManager getServiceManager() {
        return mServiceManager;
    }

    @Override
    protected Class<? extends BigImageActivity> getBigImageActivityClass() {
        // Returns the shared BigImageActivity itself, not a subclass.
        return BigImageActivity.class;
    }

    @Override
    protected void saveVehicleResearch(Category category) {

    }

    @Override
    protected CVehicleListingFragment createVehicleListingFragment(Category category, int resultCount) {
        // The category is read from the inherited mCategory field. The logo is the action bar logo
        // on tablets and the launcher icon otherwise.
        BoatListingFragment boatListingFragment = new BoatListingFragment();
        boatListingFragment.setCategory(mCategory);
        boatListingFragment.setActionBarLogoRes(mIsTablet ? R.drawable.actionbar_logo : R.drawable.ic_launcher);
        boatListingFragment.setResultCount(resultCount);
        return boatListingFragment;
    }


    @Override
    protected CAnnounceDetailPagerFragment createAnnounceDetailPagerFragment(ArrayList<String> announcesId, String selectedAnnounceId){
        AnnounceDetailPagerFragment announceDetailPagerFragment = new AnnounceDetailPagerFragment();
        // The pager gets the filtered id list when mListingFiltered is set and the full list
        // otherwise. For example, with 3 filtered ids out of 10, it receives the 3. The selected
        // id is passed as given.
        announceDetailPagerFragment.setAnnouncesId(mListingFiltered ? mFilteredAnnounceIdArrayList : mAnnounceIdArrayList);
        announceDetailPagerFragment.setActionBarLogoRes(mIsTablet ? R.drawable.actionbar_logo : R.drawable.ic_launcher);
        announceDetailPagerFragment.setSelectedAnnounceId(selectedAnnounceId);
        return announceDetailPagerFragment;
    }
}

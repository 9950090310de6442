/*
 * Boat listing screen on top of CVehicleListingFragment. It adds the listing menu, reports listing
 * views to tracking on phones only, asks for the light dialog theme and defines the available sort
 * keys. Price is always offered. Brand, model and year are added only when the category has a type
 * that is not a harbour.
 */
package com.selviro.fragment.listing;

import android.view.Menu;
import android.view.MenuInflater;

import com.selviro.R;

import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.core.criteria.Type;
import fr.evviro.common.core.sort.SortConfigurationManager;
import fr.evviro.common.core.sort.SortKey;
import fr.evviro.common.fragment.listing.CVehicleListingFragment;
import fr.evviro.common.track.CATHelper;

public class BoatListingFragment extends CVehicleListingFragment {

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the listing menu
        inflater.inflate(R.menu.listing_menu, menu);
    }

    @Override
    protected void tagAnnounceListing() {
        // Tablets skip tracking. On phones the result count and category are sent together with
        // the normal-origin flag.
        if (!mIsTablet) {
            CATHelper helper = BaseApplication.AT_TRACK;
            helper.tagAnnounceListing(true, mResultCount, mCategory, CATHelper.FROM_NORMAL);
        }
    }

    @Override
    protected boolean hasDialogLightTheme() {
        return true;
    }

    @Override
    protected void initSortConfigurationManager(final SortConfigurationManager sortManager) {
        // The post-increment gives keys consecutive slots: price 0, then brand 1, model 2 and year
        // 3 when they apply. A null category or a null type also leaves only slot 0 filled.
        int index = 0;
        sortManager.addSortKey(index++, new SortKey("BO_PRICE", R.string.announce_price));
        // brand, model and year sorts are not offered for harbours
        if ( (null != mCategory) && (null != mCategory.getType())
                && !Type.PAB_HARBOUR.equals(mCategory.getType().getType())) {
            sortManager.addSortKey(index++, new SortKey("BO_BRAND", R.string.announce_brand));
            sortManager.addSortKey(index++, new SortKey("BO_MODEL", R.string.announce_model));
            sortManager.addSortKey(index++, new SortKey("BO_YEAR", R.string.announce_yearmodel));
        }
    }

}

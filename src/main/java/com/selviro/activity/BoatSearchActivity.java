/*
 * Search screen for boats on top of the shared vehicle search activity. It creates the search
 * pager fragment with the app logo and watches criteria selection: engine power criteria open a
 * dedicated picker fragment, and every other view type is handed to the base class.
 */
package com.selviro.activity;

import com.selviro.R;
import com.selviro.base.PABServiceManager;
import com.selviro.fragment.research.EnginePowerPickerFragment;
import com.selviro.fragment.research.SearchViewPagerFragment;

import fr.evviro.common.activity.CVehicleSearchActivity;
import fr.evviro.common.base.ServiceManager;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.event.CriteriaSelectedEvent;
import fr.evviro.common.fragment.research.CSearchViewPagerFragment;

import javax.inject.Inject;

/**
 * A {@link CVehicleSearchActivity} to show search view
 */
public class BoatSearchActivity extends CVehicleSearchActivity {

    @Inject
    PABServiceManager mServiceManager;

    public BoatSearchActivity() {
        // Assigned in the constructor, before onCreate or injection runs.
        mDefaultActionBarLogoRes = R.drawable.actionbar_logo;
    }

    @Override
    protected ServiceManager getServiceManager() {
        return mServiceManager;
    }

    @Override
    protected CSearchViewPagerFragment createSearchViewPagerFragment(Category category, Boolean fromDeepLinking) {
        // Each call builds a new pager that carries the chosen category, the deep-linking flag and
        // the app logo.
        SearchViewPagerFragment viewPagerFragment = new SearchViewPagerFragment();
        viewPagerFragment.setCurrentCategory(category);
        viewPagerFragment.setFromDeepLinking(fromDeepLinking);
        viewPagerFragment.setActionBarLogoRes(R.drawable.actionbar_logo);
        return viewPagerFragment;
    }

    /**
     * Handles a selected criteria, displaying a {@link com.selviro.fragment.research.EnginePowerPickerFragment}
     * for engine power criteria
     */
    @Override
    public void onEvent(CriteriaSelectedEvent event) {
        Criteria criteria = event.getObject();

        // An event whose criteria is null is dropped here and never reaches super.onEvent.
        if (criteria != null) {
            // Selects the fragment to switch according to the type of the criteria
            switch (criteria.getViewType()) {
                case enginePowerPicker:
                    // Uses the criteria's own category, not one held by the activity.
                    switchToEnginePowerPickerFragment(criteria.getCategory(), criteria);
                    break;
                default:
                    // Every other view type is handled by the base activity.
                    super.onEvent(event);
            }
        }
    }

    /**
     * Starts a {@link com.selviro.fragment.research.EnginePowerPickerFragment}
     *
     * @param category the current category
     * @param criteria the current criteria
     */
    private void switchToEnginePowerPickerFragment(Category category, Criteria criteria) {
        // The picker receives its category and criteria before switchCriteriaFragment is given it.
        EnginePowerPickerFragment powerPickerFragment = new EnginePowerPickerFragment();
        powerPickerFragment.setCategory(category);
        powerPickerFragment.setCriteria(criteria);
        switchCriteriaFragment(powerPickerFragment);
    }

}

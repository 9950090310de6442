/*
 * Adapts the shared search view pager to this app. When the class is loaded, a static block sets
 * the welcome headline and message resources on inherited static fields. The overrides supply the
 * listing activity to open, the icon resource name for each category, and the application object
 * from the host activity. No multi-category fragment is provided.
 */
package com.selviro.fragment.research;

import com.selviro.R;
import com.selviro.activity.BoatListingActivity;

import fr.evviro.common.activity.CVehicleListingActivity;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.core.criteria.TypeCategory;
import fr.evviro.common.fragment.research.CSearchViewPagerFragment;

public class SearchViewPagerFragment extends CSearchViewPagerFragment {
  static {
    // These are static fields of the superclass, so the values hold for the whole class from class
    // load onward, not per instance.
    WELCOME_HEADLINE_RES = R.string.search_welcome_title;
    WELCOME_SUBHEADLINE_RES = R.string.search_welcome_message;
  }

  @Override
  protected Class<? extends CVehicleListingActivity> getVehicleActivityClass() {
    return BoatListingActivity.class;
  }

  @Override protected BaseFragment buildMultiCategoryFragment(TypeCategory type) {
    // Returns null, so no fragment is built for a multi-category type.
    return null;
  }

  @Override protected String getIconNameForCategory(String name) {
    // The category name is appended to a fixed prefix, so a category named "x" maps to the icon
    // name "menu_ic_search_x".
    return "menu_ic_search_" + name;
  }

  @Override protected BaseApplication getApplication() {
    return (BaseApplication) getActivity().getApplication();
  }
}

/*
 * Hosts a ViewPager with one page per type category, driven by a ZoomableIconsIndicator, and shows
 * how many announces match the current search. A type with exactly one category gets a
 * CriteriaFragment; any other type gets a fragment built by the subclass. The chosen category of
 * each page is kept in a position-indexed array, and the announce ids received for each category
 * are kept in a map. Bus events feed these structures, and updateResearch redraws the tablet or
 * phone result area from them. The launch button starts the subclass's listing activity with the
 * current page's category and its ids. Across stops, the current page and its category are saved
 * to the application.
 */
package fr.evviro.common.fragment.research;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.activity.CVehicleListingActivity;
import fr.evviro.common.activity.CVehicleSearchActivity;
import fr.evviro.common.adapter.ViewPagerAdapter;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Type;
import fr.evviro.common.core.criteria.TypeCategory;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.event.AnnounceIdsReceivedEvent;
import fr.evviro.common.event.BrandSelectedEvent;
import fr.evviro.common.event.CategorySelectedEvent;
import fr.evviro.common.event.CriteriaAnswerChosenEvent;
import fr.evviro.common.event.FragmentVisibleEvent;
import fr.evviro.common.event.ResearchResetEvent;
import fr.evviro.common.event.StartActivityEvent;
import fr.evviro.common.navigation.MenuItem;
import fr.evviro.common.ui.viewpagerindicator.ZoomableIconsIndicator;
import fr.evviro.common.utils.Compatibility;
import fr.evviro.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Page callbacks reach this class through the indicator, which afterActivityCreated registers as
 * the page listener.
 */
public abstract class CSearchViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Must hold a valid string resource id before afterActivityCreated runs on a tablet, where it
     * is passed to setText.
     */
    public static int WELCOME_HEADLINE_RES;

    public static int WELCOME_SUBHEADLINE_RES;

    /**
     * Null until Injector.inject runs in onCreate. The fragment is registered on this bus in
     * onResume and unregistered in onDestroy or when a search is launched.
     */
    @Inject protected Bus mBus;

    @Inject protected VehicleResearchManager mVehicleResearchManager;

    @Inject protected CategoryRegistryManager mCategoryRegistry;

    @Inject protected ViewPagerFragmentManager mViewPagerFragmentManager;

    protected LinearLayout mButtonsLayout;

    /**
     * Maps page position to the category chosen on that page. Single-category pages are filled in
     * initFragments, and any page is filled in onCategoryChanged and onResume. A missing entry
     * means that page has no category yet.
     */
    protected SparseArray<Category> mCategorySparseArray = new SparseArray<Category>();

    protected TextView mSearchWelcomeResultMessageTextView;

    protected TextView mLaunchResearchButtonTextView;

    protected TextView mSearchWelcomeResultTextView;

    protected TextView mSearchWelcomeResultLabelTextView;

    protected TextView mSearchWelcomeResultOrderTextView;

    protected TextView mSearchWelcomeResultTitleTextView;

    protected RelativeLayout mLaunchResearchButton;

    protected ViewPager mVehicleSearchViewPager;

    protected ZoomableIconsIndicator mViewPagerIndicator;

    protected CVehicleSearchActivity mActivity;

    protected FrameLayout mSearchCriteriaFragmentContainer;

    protected View mLaunchResearchLoadingView;

    /**
     * Mirrors the last value passed to showLaunchResearchLoadingView; it is saved in the bundle
     * and reapplied to new views in afterActivityCreated.
     */
    protected boolean mShowLaunchResearchLoadingView;

    protected ViewPagerAdapter mViewPagerAdapter;

    protected ImageView mLaunchResearchButtonIcon;

    /**
     * Announce ids per category, keyed through Category's equals and hashCode. It must be non-null
     * before any bus event or updateResearch call, because these read and write it directly.
     */
    protected HashMap<Category, ArrayList<String>> mAnnouncesIdMap;

    /**
     * When non-null, onResume moves the pager to this category's page. It is set by
     * onCategoryChanged, setCurrentCategory, restored state, or the application's last category in
     * onStart.
     */
    protected Category mCurrentCategory;

    /**
     * Read only in onCreate, so setFromDeepLinking must be called before then for it to skip the
     * home tag.
     */
    private boolean fromDeepLinking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLaunchResearchButtonIcon = (ImageView) view.findViewById(R.id.launch_research_button_icon);
        mLaunchResearchButtonTextView = (TextView) view.findViewById(R.id.launch_research_button_textview);

        mSearchWelcomeResultTextView = (TextView) view.findViewById(R.id.search_welcome_result);
        mLaunchResearchButton = (RelativeLayout) view.findViewById(R.id.launch_research_button);
        mVehicleSearchViewPager = (ViewPager) view.findViewById(R.id.search_viewpager);

        mSearchWelcomeResultTitleTextView = (TextView) view.findViewById(R.id.results_container_title);
        mSearchWelcomeResultMessageTextView = (TextView) view.findViewById(R.id.results_container_message);

        mLaunchResearchLoadingView = view.findViewById(R.id.launch_research_loading_view);
        mSearchCriteriaFragmentContainer = (FrameLayout) view.findViewById(R.id.search_criteria_fragment_container);
        mSearchWelcomeResultLabelTextView = (TextView) view.findViewById(R.id.search_welcome_result_label);
        mButtonsLayout = (LinearLayout) view.findViewById(R.id.criteria_buttons);
        mViewPagerIndicator = (ZoomableIconsIndicator) view.findViewById(R.id.search_viewpager_indicator);
        mSearchWelcomeResultOrderTextView = (TextView) view.findViewById(R.id.search_welcome_result_order);

        // The listener delegates to an overridable method, so subclasses can change what launching
        // does.
        mLaunchResearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLaunchResearchClicked();
            }
        });
    }

    protected void onLaunchResearchClicked() {
        // Uses the indicator's current page. When that page has no chosen category yet, the click
        // does nothing.
        Category category = mCategorySparseArray.get(mViewPagerIndicator.getCurrentPosition());

        if (category != null) {
            // Unregistering first stops bus events from reaching this fragment while the listing
            // opens; onResume registers it again.
            mBus.unregister(this);

            Intent intent = new Intent(mActivity, getVehicleActivityClass());
            intent.putExtra("mCategory", category);
            // If no ids have arrived for this category, the extra is null.
            intent.putStringArrayListExtra("mAnnounceIdArrayList", mAnnouncesIdMap.get(category));
            mBus.post(new StartActivityEvent(intent));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the registry has a type category for every page position; a null result would
        // fail on getType.
        TypeCategory currentTypeCategory = mCategoryRegistry.getTypeCategory(position);
        BaseApplication.AT_TRACK.tagHome(currentTypeCategory.getType().getValue());

        changeMenuIcon(position);

        // This can be null for a multi-category page with no choice yet; onCategoryChanged then
        // clears mCurrentCategory, and the result area shows its defaults.
        Category category = mCategorySparseArray.get(position);
        onCategoryChanged(category);

        // On tablets, a criteria fragment shown next to the pager belongs to the previous page, so
        // it is removed and the logo restored.
        if (mIsTablet) {
            Fragment criteriaFragment = getFragmentManager().findFragmentById(R.id.search_criteria_fragment_container);
            if (criteriaFragment != null) {
                getFragmentManager().beginTransaction().remove(criteriaFragment).commit();
                mActivity.resetActionBarLogo();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a CVehicleSearchActivity, or this cast throws ClassCastException.
        mActivity = (CVehicleSearchActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the registry is used below.
        Injector.inject(this);

        // In case of deep linking, do not try to tag page with the currentTypeCategory now
        if (!fromDeepLinking) {
            TypeCategory currentTypeCategory;
            // Uses the category already set on the fragment, for example through
            // setCurrentCategory; otherwise it falls back to the first type category.
            if (mCurrentCategory != null) {
                currentTypeCategory = mCurrentCategory.getType();
            } else {
                currentTypeCategory = mCategoryRegistry.getTypeCategory(0);
            }
            // Missing data only logs a warning, and no tag is sent.
            if (currentTypeCategory == null) {
                Timber.w("TypeCategory must not be null");
            } else {
                Type type = currentTypeCategory.getType();
                if (type == null) {
                    Timber.w("Type must not be null");
                } else {
                    BaseApplication.AT_TRACK.tagHome(type.getValue());
                }
            }
        }
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        mActivity.resetActionBarLogo();

        // The map may already hold restored ids, so a new one is created only when none exists.
        if (mAnnouncesIdMap == null) {
            mAnnouncesIdMap = new HashMap<Category, ArrayList<String>>();
        }

        // Reapplies the saved loading state to the views found in onViewCreated.
        showLaunchResearchLoadingView(mShowLaunchResearchLoadingView);

        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // Must run after the adapter exists, since it adds pages to it, and before getCount is
        // used below.
        initFragments();

        // Setting the limit to the page count keeps every page fragment alive: with 4 pages the
        // limit is 4, so swiping never destroys one.
        mVehicleSearchViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        mVehicleSearchViewPager.setAdapter(mViewPagerAdapter);

        mViewPagerIndicator.setOnPageChangeListener(this);
        mViewPagerIndicator.setViewPager(mVehicleSearchViewPager);

        // The first redraw uses the array as initFragments left it, so only single-category pages
        // have a category here.
        updateResearch(mCategorySparseArray.get(mViewPagerIndicator.getCurrentPosition()));

        if (getView() != null) {
            // Posts FragmentVisibleEvent once. The listener removes itself on the first layout
            // pass where the fragment is visible, and layout passes while it is hidden leave it
            // waiting.
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isVisible()) {
                        mBus.post(new FragmentVisibleEvent());
                        Compatibility.removeOnGlobalLayoutListener(getView().getViewTreeObserver(), this);
                    }
                }
            });
        }

        if (savedInstanceState != null) {
            // This replaces the array that initFragments filled with the saved one, after the
            // updateResearch call above has already run.
            mCategorySparseArray = savedInstanceState.getSparseParcelableArray("mCategorySparseArray");
        }

        // Avoid mCategorySparseArray null
        if (mCategorySparseArray == null) {
            mCategorySparseArray = new SparseArray<Category>();
        }

        if (mIsTablet) {
            mSearchWelcomeResultTitleTextView.setText(WELCOME_HEADLINE_RES);
            mSearchWelcomeResultMessageTextView.setText(WELCOME_SUBHEADLINE_RES);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Falls back to the application's remembered category only when no category was set by
        // state, a setter or an event.
        if (mCurrentCategory == null) {
            mCurrentCategory = getApplication().getLastCategory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume can run many times, and onLaunchResearchClicked unregisters without a pause, so
        // the check prevents a double registration.
        if (!mBus.isRegistered(this)) {
            mBus.register(this);
        }
        int position;
        if (mCurrentCategory != null) {
            // A page's position is its type's order. For example, a category whose type order is 2
            // selects page 2 and is stored at index 2.
            position = mCurrentCategory.getType().getOrder();
            mCategorySparseArray.put(position, mCurrentCategory);
        } else {
            // Without a category, the page saved by onStop is reused.
            position = getApplication().getLastPosition();
        }

        mViewPagerIndicator.setCurrentItem(position);
        updateResearch(mCategorySparseArray.get(position));
    }

    @Override
    public void onStop() {
        // Saves the current page and its category, which may be null, so that onStart and onResume
        // can restore them next time.
        int position = mViewPagerIndicator.getCurrentPosition();
        getApplication().setLastCategory(position, mCategorySparseArray.get(position));

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onStop means bus events still update the state while
        // the fragment is stopped.
        mBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // notifyMenuChanged checks for this null; the other uses of mActivity do not, so they must
        // run while attached.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match those read in restoreSavedInstanceState and afterActivityCreated.
        bundle.putBoolean("mShowLaunchResearchLoadingView", mShowLaunchResearchLoadingView);
        bundle.putSerializable("mAnnouncesIdMap", mAnnouncesIdMap);
        bundle.putParcelable("mCurrentCategory", mCurrentCategory);
        bundle.putSparseParcelableArray("mCategorySparseArray", mCategorySparseArray);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);
        mShowLaunchResearchLoadingView = savedInstanceState.getBoolean("mShowLaunchResearchLoadingView");
        // The cast relies on the map having been stored as the HashMap that onSaveInstanceState
        // put.
        mAnnouncesIdMap = (HashMap<Category, ArrayList<String>>) savedInstanceState.getSerializable("mAnnouncesIdMap");
        mCurrentCategory = savedInstanceState.getParcelable("mCurrentCategory");
    }

    /**
     * On tablets, showing the loader disables the button, and hiding it leaves the button to
     * updateResearch. On phones, the loader swaps places with the button text and icon.
     */
    protected void showLaunchResearchLoadingView(boolean show) {
        mActivity.resetActionBarLogo();
        mShowLaunchResearchLoadingView = show;

        if (mIsTablet) {
            if (show) {
                mLaunchResearchLoadingView.setVisibility(View.VISIBLE);
                mLaunchResearchButton.setEnabled(false);
            } else {
                mLaunchResearchLoadingView.setVisibility(View.GONE);
            }
        } else {
            if (show) {
                mLaunchResearchLoadingView.setVisibility(View.VISIBLE);
                mLaunchResearchButtonTextView.setVisibility(View.GONE);
                mLaunchResearchButtonIcon.setVisibility(View.GONE);
            } else {
                mLaunchResearchLoadingView.setVisibility(View.GONE);
                mLaunchResearchButtonTextView.setVisibility(View.VISIBLE);
                mLaunchResearchButtonIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds one page per type category at the position given by its order, reusing any fragment
     * the page manager already holds for that position. Single-category pages also record their
     * category, so they can launch a search right away.
     */
    protected void initFragments() {
        List<TypeCategory> typeCategoryList = mCategoryRegistry.getAllTypeCategories();
        BaseFragment fragment;
        int position;
        for (TypeCategory typeCategory : typeCategoryList) {
            position = typeCategory.getOrder();
            // Reusing the stored fragment avoids creating a second page fragment when the view is
            // rebuilt.
            fragment = mViewPagerFragmentManager.get(position);
            List<Category> categoryList = mCategoryRegistry.getCategories(typeCategory);

            if (fragment == null) {
                // Creation of the appropriate fragment depending on the categoryList size
                int categoryListSize = categoryList.size();
                // Only a size of exactly 1 gives a CriteriaFragment; sizes 0 and 3 both go to the
                // subclass's multi-category fragment.
                if (categoryListSize == 1) {
                    Category category = mCategoryRegistry.getCategories(typeCategory).get(0);
                    fragment = buildCriteriaFragment(category);
                } else {
                    fragment = buildMultiCategoryFragment(typeCategory);
                }
                mViewPagerFragmentManager.put(position, fragment);
            }

            // This runs whether the fragment was built or reused, so the array is refilled after
            // every view rebuild.
            if (categoryList.size() == 1) {
                Category category = categoryList.get(0);
                mCategorySparseArray.put(position, category);
            }
            // The type category's icon name is resolved by name to a drawable id for the
            // indicator.
            int resIcon = ResourceUtils.getResourceIdentifierByName(mActivity, ResourceUtils.ResourceType.DRAWABLE, typeCategory.getIcon());
            mViewPagerAdapter.addItem(fragment, resIcon, position);
        }
    }

    protected void notifyMenuChanged() {
        if (mActivity != null) {
            mActivity.notifyMenuChanged();
        }
    }

    protected CriteriaFragment buildCriteriaFragment(Category category) {
        CriteriaFragment criteriaFragment = new CriteriaFragment();
        criteriaFragment.setCategory(category);
        return criteriaFragment;
    }

    protected abstract BaseFragment buildMultiCategoryFragment(TypeCategory typeCategory);

    protected abstract BaseApplication getApplication();

    protected abstract String getIconNameForCategory(String typeCategoryValue);

    protected abstract Class<? extends CVehicleListingActivity> getVehicleActivityClass();

    /**
     * Sets the selected menu item's icons from the page's type. Hyphens become underscores for
     * resource lookup: a name a-b resolves drawables a_b and a_b_selected.
     */
    protected void changeMenuIcon(int position) {
        MenuItem menuItem = mActivity.getSelectedMenuItem();
        if (menuItem != null) {
            Category category = mCategorySparseArray.get(position);
            TypeCategory typeCategory = null;
            // Without a chosen category, the registry's type category for the position is used;
            // with one, the category's own type is used.
            if (category == null) {
                typeCategory = mCategoryRegistry.getTypeCategory(position);
            }
            if (typeCategory == null && category != null) {
                typeCategory = category.getType();
            }
            if (typeCategory != null) {
                String iconName = getIconNameForCategory(typeCategory.getValue()).replaceAll("-", "_");
                String iconSelectedName = iconName + "_selected";
                int icon = ResourceUtils.getResourceIdentifierByName(mActivity, ResourceUtils.ResourceType.DRAWABLE, iconName);
                int iconSelected = ResourceUtils.getResourceIdentifierByName(mActivity, ResourceUtils.ResourceType.DRAWABLE, iconSelectedName);

                menuItem.setIcon(icon);
                menuItem.setIconSelected(iconSelected);
                notifyMenuChanged();
            }
        }
    }

    /**
     * True only when the page has a chosen category and the registry marks that category's type as
     * multi-category.
     */
    public boolean isFragmentMulticategoryChild(int position) {
        boolean isFragmentMulticategoryChild = false;
        Category category = mCategorySparseArray.get(position);

        if (category != null)
            isFragmentMulticategoryChild = mCategoryRegistry.isMultiCategory(category.getType());

        return isFragmentMulticategoryChild;
    }

    /**
     * The bus delivers these onEvent methods only while the fragment is registered.
     */
    public void onEvent(CategorySelectedEvent event) {
        Category category = event.getObject();
        onCategoryChanged(category);
    }

    public void onEvent(AnnounceIdsReceivedEvent event) {
        ArrayList<String> announceIdArrayList = event.getObject();

        Category category = event.getCategory();
        // Replaces any earlier id list for the same category.
        mAnnouncesIdMap.put(category, announceIdArrayList);

        updateResearch(category);
        showLaunchResearchLoadingView(false);
    }

    public void onEvent(ResearchResetEvent event) {
        // The event's boolean decides whether a reset applies; when false, nothing changes.
        if (event.getObject()) {
            mAnnouncesIdMap.remove(event.getCategory());
            updateResearch(event.getCategory());
            showLaunchResearchLoadingView(false);
        }
    }

    /**
     * A new answer starts a recount, so the loader stays visible until an AnnounceIdsReceivedEvent
     * or an applied reset hides it.
     */
    public void onEvent(CriteriaAnswerChosenEvent event) {
        showLaunchResearchLoadingView(true);
    }

    public void onEvent(BrandSelectedEvent event) {
        showLaunchResearchLoadingView(true);
    }

    /**
     * A null category clears mCurrentCategory but leaves the page array unchanged.
     */
    public void onCategoryChanged(Category category) {
        mCurrentCategory = category;
        // A chosen category is stored for its page at once, as onResume does.
        if (category != null) {
            mCategorySparseArray.put(category.getType().getOrder(), category);
        }

        updateResearch(category);
    }

    protected void updateResearch(Category category) {
        if (mIsTablet) {
            updateResearchForTablet(category);
        } else {
            updateResearchForPhone(category);
        }
    }

    /**
     * Counts appear only when ids are known for the given category and the current page's research
     * is not reset; the reset check uses the current page's category, not the argument. For
     * example, 120 ids shows "120", 0 shows "0" and disables the button, and 500 or more shows the
     * "more" string.
     */
    private void updateResearchForTablet(Category category) {
        ArrayList<String> announcesId = mAnnouncesIdMap.get(category);
        if (announcesId != null && !mVehicleResearchManager.getVehicleResearch(mCategorySparseArray.get(mViewPagerIndicator.getCurrentPosition())).isResearchReset()) {
            int resultNumber = announcesId.size();

            mSearchWelcomeResultLabelTextView.setVisibility(View.VISIBLE);
            mSearchWelcomeResultOrderTextView.setText(R.string.search_welcome_result_order);

            String resultLabel;

            if (resultNumber < 500) {
                resultLabel = String.valueOf(resultNumber);
            } else {
                resultLabel = getResources().getString(R.string.search_welcome_result_more);

            }
            mLaunchResearchButton.setEnabled(resultNumber > 0);
            mSearchWelcomeResultTextView.setText(resultLabel);
        } else {
            mSearchWelcomeResultLabelTextView.setVisibility(View.GONE);
            mSearchWelcomeResultOrderTextView.setText(R.string.search_welcome_result_default);
            mSearchWelcomeResultTextView.setText("");
            mLaunchResearchButton.setEnabled(true);
        }
    }

    /**
     * A null category makes the buttons INVISIBLE, which keeps their layout space. With ids known,
     * 0 shows the no-results text and disables the button, 1 to 499 uses the plural text, and 500
     * or more uses the over-500 text.
     */
    private void updateResearchForPhone(Category category) {
        if (category == null) {
            mButtonsLayout.setVisibility(View.INVISIBLE);
        } else {
            mButtonsLayout.setVisibility(View.VISIBLE);

            ArrayList<String> announcesId = mAnnouncesIdMap.get(category);
            // As on tablets, the reset check uses the current page's category rather than the
            // argument.
            if (announcesId != null && !mVehicleResearchManager.getVehicleResearch(mCategorySparseArray.get(mViewPagerIndicator.getCurrentPosition())).isResearchReset()) {
                int resultNumber = announcesId.size();
                String resultLabel;
                if (resultNumber <= 0) {
                    resultLabel = getResources().getString(R.string.vehicle_research_no_results);
                } else if (resultNumber < 500) {
                    // getQuantityString picks the plural form for the count, and String.format
                    // then inserts the number into it.
                    resultLabel = String.format(getResources().getQuantityString(R.plurals.vehicle_listing_result, resultNumber), resultNumber);
                } else {
                    resultLabel = getResources().getString(R.string.vehicle_research_more_than_500_results);
                }
                mLaunchResearchButton.setEnabled(resultNumber > 0);
                mLaunchResearchButtonTextView.setText(resultLabel);
            } else {
                mLaunchResearchButtonTextView.setText(R.string.vehicle_research_default);
                mLaunchResearchButton.setEnabled(true);
            }
        }
    }

    /**
     * Takes effect in onCreate and onResume only if it is called before they run.
     */
    public void setCurrentCategory(Category currentCategory) {
        this.mCurrentCategory = currentCategory;
    }

    public void setFromDeepLinking(Boolean fromDeepLinking) {
        this.fromDeepLinking = fromDeepLinking;
    }

}

/*
 * Hosts the vehicle search flow for one category. A view-pager search fragment is shown first, and
 * incoming events swap in a criteria editor: a brand/model list, district picker, numeric input or
 * answer list. When an answer, brand or model is chosen, it is stored in the VehicleResearch that
 * the injected VehicleResearchManager returns for the criteria's category. Announce IDs are then
 * requested again, a ResearchResetEvent is posted on mBus and the pager fragment is shown again.
 * The category and a deep-linking flag come from the launching intent; subclasses supply the logo
 * resource and create the pager fragment.
 */
package fr.evviro.common.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.brand.Brand;
import fr.evviro.common.core.brand.BrandModelBusinessObject;
import fr.evviro.common.core.brand.Model;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.criteria.CriteriaViewParams;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.event.BrandSelectedEvent;
import fr.evviro.common.event.BrandsLoadedEvent;
import fr.evviro.common.event.CriteriaAnswerChosenEvent;
import fr.evviro.common.event.CriteriaSelectedEvent;
import fr.evviro.common.event.ModelSelectedEvent;
import fr.evviro.common.event.ResearchResetEvent;
import fr.evviro.common.fragment.research.BrandModelFragment;
import fr.evviro.common.fragment.research.CSearchViewPagerFragment;
import fr.evviro.common.fragment.research.CriteriaAnswerFragment;
import fr.evviro.common.fragment.research.DistrictPickerFragment;
import fr.evviro.common.fragment.research.NumericInputFragment;
import fr.evviro.common.utils.ActionBarHelper;
import fr.evviro.common.utils.CriteriaUtils;
import fr.evviro.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public abstract class CVehicleSearchActivity extends MenuActivity {

    public static final String EXTRA_CATEGORY_KEY = "EXTRA_CATEGORY_KEY";
    /**
     * Read in onCreate and resetActionBarLogo; a subclass has to assign it before onCreate runs,
     * otherwise the logo is set from 0.
     */
    protected int mDefaultActionBarLogoRes;
    /**
     * Comes from the intent extra and is replaced by the saved value in onRestoreInstanceState;
     * null when the extra is missing.
     */
    protected Category mCurrentCategory;
    /**
     * Created once and reused, so every return to the search screen shows the same pager instance.
     */
    protected CSearchViewPagerFragment mSearchViewPagerFragment;
    @Inject
    protected VehicleResearchManager mVehicleResearchManager;
    /**
     * Set only when the category extra is present; stays false otherwise.
     */
    private boolean fromDeepLinking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the category and deep-link flag are already set
        // when the base class's creation runs.
        injectExtras();
        super.onCreate(savedInstanceState);

        ActionBar actionBar = ActionBarHelper.with(this).getActionBar();
        actionBar.setLogo(mDefaultActionBarLogoRes);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void afterActivityCreated() {
        initFragments();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Category is stored as a Parcelable so the chosen category survives recreation of the
        // activity.
        bundle.putParcelable("mCurrentCategory", mCurrentCategory);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentCategory = savedInstanceState.getParcelable("mCurrentCategory");
    }

    private void injectExtras() {

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey(EXTRA_CATEGORY_KEY)) {
                mCurrentCategory = extras.getParcelable(EXTRA_CATEGORY_KEY);
                fromDeepLinking = extras.getBoolean("FROM_DEEPLINKING", false);
            }
        }
    }

    protected void initFragments() {
        if (mSearchViewPagerFragment == null) {
            // The factory receives whatever category is set at this point, from the extras or from
            // restored state.
            mSearchViewPagerFragment = createSearchViewPagerFragment(mCurrentCategory, fromDeepLinking);
        }
        switchToFragment(mSearchViewPagerFragment, false);
    }


    /**
     * Picks the editor from the criteria's view type; a null criteria is ignored.
     */
    public void onEvent(CriteriaSelectedEvent event) {
        final Criteria criteria = event.getObject();
        if (criteria != null) {
            switch (criteria.getViewType()) {
                case brandModelSearch:
                    switchToBrandModelFragment(criteria, null, null);
                    break;
                case districtPicker:
                    switchToDistrictPickerFragment(criteria);
                    break;
                case numericInput:
                    switchToNumericInputFragment(criteria);
                    break;
                case incrementalList:
                    final CriteriaViewParams viewParams = criteria.getViewParams();
                    ArrayList<CriteriaAnswer> criteriaAnswers = new ArrayList<>();

                    // The first entry carries only the "indifferent" label and no value, so it
                    // always sits above the numeric choices.
                    CriteriaAnswer firstCriteriaAnswer = new CriteriaAnswer();
                    firstCriteriaAnswer.setCriteria(criteria);
                    firstCriteriaAnswer.setLabel(getString(R.string.indifferent));
                    criteriaAnswers.add(firstCriteriaAnswer);

                    int min = viewParams.getMin();
                    int max = viewParams.getMax();
                    int step = viewParams.getStep();
                    // For descending order the bounds are swapped and the step negated, e.g. min
                    // 0, max 3000, step 1000 gives 3000, 2000, 1000, 0 instead of 0, 1000, 2000,
                    // 3000.
                    if ("desc".equals(viewParams.getOrder())) {
                        min = viewParams.getMax();
                        max = viewParams.getMin();
                        step = -step;
                    }
                    boolean stop = false;
                    int criteriaAnswerValue = min;
                    // The loop ends only after a value exactly equal to max has been added, so max
                    // is included; with min equal to max a single entry is produced, e.g.
                    // min=max=5 yields just 5.
                    while (!(criteriaAnswerValue == max && stop)) {

                        CriteriaAnswer criteriaAnswer = new CriteriaAnswer();
                        criteriaAnswer.setCriteria(criteria);
                        criteriaAnswer.setValue(Integer.toString(criteriaAnswerValue));
                        criteriaAnswer.setLabel(StringUtils.formatNumber(criteriaAnswerValue, viewParams.getGroupingSize(),
                                viewParams.getSeparator(), viewParams.getUnit()));

                        criteriaAnswers.add(criteriaAnswer);

                        stop = criteriaAnswerValue == max;
                        if (!stop) {
                            criteriaAnswerValue += step;
                        }
                    }
                    switchToCriteriaAnswersFragment(criteria, criteriaAnswers);
                    break;
                default:
                    // Other view types load their answers asynchronously; on failure only a toast
                    // is shown and the current fragment stays.
                    getServiceManager().getCriteriaService().
                            getCriteriaAnswers(criteria,
                                    new fr.evviro.common.service.request.Callback<ArrayList<CriteriaAnswer>>() {
                                        @Override
                                        public void onSuccess(final ArrayList<CriteriaAnswer> response) {
                                            switchToCriteriaAnswersFragment(criteria, response);
                                        }

                                        @Override
                                        public void onFailure(final Exception exception) {
                                            showToast(R.string.vehicle_search_error_criteria);
                                        }
                                    });
            }
        }
    }

    /**
     * Unlike the brand and model handlers, this one replaces the answers already given for the
     * criteria instead of adding to them.
     */
    public void onEvent(CriteriaAnswerChosenEvent event) {
        Set<CriteriaAnswer> answers = event.getObject();
        Criteria criteria = event.getCriteria();
        //on cree/recupere la recherche
        final VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(criteria.getCategory());
        //on reset les reponses precedemment faites pour le criteria
        vehicleResearch.resetAnswersForCriteria(criteria);
        vehicleResearch.addAnswersToCriteria(criteria, answers);

        //on charge les vehicules de la recherche
        getServiceManager().getVehicleService().retrieveAnnounceIds(vehicleResearch);

        //on reset les resultats des autres fragments
        mBus.post(new ResearchResetEvent(criteria.getCategory(), vehicleResearch.isResearchReset()));

        //on revient au fragment de recherche
        switchToFragment(mSearchViewPagerFragment, true);
    }

    public void onEvent(BrandSelectedEvent event) {
        Brand selectedBrand = event.getObject();
        Criteria criteria = event.getCriteria();

        //brand without value: answer the criteria directly
        if (selectedBrand.getValue() == null) {
            // A null model builds an answer for the brand alone.
            CriteriaAnswer criteriaAnswer = CriteriaUtils.buildBrandModelCriteriaAnswer(this, selectedBrand, null, criteria);
            //on cree/recupere la recherche
            VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(criteria.getCategory());
            vehicleResearch.addAnswerToCriteria(criteria, criteriaAnswer);

            //on charge les vehicules de la recherche
            getServiceManager().getVehicleService().retrieveAnnounceIds(vehicleResearch);

            //on reset les resultats des autres fragments
            mBus.post(new ResearchResetEvent(criteria.getCategory(), vehicleResearch.isResearchReset()));

            //on revient au fragment de recherche
            switchToFragment(mSearchViewPagerFragment, true);
        } else {
            //show his models
            List<Model> models = selectedBrand.getModels();
            // Models are copied into a list typed by the common supertype, because an ArrayList of
            // Model cannot be passed where an ArrayList of BrandModelBusinessObject is expected.
            ArrayList<BrandModelBusinessObject> brandModelArrayList = new ArrayList<>();
            for (Model model : models) {
                brandModelArrayList.add(model);
            }
            // The brand is non-null here, so switchToBrandModelFragment shows these models and
            // does not fetch brands.
            switchToBrandModelFragment(event.getCriteria(), selectedBrand, brandModelArrayList);
        }
    }

    public void onEvent(ModelSelectedEvent event) {
        Criteria criteria = event.getCriteria();
        Model selectedModel = event.getObject();
        Brand selectedBrand = event.getBrand();
        // The answer combines brand and model; it is added to the research without clearing
        // earlier answers for the criteria.
        CriteriaAnswer criteriaAnswer = CriteriaUtils.buildBrandModelCriteriaAnswer(this, selectedBrand, selectedModel, criteria);
        //on cree/recupere la recherche
        VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(criteria.getCategory());
        vehicleResearch.addAnswerToCriteria(criteria, criteriaAnswer);

        //on charge les vehicules de la recherche
        getServiceManager().getVehicleService().retrieveAnnounceIds(vehicleResearch);

        //on reset les resultats des autres fragments
        mBus.post(new ResearchResetEvent(criteria.getCategory(), vehicleResearch.isResearchReset()));

        //on revient au fragment de recherche
        switchToFragment(mSearchViewPagerFragment, true);
    }

    /**
     * Show Brand and Model View
     *
     * @param criteria the brand/model criteria
     * @param brand null to show the brands, otherwise the brand whose models are shown
     * @param businessObjects the models to show, or null when brands are loaded
     */
    protected void switchToBrandModelFragment(final Criteria criteria, final Brand brand, ArrayList<BrandModelBusinessObject> businessObjects) {
        final BrandModelFragment fragment = BrandModelFragment.newInstance(criteria, brand, businessObjects);
        // The fragment is shown before the brands arrive, and retrieveBrands fills it later
        // through addData.
        switchCriteriaFragment(fragment);
        if (brand == null) { //if we show brands from criteria
            retrieveBrands(criteria, fragment);
        }
    }

    protected void switchToCriteriaAnswersFragment(final Criteria criteria, final ArrayList<CriteriaAnswer> criteriaAnswers) {
        // The list comes either from the incremental range built locally or from the criteria
        // service response.
        final CriteriaAnswerFragment fragment = CriteriaAnswerFragment.newInstance(criteria, criteriaAnswers);
        switchCriteriaFragment(fragment);
    }

    private void switchToDistrictPickerFragment(Criteria criteria) {
        final DistrictPickerFragment fragment = DistrictPickerFragment.newInstance(criteria);
        switchCriteriaFragment(fragment);
    }

    private void switchToNumericInputFragment(Criteria criteria) {
        final NumericInputFragment fragment = NumericInputFragment.newInstance(criteria);
        switchCriteriaFragment(fragment);
    }

    /**
     * Fetches the brands of the criteria's category. On success it posts BrandsLoadedEvent before
     * copying the brands into a supertype list for the fragment. On failure the fragment shows an
     * error view with a retry label instead.
     */
    public void retrieveBrands(Criteria criteria, BrandModelFragment fragment) {
        getServiceManager().getCriteriaService().getBrands(criteria.getCategory(),
                new fr.evviro.common.service.request.Callback<ArrayList<Brand>>() {
                    @Override
                    public void onSuccess(ArrayList<Brand> response) {
                        mBus.post(new BrandsLoadedEvent(response));
                        //on charge les marques, si probleme on affiche une erreur
                        ArrayList<BrandModelBusinessObject> brandModelArrayList = new ArrayList<>();
                        for (Brand brand : response) {
                            brandModelArrayList.add(brand);
                        }
                        fragment.addData(brandModelArrayList);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        fragment.showErrorView(R.string.error_500, R.string.tap_to_retry);
                    }
                });
    }


    /**
     * Clears the title and subtitle and restores the default logo; onBackPressed calls it before
     * the base back handling, so the bar is back to its default state whichever screen is left.
     */
    public void resetActionBarLogo() {
        ActionBar actionBar = ActionBarHelper.with(this).getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setSubtitle("");
        actionBar.setTitle("");
        actionBar.setLogo(mDefaultActionBarLogoRes);
    }


    @Override
    public void onBackPressed() {
        resetActionBarLogo();
        super.onBackPressed();
    }


    protected void switchCriteriaFragment(final BaseFragment fragment) {
        // On tablets criteria editors go into their own container next to the search; otherwise
        // the default switchToFragment overload is used. Both cases pass true, whereas
        // initFragments passes false.
        if (mIsTablet) {
            switchToFragment(R.id.search_criteria_fragment_container, fragment, true);
        } else {
            switchToFragment(fragment, true);
        }
    }

    /**
     * Called once per activity instance from initFragments with the current category and the
     * deep-linking flag.
     */
    protected abstract CSearchViewPagerFragment createSearchViewPagerFragment(Category category, Boolean deepLinkingParam);

}

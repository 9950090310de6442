/*
 * Shows how many listings match the current vehicle research and lets the user open the listing
 * screen for them. On each resume it registers on the bus and asks the vehicle service for
 * announce ids. The answer arrives in onEvent, is cached per category in mAnnouncesIdMap, and
 * redraws the count and launch button through the tablet or phone branch that mIsTablet selects. A
 * click on the launch button posts a StartActivityEvent carrying the category and its cached ids.
 * setVehicleResearch must supply the research before a click, because onLaunchResearchClicked
 * reads its category.
 */
package fr.evviro.common.fragment.research;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.activity.CVehicleListingActivity;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.base.ServiceManager;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.event.AnnounceIdsReceivedEvent;
import fr.evviro.common.event.StartActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public abstract class CSearchResultFragment extends BaseFragment {

    /**
     * These are shared by every instance; afterActivityCreated writes them into the tablet title
     * and message, so they must hold valid string resource ids by then.
     */
    public static int WELCOME_HEADLINE_RES;
    public static int WELCOME_SUBHEADLINE_RES;

    /**
     * Filled by Injector.inject in onCreate and null until then; the bus calls are in onResume and
     * later methods.
     */
    @Inject
    protected Bus mBus;

    protected RelativeLayout mLaunchResearchButton;
    protected ImageView mLaunchResearchButtonIcon;
    protected TextView mLaunchResearchButtonTextView;

    protected TextView mSearchWelcomeResultLabelTextView;

    protected TextView mSearchWelcomeResultOrderTextView;

    protected TextView mSearchWelcomeResultTitleTextView;

    protected TextView mSearchWelcomeResultMessageTextView;

    protected TextView mSearchWelcomeResultTextView;
    /**
     * Caches the latest id list per category, and a newer event for the same category replaces the
     * older list. It is created in afterActivityCreated and survives recreation through the saved
     * state bundle.
     */
    protected HashMap<Category, ArrayList<String>> mAnnouncesIdMap;

    protected View mLaunchResearchLoadingView;
    protected LinearLayout mButtonsLayout;

    /**
     * Records the argument of the last showLaunchResearchLoadingView call so that it can be
     * written to the saved state.
     */
    protected boolean mShowLaunchResearchLoadingView;

    private VehicleResearch vehicleResearch;

    public abstract ServiceManager getServiceManager();

    protected abstract Class<? extends CVehicleListingActivity> getVehicleActivityClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before any lifecycle method that uses mBus.
        Injector.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchWelcomeResultLabelTextView = (TextView) view.findViewById(R.id.search_welcome_result_label);
        mSearchWelcomeResultOrderTextView = (TextView) view.findViewById(R.id.search_welcome_result_order);
        mSearchWelcomeResultTitleTextView = (TextView) view.findViewById(R.id.results_container_title);
        mLaunchResearchButtonIcon = (ImageView) view.findViewById(R.id.launch_research_button_icon);
        mLaunchResearchButtonTextView = (TextView) view.findViewById(R.id.launch_research_button_textview);
        mSearchWelcomeResultTextView = (TextView) view.findViewById(R.id.search_welcome_result);
        mLaunchResearchButton = (RelativeLayout) view.findViewById(R.id.launch_research_button);

        mButtonsLayout = (LinearLayout) view.findViewById(R.id.criteria_buttons);

        mLaunchResearchLoadingView = view.findViewById(R.id.launch_research_loading_view);
        mSearchWelcomeResultMessageTextView = (TextView) view.findViewById(R.id.results_container_message);

        mLaunchResearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLaunchResearchClicked();
            }
        });
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        // A map that is already set, such as one read back in restoreSavedInstanceState, is kept,
        // so cached ids are not lost on recreation.
        if (mAnnouncesIdMap == null) {
            mAnnouncesIdMap = new HashMap<>();
        }
        if (mIsTablet) {
            mSearchWelcomeResultTitleTextView.setText(WELCOME_HEADLINE_RES);
            mSearchWelcomeResultMessageTextView.setText(WELCOME_SUBHEADLINE_RES);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones that restoreSavedInstanceState reads.
        bundle.putBoolean("mShowLaunchResearchLoadingView", mShowLaunchResearchLoadingView);
        bundle.putSerializable("mAnnouncesIdMap", mAnnouncesIdMap);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);
        mShowLaunchResearchLoadingView = savedInstanceState.getBoolean("mShowLaunchResearchLoadingView");
        mAnnouncesIdMap = (HashMap<Category, ArrayList<String>>) savedInstanceState.getSerializable("mAnnouncesIdMap");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again after every pause, but unregistering happens only on a click or in
        // onDestroy, so this guard stops a second registration.
        if (!mBus.isRegistered(this)) {
            mBus.register(this);
        }
        // Each resume asks for the ids again for the current research, and the result comes back
        // through onEvent.
        getServiceManager().getVehicleService().retrieveAnnounceIds(vehicleResearch);
    }

    @Override
    public void onDestroy() {
        mBus.unregister(this);
        super.onDestroy();
    }

    protected void onLaunchResearchClicked() {
        // Unregisters before leaving, so ids that arrive while the listing screen is open are not
        // applied here; onResume registers again on return.
        mBus.unregister(this);
        Category category = vehicleResearch.getCategory();
        Intent intent = new Intent(getActivity(), getVehicleActivityClass());
        intent.putExtra("mCategory", category);
        // The extra is null when no ids have arrived yet for this category.
        intent.putStringArrayListExtra("mAnnounceIdArrayList", mAnnouncesIdMap.get(category));
        mBus.post(new StartActivityEvent(intent));

    }

    /**
     * On a tablet, showing the loader disables the button and hiding it leaves the button
     * disabled, so updateResearch restores the enabled state. On a phone, the loader takes the
     * place of the button's text and icon.
     */
    protected void showLaunchResearchLoadingView(boolean show) {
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


    protected void updateResearch(Category category) {
        if (mIsTablet) {
            updateResearchForTablet(category);
        } else {
            updateResearchForPhone(category);
        }
    }

    private void updateResearchForTablet(Category category) {
        ArrayList<String> announcesId = mAnnouncesIdMap.get(category);
        // Before ids arrive, or after a reset, the default prompt appears and the button stays
        // enabled, so a search can still be started.
        if (announcesId != null && !vehicleResearch.isResearchReset()) {
            int resultNumber = announcesId.size();
            mSearchWelcomeResultLabelTextView.setVisibility(View.VISIBLE);
            mSearchWelcomeResultOrderTextView.setText(R.string.search_welcome_result_order);
            String resultLabel;

            // For example, 42 ids give the label "42", while 500 or more give the fixed "more"
            // string. With 0 ids the label is "0" and the button is disabled.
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

    private void updateResearchForPhone(Category category) {
        // INVISIBLE hides the buttons but keeps their space in the layout.
        if (category == null) {
            mButtonsLayout.setVisibility(View.INVISIBLE);
        } else {
            mButtonsLayout.setVisibility(View.VISIBLE);
            ArrayList<String> announcesId = mAnnouncesIdMap.get(category);
            if (announcesId != null && !vehicleResearch.isResearchReset()) {
                int resultNumber = announcesId.size();
                String resultLabel;
                // For example, 0 ids give the no-results text, 3 ids give the plural form for 3
                // formatted with 3, and 500 ids give the fixed text for more than 500.
                if (resultNumber <= 0) {
                    resultLabel = getResources().getString(R.string.vehicle_research_no_results);
                } else if (resultNumber < 500) {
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
     * The bus delivers id lists here. The count is redrawn before the loader is hidden, so on a
     * tablet the button's enabled state follows the new count.
     */
    public void onEvent(AnnounceIdsReceivedEvent event) {
        ArrayList<String> announceIdArrayList = event.getObject();
        Category category = event.getCategory();
        mAnnouncesIdMap.put(category, announceIdArrayList);
        updateResearch(category);
        showLaunchResearchLoadingView(false);
    }


    /**
     * Must be called before the first click, because onLaunchResearchClicked reads this research's
     * category, and onResume sends this research to the vehicle service.
     */
    public void setVehicleResearch(VehicleResearch vehicleResearch) {
        this.vehicleResearch = vehicleResearch;
    }
}

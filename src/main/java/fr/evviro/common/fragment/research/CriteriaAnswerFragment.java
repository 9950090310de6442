/*
 * Shows the possible answers to one search criterion in a list with sticky headers and keeps the
 * picked ones in a set. newInstance or the setters store the criterion, its category and the
 * answers. afterActivityCreated picks single or multiple choice from mMultiSelectionEnabled, binds
 * the matching adapter and pre-checks the answers already recorded in the category's
 * VehicleResearch. In single choice a tap posts CriteriaAnswerChosenEvent on the bus at once. In
 * multiple choice taps only update the set: accept posts the event and cancel clears the checks.
 * The host MenuActivity's menu is off while the fragment is started.
 */
package fr.evviro.common.fragment.research;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import fr.evviro.common.R;
import fr.evviro.common.adapter.CriteriaAnswersListViewAdapter;
import fr.evviro.common.adapter.CriteriaAnswersMulticheckListViewAdapter;
import fr.evviro.common.base.Bus;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.event.CriteriaAnswerChosenEvent;
import fr.evviro.common.ui.listview.stickyheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

@SuppressLint("NewApi")
public class CriteriaAnswerFragment extends AbstractCriteriaAnswerFragment {

    @Inject
    protected Bus mBus;

    @Inject
    protected VehicleResearchManager mVehicleResearchManager;

    protected StickyListHeadersListView mListView;

    protected View mMenuLayout;

    protected CriteriaAnswersListViewAdapter mCriteriaAnswersListViewAdapter;

    protected CriteriaAnswersMulticheckListViewAdapter mCriteriaAnswersMulticheckListViewAdapter;

    protected ArrayList<CriteriaAnswer> mCriteriaAnswers;

    /**
     * Answers currently picked: rebuilt by preCheckListView, changed by taps and emptied by
     * resetAnswers.
     */
    private Set<CriteriaAnswer> mCriteriaAnswersChosen = new HashSet<CriteriaAnswer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBus and mVehicleResearchManager stay null until this call.
        Injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sectioned_listview_overlay, container, false);

        mListView = (StickyListHeadersListView) view.findViewById(R.id.sectioned_listview);
        mMenuLayout = view.findViewById(R.id.menu_layout);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCriteriaAnswerClicked(position);
            }
        });

        view.findViewById(R.id.menu_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuAcceptClicked();
            }
        });

        view.findViewById(R.id.menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCancelClicked();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The host activity must be a MenuActivity; any other host throws ClassCastException.
        MenuActivity menuActivity = (MenuActivity) getActivity();
        menuActivity.setMenuEnabled(false);
    }

    @Override
    public void onStop() {
        // Turns the menu back on before super.onStop, undoing onStart.
        MenuActivity menuActivity = (MenuActivity) getActivity();
        menuActivity.setMenuEnabled(true);

        super.onStop();
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        super.afterActivityCreated(savedInstanceState);

        if (mCriteriaAnswersMulticheckListViewAdapter == null) {
            mCriteriaAnswersListViewAdapter = new CriteriaAnswersListViewAdapter(getActivity());
        }

        if (mCriteriaAnswersMulticheckListViewAdapter == null) {
            mCriteriaAnswersMulticheckListViewAdapter = new CriteriaAnswersMulticheckListViewAdapter(getActivity());
        }

        // In multiple choice the multi-check adapter replaces the plain one, so every later use of
        // mCriteriaAnswersListViewAdapter (item lookup, count, pre-check, taps) goes through the
        // adapter that is bound to the list.
        if (mMultiSelectionEnabled) {
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mCriteriaAnswersListViewAdapter = mCriteriaAnswersMulticheckListViewAdapter;
        }
        else {
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        mListView.setAdapter(mCriteriaAnswersListViewAdapter);

        // mCriteriaAnswers comes from setCriteriaAnswers or from saved state; the adapter must
        // hold it before preCheckListView reads its items.
        mCriteriaAnswersListViewAdapter.setData(mCriteriaAnswers);

        preCheckListView();

        // The accept and cancel overlay stays only on tablets in multiple choice; elsewhere
        // multiple choice relies on the options menu inflated in onCreateOptionsMenu.
        if (!mIsTablet || !mMultiSelectionEnabled) {
            mMenuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved under the key that restoreSavedInstanceState reads back.
        bundle.putParcelableArrayList("mCriteriaAnswers", mCriteriaAnswers);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);
        mCriteriaAnswers = savedInstanceState.getParcelableArrayList("mCriteriaAnswers");
    }

    /**
     * Rebuilds the picked set and the list's check marks from what the category's VehicleResearch
     * records for mCriteria.
     */
    private void preCheckListView() {
        mCriteriaAnswersChosen.clear();

        VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(mCategory);

        final int nbItems = mCriteriaAnswersListViewAdapter.getCount();

        // Single choice: the first item the research records wins. For example, with items A, B
        // and C and only C recorded, position becomes 2 and C is checked.
        if (!mMultiSelectionEnabled) {
            int position = 0;
            for (int i = 0; i < nbItems; i++) {
                if (vehicleResearch.doesCriteriaHaveAnswer(mCriteria, mCriteriaAnswersListViewAdapter.getItem(i))) {
                    position = i;
                    break;
                }
            }

            // With no match, position stays 0, so the first item is checked and picked only if its
            // value is not null.
            CriteriaAnswer answer = mCriteriaAnswersListViewAdapter.getItem(position);

            if (answer.getValue() != null) {
                mListView.setItemChecked(position, true);
                mCriteriaAnswersChosen.add(answer);
            }

            return;
        }

        // Multiple choice: sets each row's check from the research, then runs the tap handler so
        // the picked set follows the check state; that handler's multiple-choice branch posts no
        // event.
        for (int i = 0; i < nbItems; i++) {
            mListView.setItemChecked(i, vehicleResearch.doesCriteriaHaveAnswer(
                    mCriteria, mCriteriaAnswersListViewAdapter.getItem(i)));
            onCriteriaAnswerClicked(i);
        }
    }

    /**
     * In multiple choice the list has already toggled the row, so the handler reads the new check
     * state and adds or removes the answer. In single choice the set is replaced by the tapped
     * answer, the row is checked and the event is posted at once.
     */
    public void onCriteriaAnswerClicked(int position) {
        CriteriaAnswer criteriaAnswer = mCriteriaAnswersListViewAdapter.getItem(position);

        if (mMultiSelectionEnabled) {
            boolean addAnswer = mListView.isItemChecked(position);

            if (addAnswer) {
                mCriteriaAnswersChosen.add(criteriaAnswer);
            }
            else {
                mCriteriaAnswersChosen.remove(criteriaAnswer);
            }
        }
        else {
            mCriteriaAnswersChosen.clear();
            mCriteriaAnswersChosen.add(criteriaAnswer);

            mListView.setItemChecked(position, true);

            mBus.post(new CriteriaAnswerChosenEvent(mCriteria, mCriteriaAnswersChosen));
        }
    }

    /**
     * Empties the picked set. Multiple choice unchecks every row; single choice clears the
     * selected state of the child at the list's selected position.
     */
    public void resetAnswers() {
        mCriteriaAnswersChosen.clear();

        int nbItems = mCriteriaAnswersListViewAdapter.getCount();

        if (mMultiSelectionEnabled) {
            for (int i = 0; i < nbItems; i++) {
                mListView.setItemChecked(i, false);
            }
        }
        else {
            int position = mListView.getSelectedItemPosition();
            mListView.getChildAt(position).setSelected(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Both items come from criteria_answer_menu, which is inflated only in multiple choice;
        // each returns true, and other items go to the parent.
        if (item.getItemId() == R.id.criteria_answer_menu_accept) {
            menuAcceptClicked();
        }
        else if (item.getItemId() == R.id.criteria_answer_menu_cancel) {
            menuCancelClicked();
        }
        else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    protected void menuAcceptClicked() {
        // In multiple choice, taps reach bus listeners only through this call.
        mBus.post(new CriteriaAnswerChosenEvent(mCriteria, mCriteriaAnswersChosen));
    }

    protected void menuCancelClicked() {
        resetAnswers();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mMultiSelectionEnabled)
            inflater.inflate(R.menu.criteria_answer_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setCriteriaAnswers(ArrayList<CriteriaAnswer> criteriaAnswers) {
        mCriteriaAnswers = criteriaAnswers;
    }

    /**
     * The category is taken from the criterion so that preCheckListView can look up the matching
     * VehicleResearch.
     */
    public static CriteriaAnswerFragment newInstance(Criteria criteria, ArrayList<CriteriaAnswer> criteriaAnswers) {
        CriteriaAnswerFragment fragment = new CriteriaAnswerFragment();
        fragment.setCriteria(criteria);
        fragment.setCategory(criteria.getCategory());
        fragment.setCriteriaAnswers(criteriaAnswers);

        return fragment;
    }

}

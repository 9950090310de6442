/*
 * Lets the user enter a district, as text plus a checkbox flag, as the answer to one search
 * criterion. newInstance hands in the criterion and its category, onCreate injects the services,
 * and onCreateView binds the widgets. afterActivityCreated then installs the keyboard-handling
 * listeners before initView restores any stored answer. Accepting, from the inline buttons or the
 * options menu, builds one answer through CriteriaUtils and posts it on the bus; cancelling only
 * resets the widgets.
 */
package fr.evviro.common.fragment.research;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import fr.evviro.common.R;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.event.CriteriaAnswerChosenEvent;
import fr.evviro.common.utils.CriteriaUtils;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class DistrictPickerFragment extends AbstractCriteriaAnswerFragment {

    @Inject
    protected Bus mBus;
    @Inject
    protected VehicleResearchManager mVehicleResearchManager;
    @Inject
    protected InputMethodManager mInputMethodManager;

    protected EditText mEditText;
    protected CheckBox mCheckBox;

    /**
     * Holds the inline accept and cancel buttons; initView hides it on non-tablet screens, where
     * the options menu inflated in onCreateOptionsMenu offers the same two actions.
     */
    View mMenuLayout;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view;
    	
    	view = inflater.inflate(R.layout.district_picker, container, false);        
        mMenuLayout = view.findViewById(R.id.menu_layout);        
        mCheckBox = (CheckBox) view.findViewById(R.id.limit_switcher);
        mEditText = (EditText) view.findViewById(R.id.dept_edittext);
        view.findViewById(R.id.menu_accept).setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        menuAcceptClicked();
		    }
		});
		view.findViewById(R.id.menu_cancel).setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        menuCancelClicked();
		    }
		});
		
		return view;
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        super.afterActivityCreated(savedInstanceState);

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mInputMethodManager.showSoftInput(mEditText,0);
                }
            }
        });

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enlever le focus de l'edit text pour cacher le clavier
                clearEditTextFocus();
            }
        });

        // Enlever le focus de l'edit text au clic sur une zone du fragment
        View view = getView();
        if (view != null) {
            // Returning true consumes every touch on the fragment's root view, so a tap on empty
            // space only drops the field's focus and hides the keyboard.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Enlever le focus de l'edit text pour cacher le clavier
                    clearEditTextFocus();
                    return true;
                }
            });
        }

       	// Runs after the listeners are set, so the checkbox and focus changes it makes fire them.
       	initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.criteria_answer_menu_accept) {
            menuAcceptClicked();
        }
        else if (itemId == R.id.criteria_answer_menu_cancel) {
            menuCancelClicked();
        }
        else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    protected void menuAcceptClicked() {

        // Enlever le focus de l'edit text pour cacher le clavier
        clearEditTextFocus();
        
        // Construction de la criteria-answer
        String value = mEditText.getText().toString();
        // The checkbox state and the raw text, which may be empty, are passed as they are;
        // CriteriaUtils decides how they combine into the answer.
        CriteriaAnswer criteriaAnswer = CriteriaUtils.buildDepartmentCriteriaAnswer(getActivity(), mCriteria, mCheckBox.isChecked(), value);

        Set<CriteriaAnswer> criteriaAnswerSet = new HashSet<CriteriaAnswer>();
        criteriaAnswerSet.add(criteriaAnswer);

        // The set holds this single answer, and the event pairs it with mCriteria.
        CriteriaAnswerChosenEvent criteriaAnswerChosenEvent = new CriteriaAnswerChosenEvent(mCriteria, criteriaAnswerSet);
        mBus.post(criteriaAnswerChosenEvent);
    }

    protected void menuCancelClicked() {
    	resetView();
    }

    /**
     * Clears focus first, then hides the keyboard from the field's window; called on accept, on
     * every checkbox change and on any touch of the root view.
     */
    private void clearEditTextFocus() {
    	mEditText.clearFocus();
	    mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void resetView() {
    	// Unchecking comes before requestFocus: if the box was checked, its listener clears the
    	// field's focus, and requesting focus last leaves the field focused with the keyboard
    	// shown.
    	mCheckBox.setChecked(false);
    	mEditText.getText().clear();
    	mEditText.requestFocus();
    }

    private void initView() {
    	if (!mIsTablet) {	    		
    		mMenuLayout.setVisibility(View.GONE);
	    }
    		
    	// mCategory selects which vehicle research to read; a null answer for mCriteria means
    	// nothing was chosen yet.
    	VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(mCategory);
        CriteriaAnswer criteriaAnswer = vehicleResearch.getUniqueCriteriaAnswer(mCriteria);
    	
        if (criteriaAnswer == null) {
        	resetView();
        }
        else {        	
        	// Affichage de la criteria-answer    		
    		String separator = getResources().getString(R.string.multiresponse_separator);
    		// String.split treats the separator resource as a regular expression. For a stored
    		// value of 75, the separator, then 1, the field shows 75 and the box is checked; with
    		// no separator the box stays unchecked, and a non-numeric second part makes
    		// Integer.parseInt throw NumberFormatException.
    		String[] answer = criteriaAnswer.getValue().split(separator);
    		mEditText.setText(answer[0]);
    		mCheckBox.setChecked(((answer.length > 1) && (Integer.parseInt(answer[1]) == 1)));
        }        

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.criteria_answer_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Passes the criterion and its own category to the inherited setters; initView later looks up
     * the stored research by mCategory and the answer by mCriteria.
     */
    public static DistrictPickerFragment newInstance(Criteria criteria) {
        DistrictPickerFragment f = new DistrictPickerFragment();

        f.setCriteria(criteria);
        f.setCategory(criteria.getCategory());

        return f;
    }
}

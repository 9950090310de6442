/*
 * Lets the user type a number, shown with the criterion's label and unit, as the answer to one
 * search criterion. newInstance supplies the criterion and its category, onCreate injects the
 * services, and onCreateView binds the widgets and inline buttons. afterActivityCreated adds the
 * focus listener before initView fills the view and focuses the input. Accepting, from the inline
 * buttons or the options menu, posts a CriteriaAnswerChosenEvent on the bus; cancelling clears the
 * text without posting.
 */
package fr.evviro.common.fragment.research;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.event.CriteriaAnswerChosenEvent;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class NumericInputFragment extends AbstractCriteriaAnswerFragment {

    @Inject
    protected Bus mBus;
    @Inject
    protected VehicleResearchManager mVehicleResearchManager;
    @Inject
    protected InputMethodManager mInputMethodManager;

    EditText mInput;
    TextView mMeasure;
    TextView mLabel;

    /**
     * Inline accept and cancel buttons, hidden by initView on non-tablet screens, where the
     * options menu carries the same actions.
     */
    RelativeLayout mMenuLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	View view;
    
    	view = inflater.inflate(R.layout.numeric_input_picker, container, false);
    	mMeasure = (TextView) view.findViewById(R.id.numericinput_measure);
    	mLabel = (TextView)view.findViewById(R.id.numericinput_label);
    	mInput= (EditText)view.findViewById(R.id.numericinput_edit);
    	mMenuLayout = (RelativeLayout) view.findViewById(R.id.menu_layout);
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
        
        // Installed before initView so that its final requestFocus brings up the keyboard.
        mInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mInputMethodManager.showSoftInput(mInput,0);
                }
            }
        });

        initView();
        
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Returns true only for the accept and cancel items; any other item is passed to the
        // superclass.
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
	    String input = mInput.getText().toString();
	    // Stays null when the field is empty; the set below then holds one null element and the
	    // event is still posted.
	    CriteriaAnswer criteriaAnswer= null;

	    // Si un critère a été saisi, construction de la criteria-answer 
	    if (!TextUtils.isEmpty(input)) {
	    	// Récupération de la réponse
	        criteriaAnswer = new CriteriaAnswer();
	        criteriaAnswer.setCriteria(mCriteria);		        
			// For input 150 and a short unit of km, the label reads 150 km, while the value keeps
			// only 150.
			criteriaAnswer.setLabel(String.format(Locale.FRANCE, "%s %s", input, mCriteria.getViewParams().getUnitShort()));
			criteriaAnswer.setValue(input);        
        }
	
	    Set<CriteriaAnswer> criteriaAnswerSet = new HashSet<CriteriaAnswer>();
	    criteriaAnswerSet.add(criteriaAnswer);
	
	    CriteriaAnswerChosenEvent criteriaAnswerChosenEvent = new CriteriaAnswerChosenEvent(mCriteria, criteriaAnswerSet);
	    mBus.post(criteriaAnswerChosenEvent);
    }

    protected void menuCancelClicked() {
    	resetView();
    }

    private void resetView() {    	
    	// Clears only the text; initView requests focus itself after calling this.
    	mInput.getText().clear();
    }

    private void initView() {
    	if (!mIsTablet) {	    		
    		mMenuLayout.setVisibility(View.GONE);
	    }
    
    	
    	// Looks up the stored research for mCategory; a null answer for mCriteria means nothing
    	// was chosen yet.
    	VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(mCategory);
        CriteriaAnswer criteriaAnswer = vehicleResearch.getUniqueCriteriaAnswer(mCriteria);

        mLabel.setText(mCriteria.getLabel());
        
        // getUnit is shown beside the field, whereas menuAcceptClicked puts getUnitShort into the
        // label.
        mMeasure.setText(mCriteria.getViewParams().getUnit());

        if (criteriaAnswer == null) {
        	resetView();
        }
        else {        	
        	// Affichage de la criteria-answer
    		mInput.setText(criteriaAnswer.getValue());
        }
        // Runs in both branches, so the field is focused and, through the focus listener, the
        // keyboard appears whenever the view is set up.
        mInput.requestFocus();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the accept and cancel items that onOptionsItemSelected handles.
        inflater.inflate(R.menu.criteria_answer_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Chargement d'une nouvelle instance de ce fragment
     */
    public static NumericInputFragment newInstance(Criteria criteria) {
        NumericInputFragment f = new NumericInputFragment();
        f.setCriteria(criteria);
        f.setCategory(criteria.getCategory());
        return f;
    }
    
    /**
     * Enlever le focus de l'edit text pour cacher le clavier
     */
    private void clearEditTextFocus() {
    	mInput.clearFocus();
	    // Hiding needs the field's window token; called at the start of menuAcceptClicked, so the
	    // keyboard closes before the event is posted.
	    mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }
}

/*
 * Lets the user enter a lower and an upper engine power bound for one search criterion and
 * publishes the result on the event bus. Dependencies are injected in onCreate, views are bound in
 * onCreateView, and afterActivityCreated wires up the keyboard and prefills both fields from the
 * stored answer by splitting its value on the multiresponse separator. Accepting, from the
 * on-screen button or the options menu, joins the two texts with that same separator into a
 * CriteriaAnswer and posts a CriteriaAnswerChosenEvent. Cancelling clears both fields. mCriteria,
 * mCategory and mIsTablet are inherited from the superclass.
 */
package com.selviro.fragment.research;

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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selviro.R;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.event.CriteriaAnswerChosenEvent;
import fr.evviro.common.fragment.research.AbstractCriteriaAnswerFragment;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class EnginePowerPickerFragment extends AbstractCriteriaAnswerFragment {

  @InjectView(R.id.powerpicker_from_edit) EditText mFromInput;
  @InjectView(R.id.powerpicker_to_edit) EditText mToInput;
  @InjectView(R.id.menu_layout) RelativeLayout mMenuLayout;

  @Inject protected Bus mBus;
  @Inject protected VehicleResearchManager mVehicleResearchManager;
  @Inject protected InputMethodManager mInputMethodManager;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before afterActivityCreated, which uses mInputMethodManager and
    // mVehicleResearchManager.
    Injector.inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.engine_power_picker, container, false);
    // Binds mFromInput, mToInput and mMenuLayout before the view is returned, so later lifecycle
    // methods can use them.
    ButterKnife.inject(this, rootView);
    return rootView;
  }

  @Override protected void afterActivityCreated(Bundle savedInstanceState) {
    super.afterActivityCreated(savedInstanceState);

    // The keyboard opens whenever the lower-bound field gains focus, including the requestFocus at
    // the end of initView.
    mFromInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean focusGained) {
        if (focusGained) {
          mInputMethodManager.showSoftInput(mFromInput, 0);
        }
      }
    });
    initView();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;

    int itemId = item.getItemId();
    // These options menu items do the same as the on-screen buttons, which initView hides on
    // phones.
    if (itemId == R.id.criteria_answer_menu_accept) {
      menuAcceptClicked();
      result = true;
    } else if (itemId == R.id.criteria_answer_menu_cancel) {
      menuCancelClicked();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @OnClick(R.id.menu_accept)
  protected void menuAcceptClicked() {
    clearEditTextFocus();

    String from = mFromInput.getText().toString();
    String to = mToInput.getText().toString();

    // Stays null when both fields are empty, and the posted set then holds a single null element.
    CriteriaAnswer criteriaAnswer = null;

    if (!TextUtils.isEmpty(from) || !TextUtils.isEmpty(to)) {
      criteriaAnswer = new CriteriaAnswer();
      criteriaAnswer.setCriteria(mCriteria);

      String separator = getResources().getString(R.string.multiresponse_separator);
      // The %s conversions do no number formatting, so the locale has no effect on the output. For
      // example, from "90" and an empty to give "90" followed by the separator, so the empty upper
      // bound keeps its place.
      String answer = String.format(Locale.FRANCE, "%s%s%s", from, separator, to);

      // The label is for display, while the value keeps the raw bounds for initView to split
      // later.
      criteriaAnswer.setLabel(getLabel(from, to));
      criteriaAnswer.setValue(answer);
    }

    Set<CriteriaAnswer> set = new HashSet<>();
    set.add(criteriaAnswer);
    mBus.post(new CriteriaAnswerChosenEvent(mCriteria, set));
  }

  @OnClick(R.id.menu_cancel)
  protected void menuCancelClicked() {
    resetView();
  }

  /**
   * Picks a label string resource from which bounds are filled in. Both filled gives
   * powerpicker_label_all with from and to, only from gives the min label, only to gives the max
   * label, and neither gives an empty string. menuAcceptClicked calls this only when at least one
   * bound is filled, so the empty case is not reached from there.
   */
  private String getLabel(String from, String to) {
    String label;
    boolean fromExists = !TextUtils.isEmpty(from);
    boolean toExists = !TextUtils.isEmpty(to);

    if (fromExists) {
      label = toExists
          ? getString(R.string.powerpicker_label_all, from, to)
          : getString(R.string.powerpicker_label_min, from);
    } else if (toExists) {
      label = getString(R.string.powerpicker_label_max, to);
    } else {
      label = "";
    }

    return label;
  }

  private void resetView() {
    mFromInput.getText().clear();
    mToInput.getText().clear();
  }

  private void initView() {
    // Manage buttons visibility for tablet
    if (!mIsTablet) {
      mMenuLayout.setVisibility(View.GONE);
    }

    // Retrieve criteria unique answer
    VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(mCategory);
    CriteriaAnswer criteriaAnswer = vehicleResearch.getUniqueCriteriaAnswer(mCriteria);

    if (criteriaAnswer == null) {
      // No stored answer for this criterion, so both fields start empty.
      resetView();
    } else {
      String separator = getResources().getString(R.string.multiresponse_separator);
      // String.split treats the separator as a regular expression and drops trailing empty
      // strings. A value such as "90" plus the separator yields just ["90"], so the length check
      // leaves mToInput untouched. A value starting with the separator yields an empty first
      // element, which blanks mFromInput.
      String[] bounds = criteriaAnswer.getValue().split(separator);
      mFromInput.setText(bounds[0]);
      if (bounds.length > 1) {
        mToInput.setText(bounds[1]);
      }
    }
    mFromInput.requestFocus();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The criteria menu items are added before the superclass adds its own.
    inflater.inflate(R.menu.criteria_answer_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  private void clearEditTextFocus() {
    mFromInput.clearFocus();
    mToInput.clearFocus();
    // Hides the keyboard using each field's window token once both have lost focus, before the
    // answer is read.
    mInputMethodManager.hideSoftInputFromWindow(mFromInput.getWindowToken(), 0);
    mInputMethodManager.hideSoftInputFromWindow(mToInput.getWindowToken(), 0);
  }
}

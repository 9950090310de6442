/*
 * Renders one search criterion as a list row: a title and one or two answer texts, highlighted
 * with themed colours when the criterion has an answer. bind reloads the theme attributes and
 * resets the row to its default look. It then asks the injected VehicleResearchManager for the
 * research of the criterion's category and fills the answers according to the criterion's view
 * type. setStateChanged relies on the colours that bind loads.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.utils.Compatibility;

import java.util.Set;

import javax.inject.Inject;

public class CriteriaRowView extends RelativeLayout {

  /** The styled attributes in which to retrieve values from. */
  private static final int[] STYLED_ATTRS        = {R.attr.search_listview_row_drawable,
                                                    R.attr.search_listview_row_background_selected,
                                                    R.attr.search_listview_row_text_color_title,
                                                    R.attr.search_listview_row_text_color_title_selected,
                                                    R.attr.search_listview_row_text_color_answer,
                                                    R.attr.search_listview_row_text_color_answer_selected};

  /**
   * Colours read from STYLED_ATTRS at the same indices: 1 is the selected background, 2 and 3 are
   * the title default and selected colours, 4 and 5 are the answer default and selected colours.
   * Index 0 is never filled because that attribute is a drawable.
   */
  private int[]                             mAttrColors;

  private TextView                          mCriteriaAnswerTextView1;
  private TextView                          mCriteriaAnswerTextView2;
  private TextView                          mCriteriaTitle;
  private LinearLayout                      mLayout;
  /**
   * Row background for the unselected state, taken from attribute 0 and restored by
   * setStateChanged(false).
   */
  private Drawable                          mDefaultBackgroundDrawable;
  @Inject VehicleResearchManager            mVehicleResearchManager;

  public CriteriaRowView(Context context) {
    super(context);

    inflateView(context);
  }

  public CriteriaRowView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
  }

  public View inflateView(Context context) {
    // Fills mVehicleResearchManager through the injector before the children are looked up, so
    // bind can use it once the constructor returns.
    Injector.inject(this);

    View view = inflate(context, R.layout.criteria_listview_row, this);

    mCriteriaAnswerTextView1 = (TextView) view.findViewById(R.id.criterium_answer1);
    mCriteriaAnswerTextView2 = (TextView) view.findViewById(R.id.criterium_answer2);
    mCriteriaTitle = (TextView) view.findViewById(R.id.criterium_title);
    mLayout = (LinearLayout) view.findViewById(R.id.row_layout);

    return view;
  }

  public void bind(Criteria criteria) {
    // Reloaded on every bind so that mAttrColors exists before setStateChanged below and follows
    // the current context's theme.
    loadStyledAttrs(getContext());

    // Starts from the unselected look so a reused row does not keep the highlight of its previous
    // criterion; each branch below turns the highlight on only when an answer is present.
    setStateChanged(false);
    mCriteriaTitle.setText(criteria.getLabel());

    VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(criteria.getCategory());
    Set<CriteriaAnswer> criteriaAnswers = vehicleResearch.getCriteriaAnswers(criteria);

    CriteriaAnswer uniqueCriteriaAnswer = vehicleResearch.getUniqueCriteriaAnswer(criteria);

    switch (criteria.getViewType()) {
      case brandModelSearch:

        mCriteriaAnswerTextView2.setVisibility(View.VISIBLE);
        String brandDefaultLabel = getResources().getString(R.string.brand_default_label);
        String modelDefaultLabel = getResources().getString(R.string.model_default_label);

        if (uniqueCriteriaAnswer != null && !TextUtils.isEmpty(uniqueCriteriaAnswer.getValue())) {

          String separator = getResources().getString(R.string.multiresponse_separator);
          // split treats the separator as a regular expression and drops trailing empty parts.
          // With a separator of ",", "Renault,Clio" gives two parts and "," gives none, which is
          // the case 0 branch.
          String[] answers = uniqueCriteriaAnswer.getValue().split(separator);

          setStateChanged(answers.length > 0);

          switch (answers.length) {
            case 0:
              mCriteriaAnswerTextView1.setText(brandDefaultLabel);
              mCriteriaAnswerTextView2.setText(modelDefaultLabel);
              break;
            case 1:
              mCriteriaAnswerTextView1.setText(answers[0]);

              mCriteriaAnswerTextView2.setText(modelDefaultLabel);
              break;
            case 2:
              mCriteriaAnswerTextView1.setText(answers[0]);
              mCriteriaAnswerTextView2.setText(answers[1]);

              break;
            default:
              break;
          }

        } else {
          mCriteriaAnswerTextView1.setText(brandDefaultLabel);
          mCriteriaAnswerTextView2.setText(modelDefaultLabel);
        }

        break;

      case districtPicker:

        mCriteriaAnswerTextView2.setVisibility(View.GONE);

        // District rows show the answer's label rather than its value; only whether the value is
        // present decides the highlight.
        if (uniqueCriteriaAnswer != null && uniqueCriteriaAnswer.getValue() != null) {

          mCriteriaAnswerTextView1.setText(uniqueCriteriaAnswer.getLabel());
          setStateChanged(true);

        } else {

          mCriteriaAnswerTextView1.setText(getResources().getString(R.string.indifferent));

        }

        break;
      default:

        mCriteriaAnswerTextView2.setVisibility(View.GONE);

        // Only this branch uses the full answer set. More than one answer shows the
        // multiple-selection text, one answer with a value shows its label, and anything else
        // shows the indifferent text.
        if (criteriaAnswers != null) {

          if (criteriaAnswers.size() > 1) {
            setStateChanged(true);
            mCriteriaAnswerTextView1.setText(getResources().getString(R.string.multiple_selection));
          } else if (uniqueCriteriaAnswer != null && uniqueCriteriaAnswer.getValue() != null) {
            setStateChanged(true);
            mCriteriaAnswerTextView1.setText(uniqueCriteriaAnswer.getLabel());
          } else {
            mCriteriaAnswerTextView1.setText(getResources().getString(R.string.indifferent));
          }
        } else {
          mCriteriaAnswerTextView1.setText(getResources().getString(R.string.indifferent));
        }

        break;
    }
  }

  /**
   * Switches between the highlighted colours (indices 1, 3 and 5) and the default background
   * drawable with colours 2 and 4. mAttrColors is null until bind has run loadStyledAttrs, so this
   * must not be called before the first bind.
   */
  public void setStateChanged(boolean changed) {
    if (changed) {
      mLayout.setBackgroundColor(mAttrColors[1]);
      mCriteriaTitle.setTextColor(mAttrColors[3]);
      mCriteriaAnswerTextView1.setTextColor(mAttrColors[5]);
      mCriteriaAnswerTextView2.setTextColor(mAttrColors[5]);

    } else {
      Compatibility.setBackground(mLayout, mDefaultBackgroundDrawable);
      mCriteriaTitle.setTextColor(mAttrColors[2]);
      mCriteriaAnswerTextView1.setTextColor(mAttrColors[4]);
      mCriteriaAnswerTextView2.setTextColor(mAttrColors[4]);
    }
  }

  /**
   * Store style and theme attributes in the corresponding instance field.
   */
  private void loadStyledAttrs(Context context) {

    mAttrColors = new int[STYLED_ATTRS.length];

    TypedArray attrs = context.obtainStyledAttributes(STYLED_ATTRS);
    mDefaultBackgroundDrawable = attrs.getDrawable(0);
    // Starts at 1 because attribute 0 is the drawable read above; getColor falls back to 0, fully
    // transparent, when the theme lacks an attribute.
    for (int i = 1; i < STYLED_ATTRS.length; i++) {
      mAttrColors[i] = attrs.getColor(i, 0);
    }

    // The TypedArray is handed back here, which is why the drawable and colours are copied out
    // first.
    attrs.recycle();
  }

  public static CriteriaRowView newInstance(Context context) {
    return new CriteriaRowView(context);
  }

}

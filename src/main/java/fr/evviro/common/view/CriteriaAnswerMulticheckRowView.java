/*
 * List row for one criteria answer with a check mark. The checked state lives in the inner
 * CheckedTextView, and the row's selected state and text color follow it. bind loads the unchecked
 * and checked colors from the theme and sets the label. setChecked needs those colors, so bind
 * must come first.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import fr.evviro.common.R;
import fr.evviro.common.core.criteria.CriteriaAnswer;

public class CriteriaAnswerMulticheckRowView extends RelativeLayout implements Checkable {

   private static final int[] STYLED_ATTRS = new int[] { R.attr.search_listview_row_text_color_title, R.attr.search_listview_row_text_color_title_selected };
   private int[]              mAttrColors;

   /**
    * This package-private field is the only source that isChecked reads.
    */
   CheckedTextView            mCriteriaAnswerTextView;

   public CriteriaAnswerMulticheckRowView(final Context context) {
      super(context);
      inflateView(context);
   }

   public CriteriaAnswerMulticheckRowView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      inflateView(context);
   }

   private void inflateView(final Context context) {
      final View root = inflate(context, R.layout.criteria_answer_multicheck_row, this);
      mCriteriaAnswerTextView = (CheckedTextView) root.findViewById(R.id.criteria_answer_multicheck_textview);
   }

   public void bind(final CriteriaAnswer criteriaAnswer) {
      loadStyledAttrs(getContext());
      mCriteriaAnswerTextView.setText(criteriaAnswer.getLabel());
   }

   @Override
   public void setChecked(final boolean checked) {
      // The text view takes the checked state first. The row's selected flag only mirrors it, and
      // isChecked never consults the row.
      mCriteriaAnswerTextView.setChecked(checked);
      mCriteriaAnswerTextView.setTextColor(mAttrColors[checked ? 1 : 0]);
      setSelected(checked);
   }

   @Override
   public boolean isChecked() {
      return mCriteriaAnswerTextView.isChecked();
   }

   @Override
   public void toggle() {
      setChecked(!isChecked());
   }

   private void loadStyledAttrs(final Context context) {
      mAttrColors = new int[STYLED_ATTRS.length];
      final TypedArray attrs = context.obtainStyledAttributes(STYLED_ATTRS);
      for (int i = 0; i < STYLED_ATTRS.length; i++) {
         // Index 0 holds the normal title color and index 1 the selected one; a missing attribute
         // gives 0.
         mAttrColors[i] = attrs.getColor(i, 0);
      }
      attrs.recycle();
   }

}

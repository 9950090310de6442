/*
 * Criteria answer row showing a label with an optional icon at its start. The checked state is the
 * row's selected state, and setChecked swaps the text color between two theme colors. bind reloads
 * those colors, so it must run before setChecked.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.utils.ResourceUtils;

public class CriteriaAnswerRowView extends LinearLayout implements Checkable {

   private static final int[] STYLED_ATTRS = new int[] { R.attr.search_listview_answer_row_text_color_answer, R.attr.search_listview_answer_row_text_color_answer_selected };
   private int[]              mAttrColors;

   TextView                   mTextView;

   public CriteriaAnswerRowView(final Context context) {
      super(context);
      inflateView(context);
   }

   public CriteriaAnswerRowView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      inflateView(context);
   }

   /**
    * This is public, and both constructors call it to inflate the row layout and find the text
    * view.
    */
   public void inflateView(final Context context) {
      final View root = inflate(context, R.layout.textview_row, this);
      mTextView = (TextView) root.findViewById(R.id.simple_textview);
   }

   public void bind(final CriteriaAnswer criteriaAnswer) {
      loadStyledAttrs(getContext());
      mTextView.setText(criteriaAnswer.getLabel());
      // The icon is given as a drawable resource name and resolved to an id each time the row is
      // bound.
      if (!TextUtils.isEmpty(criteriaAnswer.getIcon())) {
         int iconId = ResourceUtils.getResourceIdentifierByName(getContext(), ResourceUtils.ResourceType.DRAWABLE, criteriaAnswer.getIcon());
         mTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(iconId), null, null, null);

      } else {
         // Clearing the drawables matters when a row is bound again: without it, an answer with no
         // icon would keep the previous answer's icon.
         mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }
   }

   @Override
   public void setChecked(final boolean checked) {
      setSelected(checked);
      // Index 1 is the selected answer color and index 0 the normal one.
      mTextView.setTextColor(mAttrColors[checked ? 1 : 0]);
   }

   @Override
   public boolean isChecked() {
      return isSelected();
   }

   @Override
   public void toggle() {
      setChecked(!isChecked());
   }

   private void loadStyledAttrs(final Context context) {
      mAttrColors = new int[STYLED_ATTRS.length];
      final TypedArray attrs = context.obtainStyledAttributes(STYLED_ATTRS);
      for (int i = 0; i < STYLED_ATTRS.length; i++) {
         // An attribute missing from the theme reads as 0, which is transparent.
         mAttrColors[i] = attrs.getColor(i, 0);
      }
      attrs.recycle();
   }

}

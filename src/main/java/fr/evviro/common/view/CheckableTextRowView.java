/*
 * Text row that implements Checkable by storing its checked state as the view's selected state. It
 * switches the title color between two theme attributes: index 0 for unchecked, index 1 for
 * checked. It relies on the parent's bind to fill mTextView.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;

import fr.evviro.common.R;

public class CheckableTextRowView extends SimpleTextRowView implements Checkable {

   private static final int[] STYLED_ATTRS = new int[] { R.attr.search_listview_row_text_color_title, R.attr.search_listview_row_text_color_title_selected };
   private int[]              mAttrColors;

   public CheckableTextRowView(final Context context) {
      super(context);
   }

   public CheckableTextRowView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void bind(final String title) {
      super.bind(title);
      // Colors are reloaded from the theme on every bind. setChecked reads mAttrColors, so bind
      // must run before the first setChecked.
      loadStyledAttrs(getContext());
   }

   @Override
   public void setChecked(final boolean checked) {
      setSelected(checked);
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
         // An attribute missing from the theme yields 0, which is a fully transparent color.
         mAttrColors[i] = attrs.getColor(i, 0);
      }
      attrs.recycle();
   }
}

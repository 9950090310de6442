/*
 * Shows one showcase row: a logo image and a horizontal strip of counters, each an icon beside a
 * number. bind loads the logo with Picasso and empties the strip. Callers, typically subclasses,
 * then call show once per statistic after bind, or the counters of a previously bound item would
 * pile up with the new ones.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fr.evviro.common.R;
import fr.evviro.common.core.announce.CShowcaseStats;
import fr.evviro.common.core.announce.ShowcaseDetailItem;
import fr.evviro.common.utils.Compatibility;

public class CDetailShowcaseRowView<T extends CShowcaseStats> extends RelativeLayout implements
      DetailItemRowView<ShowcaseDetailItem<T>> {

   protected ImageView      mLogoImageView;
   protected LinearLayout   mContainer;

   public CDetailShowcaseRowView(Context context) {
      super(context);
      inflateView(context);
   }

   public CDetailShowcaseRowView(Context context, AttributeSet attrs) {
      super(context, attrs);
      inflateView(context);
   }

   private void inflateView(final Context context) {
      final View root = inflate(context, R.layout.announce_detail_showcase_row, this);
      mLogoImageView = (ImageView) root.findViewById(R.id.item_logo);
      mContainer = (LinearLayout) root.findViewById(R.id.item_showcase_container);
   }

   @Override
   public void bind(final ShowcaseDetailItem<T> showcase) {
      Picasso.with(getContext()).load(showcase.getLogo()).into(mLogoImageView);
      mContainer.removeAllViews();
   }

   /**
    * Adds nothing when count is zero or negative, so an absent statistic leaves no gap. For
    * example, show(3, icon) appends a cell reading "3" with the icon drawn to its left, 4dp from
    * the text.
    */
   protected void show(final int count, final int iconId) {
      if (count > 0) {
         final TextView textView = new TextView(getContext());
         textView.setTextAppearance(getContext(), R.style.DetailItemListViewRow);
         textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
         textView.setCompoundDrawablePadding(Compatibility.convertDpToIntPixel(getContext(), 4));
         // This must follow setTextAppearance, which would otherwise replace the 18sp size with
         // the style's own size.
         textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
         textView.setGravity(Gravity.CENTER_VERTICAL);
         textView.setText(Integer.toString(count));

         final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
         // With WRAP_CONTENT width and the same weight of 1 on every cell, leftover width is
         // shared evenly, so two counters each get about half the strip.
         params.weight = 1;
         textView.setLayoutParams(params);

         mContainer.addView(textView);
      }
   }

   protected void configTextView(final TextView textView) {
   }
}

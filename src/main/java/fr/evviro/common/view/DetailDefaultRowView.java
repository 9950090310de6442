/*
 * Shows a detail item as a label and value row whose value is capitalized, and stops its children
 * from taking focus. It implements the raw DetailItemRowView, so bind accepts any DetailItem.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.core.announce.DetailItem;

import org.apache.commons.lang3.text.WordUtils;

public class DetailDefaultRowView extends LinearLayout implements DetailItemRowView {

  TextView mLabelTextView;
  TextView mValueTextView;

  public DetailDefaultRowView(Context context) {
    super(context);

    inflateView(context);
  }

  public DetailDefaultRowView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
  }

  private View inflateView(Context context) {
    View view = inflate(context, R.layout.announce_detail_default_row, this);

    mLabelTextView = (TextView) view.findViewById(R.id.item_label);
    mValueTextView = (TextView) view.findViewById(R.id.item_value);

    init();

    return view;
  }

  /**
   * Runs once after inflation; subclasses can override it to add setup.
   */
  protected void init() {
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
  }

  @Override
  public void bind(DetailItem item) {
    mLabelTextView.setText(item.getLabel());
    // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word and
    // leaves the rest unchanged: "diesel manual" becomes "Diesel Manual", and "GPS" stays "GPS".
    mValueTextView.setText(WordUtils.capitalize(item.getValue()));
  }
}

/*
 * Shows an option detail item as a value above a bulleted list of its category's options. bind
 * sets the value, clears mAreViewsAdded and builds the list text through appendOptionItems, which
 * hands it to updateOptionsTextView. That setter writes only while the flag is clear.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.core.announce.OptionDetailItem;

import java.util.ArrayList;

public class DetailOptionRowView extends LinearLayout implements DetailItemRowView<OptionDetailItem> {

  TextView mOptionsTextView;
  TextView mValueTextView;

  /**
   * Set once the options text is written; while it is true, updateOptionsTextView ignores new
   * text.
   */
  private boolean mAreViewsAdded;

  public DetailOptionRowView(Context context) {
    super(context);

    inflateView(context);
  }

  public DetailOptionRowView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
  }

  private View inflateView(Context context) {
    View view = inflate(context, R.layout.announce_detail_option_row, this);

    mValueTextView = (TextView) view.findViewById(R.id.item_value);
    mOptionsTextView = (TextView) view.findViewById(R.id.item_options);

    setOrientation(VERTICAL);

    return view;
  }

  @Override
  public void bind(OptionDetailItem item) {
    mValueTextView.setText(item.getValue());

    // A recycled row takes the new item's options in place of the earlier ones.
    mAreViewsAdded = false;
    ArrayList<String> options = item.getOptionCategory().getOptions();
    appendOptionItems(options);
  }

  /**
   * Joins the options with a bullet before each one and a newline between them, but not after the
   * last: ["ABS", "GPS"] gives "• ABS\n• GPS". An empty list gives an empty string.
   */
  void appendOptionItems(ArrayList<String> options) {
    StringBuilder sb = new StringBuilder();

    int optionCount = 0;
    int size = options.size();
    for (optionCount = 0; optionCount < size; optionCount++) {
      sb.append("\u2022 ").append(options.get(optionCount));

      if (optionCount < size - 1) {
        sb.append('\n');
      }
    }

    updateOptionsTextView(sb.toString());
  }

  /**
   * A second call without bind clearing the flag first leaves the earlier text in place.
   */
  void updateOptionsTextView(String text) {
    if (!mAreViewsAdded) {
      mOptionsTextView.setText(text);
      mAreViewsAdded = true;
    }
  }
}

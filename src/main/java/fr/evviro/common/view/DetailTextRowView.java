/*
 * Shows a detail item as a single value text. Each constructor inflates the layout into this view,
 * and bind replaces the text with the item's value.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.core.announce.DetailItem;

public class DetailTextRowView extends LinearLayout implements
          DetailItemRowView<DetailItem> {

  TextView mValueTextView;

  public DetailTextRowView(Context context) {
    super(context);

    inflateView(context);
  }

  public DetailTextRowView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
  }

  private View inflateView(Context context) {
    View view = inflate(context, R.layout.announce_detail_text_row, this);

    mValueTextView = (TextView) view.findViewById(R.id.item_value);

    return view;
  }

  @Override
  public void bind(DetailItem item) {
    // A null value leaves the row empty, since TextView shows null text as empty.
    mValueTextView.setText(item.getValue());
  }
}

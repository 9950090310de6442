/*
 * Shows an action detail item as a row with an icon, a value and an optional detail line. Each
 * constructor inflates the layout into this view and keeps its three children for bind.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.core.announce.ActionDetailItem;

public class DetailActionRowView extends RelativeLayout implements
          DetailItemRowView<ActionDetailItem> {

  ImageView mIcon;
  TextView  mValueTextView;
  TextView  mDetailTextView;

  public DetailActionRowView(Context context) {
    super(context);

    inflateView(context);
  }

  public DetailActionRowView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
  }

  private View inflateView(Context context) {
    View view = inflate(context, R.layout.announce_detail_action_row, this);

    mIcon = (ImageView) view.findViewById(R.id.item_icon);
    mValueTextView = (TextView) view.findViewById(R.id.item_value);
    mDetailTextView = (TextView) view.findViewById(R.id.item_detail);

    return view;
  }

  @Override
  public void bind(ActionDetailItem item) {
    // getIcon is used as a drawable resource id.
    mIcon.setImageResource(item.getIcon());
    mValueTextView.setText(item.getValue());
    mDetailTextView.setText(item.getDetail());
    // Only a null detail hides the line; an empty string leaves it visible with no text, still
    // taking its space.
    mDetailTextView.setVisibility(item.getDetail() == null ? View.GONE : View.VISIBLE);
  }
}

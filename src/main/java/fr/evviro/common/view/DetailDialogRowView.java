/*
 * Shows a dialog-action detail item as a row with an icon and a value. The constructors inflate
 * the layout into this view, and bind copies the item's icon resource and value into the two
 * children.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.core.announce.DialogActionDetailItem;

public class DetailDialogRowView extends RelativeLayout implements
          DetailItemRowView<DialogActionDetailItem> {

  ImageView mIcon;
  TextView mValueTextView;

  public DetailDialogRowView(Context context) {
    super(context);

    inflateView(context);
  }

  public DetailDialogRowView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
  }

  private View inflateView(Context context) {
    View view = inflate(context, R.layout.announce_detail_dialog_row, this);

    mIcon = (ImageView) view.findViewById(R.id.item_icon);
    mValueTextView = (TextView) view.findViewById(R.id.item_value);

    return view;
  }

  @Override
  public void bind(DialogActionDetailItem item) {
    // Both fields are overwritten on every bind, so a reused row shows only the latest item.
    mIcon.setImageResource(item.getIcon());
    mValueTextView.setText(item.getValue());
  }
}

/*
 * Shows one text row whose text size can be set in pixels; bind sets the text only when it has
 * visible content.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evviro.common.R;

public class SimpleTextRowView extends LinearLayout {

  TextView mTextView;

  public SimpleTextRowView(Context context) {
    super(context);

    inflateView(context);
  }

  public SimpleTextRowView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
  }

  private View inflateView(Context context) {
    View view = inflate(context, R.layout.textview_row, this);

    mTextView = (TextView) view.findViewById(R.id.simple_textview);

    return view;
  }

  public void bind(String description) {

    // TextUtils.isEmpty catches null before trim is called. Null, empty or whitespace-only text
    // keeps the previous text instead of clearing it.
    if (!TextUtils.isEmpty(description) && !description.trim().isEmpty()) {
      mTextView.setText(description);
    }
  }

  public void setTextSize(float size) {
    // Takes raw pixels, such as a value from Resources.getDimension, not sp.
    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

}

/*
 * Shows a section header text for a sectioned list, and hides the whole header layout when there
 * is no text.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evviro.common.R;

public class SectionedListHeaderView extends LinearLayout {

  TextView mSection;
  LinearLayout mLayout;

  public SectionedListHeaderView(Context context) {
    super(context);

    inflateView(context);
  }

  public SectionedListHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
  }

  private View inflateView(Context context) {
    View view = inflate(context, R.layout.sectioned_listview_header, this);

    mSection = (TextView) view.findViewById(R.id.sectioned_listview_header_textview);
    mLayout = (LinearLayout) view.findViewById(R.id.sectioned_listview_header_layout);
    return view;
  }

  public void bind(String header) {

    // Hidden first so a reused header disappears for a blank title. It reappears only for text
    // with at least one non-whitespace character, so "  " hides it just as null does.
    mLayout.setVisibility(View.GONE);

    if (header != null && !header.trim().isEmpty()) {
      mSection.setText(header);
      mLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Creates the header from code with the one-argument constructor.
   */
  public static SectionedListHeaderView newInstance(Context context) {
    return new SectionedListHeaderView(context);
  }

}

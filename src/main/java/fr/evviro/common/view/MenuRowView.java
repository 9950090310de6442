/*
 * Draws one entry of the navigation drawer and tracks whether it is checked through the view's
 * selected state. bind stores the menu item and reads six theme attributes. It styles the row as a
 * large button when the item's type is 1 and as a small one otherwise, then sets the label and
 * icon. setChecked swaps the icon for its selected variant and shows the indicator; it reads the
 * stored item, so bind must come first.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.navigation.MenuItem;
import fr.evviro.common.utils.Compatibility;

public class MenuRowView extends RelativeLayout implements Checkable {

  /** The styled attributes in which to retrieve values from. */
  private static final int[] STYLED_ATTRS = {
    R.attr.drawer_menu_large_button_background,
    R.attr.drawer_menu_small_button_background,
    R.attr.drawer_menu_large_button_text_color,
    R.attr.drawer_menu_small_button_text_color,
    R.attr.drawer_background,
    R.attr.drawer_menu_small_divider,
  };

  protected View mSectionHeader;
  protected View mDividerTop;
  protected View mDividerBottom;
  protected TextView mLabelTextView;
  protected ImageView mLogoImageView;
  protected ImageView mIndicatorImageView;
  protected RelativeLayout mNavigationItemLayout;

  /**
   * Kept from the last bind so setChecked can choose between the normal and selected icons.
   */
  private MenuItem mMenuItem;

  public MenuRowView(Context context) {
    super(context);

    inflateView(context);
  }

  public MenuRowView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
  }

  private View inflateView(Context context) {
    View view = inflate(context, R.layout.navigation_item, this);

    mLogoImageView = (ImageView) view.findViewById(R.id.navigation_item_logo);
    mIndicatorImageView = (ImageView) view.findViewById(R.id.navigation_item_indicator);
    mDividerBottom = view.findViewById(R.id.navigation_item_dividerBottom);
    mDividerTop = view.findViewById(R.id.navigation_item_dividerTop);
    mNavigationItemLayout = (RelativeLayout) view.findViewById(R.id.navigation_item_layout);
    // Looked up on this view rather than on view; inflate with this as root returns this, so both
    // find the same child.
    mSectionHeader = findViewById(R.id.navigation_section_header);
    mLabelTextView = (TextView) view.findViewById(R.id.navigation_item_label);

    return view;
  }

  public void bind(MenuItem menuItem) {

    mMenuItem = menuItem;

    TypedArray attrs = getContext().obtainStyledAttributes(STYLED_ATTRS);

    Drawable drawable = null;
    int dividerColor = 0;
    int textViewHeight = 0;
    ColorStateList textViewColors = null;
    int textViewSize = 0;
    int textViewTypeFace;
    LinearLayout.LayoutParams paramsDivider;

    // Large buttons read attributes 0, 2 and 4, and small ones read 1, 3 and 5. For large buttons
    // the divider colour is the drawer background.
    if (menuItem.getType() == 1) {

      drawable = attrs.getDrawable(0);
      dividerColor = attrs.getColor(4, 0);
      textViewHeight = Compatibility.convertDpToIntPixel(getContext(), 55.0F);
      textViewColors = attrs.getColorStateList(2);
      textViewSize = 24;
      textViewTypeFace = Typeface.NORMAL;
      // Large dividers are 3 dp tall, converted to pixels; the small divider below is 1 raw pixel
      // whatever the screen density.
      paramsDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          Compatibility.convertDpToIntPixel(getContext(), 3.0F));

    } else { // small buttons

      drawable = attrs.getDrawable(1);
      dividerColor = attrs.getColor(5, 0);
      textViewHeight = Compatibility.convertDpToIntPixel(getContext(), 37.0F);
      textViewColors = attrs.getColorStateList(3);
      textViewSize = 16;
      textViewTypeFace = Typeface.BOLD;
      paramsDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    // Recycled only after every value has been read out of the array.
    attrs.recycle();

    // set up all layouts
    // attributes
    Compatibility.setBackground(mNavigationItemLayout, drawable);
    mDividerTop.setBackgroundColor(dividerColor);
    // Both dividers share one LayoutParams object, so they always have the same height.
    mDividerTop.setLayoutParams(paramsDivider);
    mDividerBottom.setBackgroundColor(dividerColor);
    mDividerBottom.setLayoutParams(paramsDivider);
    mLabelTextView.setHeight(textViewHeight);
    mLabelTextView.setTextColor(textViewColors);
    // Sizes are in dp, 24 or 16, so they do not follow the user's font scale as sp would.
    mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textViewSize);
    mLabelTextView.setTypeface(null, textViewTypeFace);


    // getLabel returns a string resource id, which is resolved here.
    mLabelTextView.setText(getResources().getString(menuItem.getLabel()));
    if (menuItem.hasIcon()) {
      mLogoImageView.setImageResource(menuItem.getIcon());
    }

  }

  public void showSectionHeader() {
    mSectionHeader.setVisibility(View.VISIBLE);
  }

  public void hideSectionHeader() {
    mSectionHeader.setVisibility(View.GONE);
  }

  @Override
  public void setChecked(boolean checked) {
    setSelected(checked);

    if (checked) {
      if (mMenuItem.hasIcon()) {
        mLogoImageView.setImageResource(mMenuItem.getIconSelected());
      }
      mIndicatorImageView.setVisibility(View.VISIBLE);
    } else {
      if (mMenuItem.hasIcon()) {
        mLogoImageView.setImageResource(mMenuItem.getIcon());
      }
      mIndicatorImageView.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean isChecked() {
    // There is no separate checked field: checked is the selected state set by setChecked.
    return isSelected();
  }

  @Override
  public void toggle() {
    // Flips the state through setChecked so the icon and indicator follow it.
    setChecked(!isSelected());
  }
}

/*
 * Renders one choice in a sort dialog. bind shows a sort key's label and, only when that key is
 * the one in the current configuration, an up or down arrow from the theme and an ascending or
 * descending caption. The checked state is stored as the view's selected state, so setChecked,
 * isChecked and toggle all go through setSelected and isSelected. Either constructor inflates the
 * layout and caches the three child views that bind writes to.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.core.sort.SortConfiguration;
import fr.evviro.common.core.sort.SortKey;

public class SortDialogRowView extends RelativeLayout implements Checkable {

	ImageView mSortIconImageView;
	TextView mSortLabelTextView;
	TextView mSortDescriptionTextView;

	public SortDialogRowView(Context context) {
		super(context);
		inflateView(context);
	}

	public SortDialogRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	private View inflateView(Context context) {

		View v = inflate(context, R.layout.sort_vehicle_row, this);

		mSortIconImageView = (ImageView) v.findViewById(R.id.sort_icon);
		mSortLabelTextView = (TextView) v.findViewById(R.id.sort_label);
		mSortDescriptionTextView = (TextView) v.findViewById(R.id.sort_description);

		return v;
	}

	/**
	 * Order matters: bind reads index 0 as the down icon and index 1 as the up icon.
	 */
	private static final int[] STYLED_ATTRS = {
			R.attr.listing_sort_icon_down,
			R.attr.listing_sort_icon_up };

	public void bind(SortKey sortKey, SortConfiguration sortConfiguration) {

		// Both icons are resolved from the current theme on every bind, and the array is recycled
		// as soon as they are read.
		TypedArray typedArray = getContext().obtainStyledAttributes(STYLED_ATTRS);

		final Drawable sortDown = typedArray.getDrawable(0);
		final Drawable sortUp = typedArray.getDrawable(1);
		typedArray.recycle();

		mSortLabelTextView.setText(sortKey.getLabelResId());

		// A null configuration leaves every row unchecked; equals is called on sortKey, so sortKey
		// itself must not be null.
		boolean checked = sortConfiguration != null && sortKey.equals(sortConfiguration.getSortKey());

		if (checked) {
			// Sort order 1 is ascending
			if (sortConfiguration.getSortOrder() == SortConfiguration.ORDER_ASC) {
				mSortDescriptionTextView.setText(R.string.order_asc);
				mSortIconImageView.setImageDrawable(sortUp);
			} else {
				mSortDescriptionTextView.setText(R.string.order_desc);
				mSortIconImageView.setImageDrawable(sortDown);
			}
		} else {
			// Clearing both views matters when a row is rebound, otherwise the arrow and caption
			// of a previously checked key would remain.
			mSortDescriptionTextView.setText(null);
			mSortIconImageView.setImageDrawable(null);
		}

		setChecked(checked);
	}

	@Override
	public void setChecked(boolean checked) {
		// No separate field is kept, so isChecked also reflects any setSelected call made
		// elsewhere on this view.
		setSelected(checked);
	}

	@Override
	public boolean isChecked() {
		return isSelected();
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}
}

/*
 * Extends the action row with a logo and a typed stats object, and parcels both after the action
 * fields. T is any CShowcaseStats subclass, and each one parcels its own counts.
 */
package fr.evviro.common.core.announce;

import android.content.Intent;
import android.os.Parcel;

/**
 * Seller showcase row: a logo and stock counts. Clicking it starts the action intent, like any
 * {@link ActionDetailItem}. It has no icon and no value.
 */
public class ShowcaseDetailItem<T extends CShowcaseStats> extends ActionDetailItem {

    protected String mLogo;
    protected T mStats;

    /**
     * @param statsClass the stats type; it fixes T when stats is null
     */
    public ShowcaseDetailItem(Intent action, String logo, T stats, Section section, Class<T> statsClass) {
        // Icon 0 and a null value and detail, so the row holds only the logo, the stats and the
        // action.
        super(0, null, null, section, action, DetailItemViewType.SHOWCASE);
        mLogo = logo;
        mStats = stats;
    }

    protected ShowcaseDetailItem(Parcel in) {
        super(in);
        mLogo = in.readString();
        // Read last, matching writeToParcel: the base fields, the action fields, the logo, then
        // the stats.
        mStats = in.readParcelable(ShowcaseDetailItem.class.getClassLoader());
    }

    public String getLogo() {
        return mLogo;
    }

    public T getStats() {
        return mStats;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mLogo);
        dest.writeParcelable(mStats, flags);
    }
}

/*
 * Describes a clickable detail row that carries an icon, an optional detail line and an Intent,
 * and parcels them after the base DetailItem fields. The public constructors set the view type to
 * ACTION, and the protected one lets subclasses pick their own.
 */
package fr.evviro.common.core.announce;

import android.content.Intent;
import android.os.Parcel;

/**
 * Detail row with an icon that starts an intent when clicked. The detail line is optional.
 */
public class ActionDetailItem extends DetailItem {

    protected int mIcon;
    protected String mDetail;
    protected Intent mAction;

    public ActionDetailItem(int icon, String value, Section section, Intent action) {
        this(icon, value, null, section, action);
    }

    public ActionDetailItem(int icon, String value, String detail, Section section, Intent action) {
        this(icon, value, detail, section, action, DetailItemViewType.ACTION);
    }

    protected ActionDetailItem(int icon, String value, String detail, Section section, Intent action,
            DetailItemViewType viewType) {
        // The label is always 0 here, because these rows show an icon and not a label.
        super(0, value, section, viewType);
        mIcon = icon;
        mDetail = detail;
        mAction = action;
    }

    /**
     * Reads in the same order writeToParcel writes: the base fields, then icon, detail and intent.
     */
    protected ActionDetailItem(Parcel in) {
        super(in);
        mIcon = in.readInt();
        mDetail = in.readString();
        mAction = in.readParcelable(Intent.class.getClassLoader());
    }

    public int getIcon() {
        return mIcon;
    }

    public String getDetail() {
        return mDetail;
    }

    public Intent getAction() {
        return mAction;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mIcon);
        dest.writeString(mDetail);
        dest.writeParcelable(mAction, flags);
    }
}

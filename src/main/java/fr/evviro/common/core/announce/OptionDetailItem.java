/*
 * Wraps a VehicleOptionCategory as an OPTION detail row with no label, and parcels the category
 * after the base fields.
 */
package fr.evviro.common.core.announce;

import android.os.Parcel;

/**
 * Detail row listing the options of one category; the category name is the value.
 */
public class OptionDetailItem extends DetailItem {

    protected VehicleOptionCategory mOptionCategory;

    public OptionDetailItem(VehicleOptionCategory optionCategory, Section section) {
        // getCategory is called here, so the category must not be null.
        super(0, optionCategory.getCategory(), section, DetailItemViewType.OPTION);
        mOptionCategory = optionCategory;
    }

    protected OptionDetailItem(Parcel in) {
        super(in);
        // Read back with the category's own class loader, after the base fields, in the order they
        // were written.
        mOptionCategory = in.readParcelable(VehicleOptionCategory.class.getClassLoader());
    }

    public VehicleOptionCategory getOptionCategory() {
        return mOptionCategory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mOptionCategory, flags);
    }
}

/*
 * Holds a category name and its options in the order they were added, and parcels the name and
 * then the list. Options are added one at a time through addOption.
 */
package fr.evviro.common.core.announce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A named group of vehicle options, e.g. "Electronique" with its option labels in order.
 */
public class VehicleOptionCategory implements Parcelable {

    private String mCategory;
    /**
     * Created together with the object, so the list is never null after either constructor.
     */
    private ArrayList<String> mOptions = new ArrayList<>();

    public VehicleOptionCategory() {
    }

    protected VehicleOptionCategory(Parcel in) {
        mCategory = in.readString();
        // This works because field initializers run before the constructor body, so mOptions
        // already exists when it is filled here.
        in.readStringList(mOptions);
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show in the category.
     */
    public ArrayList<String> getOptions() {
        return mOptions;
    }

    /**
     * Appends with no check, so duplicates are kept.
     */
    public void addOption(String option) {
        mOptions.add(option);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCategory);
        dest.writeStringList(mOptions);
    }

    public static final Parcelable.Creator<VehicleOptionCategory> CREATOR = new Parcelable.Creator<VehicleOptionCategory>() {
        @Override
        public VehicleOptionCategory createFromParcel(Parcel source) {
            return new VehicleOptionCategory(source);
        }

        @Override
        public VehicleOptionCategory[] newArray(int size) {
            return new VehicleOptionCategory[size];
        }
    };
}

/*
 * Models one detail row and its Parcel form. writeToParcel writes the view type ordinal, then the
 * label, the value and the section ordinal, and subclasses append their own fields. CREATOR reads
 * the view type and picks the subclass from it. That class's Parcel constructor reads the rest,
 * and CREATOR then restores the view type on the result.
 */
package fr.evviro.common.core.announce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the announce detail: a label (string resource id, 0 for none), a value and the
 * section it belongs to. The view type picks the row view.
 * <p>
 * The view type is written first in the Parcel, so that CREATOR rebuilds the right subclass when
 * a list of items is read back with {@link Parcel#readTypedList}.
 */
public class DetailItem implements Parcelable {

    protected int mLabel;
    protected String mValue;
    protected Section mSection;
    /**
     * The Parcel constructor never sets this field; CREATOR assigns it afterwards.
     */
    protected DetailItemViewType mViewType;

    public DetailItem(int label, String value, Section section) {
        this(label, value, section, DetailItemViewType.DEFAULT);
    }

    public DetailItem(int label, String value, Section section, DetailItemViewType viewType) {
        mLabel = label;
        mValue = value;
        mSection = section;
        mViewType = viewType;
    }

    /**
     * Reads the fields that follow the view type, which CREATOR has already read.
     */
    protected DetailItem(Parcel in) {
        mLabel = in.readInt();
        mValue = in.readString();
        int section = in.readInt();
        // -1 stands for a null section. Any other value is an ordinal of Section, so the write and
        // the read must see the same constant order.
        mSection = section == -1 ? null : Section.values()[section];
    }

    public int getLabel() {
        return mLabel;
    }

    public String getValue() {
        return mValue;
    }

    public Section getSection() {
        return mSection;
    }

    public DetailItemViewType getViewType() {
        return mViewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses call super first, then write their own fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mViewType.ordinal());
        dest.writeInt(mLabel);
        dest.writeString(mValue);
        dest.writeInt(mSection == null ? -1 : mSection.ordinal());
    }

    public static final Parcelable.Creator<DetailItem> CREATOR = new Parcelable.Creator<DetailItem>() {
        @Override
        public DetailItem createFromParcel(Parcel source) {
            DetailItemViewType viewType = DetailItemViewType.values()[source.readInt()];
            DetailItem item;
            // Example: an ActionDetailItem starts with 2, the ordinal of ACTION, so the branch
            // below builds an ActionDetailItem, which reads icon, detail and intent after the base
            // fields. TEXT has no case here and comes back as a plain DetailItem.
            switch (viewType) {
                case ACTION:
                    item = new ActionDetailItem(source);
                    break;
                case DIALOG:
                    item = new DialogActionDetailItem(source);
                    break;
                case OPTION:
                    item = new OptionDetailItem(source);
                    break;
                case SHOWCASE:
                    item = new ShowcaseDetailItem<>(source);
                    break;
                default:
                    item = new DetailItem(source);
                    break;
            }
            // This is needed because no Parcel constructor reads or sets the view type; without
            // it, a TEXT row would come back with a null type.
            item.mViewType = viewType;
            return item;
        }

        @Override
        public DetailItem[] newArray(int size) {
            return new DetailItem[size];
        }
    };
}

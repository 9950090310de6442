/*
 * Holds a row that shows an icon and a value and keeps a list of strings for a dialog. It always
 * has the view type DIALOG and carries no label.
 */
package fr.evviro.common.core.announce;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * Detail row with an icon that opens a dialog listing the items (e.g. phone numbers).
 */
public class DialogActionDetailItem extends DetailItem {

    protected int mIcon;
    protected ArrayList<String> mItems;

    public DialogActionDetailItem(int icon, String value, Section section, ArrayList<String> items) {
        super(0, value, section, DetailItemViewType.DIALOG);
        mIcon = icon;
        mItems = items;
    }

    protected DialogActionDetailItem(Parcel in) {
        super(in);
        mIcon = in.readInt();
        // The items come back as a new list, or as null if null was written, matching
        // writeStringList.
        mItems = in.createStringArrayList();
    }

    public int getIcon() {
        return mIcon;
    }

    public ArrayList<String> getItems() {
        return mItems;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mIcon);
        dest.writeStringList(mItems);
    }
}

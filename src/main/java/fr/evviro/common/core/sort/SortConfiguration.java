/*
 * Pairs a sort key with an order, ORDER_DESC or ORDER_ASC, and carries both through an Android
 * Parcel. writeToParcel writes the key and then the order, and the private Parcel constructor
 * reads them back in that same order; any int is accepted as the order.
 */
package fr.evviro.common.core.sort;

import android.os.Parcel;
import android.os.Parcelable;

public class SortConfiguration implements Parcelable {

    public static final int ORDER_DESC = 0;
    public static final int ORDER_ASC  = 1;
    private SortKey mSortKey;
    private final int mSortOrder;


    public SortConfiguration( SortKey sortKey, int sortOrder )
    {
        mSortKey    = sortKey;
        mSortOrder  = sortOrder;
    }


    public SortKey getSortKey()
    {
        return mSortKey;
    }

    public int getSortOrder()
    {
        return mSortOrder;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable( mSortKey, 0 );
        dest.writeInt( mSortOrder );
    }



    public static Parcelable.Creator<SortConfiguration> CREATOR = new Parcelable.Creator<SortConfiguration>()
    {
        public SortConfiguration createFromParcel(Parcel source)
        {
            return new SortConfiguration(source);
        }

        public SortConfiguration[] newArray(int size)
        {
            return new SortConfiguration[size];
        }
    };



    private SortConfiguration(Parcel in)
    {
        // SortKey's class loader lets readParcelable rebuild the key written by writeToParcel.
        mSortKey    = in.readParcelable( SortKey.class.getClassLoader() );
        mSortOrder  = in.readInt();
    }

}

/*
 * Identifies a sort option by a key string and a label resource id, and carries both through a
 * Parcel. Two keys are equal when both fields match, with null keys equal to each other, and
 * hashCode uses the same two fields, so keys work as HashMap keys in SortConfigurationManager.
 */
package fr.evviro.common.core.sort;

import android.os.Parcel;
import android.os.Parcelable;

public class SortKey implements Parcelable
{

    private String      mKey;
    private int         mLabelResId;


    public SortKey(String key, int labelResId )
    {
        mKey            = key;
        mLabelResId     = labelResId;
    }


    public String getKey() {
        return mKey;
    }

    public int getLabelResId() {
        return mLabelResId;
    }



    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof SortKey))
        {
            return false;
        }

        SortKey sortKey = (SortKey) o;

        if ( mLabelResId != sortKey.mLabelResId)
        {
            return false;
        }
        if ( mKey != null ? !mKey.equals(sortKey.mKey) : sortKey.mKey != null)
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = (mKey != null ? mKey.hashCode() : 0);
        // Example: a null key with label id 5 gives 31 * 0 + 5 = 5.
        result = 31 * result + mLabelResId;
        return result;
    }




    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        // The string is written before the int, and the Parcel constructor reads them in that same
        // order.
        dest.writeString( mKey );
        dest.writeInt( mLabelResId );
    }



    public static Parcelable.Creator<SortKey> CREATOR = new Parcelable.Creator<SortKey>()
    {
        public SortKey createFromParcel(Parcel source)
        {
            return new SortKey(source);
        }

        public SortKey[] newArray(int size)
        {
            return new SortKey[size];
        }
    };



    private SortKey(Parcel in)
    {
        mKey        = in.readString();
        mLabelResId = in.readInt();
    }

}

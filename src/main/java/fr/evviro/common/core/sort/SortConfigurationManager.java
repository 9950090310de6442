/*
 * Holds the sort key offered at each position and the chosen configuration for each sort key, and
 * carries both through a Parcel. addSortKey returns this for chaining; the configuration map
 * relies on SortKey's equals and hashCode, so a key rebuilt from a parcel still finds its entry.
 */
package fr.evviro.common.core.sort;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.HashMap;

public class SortConfigurationManager implements Parcelable
{


    /**
     * Positions may have gaps; getSortKeyNumber counts stored keys, not the highest position.
     */
    private SparseArray<Object> mSortKeySparseArray = new SparseArray<Object>();
    private HashMap<SortKey, SortConfiguration> mSortConfigurationMap = new HashMap<SortKey, SortConfiguration>();


    public SortConfigurationManager()
    {

    }


    public SortConfigurationManager addSortKey( int position, SortKey sortKey )
    {
        mSortKeySparseArray.put( position, sortKey );
        return this;
    }


    public SortKey getSortKey( int position )
    {
        return  (SortKey)mSortKeySparseArray.get( position );
    }


    public void putSortConfiguration( SortKey sortKey, SortConfiguration sortConfiguration )
    {
        mSortConfigurationMap.put( sortKey, sortConfiguration );
    }


    public SortConfiguration getSortConfiguration( SortKey sortKey )
    {
        return mSortConfigurationMap.get( sortKey );
    }


    public int getSortKeyNumber()
    {
        return mSortKeySparseArray.size();
    }




    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The map is written before the sparse array, and the Parcel constructor must read them in
        // that same order.
        dest.writeMap( mSortConfigurationMap );
        dest.writeSparseArray( mSortKeySparseArray );
    }



    public static Parcelable.Creator<SortConfigurationManager> CREATOR = new Parcelable.Creator<SortConfigurationManager>()
    {
        public SortConfigurationManager createFromParcel(Parcel source)
        {
            return new SortConfigurationManager(source);
        }

        public SortConfigurationManager[] newArray(int size)
        {
            return new SortConfigurationManager[size];
        }
    };



    private SortConfigurationManager(Parcel in)
    {
        // readMap fills the existing empty map, whereas the sparse array field is replaced with
        // the one read.
        in.readMap( mSortConfigurationMap, SortConfigurationManager.class.getClassLoader() );
        mSortKeySparseArray = in.readSparseArray( SortConfigurationManager.class.getClassLoader() );


    }


}

package fr.evviro.common.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the Parcelable model objects: an id plus a value. Two business objects are equal when
 * their ids match; subclasses add their own fields on top of that.
 */
public abstract class BusinessObject implements Parcelable {

    private long id;

    public BusinessObject() {
    }

    public long getId() {
        return id;
    }

    public void setId( long id ) {
        this.id = id;
    }

    public abstract String getValue();

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( !( o instanceof BusinessObject ) ) {
            return false;
        }

        BusinessObject that = ( BusinessObject ) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        return ( int ) ( id ^ ( id >>> 32 ) );
    }

    /*** PARCELABLE ***/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeLong( this.id );
    }

    protected BusinessObject( Parcel in ) {
        this.id = in.readLong();
    }
}

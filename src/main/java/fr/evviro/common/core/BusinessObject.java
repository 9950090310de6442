/*
 * The parcelled base of the model objects. It holds the id, and equality needs both the id and the
 * subclass's value to match. The parcel code writes and reads only the id, so subclasses write
 * their fields after calling writeToParcel and read them in the same order after calling the
 * Parcel constructor.
 */
package fr.evviro.common.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the Parcelable model objects: an id plus a value. Two business objects are equal when
 * their ids and values match; subclasses add their own fields on top of that. The hash uses the
 * value only, so a subclass that compares without the id (CriteriaAnswer) keeps equal objects
 * with equal hashes.
 */
public abstract class BusinessObject implements Parcelable {

    /**
     * 0 until setId or the Parcel constructor sets it.
     */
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

        // The id is checked first, so objects with the same value but different ids are not equal.
        if ( id != that.id ) {
            return false;
        }
        // Two null values count as equal.
        return getValue() != null ? getValue().equals( that.getValue() ) : that.getValue() == null;
    }

    @Override
    public int hashCode() {
        // Values only: equal objects share their value, so they share their hash. Different ids
        // with one value only share a bucket.
        return getValue() != null ? getValue().hashCode() : 0;
    }

    /*** PARCELABLE ***/
    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Only the id is written here; a subclass that calls this must write its own fields after
        // it.
        dest.writeLong( this.id );
    }

    protected BusinessObject( Parcel in ) {
        // Reads the id first, matching the order of writeToParcel, so a subclass reads its own
        // fields after calling this.
        this.id = in.readLong();
    }
}

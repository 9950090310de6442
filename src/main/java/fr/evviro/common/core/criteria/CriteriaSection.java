/*
 * Holds the label of one criteria group, exposes it as the value as well, and parcels it after the
 * base fields.
 */
package fr.evviro.common.core.criteria;

import android.os.Parcel;
import android.os.Parcelable;

import fr.evviro.common.core.BusinessObject;

/**
 * A labelled group of criteria in the search form.
 */
public class CriteriaSection extends BusinessObject {

    public static final Parcelable.Creator<CriteriaSection> CREATOR = new Parcelable.Creator<CriteriaSection>() {
        @Override
        public CriteriaSection createFromParcel( Parcel source ) {
            return new CriteriaSection( source );
        }

        @Override
        public CriteriaSection[] newArray( int size ) {
            return new CriteriaSection[ size ];
        }
    };
    private String label;

    public CriteriaSection() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel( String label ) {
        this.label = label;
    }

    /**
     * A section has no value of its own; its label is used.
     */
    @Override
    public String getValue() {
        // This is the same field as getLabel, so the value is null until setLabel is called.
        return label;
    }

    /*** PARCELABLE ***/
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeString( this.label );
    }

    protected CriteriaSection( Parcel in ) {
        super( in );
        // Read at the position where writeToParcel wrote it, after the base fields.
        this.label = in.readString();
    }
}

/*
 * Holds the label of one group of answers, uses that label as its value, and parcels it after the
 * base fields.
 */
package fr.evviro.common.core.criteria;

import android.os.Parcel;
import android.os.Parcelable;

import fr.evviro.common.core.BusinessObject;

/**
 * A labelled group of answers in a sectioned answer list, e.g. "DIN" or "FISCALE".
 */
public class CriteriaAnswerSection extends BusinessObject {

    public static final Parcelable.Creator<CriteriaAnswerSection> CREATOR = new Parcelable.Creator<CriteriaAnswerSection>() {
        @Override
        public CriteriaAnswerSection createFromParcel( Parcel source ) {
            return new CriteriaAnswerSection( source );
        }

        @Override
        public CriteriaAnswerSection[] newArray( int size ) {
            return new CriteriaAnswerSection[ size ];
        }
    };
    private String label;

    public CriteriaAnswerSection() {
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
        // Value and label are the same field, so setLabel changes both.
        return label;
    }

    /*** PARCELABLE ***/
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeString( this.label );
    }

    protected CriteriaAnswerSection( Parcel in ) {
        super( in );
        // Read after the base fields, matching writeToParcel.
        this.label = in.readString();
    }
}

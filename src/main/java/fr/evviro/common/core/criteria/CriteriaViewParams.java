/*
 * Carries the numeric display settings of one criteria as plain fields that are set one by one. It
 * parcels them after the base fields in a fixed order of ints and strings. It has no value, so
 * anything that relies on getValue gets null.
 */
package fr.evviro.common.core.criteria;

import android.os.Parcel;
import android.os.Parcelable;

import fr.evviro.common.core.BusinessObject;

/**
 * Display parameters of a numeric criteria: range, step, number grouping, unit and list order
 * ("asc" or "desc").
 */
public class CriteriaViewParams extends BusinessObject {

    public static final Parcelable.Creator<CriteriaViewParams> CREATOR = new Parcelable.Creator<CriteriaViewParams>() {
        @Override
        public CriteriaViewParams createFromParcel( Parcel source ) {
            return new CriteriaViewParams( source );
        }

        @Override
        public CriteriaViewParams[] newArray( int size ) {
            return new CriteriaViewParams[ size ];
        }
    };
    /**
     * Unset int settings stay 0 and unset string settings stay null. No field is checked against
     * another, so min may be greater than max.
     */
    private int min;
    private int max;
    private int step;
    private String separator;
    private String unit;
    private String unitShort;
    private int groupingSize;
    /**
     * Expected to be "asc" or "desc", but any other string is stored as it is.
     */
    private String order;

    public CriteriaViewParams() {
    }

    public int getMin() {
        return min;
    }

    public void setMin( int min ) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax( int max ) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep( int step ) {
        this.step = step;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator( String separator ) {
        this.separator = separator;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit( String unit ) {
        this.unit = unit;
    }

    public String getUnitShort() {
        return unitShort;
    }

    public void setUnitShort( String unitShort ) {
        this.unitShort = unitShort;
    }

    public int getGroupingSize() {
        return groupingSize;
    }

    public void setGroupingSize( int groupingSize ) {
        this.groupingSize = groupingSize;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder( String order ) {
        this.order = order;
    }

    /**
     * View params have no value of their own.
     */
    @Override
    public String getValue() {
        // Always null, whatever the settings are.
        return null;
    }

    /*** PARCELABLE ***/
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        // The order is min, max, step, separator, unit, unitShort, groupingSize, order. The
        // constructor must read the same types at the same places, since reading a string where an
        // int was written shifts every later field.
        dest.writeInt( this.min );
        dest.writeInt( this.max );
        dest.writeInt( this.step );
        dest.writeString( this.separator );
        dest.writeString( this.unit );
        dest.writeString( this.unitShort );
        dest.writeInt( this.groupingSize );
        dest.writeString( this.order );
    }

    protected CriteriaViewParams( Parcel in ) {
        super( in );
        this.min = in.readInt();
        this.max = in.readInt();
        this.step = in.readInt();
        this.separator = in.readString();
        this.unit = in.readString();
        this.unitShort = in.readString();
        this.groupingSize = in.readInt();
        // This is the last field; a new field must be added at the same place in both methods.
        this.order = in.readString();
    }
}

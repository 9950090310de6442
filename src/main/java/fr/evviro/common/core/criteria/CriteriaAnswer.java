/*
 * Represents one selectable answer to a criterion: its criterion, a label, a value, an icon name
 * and the section it belongs to, carried as a Parcelable. equals compares criteria, label and
 * value only, so answers that differ just in icon or section are equal. hashCode starts from the
 * parent's hash and adds the same three fields. toString returns the label, which may be null. The
 * parcel writer and the Parcel constructor must keep the same field order.
 */
package fr.evviro.common.core.criteria;

import android.os.Parcel;
import android.os.Parcelable;

import fr.evviro.common.core.BusinessObject;

public class CriteriaAnswer extends BusinessObject {

    /**
     * Android uses this to rebuild answers from a Parcel through the protected constructor below.
     */
    public static Parcelable.Creator<CriteriaAnswer> CREATOR = new Parcelable.Creator<CriteriaAnswer>() {
        @Override
        public CriteriaAnswer createFromParcel( Parcel source ) {
            return new CriteriaAnswer( source );
        }

        @Override
        public CriteriaAnswer[] newArray( int size ) {
            return new CriteriaAnswer[ size ];
        }
    };
    private Criteria criteria;
    private String label;
    private String value;
    private String icon;
    private CriteriaAnswerSection section;

    public CriteriaAnswer() {
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public void setCriteria( Criteria criteria ) {
        this.criteria = criteria;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel( String label ) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue( String value ) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon( String icon ) {
        this.icon = icon;
    }

    public CriteriaAnswerSection getSection() {
        return section;
    }

    public void setSection( CriteriaAnswerSection section ) {
        this.section = section;
    }

    /**
     * Two answers match when criteria, label and value are each both null or equal. Icon and
     * section are ignored, and the parent's equals is not consulted here.
     */
    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( !( o instanceof CriteriaAnswer ) ) {
            return false;
        }

        CriteriaAnswer that = ( CriteriaAnswer ) o;

        if ( criteria != null ? !criteria.equals( that.criteria ) : that.criteria != null ) {
            return false;
        }
        if ( label != null ? !label.equals( that.label ) : that.label != null ) {
            return false;
        }
        return !( value != null ? !value.equals( that.value ) : that.value != null );

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + ( criteria != null ? criteria.hashCode() : 0 );
        result = 31 * result + ( label != null ? label.hashCode() : 0 );
        result = 31 * result + ( value != null ? value.hashCode() : 0 );
        return result;
    }

    /**
     * Whatever prints or displays this object shows the label directly, or null if no label was
     * set.
     */
    @Override
    public String toString() {
        return getLabel();
    }

    /*** PARCELABLE ***/
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        // Criteria and section are written as nested Parcelables with their own class names. That
        // is why the constructor reads them back with their own class loaders.
        dest.writeParcelable( this.criteria, flags );
        dest.writeString( this.label );
        dest.writeString( this.value );
        dest.writeString( this.icon );
        dest.writeParcelable( this.section, flags );
    }

    /**
     * Reads in exactly the order writeToParcel wrote: parent fields, criteria, label, value, icon,
     * section. Any change on one side must be mirrored on the other.
     */
    protected CriteriaAnswer( Parcel in ) {
        super( in );
        this.criteria = in.readParcelable( Criteria.class.getClassLoader() );
        this.label = in.readString();
        this.value = in.readString();
        this.icon = in.readString();
        this.section = in.readParcelable( CriteriaAnswerSection.class.getClassLoader() );
    }
}

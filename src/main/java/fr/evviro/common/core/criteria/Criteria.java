/*
 * Describes one search criteria: its label, key, owning category, form section, display
 * parameters, picker type, answer resource name and default value. Equality and hashing rest on
 * the key and the category, so a criteria read back from storage matches the one used as a map
 * key. The Parcel form is the base fields, then each field in declaration order, with nested
 * objects written as Parcelables and the picker type written as an ordinal.
 */
package fr.evviro.common.core.criteria;

import android.os.Parcel;
import android.os.Parcelable;

import fr.evviro.common.core.BusinessObject;

/**
 * One search criteria of a category. The value holds the criteria type (also the request
 * parameter key), and the resName names the JSON resource of its answers.
 */
public class Criteria extends BusinessObject {

    /**
     * How the answers of a criteria are picked. The names are read with valueOf from the bundled
     * JSON and from the database, so they must not be renamed.
     */
    public enum ViewType {
        /**
         * Parcelled by ordinal, so adding or moving a constant changes which constant a number
         * maps to.
         */
        brandModelSearch,
        list,
        multicheckList,
        sectionedList,
        incrementalList,
        districtPicker,
        numericInput,
        enginePowerPicker
    }

    public static final Parcelable.Creator<Criteria> CREATOR = new Parcelable.Creator<Criteria>() {
        @Override
        public Criteria createFromParcel( Parcel source ) {
            return new Criteria( source );
        }

        @Override
        public Criteria[] newArray( int size ) {
            return new Criteria[ size ];
        }
    };
    private String label;
    private String value;
    /**
     * Part of equality: two criteria with the same key but different categories are not equal.
     */
    private Category category;
    private CriteriaSection section;
    /**
     * The display settings; see CriteriaViewParams for the numeric ones.
     */
    private CriteriaViewParams viewParams;
    private ViewType viewType;
    private String resName;
    /**
     * Kept as a string like the key; it is parcelled but plays no part in equality.
     */
    private String defaultValue;

    public Criteria() {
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

    public Category getCategory() {
        return category;
    }

    public void setCategory( Category category ) {
        this.category = category;
    }

    public CriteriaSection getSection() {
        return section;
    }

    public void setSection( CriteriaSection section ) {
        this.section = section;
    }

    public CriteriaViewParams getViewParams() {
        return viewParams;
    }

    public void setViewParams( CriteriaViewParams viewParams ) {
        this.viewParams = viewParams;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType( ViewType viewType ) {
        this.viewType = viewType;
    }

    public String getResName() {
        return resName;
    }

    public void setResName( String resName ) {
        this.resName = resName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue( String defaultValue ) {
        this.defaultValue = defaultValue;
    }

    /**
     * Only the check lists accept several answers; it follows from the view type.
     */
    public boolean allowMultipleAnswer() {
        // A null view type gives false, as does every type except the two check lists.
        return viewType == ViewType.multicheckList || viewType == ViewType.sectionedList;
    }

    /**
     * Criteria are map keys of a research and are rebuilt from the database, so equality uses the
     * value and the category, not the id.
     */
    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( !( o instanceof Criteria ) ) {
            return false;
        }

        Criteria that = ( Criteria ) o;

        // The keys are compared null-safely, so two null keys count as equal.
        if ( value != null ? !value.equals( that.value ) : that.value != null ) {
            return false;
        }
        // Category equality in turn compares the category's value and group, so the ids never
        // matter.
        return !( category != null ? !category.equals( that.category ) : that.category != null );
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals. Example: a null key and a null category give 0.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + ( category != null ? category.hashCode() : 0 );
        return result;
    }

    @Override
    public String toString() {
        // Returns the label, which is null if it was never set.
        return getLabel();
    }

    /*** PARCELABLE ***/
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeString( this.label );
        dest.writeString( this.value );
        // Each nested object is written with its class name and read back with that class's
        // loader, in the same order.
        dest.writeParcelable( this.category, flags );
        dest.writeParcelable( this.section, flags );
        dest.writeParcelable( this.viewParams, flags );
        // -1 stands for a null view type.
        dest.writeInt( this.viewType == null ? -1 : this.viewType.ordinal() );
        dest.writeString( this.resName );
        dest.writeString( this.defaultValue );
    }

    protected Criteria( Parcel in ) {
        super( in );
        this.label = in.readString();
        this.value = in.readString();
        this.category = in.readParcelable( Category.class.getClassLoader() );
        this.section = in.readParcelable( CriteriaSection.class.getClassLoader() );
        this.viewParams = in.readParcelable( CriteriaViewParams.class.getClassLoader() );
        int tmpViewType = in.readInt();
        // Example: sectionedList is written as 3 and read back as values()[3], while -1 gives
        // null.
        this.viewType = tmpViewType == -1 ? null : ViewType.values()[ tmpViewType ];
        this.resName = in.readString();
        // This is the last field read; any field added to writeToParcel must be read here at the
        // same position.
        this.defaultValue = in.readString();
    }
}

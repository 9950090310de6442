/*
 * Holds a vehicle category's label, value and group. Equality and hashing rest on the value and
 * the group, so categories read back from storage still match as keys. The Parcel form is the base
 * fields, then label, value and group, read back in the same order.
 */
package fr.evviro.common.core.criteria;

import android.os.Parcel;
import android.os.Parcelable;

import fr.evviro.common.core.BusinessObject;

/**
 * A vehicle category. Its value also names the bundled JSON resource that defines its criteria.
 * Only Parcelable: being Serializable too would make Intent.putExtra ambiguous.
 */
public class Category extends BusinessObject {

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel( Parcel source ) {
            return new Category( source );
        }

        @Override
        public Category[] newArray( int size ) {
            return new Category[ size ];
        }
    };
    private String label;
    private String value;
    /**
     * The category's group; it takes part in equals and hashCode.
     */
    private TypeCategory type;

    public Category() {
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

    public TypeCategory getType() {
        return type;
    }

    public void setType( TypeCategory type ) {
        this.type = type;
    }

    /**
     * Categories are map keys and are rebuilt from the database, so equality uses the value and
     * the type, not the id.
     */
    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( !( o instanceof Category ) ) {
            return false;
        }

        Category that = ( Category ) o;

        // Null-safe: two null values are equal, while a null and a non-null value are not.
        if ( value != null ? !value.equals( that.value ) : that.value != null ) {
            return false;
        }
        // The groups are compared with TypeCategory's own equality, which looks only at its type.
        return !( type != null ? !type.equals( that.type ) : that.type != null );
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal categories share a hash; if both are
        // null the result is 0.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + ( type != null ? type.hashCode() : 0 );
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
        // Written with its class name, so the reader must use a class loader that can find
        // TypeCategory.
        dest.writeParcelable( this.type, flags );
    }

    protected Category( Parcel in ) {
        super( in );
        this.label = in.readString();
        this.value = in.readString();
        this.type = in.readParcelable( TypeCategory.class.getClassLoader() );
    }
}

/*
 * Shared base for brand and model entries: a label, a value, a category and a kind tag, on top of
 * the parent business object. Equality and hashing use the parent's result plus label and value
 * only, so category and kind never affect them. The Parcel writer and the Parcel constructor must
 * keep the same field order: parent fields, label, value, categ, then the kind as an int.
 */
package fr.evviro.common.core.brand;

import android.os.Parcel;

import fr.evviro.common.core.BusinessObject;

public abstract class BrandModelBusinessObject extends BusinessObject {

    protected String label;
    protected String value;
    protected String categ;

    /**
     * Only the Type constructor sets this. The other two constructors leave it null, which the
     * Parcel code encodes as -1.
     */
    private Type type;


    protected enum Type {
        BRAND, MODEL
    }

    public BrandModelBusinessObject( Type type ) {
        this.type = type;
    }

    public BrandModelBusinessObject( String label, String value ) {
        this.label = label;
        this.value = value;
    }

    public BrandModelBusinessObject() {

    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String getCateg() {
        return categ;
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( !( o instanceof BrandModelBusinessObject ) ) {
            return false;
        }
        // The parent's equality must also hold before label and value are compared.
        if ( !super.equals( o ) ) {
            return false;
        }

        BrandModelBusinessObject that = ( BrandModelBusinessObject ) o;

        if ( label != null ? !label.equals( that.label ) : that.label != null ) {
            return false;
        }
        // Each field matches when both sides are null or equal. For example, labels "A" and "A"
        // with values "a" and null are not equal.
        return !( value != null ? !value.equals( that.value ) : that.value != null );

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + ( label != null ? label.hashCode() : 0 );
        result = 31 * result + ( value != null ? value.hashCode() : 0 );
        return result;
    }

    /*** PARCELABLE ***/
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeString( this.label );
        dest.writeString( this.value );
        dest.writeString( this.categ );
        // A null kind is written as -1, and the constructor below maps -1 back to null. Any other
        // int indexes Type.values(), so reordering BRAND and MODEL changes how written ordinals
        // read back.
        dest.writeInt( this.type == null ? -1 : this.type.ordinal() );
    }

    protected BrandModelBusinessObject( Parcel in ) {
        super( in );
        this.label = in.readString();
        this.value = in.readString();
        this.categ = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[ tmpType ];
    }

}

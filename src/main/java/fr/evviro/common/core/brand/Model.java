/*
 * Represents a vehicle model: a BrandModelBusinessObject of type MODEL whose label, value and
 * category are set after construction.
 */
package fr.evviro.common.core.brand;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A model is a BrandModelBusinessObject fixed to Type.MODEL.
 */
public class Model extends BrandModelBusinessObject {

    public static Parcelable.Creator<Model> CREATOR = new Parcelable.Creator<Model>() {
        @Override
        public Model createFromParcel( Parcel source ) {
            return new Model( source );
        }

        @Override
        public Model[] newArray( int size ) {
            return new Model[ size ];
        }
    };

    public Model() {
        super( Type.MODEL );
    }

    public Model( String label ) {
        // Runs the no-argument constructor first, so the type is set before the label.
        this();
        setLabel( label );
    }

    public void setLabel( String label ) {
        // The label doubles as the value until setValue is called, as for Brand.
        this.label = label;
        this.value = label;
    }

    /**
     * Call this after setLabel to keep a value different from the label, since setLabel overwrites
     * the value.
     */
    public void setValue( String value ) {
        this.value = value;
    }

    public void setCateg( String categ ) {
        this.categ = categ;
    }

    /*** PARCELABLE ***/
    protected Model( Parcel in ) {
        // Model writes no fields of its own, so the parent reads everything.
        super( in );
    }
}

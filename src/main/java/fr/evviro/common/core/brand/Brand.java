/*
 * Holds one brand entry and its optional list of models. It builds on the parent's shared label,
 * value and category fields and moves between Android components as a Parcelable. writeToParcel
 * appends the model list after the parent's fields, and the Parcel constructor reads them back in
 * the same order, so the two must change together.
 */
package fr.evviro.common.core.brand;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Brand extends BrandModelBusinessObject {

    /**
     * Android uses this to rebuild brands from a Parcel through the protected constructor below.
     */
    public static Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {
        @Override
        public Brand createFromParcel( Parcel source ) {
            return new Brand( source );
        }

        @Override
        public Brand[] newArray( int size ) {
            return new Brand[ size ];
        }
    };
    private List<Model> models;

    public Brand() {
        super( Type.BRAND );
    }

    public Brand( String label ) {
        this();
        setLabel( label );
    }

    public Brand( String label, String value ) {
        this( label );
        setValue( value );
    }

    /**
     * Setting the label also overwrites value with it. The two-argument constructor therefore
     * calls setValue after setLabel, so a separate value survives.
     */
    public void setLabel( String label ) {
        this.label = label;
        this.value = label;
    }

    public void setValue( String value ) {
        this.value = value;
    }

    public void setCateg( String categ ) {
        this.categ = categ;
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels( List<Model> models ) {
        this.models = models;
    }

    /*** PARCELABLE ***/
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        dest.writeList( this.models );
    }

    /**
     * Parent fields are read first, matching writeToParcel. models is always a new list after
     * unparceling, even if none was written.
     */
    protected Brand( Parcel in ) {
        super( in );
        this.models = new ArrayList<>();
        in.readList( this.models, Model.class.getClassLoader() );
    }
}

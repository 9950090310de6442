/*
 * Holds the group a category belongs to: its type, display order and icon name. Equality and
 * hashing rest on the type alone, so groups read back from storage match as keys, and categories
 * that compare their groups agree. The type is parcelled as its ordinal, after the base fields.
 */
package fr.evviro.common.core.criteria;

import android.os.Parcel;
import android.os.Parcelable;

import fr.evviro.common.core.BusinessObject;

/**
 * The group a category belongs to (one tab of the search pager), with its position and icon.
 */
public class TypeCategory extends BusinessObject {

    public static final Parcelable.Creator<TypeCategory> CREATOR = new Parcelable.Creator<TypeCategory>() {
        @Override
        public TypeCategory createFromParcel( Parcel source ) {
            return new TypeCategory( source );
        }

        @Override
        public TypeCategory[] newArray( int size ) {
            return new TypeCategory[ size ];
        }
    };
    private Type type;
    private int order;
    private String icon;

    public TypeCategory() {
    }

    public Type getType() {
        return type;
    }

    public void setType( Type type ) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder( int order ) {
        this.order = order;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon( String icon ) {
        this.icon = icon;
    }

    /**
     * The type code, e.g. "bateau-moteur", or null when no type is set.
     */
    @Override
    public String getValue() {
        // Delegates to the type and returns null when there is no type.
        return type == null ? null : type.getValue();
    }

    /**
     * Type categories are map keys and are rebuilt from the database, so equality uses the type
     * only.
     */
    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( !( o instanceof TypeCategory ) ) {
            return false;
        }

        TypeCategory that = ( TypeCategory ) o;

        // The type constants are compared by identity. Order and icon are ignored, and two null
        // types are equal.
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Hashes the constant's name, which gives the same number in every process, unlike the
        // identity-based hash of an enum. A null type hashes to 0, matching equals.
        return type != null ? type.name().hashCode() : 0;
    }

    /*** PARCELABLE ***/
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        // -1 stands for a null type.
        dest.writeInt( this.type == null ? -1 : this.type.ordinal() );
        dest.writeInt( this.order );
        dest.writeString( this.icon );
    }

    protected TypeCategory( Parcel in ) {
        super( in );
        int tmpType = in.readInt();
        // The ordinal maps back to a constant only if Type keeps the same constant order when the
        // type is written and when it is read.
        this.type = tmpType == -1 ? null : Type.values()[ tmpType ];
        this.order = in.readInt();
        this.icon = in.readString();
    }
}

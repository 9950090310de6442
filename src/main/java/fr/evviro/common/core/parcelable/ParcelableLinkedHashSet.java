/*
 * LinkedHashSet of Parcelable elements that can cross an Android Parcel. writeToParcel copies the
 * elements in iteration order into an ArrayList and writes it. The private Parcel constructor,
 * reached through CREATOR, reads that list and adds the elements back in list order, so insertion
 * order is kept.
 */
package fr.evviro.common.core.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

public class ParcelableLinkedHashSet<E extends Parcelable> extends LinkedHashSet<E>
        implements ParcelableSet<E> {

    public static final Creator<ParcelableLinkedHashSet> CREATOR =
            new Creator<ParcelableLinkedHashSet>() {
                @Override
                public ParcelableLinkedHashSet createFromParcel(Parcel in) {
                    return new ParcelableLinkedHashSet<>(in);
                }

                @Override
                public ParcelableLinkedHashSet[] newArray(int size) {
                    return new ParcelableLinkedHashSet[size];
                }
            };

    public ParcelableLinkedHashSet() {
        super();
    }

    public ParcelableLinkedHashSet(Collection<? extends E> collection) {
        super(collection);
    }

    public ParcelableLinkedHashSet(int capacity, float loadFactor) {
        super(capacity, loadFactor);
    }

    public ParcelableLinkedHashSet(int capacity) {
        super(capacity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private ParcelableLinkedHashSet(Parcel in) {
        ArrayList<E> list = new ArrayList<>();
        // Elements are rebuilt with this class's class loader, and re-adding them in list order
        // restores the order they were written in.
        in.readList(list, ParcelableLinkedHashSet.class.getClassLoader());
        for (E entry : list) {
            add(entry);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(toArrayList());
    }

    private ArrayList<E> toArrayList() {
        // The copy is sized to the set and filled in the set's iteration order, without regrowing.
        ArrayList<E> result = new ArrayList<>(size());
        for (E entry : this) {
            result.add(entry);
        }
        return result;
    }
}

/*
 * HashSet of Parcelable elements that can cross an Android Parcel. writeToParcel copies the
 * elements into an ArrayList and writes it as a list. The private Parcel constructor, reached
 * through CREATOR, reads that list back and adds each element.
 */
package fr.evviro.common.core.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class ParcelableHashSet<E extends Parcelable> extends HashSet<E>
        implements ParcelableSet<E> {

    public static final Creator<ParcelableHashSet> CREATOR =
            new Creator<ParcelableHashSet>() {
                @Override
                public ParcelableHashSet createFromParcel(Parcel in) {
                    return new ParcelableHashSet<>(in);
                }

                @Override
                public ParcelableHashSet[] newArray(int size) {
                    return new ParcelableHashSet[size];
                }
            };

    public ParcelableHashSet() {
        super();
    }

    public ParcelableHashSet(Collection<? extends E> collection) {
        super(collection);
    }

    public ParcelableHashSet(int capacity, float loadFactor) {
        super(capacity, loadFactor);
    }

    public ParcelableHashSet(int capacity) {
        super(capacity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private ParcelableHashSet(Parcel in) {
        ArrayList<E> list = new ArrayList<>();
        // readList rebuilds each element with this class's class loader. add then drops any
        // element equal to one already present.
        in.readList(list, ParcelableHashSet.class.getClassLoader());
        for (E entry : list) {
            add(entry);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(toArrayList());
    }

    private ArrayList<E> toArrayList() {
        // The copy is pre-sized to the set's size so that it does not regrow while filling.
        ArrayList<E> result = new ArrayList<>(size());
        for (E entry : this) {
            result.add(entry);
        }
        return result;
    }
}

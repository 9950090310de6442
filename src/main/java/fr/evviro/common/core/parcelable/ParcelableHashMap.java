/*
 * HashMap with Parcelable keys and values that can itself be written to and rebuilt from an
 * Android Parcel. writeToParcel writes the entry count, then each key followed by its value. The
 * private Parcel constructor, reached through CREATOR, reads the same count and then the pairs in
 * that order.
 */
package fr.evviro.common.core.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ParcelableHashMap<K extends Parcelable, V extends Parcelable> extends HashMap<K, V>
        implements ParcelableMap<K, V> {

    public static final Creator<ParcelableHashMap> CREATOR =
            new Creator<ParcelableHashMap>() {
                @Override
                public ParcelableHashMap createFromParcel(Parcel in) {
                    return new ParcelableHashMap<>(in);
                }

                @Override
                public ParcelableHashMap[] newArray(int size) {
                    return new ParcelableHashMap[size];
                }
            };

    public ParcelableHashMap(int capacity, float loadFactor) {
        super(capacity, loadFactor);
    }

    public ParcelableHashMap(int capacity) {
        super(capacity);
    }

    public ParcelableHashMap() {
        super();
    }

    public ParcelableHashMap(Map<? extends K, ? extends V> map) {
        super(map);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private ParcelableHashMap(Parcel in) {
        // The count written first tells the loop how many key-value pairs follow.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the first readParcelable gives the key
            // and the second the value, matching the write order; both use this class's class
            // loader.
            put(
                    in.readParcelable(ParcelableHashMap.class.getClassLoader()),
                    in.readParcelable(ParcelableHashMap.class.getClassLoader()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (Map.Entry<K, V> entry : entrySet()) {
            dest.writeParcelable(entry.getKey(), flags);
            dest.writeParcelable(entry.getValue(), flags);
        }
    }
}

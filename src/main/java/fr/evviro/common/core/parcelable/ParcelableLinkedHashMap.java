/*
 * LinkedHashMap with Parcelable keys and values that can cross an Android Parcel. writeToParcel
 * writes the entry count and then each key and value in the map's iteration order. The private
 * Parcel constructor, reached through CREATOR, reads them back and puts them in that same order,
 * so insertion order survives the round trip.
 */
package fr.evviro.common.core.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParcelableLinkedHashMap<K extends Parcelable, V extends Parcelable>
        extends LinkedHashMap<K, V> implements ParcelableMap<K, V> {

    public static final Creator<ParcelableLinkedHashMap> CREATOR =
            new Creator<ParcelableLinkedHashMap>() {
                @Override
                public ParcelableLinkedHashMap createFromParcel(Parcel in) {
                    return new ParcelableLinkedHashMap<>(in);
                }

                @Override
                public ParcelableLinkedHashMap[] newArray(int size) {
                    return new ParcelableLinkedHashMap[size];
                }
            };

    public ParcelableLinkedHashMap(int capacity, float loadFactor) {
        super(capacity, loadFactor);
    }

    public ParcelableLinkedHashMap(int capacity) {
        super(capacity);
    }

    public ParcelableLinkedHashMap() {
        super();
    }

    public ParcelableLinkedHashMap(Map<? extends K, ? extends V> map) {
        super(map);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private ParcelableLinkedHashMap(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // The key is read before the value because arguments evaluate left to right, matching
            // writeToParcel; for size 2 the reads go key, value, key, value.
            put(
                    in.readParcelable(ParcelableLinkedHashMap.class.getClassLoader()),
                    in.readParcelable(ParcelableLinkedHashMap.class.getClassLoader()));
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

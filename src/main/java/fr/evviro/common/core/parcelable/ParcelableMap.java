/*
 * Map type whose keys, values and the map itself are all Parcelable.
 */
package fr.evviro.common.core.parcelable;

import android.os.Parcelable;

import java.util.Map;

public interface ParcelableMap<K extends Parcelable, V extends Parcelable>
        extends Map<K, V>, Parcelable {}

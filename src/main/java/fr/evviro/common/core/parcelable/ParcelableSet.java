/*
 * Set type whose elements and the set itself are all Parcelable.
 */
package fr.evviro.common.core.parcelable;

import android.os.Parcelable;

import java.util.Set;

public interface ParcelableSet<E extends Parcelable> extends Set<E>, Parcelable {}

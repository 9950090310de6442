package fr.evviro.common.core.announce;

import android.os.Parcelable;

/**
 * Stock counts of a professional seller's showcase. Subclasses parcel their own counts.
 */
public abstract class CShowcaseStats implements Parcelable {
}

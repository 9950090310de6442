/*
 * Declares the read-only fields of one listed announce, plus a visited flag. That flag is the only
 * value a caller can change through this interface, so every other field keeps the value the
 * implementation was built with.
 */
package fr.evviro.common.core.announce;

import android.os.Parcelable;

/**
 * One announce as shown in a listing. Parcelable because the listing keeps the received summaries
 * in its saved state.
 */
public interface CVehicleAnnounceSummary extends Parcelable {

    long getId();

    String getStringId();

    String getValue();

    String getReference();

    String getBrand();

    String getModel();

    String getVersion();

    String getYearModel();

    String getPrice();

    String getMileage();

    String getDepartment();

    String getThumbnailUrl();

    int getPhotoCount();

    String getListingHeadline();

    String getListingSubHeadline();

    boolean isAlreadyVisited();

    void setAlreadyVisited(boolean alreadyVisited);
}

/*
 * Extends the listing summary with the texts, images and seller data of one announce, and splits
 * its detail rows into two lists, one per tab.
 */
package fr.evviro.common.core.announce;

import java.util.ArrayList;

/**
 * Full announce: the summary plus the rows of the vehicle tab (section type 1) and of the seller
 * tab (section type 2).
 */
public interface CVehicleAnnounceDetail extends CVehicleAnnounceSummary {

    String getHeadline();

    String getSubheadline();

    /**
     * Empty or null when there is none, otherwise a number of months.
     */
    String getWarranty();

    ArrayList<String> getImagesUrl();

    boolean isPro();

    String getUrl();

    String getCategory();

    String getCategoryId();

    String getYear();

    /**
     * Files the item under the tab given by its section type.
     */
    void addItemDetail(DetailItem item);

    /**
     * Rows whose section type is 1; getSellerDetail holds those whose type is 2.
     */
    ArrayList<DetailItem> getVehicleDetail();

    ArrayList<DetailItem> getSellerDetail();
}

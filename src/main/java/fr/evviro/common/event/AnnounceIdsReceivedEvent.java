/*
 * Carries a list of announce ids as the payload, paired with a Category that is read back through
 * getCategory.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.criteria.Category;

import java.util.ArrayList;

public class AnnounceIdsReceivedEvent extends Event<ArrayList<String>> {

    private Category mCategory;

    public AnnounceIdsReceivedEvent(Category category, ArrayList<String> announceIds) {
        super(announceIds);
        mCategory = category;
    }

    public Category getCategory() {
        return mCategory;
    }

}

/*
 * Signals a search reset for a Category; the Boolean payload is the redirectToHome flag, boxed
 * from the primitive passed in.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.criteria.Category;

public class ResearchResetEvent extends Event<Boolean> {

    private final Category mCategory;

    public ResearchResetEvent(Category category, boolean redirectToHome) {
        super(redirectToHome);
        mCategory = category;
    }

    public Category getCategory() {
        return mCategory;
    }

}

/*
 * Carries one Category as its payload, read through getObject.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.criteria.Category;

public class CategorySelectedEvent extends Event<Category> {

    public CategorySelectedEvent(Category category) {
        super(category);
    }

}

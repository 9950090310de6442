/*
 * Copies categories between the core Category model and its PersistableCategory database form,
 * field by field, in both directions. Each direction maps null to null and hands the nested type
 * category to TypeCategoryConverter, so a category and its type convert in one call.
 */
package fr.evviro.common.db.converter;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.db.criteria.PersistableCategory;

public class CategoryConverter {

    public static PersistableCategory convertToPersistableCategory(Category category) {
        PersistableCategory persistableCategory;
        if (category == null) {
            persistableCategory = null;
        } else {
            persistableCategory = new PersistableCategory();
            persistableCategory.setId(category.getId());
            persistableCategory.setLabel(category.getLabel());
            persistableCategory.setValue(category.getValue());
            // A null type category stays null, since the type converter returns null for null
            // input.
            persistableCategory.setType(TypeCategoryConverter.convertToPersistableTypeCategory(category.getType()));
        }
        return persistableCategory;
    }

    public static Category convertToCategory(PersistableCategory persistableCategory) {
        Category category;
        if (persistableCategory == null) {
            category = null;
        } else {
            category = new Category();
            category.setLabel(persistableCategory.getLabel());
            category.setValue(persistableCategory.getValue());
            category.setType(TypeCategoryConverter.convertToTypeCategory(persistableCategory.getType()));
            category.setId(persistableCategory.getId());
        }
        return category;
    }
}

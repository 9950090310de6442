/*
 * Maps type categories between TypeCategory and PersistableTypeCategory, copying id, order and
 * icon and storing the Type enum as its constant name. Reading back parses that name with
 * Type.valueOf, so the stored string must match a current constant. Null maps to null both ways;
 * CategoryConverter calls these methods for a category's type.
 */
package fr.evviro.common.db.converter;

import fr.evviro.common.core.criteria.Type;
import fr.evviro.common.core.criteria.TypeCategory;
import fr.evviro.common.db.criteria.PersistableTypeCategory;

public class TypeCategoryConverter {

    public static PersistableTypeCategory convertToPersistableTypeCategory(TypeCategory typeCategory) {
        PersistableTypeCategory persistableTypeCategory;
        if (typeCategory == null) {
            persistableTypeCategory = null;
        } else {
            persistableTypeCategory = new PersistableTypeCategory();
            persistableTypeCategory.setId(typeCategory.getId());
            persistableTypeCategory.setOrder(typeCategory.getOrder());
            // A type category with a null type throws NullPointerException here.
            persistableTypeCategory.setType(typeCategory.getType().name());
            persistableTypeCategory.setIcon(typeCategory.getIcon());
        }
        return persistableTypeCategory;
    }

    public static TypeCategory convertToTypeCategory(PersistableTypeCategory persistableTypeCategory) {
        TypeCategory typeCategory;
        if (persistableTypeCategory == null) {
            typeCategory = null;
        } else {
            typeCategory = new TypeCategory();
            typeCategory.setId(persistableTypeCategory.getId());
            typeCategory.setOrder(persistableTypeCategory.getOrder());
            // valueOf rejects unknown or null names with an exception rather than returning null.
            typeCategory.setType(Type.valueOf(persistableTypeCategory.getType()));
            typeCategory.setIcon(persistableTypeCategory.getIcon());
        }
        return typeCategory;
    }
}

/*
 * Translates a Criteria between its core form and PersistableCriteria, at the top of the converter
 * chain: category, section and view params each go through their own converter, which handle their
 * nested objects in turn. The view type enum is stored as its constant name and parsed back with
 * valueOf. Null maps to null for the criteria and for each nested object.
 */
package fr.evviro.common.db.converter;

import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.db.criteria.PersistableCriteria;

public class CriteriaConverter {

    public static PersistableCriteria convertToPersistableCriteria(Criteria criteria) {
        PersistableCriteria persistableCriteria;
        if (criteria == null) {
            persistableCriteria = null;
        } else {
            persistableCriteria = new PersistableCriteria();
            persistableCriteria.setId(criteria.getId());
            // The core criteria's value is kept in the persisted type field, and convertToCriteria
            // reads it back from there into value.
            persistableCriteria.setType(criteria.getValue());
            persistableCriteria.setLabel(criteria.getLabel());
            persistableCriteria.setCategory(CategoryConverter.convertToPersistableCategory(criteria.getCategory()));
            persistableCriteria.setSection(CriteriaSectionConverter.convertToPersistableCriteriaSection(criteria.getSection()));
            persistableCriteria.setViewParams(CriteriaViewParamsConverter.convertToPersistableCriteriaViewParams(criteria.getViewParams()));
            // getViewType() must be non-null here, otherwise name() throws a NullPointerException.
            persistableCriteria.setViewType(criteria.getViewType().name());
            persistableCriteria.setResName(criteria.getResName());
            persistableCriteria.setDefaultValue(criteria.getDefaultValue());
            persistableCriteria.setAllowMultipleAnswer(criteria.allowMultipleAnswer());
        }
        return persistableCriteria;
    }

    public static Criteria convertToCriteria(PersistableCriteria persistableCriteria) {
        Criteria criteria;
        if (persistableCriteria == null) {
            criteria = null;
        } else {
            criteria = new Criteria();
            criteria.setId(persistableCriteria.getId());
            criteria.setValue(persistableCriteria.getType());
            criteria.setLabel(persistableCriteria.getLabel());
            criteria.setCategory(CategoryConverter.convertToCategory(persistableCriteria.getCategory()));
            criteria.setSection(CriteriaSectionConverter.convertToCriteriaSection(persistableCriteria.getSection()));
            criteria.setViewParams(CriteriaViewParamsConverter.convertToCriteriaViewParams(persistableCriteria.getViewParams()));
            // valueOf throws IllegalArgumentException when the stored string matches no ViewType
            // constant, for example after a constant is renamed, and NullPointerException when the
            // stored value is null.
            criteria.setViewType(Criteria.ViewType.valueOf(persistableCriteria.getViewType()));
            criteria.setResName(persistableCriteria.getResName());
            criteria.setDefaultValue(persistableCriteria.getDefaultValue());
        }
        return criteria;
    }
}

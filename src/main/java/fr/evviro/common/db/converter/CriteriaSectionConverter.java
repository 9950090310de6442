/*
 * Converts criteria sections between CriteriaSection and PersistableCriteriaSection, copying id
 * and label in each direction. Null input gives null; otherwise a new object is built on every
 * call, so CriteriaConverter gets a separate section instance for each criteria it converts.
 */
package fr.evviro.common.db.converter;

import fr.evviro.common.core.criteria.CriteriaSection;
import fr.evviro.common.db.criteria.PersistableCriteriaSection;

public class CriteriaSectionConverter {

    public static PersistableCriteriaSection convertToPersistableCriteriaSection(CriteriaSection criteriaSection) {
        PersistableCriteriaSection persistableCriteriaSection;
        if (criteriaSection == null) {
            persistableCriteriaSection = null;
        } else {
            persistableCriteriaSection = new PersistableCriteriaSection();
            persistableCriteriaSection.setId(criteriaSection.getId());
            persistableCriteriaSection.setLabel(criteriaSection.getLabel());
        }
        return persistableCriteriaSection;
    }

    /**
     * Only id and label come back from storage; any other section field keeps whatever value the
     * new instance starts with.
     */
    public static CriteriaSection convertToCriteriaSection(PersistableCriteriaSection persistableCriteriaSection) {
        CriteriaSection criteriaSection;
        if (persistableCriteriaSection == null) {
            criteriaSection = null;
        } else {
            criteriaSection = new CriteriaSection();
            criteriaSection.setId(persistableCriteriaSection.getId());
            criteriaSection.setLabel(persistableCriteriaSection.getLabel());
        }
        return criteriaSection;
    }
}

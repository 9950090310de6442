/*
 * Converts answer sections between CriteriaAnswerSection and PersistableCriteriaAnswerSection by
 * copying only their id and label. Both directions return null for null input and build a new
 * object otherwise; CriteriaAnswerConverter uses it for an answer's section.
 */
package fr.evviro.common.db.converter;

import fr.evviro.common.core.criteria.CriteriaAnswerSection;
import fr.evviro.common.db.criteria.PersistableCriteriaAnswerSection;

public class CriteriaAnswerSectionConverter {

    /**
     * No field other than id and label is carried over, so a new section field needs a setter call
     * in both methods to survive a round trip.
     */
    public static PersistableCriteriaAnswerSection convertToPersistableCriteriaAnswerSection(CriteriaAnswerSection criteriaAnswerSection) {
        PersistableCriteriaAnswerSection persistableCriteriaAnswerSection;
        if (criteriaAnswerSection == null) {
            persistableCriteriaAnswerSection = null;
        } else {
            persistableCriteriaAnswerSection = new PersistableCriteriaAnswerSection();
            persistableCriteriaAnswerSection.setId(criteriaAnswerSection.getId());
            persistableCriteriaAnswerSection.setLabel(criteriaAnswerSection.getLabel());
        }
        return persistableCriteriaAnswerSection;
    }

    public static CriteriaAnswerSection convertToCriteriaAnswerSection(PersistableCriteriaAnswerSection persistableCriteriaAnswerSection) {
        CriteriaAnswerSection criteriaAnswerSection;
        if (persistableCriteriaAnswerSection == null) {
            criteriaAnswerSection = null;
        } else {
            criteriaAnswerSection = new CriteriaAnswerSection();
            criteriaAnswerSection.setId(persistableCriteriaAnswerSection.getId());
            criteriaAnswerSection.setLabel(persistableCriteriaAnswerSection.getLabel());
        }
        return criteriaAnswerSection;
    }
}

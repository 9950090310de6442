/*
 * Maps criteria answers between the core CriteriaAnswer model and PersistableCriteriaAnswer,
 * copying id, label, value and icon directly. The answer's criteria and section go through
 * CriteriaConverter and CriteriaAnswerSectionConverter, so converting one answer also rebuilds its
 * whole criteria graph, including category, type category and view params. Null maps to null at
 * every level.
 */
package fr.evviro.common.db.converter;

import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.db.criteria.PersistableCriteriaAnswer;

public class CriteriaAnswerConverter {

    public static PersistableCriteriaAnswer convertToPersistableCriteriaAnswer(CriteriaAnswer criteriaAnswer) {
        PersistableCriteriaAnswer persistableCriteriaAnswer;
        if (criteriaAnswer == null) {
            persistableCriteriaAnswer = null;
        } else {
            persistableCriteriaAnswer = new PersistableCriteriaAnswer();
            persistableCriteriaAnswer.setId(criteriaAnswer.getId());
            persistableCriteriaAnswer.setLabel(criteriaAnswer.getLabel());
            // The owning criteria is converted into a new object on each call, so each answer
            // carries its own copy rather than a shared instance; a criteria whose view type is
            // null fails here.
            persistableCriteriaAnswer.setCriteria(CriteriaConverter.convertToPersistableCriteria(criteriaAnswer.getCriteria()));
            persistableCriteriaAnswer.setValue(criteriaAnswer.getValue());
            persistableCriteriaAnswer.setIcon(criteriaAnswer.getIcon());
            persistableCriteriaAnswer.setSection(CriteriaAnswerSectionConverter.convertToPersistableCriteriaAnswerSection(criteriaAnswer.getSection()));
        }
        return persistableCriteriaAnswer;
    }

    public static CriteriaAnswer convertToCriteriaAnswer(PersistableCriteriaAnswer persistableCriteriaAnswer) {
        CriteriaAnswer criteriaAnswer;
        if (persistableCriteriaAnswer == null) {
            criteriaAnswer = null;
        } else {
            criteriaAnswer = new CriteriaAnswer();
            criteriaAnswer.setId(persistableCriteriaAnswer.getId());
            criteriaAnswer.setLabel(persistableCriteriaAnswer.getLabel());
            // Reading back rebuilds the criteria too, which parses its stored view type name and
            // throws if that name is no longer an enum constant.
            criteriaAnswer.setCriteria(CriteriaConverter.convertToCriteria(persistableCriteriaAnswer.getCriteria()));
            criteriaAnswer.setValue(persistableCriteriaAnswer.getValue());
            criteriaAnswer.setIcon(persistableCriteriaAnswer.getIcon());
            criteriaAnswer.setSection(CriteriaAnswerSectionConverter.convertToCriteriaAnswerSection(persistableCriteriaAnswer.getSection()));
        }
        return criteriaAnswer;
    }
}

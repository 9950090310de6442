/*
 * Carries the chosen criteria answers as payload, together with the Criteria they were chosen for.
 * The payload is a Set, so it holds no two answers that are equal by equals.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;

import java.util.Set;

public class CriteriaAnswerChosenEvent extends Event<Set<CriteriaAnswer>> {

    private final Criteria mCriteria;

    public CriteriaAnswerChosenEvent(Criteria criteria,
                                     Set<CriteriaAnswer> criteriaAnswersChosen) {
        super(criteriaAnswersChosen);
        mCriteria = criteria;
    }

    public Criteria getCriteria() {
        return mCriteria;
    }

}

/*
 * Carries one Criteria; BrandModelManager empties its list when the Criteria's view type is
 * brandModelSearch.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.criteria.Criteria;

public class CriteriaSelectedEvent extends Event<Criteria> {

    public CriteriaSelectedEvent(Criteria criteria) {
        super(criteria);
    }

}

package fr.evviro.common.event;

import fr.evviro.common.core.criteria.Criteria;

/**
 * Event fired when criteria is created.
 */
public class CriteriaAddedEvent extends Event<Criteria> {

    /**
     * The created criteria becomes the payload returned by getObject.
     */
    public CriteriaAddedEvent(Criteria criteria) {
        super(criteria);
    }

}

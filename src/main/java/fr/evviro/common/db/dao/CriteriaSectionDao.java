package fr.evviro.common.db.dao;

import fr.evviro.common.db.criteria.PersistableCriteriaSection;

/**
 * PersistableCriteriaSection interface dao.
 */
public interface CriteriaSectionDao extends CommonBaseDao<PersistableCriteriaSection> {
	// All default operation available.
}

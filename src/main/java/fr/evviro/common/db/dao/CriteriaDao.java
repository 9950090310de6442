package fr.evviro.common.db.dao;

import fr.evviro.common.db.criteria.PersistableCriteria;

/**
 * PersistableCriteria interface dao.
 */
public interface CriteriaDao extends CommonBaseDao<PersistableCriteria> {
	// All default operation available.
}

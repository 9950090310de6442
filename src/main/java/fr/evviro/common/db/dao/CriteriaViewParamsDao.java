package fr.evviro.common.db.dao;

import fr.evviro.common.db.criteria.PersistableCriteriaViewParams;

/**
 * PersistableCriteriaViewParams interface dao.
 */
public interface CriteriaViewParamsDao extends CommonBaseDao<PersistableCriteriaViewParams> {
	// All default operation available.
}

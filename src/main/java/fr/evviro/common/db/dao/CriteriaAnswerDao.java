package fr.evviro.common.db.dao;

import fr.evviro.common.db.criteria.PersistableCriteriaAnswer;

/**
 * PersistableCriteriaAnswer interface dao.
 */
public interface CriteriaAnswerDao extends CommonBaseDao<PersistableCriteriaAnswer> {
	// All default operation available.
}

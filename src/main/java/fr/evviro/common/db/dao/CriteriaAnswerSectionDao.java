package fr.evviro.common.db.dao;

import fr.evviro.common.db.criteria.PersistableCriteriaAnswerSection;

/**
 * PersistableCriteriaAnswerSection interface dao.
 */
public interface CriteriaAnswerSectionDao extends CommonBaseDao<PersistableCriteriaAnswerSection> {
	// All default operation available.
}

package fr.evviro.common.db.dao;

import fr.evviro.common.db.criteria.PersistableCategory;

/**
 * Categories interface dao.
 */
public interface CategoryDao extends CommonBaseDao<PersistableCategory> {
	// All default operation available.
}

package fr.evviro.common.db.dao;

import fr.evviro.common.db.criteria.PersistableTypeCategory;

/**
 * PersistableTypeCategory interface dao.
 */
public interface TypeCategoryDao extends CommonBaseDao<PersistableTypeCategory> {
	// All default operation available.
}

package fr.evviro.common.db.dao;

import com.j256.ormlite.dao.Dao;

/**
 * Default property sets for all DAO.
 */
public interface CommonBaseDao<T> extends Dao<T, Long> {
	// all default operations
}

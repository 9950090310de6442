package fr.evviro.common.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import fr.evviro.common.db.criteria.PersistableCriteria;

import java.sql.SQLException;

/**
 * PersistableCriteria DAO implementation.
 */
public class CriteriaDaoImpl extends CommonBaseDaoImpl<PersistableCriteria> implements CriteriaDao {
	/**
	 * CriteriaDao default constructor.
	 */
	public CriteriaDaoImpl() throws SQLException {
		// Uninitialized until setConnectionSource() and initialize() are called.
		super(PersistableCriteria.class);
	}
	/**
	 * CriteriaDao default constructor.
	 * @param connectionSource Db connection source. 
	 */
	public CriteriaDaoImpl(ConnectionSource connectionSource) throws SQLException {
		// PersistableCriteria names this class as its daoClass, so DaoManager calls this
		// constructor reflectively.
		super(connectionSource, PersistableCriteria.class);
	}
	/**
	 * CriteriaDao default constructor.
	 * @param connectionSource Db connection source. 
	 * @param tableConfig All PersistableCriteria table configs to use.
	 */
	public CriteriaDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<PersistableCriteria> tableConfig) throws SQLException {
		// Skips annotation reflection and uses the supplied table config.
		super(connectionSource, tableConfig);
	}
}

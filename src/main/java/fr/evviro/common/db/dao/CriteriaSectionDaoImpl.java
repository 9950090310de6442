package fr.evviro.common.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import fr.evviro.common.db.criteria.PersistableCriteriaSection;

import java.sql.SQLException;

/**
 * PersistableCriteriaSection DAO implementation.
 */
public class CriteriaSectionDaoImpl extends CommonBaseDaoImpl<PersistableCriteriaSection> implements CriteriaSectionDao {
	/**
	 * CriteriaSectionDaoImpl default constructor.
	 */
	public CriteriaSectionDaoImpl() throws SQLException {
		// Must receive a connection source and an initialize() call before it can run queries.
		super(PersistableCriteriaSection.class);
	}
	/**
	 * CriteriaSectionDaoImpl default constructor.
	 * @param connectionSource Db connection source. 
	 */
	public CriteriaSectionDaoImpl(ConnectionSource connectionSource) throws SQLException {
		// DaoManager looks up this ConnectionSource constructor reflectively. Keep the signature
		// unchanged.
		super(connectionSource, PersistableCriteriaSection.class);
	}
	/**
	 * CriteriaSectionDaoImpl default constructor.
	 * @param connectionSource Db connection source. 
	 * @param tableConfig All PersistableCriteriaSection table configs to use.
	 */
	public CriteriaSectionDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<PersistableCriteriaSection> tableConfig) throws SQLException {
		// Uses the given table config instead of annotations on PersistableCriteriaSection.
		super(connectionSource, tableConfig);
	}

}

package fr.evviro.common.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import fr.evviro.common.db.criteria.PersistableCriteriaViewParams;

import java.sql.SQLException;

/**
 * PersistableCriteriaViewParams DAO implementation.
 */
public class CriteriaViewParamsDaoImpl extends CommonBaseDaoImpl<PersistableCriteriaViewParams> implements CriteriaViewParamsDao {
	/**
	 * CriteriaViewParamsDao default constructor.
	 */
	public CriteriaViewParamsDaoImpl() throws SQLException {
		// Not ready until a connection source is set and initialize() has run.
		super(PersistableCriteriaViewParams.class);
	}
	/**
	 * CriteriaViewParamsDao default constructor.
	 * @param connectionSource Db connection source. 
	 */
	public CriteriaViewParamsDaoImpl(ConnectionSource connectionSource) throws SQLException {
		// Instantiated reflectively by DaoManager through this signature. Altering the parameters
		// breaks that lookup.
		super(connectionSource, PersistableCriteriaViewParams.class);
	}
	/**
	 * CriteriaViewParamsDao default constructor.
	 * @param connectionSource Db connection source. 
	 * @param tableConfig All PersistableCriteriaViewParams table configs to use.
	 */
	public CriteriaViewParamsDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<PersistableCriteriaViewParams> tableConfig) throws SQLException {
		// Mapping is taken from the supplied config, not from PersistableCriteriaViewParams
		// annotations.
		super(connectionSource, tableConfig);
	}
}

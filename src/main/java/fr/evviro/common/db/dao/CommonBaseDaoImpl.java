package fr.evviro.common.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * Default property sets for all DAO implementations.
 */
public abstract class CommonBaseDaoImpl<T> extends BaseDaoImpl<T, Long> {

	/**
	 * CommonBaseDao default constructor.
	 */
	public CommonBaseDaoImpl(Class<T> dataClass) throws SQLException {
		// This super constructor neither connects nor initializes. Callers must supply the source
		// and call initialize() before any query.
		super(dataClass);
	}

	/**
	 * CommonBaseDao default constructor.
	 * @param connectionSource Db connection source. 
	 */
	public CommonBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		// Initializes right away against the given source. Throws SQLException if the table config
		// cannot be built.
		super(connectionSource, dataClass);
	}

	/**
	 * CommonBaseDao default constructor.
	 * @param connectionSource Db connection source. 
	 * @param tableConfig All T table configs to use.
	 */
	public CommonBaseDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
		// Config-based path that reads no annotations.
		super(connectionSource, tableConfig);
	}
	
}

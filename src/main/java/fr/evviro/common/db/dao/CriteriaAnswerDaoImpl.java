package fr.evviro.common.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import fr.evviro.common.db.criteria.PersistableCriteriaAnswer;

import java.sql.SQLException;

/**
 * PersistableCriteriaAnswer DAO implementation.
 */
public class CriteriaAnswerDaoImpl extends CommonBaseDaoImpl<PersistableCriteriaAnswer> implements CriteriaAnswerDao {
	/**
	 * CriteriaAnswerDao default constructor.
	 */
	public CriteriaAnswerDaoImpl() throws SQLException {
		// Unusable until a connection source is set and initialize() is called.
		super(PersistableCriteriaAnswer.class);
	}
	/**
	 * CriteriaAnswerDao default constructor.
	 * @param connectionSource Db connection source. 
	 */
	public CriteriaAnswerDaoImpl(ConnectionSource connectionSource) throws SQLException {
		// DaoManager reflectively calls this one-argument form. Removing or changing it breaks DAO
		// creation.
		super(connectionSource, PersistableCriteriaAnswer.class);
	}
	/**
	 * CriteriaAnswerDao default constructor.
	 * @param connectionSource Db connection source. 
	 * @param tableConfig All PersistableCriteriaAnswer table configs to use.
	 */
	public CriteriaAnswerDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<PersistableCriteriaAnswer> tableConfig) throws SQLException {
		// Uses the supplied table config instead of PersistableCriteriaAnswer annotations.
		super(connectionSource, tableConfig);
	}

}

package fr.evviro.common.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import fr.evviro.common.db.criteria.PersistableCriteriaAnswerSection;

import java.sql.SQLException;

/**
 * PersistableCriteriaAnswerSection DAO implementation.
 */
public class CriteriaAnswerSectionDaoImpl extends CommonBaseDaoImpl<PersistableCriteriaAnswerSection> implements CriteriaAnswerSectionDao {
	/**
	 * CriteriaAnswerSectionDaoImpl default constructor.
	 */
	public CriteriaAnswerSectionDaoImpl() throws SQLException {
		// Leaves the DAO uninitialized. A connection source and an initialize() call are required
		// before queries run.
		super(PersistableCriteriaAnswerSection.class);
	}
	/**
	 * CriteriaAnswerSectionDaoImpl default constructor.
	 * @param connectionSource Db connection source. 
	 */
	public CriteriaAnswerSectionDaoImpl(ConnectionSource connectionSource) throws SQLException {
		// DaoManager locates this constructor by its ConnectionSource parameter, so the signature
		// must stay as is.
		super(connectionSource, PersistableCriteriaAnswerSection.class);
	}
	/**
	 * CriteriaAnswerSectionDaoImpl default constructor.
	 * @param connectionSource Db connection source. 
	 * @param tableConfig All PersistableCriteriaAnswerSection table configs to use.
	 */
	public CriteriaAnswerSectionDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<PersistableCriteriaAnswerSection> tableConfig) throws SQLException {
		// Column mapping comes from the supplied config rather than the class annotations.
		super(connectionSource, tableConfig);
	}

}

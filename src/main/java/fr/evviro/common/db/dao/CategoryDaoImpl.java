package fr.evviro.common.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import fr.evviro.common.db.criteria.PersistableCategory;

import java.sql.SQLException;

/**
 * PersistableCategory DAO implementation.
 */
public class CategoryDaoImpl extends CommonBaseDaoImpl<PersistableCategory> implements CategoryDao {
	/**
	 * PersistableCategoryDao default constructor.
	 */
	public CategoryDaoImpl() throws SQLException {
		// Without a connection source, setConnectionSource() and initialize() must be called
		// before this DAO is used.
		super(PersistableCategory.class);
	}
	/**
	 * PersistableCategoryDao default constructor.
	 * @param connectionSource Db connection source. 
	 */
	public CategoryDaoImpl(ConnectionSource connectionSource) throws SQLException {
		// ORMLite's DaoManager finds this constructor by reflection, so keep its signature.
		super(connectionSource, PersistableCategory.class);
	}
	/**
	 * PersistableCategoryDao default constructor.
	 * @param connectionSource Db connection source. 
	 * @param tableConfig All PersistableCategory table configs to use.
	 */
	public CategoryDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<PersistableCategory> tableConfig) throws SQLException {
		// The given config replaces annotation scanning of PersistableCategory.
		super(connectionSource, tableConfig);
	}

}

package fr.evviro.common.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import fr.evviro.common.db.criteria.PersistableTypeCategory;

import java.sql.SQLException;

/**
 * PersistableTypeCategory DAO implementation.
 */
public class TypeCategoryDaoImpl extends CommonBaseDaoImpl<PersistableTypeCategory> implements TypeCategoryDao {
	/**
	 * TypeCategoryDao default constructor.
	 */
	public TypeCategoryDaoImpl() throws SQLException {
		// Requires setConnectionSource() and initialize() before any database call.
		super(PersistableTypeCategory.class);
	}
	/**
	 * TypeCategoryDao default constructor.
	 * @param connectionSource Db connection source. 
	 */
	public TypeCategoryDaoImpl(ConnectionSource connectionSource) throws SQLException {
		// DaoManager finds this constructor by reflection. Changing its parameter list breaks DAO
		// creation.
		super(connectionSource, PersistableTypeCategory.class);
	}
	/**
	 * TypeCategoryDao default constructor.
	 * @param connectionSource Db connection source. 
	 * @param tableConfig All PersistableTypeCategory table configs to use.
	 */
	public TypeCategoryDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<PersistableTypeCategory> tableConfig) throws SQLException {
		// Supplied config replaces annotation scanning of PersistableTypeCategory.
		super(connectionSource, tableConfig);
	}

}

/*
 * ORMLite entity for the criteria_section table: a generated id and a label, with column names
 * exposed for queries.
 */
package fr.evviro.common.db.criteria;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.evviro.common.db.Persistable;
import fr.evviro.common.db.dao.CriteriaSectionDaoImpl;

/**
 * Persistable CriteriaSection entity.
 */
@DatabaseTable(tableName = "criteria_section", daoClass = CriteriaSectionDaoImpl.class)
public class PersistableCriteriaSection implements Persistable {

	/**
	 * Column names, shared with query code.
	 */
	public static final String COLUMN_ID_NAME = "_id";
	public static final String COLUMN_LABEL_NAME = "label";

	/**
	 * Primary identifier.
	 */
	@DatabaseField(columnName = COLUMN_ID_NAME, generatedId = true)
	private long id;
	/**
	 * Plain column with no declared constraint; null is stored as given.
	 */
	@DatabaseField(columnName = COLUMN_LABEL_NAME)
	private String label;

	/**
	 * 0 until ORMLite inserts the row and writes back the generated key.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}

/*
 * ORMLite entity for the category table: a label and value plus a link to its type category row,
 * with column names exposed for query building.
 */
package fr.evviro.common.db.criteria;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.evviro.common.db.Persistable;
import fr.evviro.common.db.dao.CategoryDaoImpl;

/**
 * Persistable Category entity.
 */
@DatabaseTable(tableName = "category", daoClass = CategoryDaoImpl.class)
public class PersistableCategory implements Persistable {

	/**
	 * Column names, shared with query code.
	 */
	public static final String COLUMN_ID_NAME = "_id";
	/**
	 * The annotations below read these constants, so renaming a column here changes both the
	 * schema and the queries.
	 */
	public static final String COLUMN_LABEL_NAME = "label";
	public static final String COLUMN_VALUE_NAME = "value";
	public static final String COLUMN_TYPE_NAME = "type";

	/**
	 * Primary identifier.
	 */
	@DatabaseField(columnName = COLUMN_ID_NAME, generatedId = true)
	private long id;
	@DatabaseField(columnName = COLUMN_LABEL_NAME)
	private String label;
	@DatabaseField(columnName = COLUMN_VALUE_NAME)
	private String value;
	/**
	 * Type category reference.
	 */
	@DatabaseField(columnName = COLUMN_TYPE_NAME, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private PersistableTypeCategory type;

	/**
	 * The id is 0 until ORMLite creates the row and fills in the generated key.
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Loaded with the category because of foreignAutoRefresh, so after a query it holds a filled
	 * object rather than only an id.
	 */
	public PersistableTypeCategory getType() {
		return type;
	}

	public void setType(PersistableTypeCategory type) {
		this.type = type;
	}

}

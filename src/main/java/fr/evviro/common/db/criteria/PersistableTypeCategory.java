/*
 * ORMLite entity for the type_category table: one row per search tab with its position, type
 * constant name and icon name.
 */
package fr.evviro.common.db.criteria;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.evviro.common.db.Persistable;
import fr.evviro.common.db.dao.TypeCategoryDaoImpl;

/**
 * Persistable TypeCategory entity: the group of categories shown as one search tab.
 */
@DatabaseTable(tableName = "type_category", daoClass = TypeCategoryDaoImpl.class)
public class PersistableTypeCategory implements Persistable {

	/**
	 * Column names, shared with query code ("order" is used by orderBy, ORMLite escapes it).
	 */
	public static final String COLUMN_ID_NAME = "_id";
	public static final String COLUMN_ORDER_NAME = "order";
	public static final String COLUMN_TYPE_NAME = "type";
	public static final String COLUMN_ICON_NAME = "icon";

	/**
	 * Primary identifier.
	 */
	@DatabaseField(columnName = COLUMN_ID_NAME, generatedId = true)
	private long id;
	/**
	 * Position of the tab.
	 */
	@DatabaseField(columnName = COLUMN_ORDER_NAME)
	private int order;
	/**
	 * Name of the Type enum constant.
	 */
	@DatabaseField(columnName = COLUMN_TYPE_NAME)
	private String type;
	/**
	 * Drawable name of the tab icon.
	 */
	@DatabaseField(columnName = COLUMN_ICON_NAME)
	private String icon;

	/**
	 * 0 until ORMLite inserts the row and writes back the generated key.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * An int, 0 when never set, so tabs left unset share the first position.
	 */
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Stored as text; nothing here checks that it names a real constant.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Only the name is stored, not a resource id.
	 */
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}

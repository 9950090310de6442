/*
 * ORMLite entity for the criteria_answer table: a label, value and icon, linked to the criteria it
 * answers and to an optional answer section. Both links are auto-created and auto-refreshed, so
 * saving an answer can insert unsaved parents first and reading one loads them.
 */
package fr.evviro.common.db.criteria;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.evviro.common.db.Persistable;
import fr.evviro.common.db.dao.CriteriaAnswerDaoImpl;

/**
 * Persistable CriteriaAnswer entity: one answer of a criteria, optionally in an answer section.
 */
@DatabaseTable(tableName = "criteria_answer", daoClass = CriteriaAnswerDaoImpl.class)
public class PersistableCriteriaAnswer implements Persistable {

	/**
	 * Column names, shared with query code.
	 */
	public static final String COLUMN_ID_NAME = "_id";
	public static final String COLUMN_CRITERIA_NAME = "criteria";
	public static final String COLUMN_SECTION_NAME = "section";
	public static final String COLUMN_LABEL_NAME = "label";
	public static final String COLUMN_VALUE_NAME = "value";
	public static final String COLUMN_ICON_NAME = "icon";

	/**
	 * Primary identifier.
	 */
	@DatabaseField(columnName = COLUMN_ID_NAME, generatedId = true)
	private long id;
	/**
	 * Criteria reference, refreshed down to its category's type (answer, criteria, category, type).
	 */
	@DatabaseField(columnName = COLUMN_CRITERIA_NAME, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true,
			maxForeignAutoRefreshLevel = 3)
	private PersistableCriteria criteria;
	/**
	 * Answer section reference, null for a plain list.
	 */
	@DatabaseField(columnName = COLUMN_SECTION_NAME, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private PersistableCriteriaAnswerSection section;
	@DatabaseField(columnName = COLUMN_LABEL_NAME)
	private String label;
	@DatabaseField(columnName = COLUMN_VALUE_NAME)
	private String value;
	/**
	 * Stored as a plain string; nothing here resolves it.
	 */
	@DatabaseField(columnName = COLUMN_ICON_NAME)
	private String icon;

	/**
	 * 0 until ORMLite inserts the row, then the generated key.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Read through the refresh chain, so this returns a loaded object whose fields are filled, not
	 * just an id.
	 */
	public PersistableCriteria getCriteria() {
		return criteria;
	}

	/**
	 * A criteria whose id is still 0 is inserted when this answer is created, through
	 * foreignAutoCreate.
	 */
	public void setCriteria(PersistableCriteria criteria) {
		this.criteria = criteria;
	}

	public PersistableCriteriaAnswerSection getSection() {
		return section;
	}

	/**
	 * Passing null stores a null section column, which marks an answer of a plain list.
	 */
	public void setSection(PersistableCriteriaAnswerSection section) {
		this.section = section;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}

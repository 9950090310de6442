package fr.evviro.common.db.criteria;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.evviro.common.db.Persistable;
import fr.evviro.common.db.dao.CriteriaDaoImpl;

/**
 * Persistable Criteria entity to save local criteria form datas.
 */
@DatabaseTable(tableName = "criteria", daoClass = CriteriaDaoImpl.class)
public class PersistableCriteria implements Persistable {

	/**
	 * These names define the table schema and are shared with query code. Changing a value renames
	 * the column, so rows already stored under the old name are no longer read.
	 */
	public static final String COLUMN_ID_NAME = "_id";
	public static final String COLUMN_SECTION_NAME = "section";
	public static final String COLUMN_CATEGORY_NAME = "category";
	public static final String COLUMN_VIEWPARAMS_NAME = "view_params";
	public static final String COLUMN_LABEL_NAME = "label";
	public static final String COLUMN_TYPE_NAME = "type";
	public static final String COLUMN_VIEWTYPE_NAME = "view_type";
	public static final String COLUMN_RESNAME_NAME = "res_name";
	public static final String COLUMN_DEFAULT_VALUE_NAME = "default_value";
	public static final String COLUMN_MULTIPLE_ANSWER_NAME = "allow_multiple_answer";
	
	/**
	 * Primary identifier.
	 */
	@DatabaseField(columnName = COLUMN_ID_NAME, generatedId = true)
	private long id;
	/**
	 * Section reference.
	 */
	@DatabaseField(columnName = COLUMN_SECTION_NAME, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private PersistableCriteriaSection section;
	/**
	 * Category reference.
	 */
	@DatabaseField(columnName = COLUMN_CATEGORY_NAME, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private PersistableCategory category;
	/**
	 * Criteria View params reference
	 */
	@DatabaseField(columnName = COLUMN_VIEWPARAMS_NAME, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private PersistableCriteriaViewParams viewParams;
	/**
	 * Plain columns with default options. The strings may be null when the form left them unset.
	 */
	@DatabaseField(columnName = COLUMN_LABEL_NAME)
	private String label;
	@DatabaseField(columnName = COLUMN_TYPE_NAME)
	private String type;
	@DatabaseField(columnName = COLUMN_VIEWTYPE_NAME)
	private String viewType;
	@DatabaseField(columnName = COLUMN_RESNAME_NAME)
	private String resName;
	@DatabaseField(columnName = COLUMN_DEFAULT_VALUE_NAME)
	private String defaultValue;
	/**
	 * Primitive, so a row saved without an explicit value reads back as false, never null.
	 */
	@DatabaseField(columnName = COLUMN_MULTIPLE_ANSWER_NAME)
	private boolean allowMultipleAnswer;
	
	/**
	 * Gets PersistableCriteria id.
	 * @return Id.
	 */
	public long getId() {
		// Stays 0 until the DAO creates the row. After that, create() writes the generated key
		// back into this field.
		return id;
	}

	/**
	 * Sets PersistableCriteria id.
	 * @param id Id.
	 */
	public void setId(long id) {
		// Because the id is generated, a non-zero id makes the DAO treat the entity as already
		// stored.
		this.id = id;
	}

	/**
	 * Gets Criteria section reference.
	 * @return the related CriteriaSection.
	 */
	public PersistableCriteriaSection getSection() {
		// With foreignAutoRefresh, entities loaded by a query return a fully filled section, which
		// costs one extra query per row. A null section column gives null here.
		return section;
	}

	/**
	 * Sets Criteria section reference.
	 * @param section related CriteriaSection.
	 */
	public void setSection(PersistableCriteriaSection section) {
		// With foreignAutoCreate, a section whose own id is still 0 is inserted when this criteria
		// is created. Set it before calling create().
		this.section = section;
	}

	/**
	 * Gets Criteria Category associated.
	 * @return Category associated.
	 */
	public PersistableCategory getCategory() {
		return category;
	}

	/**
	 * Sets Criteria Category associated.
	 * @param category Category associated.
	 */
	public void setCategory(PersistableCategory category) {
		// Same create and refresh rules as the section reference.
		this.category = category;
	}

	/**
	 * Gets Criteria View Params.
	 * @return Criteria View Params.
	 */
	public PersistableCriteriaViewParams getViewParams() {
		return viewParams;
	}

	/**
	 * Sets Criteria View Params.
	 * @param viewParams The new viewParams to set.
	 */
	public void setViewParams(PersistableCriteriaViewParams viewParams) {
		// Same create and refresh rules as the section reference.
		this.viewParams = viewParams;
	}

	/**
	 * Gets Criteria label.
	 * @return Label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets Criteria label.
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Gets Criteria type.
	 * @return Type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets Criteria type.
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets Criteria view type.
	 * @return Type
	 */
	public String getViewType() {
		return viewType;
	}

	/**
	 * Sets Criteria view type.
	 * @param viewType
	 */
	public void setViewType(String viewType) {
		this.viewType = viewType;
	}
	
	/**
	 * Gets Criteria resName.
	 * @return the resName.
	 */
	public String getResName() {
		return resName;
	}

	/**
	 * Sets Criteria resName.
	 * @param resName.
	 */
	public void setResName(String resName) {
		this.resName = resName;
	}

	/**
	 * Gets Criteria defaultValue.
	 * @return the defaultValue.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets Criteria defaultValue.
	 * @param defaultValue The defaultValue to set.
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	/**
	 * Criteria multiple answer getter.
	 * @return True if multiple answer for this criteria is allowed.
	 */
	public boolean isAllowMultipleAnswer() {
		return allowMultipleAnswer;
	}
	
	/**
	 * Criteria multiple answer setter.
	 * @param allowMultipleAnswer True if multiple answer for this criteria is allowed.
	 */
	public void setAllowMultipleAnswer(boolean allowMultipleAnswer) {
		this.allowMultipleAnswer = allowMultipleAnswer;
	}
	
}

/*
 * ORMLite entity for the criteria_view_params table, holding the same eight fields as
 * CriteriaViewParamsJson plus a generated id, with every column name exposed as a constant for
 * queries.
 */
package fr.evviro.common.db.criteria;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.evviro.common.db.Persistable;
import fr.evviro.common.db.dao.CriteriaViewParamsDaoImpl;

/**
 * Persistable CriteriaViewParams entity. Min and max are strings so that years can be stored
 * relative to the current one ("now", "now-30").
 */
@DatabaseTable(tableName = "criteria_view_params", daoClass = CriteriaViewParamsDaoImpl.class)
public class PersistableCriteriaViewParams implements Persistable {

	/**
	 * Column names, shared with query code.
	 */
	public static final String COLUMN_ID_NAME = "_id";
	public static final String COLUMN_MIN_NAME = "min";
	public static final String COLUMN_MAX_NAME = "max";
	public static final String COLUMN_STEP_NAME = "step";
	public static final String COLUMN_SEPARATOR_NAME = "separator";
	public static final String COLUMN_UNIT_NAME = "unit";
	public static final String COLUMN_UNIT_SHORT_NAME = "unit_short";
	public static final String COLUMN_GROUPING_SIZE_NAME = "grouping_size";
	/**
	 * Same name as the order column of type_category, a reserved SQL word, so hand-written SQL
	 * must quote it.
	 */
	public static final String COLUMN_ORDER_NAME = "order";

	/**
	 * Primary identifier.
	 */
	@DatabaseField(columnName = COLUMN_ID_NAME, generatedId = true)
	private long id;
	@DatabaseField(columnName = COLUMN_MIN_NAME)
	private String min;
	@DatabaseField(columnName = COLUMN_MAX_NAME)
	private String max;
	/**
	 * An int column: a row never given a step stores 0.
	 */
	@DatabaseField(columnName = COLUMN_STEP_NAME)
	private int step;
	@DatabaseField(columnName = COLUMN_SEPARATOR_NAME)
	private String separator;
	@DatabaseField(columnName = COLUMN_UNIT_NAME)
	private String unit;
	@DatabaseField(columnName = COLUMN_UNIT_SHORT_NAME)
	private String unitShort;
	/**
	 * Also an int column, so 0 when never set.
	 */
	@DatabaseField(columnName = COLUMN_GROUPING_SIZE_NAME)
	private int groupingSize;
	/**
	 * "asc" or "desc".
	 */
	@DatabaseField(columnName = COLUMN_ORDER_NAME)
	private String order;

	/**
	 * 0 until ORMLite inserts the row and sets the generated key.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns the stored text unparsed; turning a relative value into a year is left to the
	 * caller.
	 */
	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	/**
	 * Nullable text columns: separator, unit and unitShort are stored exactly as set.
	 */
	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitShort() {
		return unitShort;
	}

	public void setUnitShort(String unitShort) {
		this.unitShort = unitShort;
	}

	public int getGroupingSize() {
		return groupingSize;
	}

	public void setGroupingSize(int groupingSize) {
		this.groupingSize = groupingSize;
	}

	public String getOrder() {
		return order;
	}

	/**
	 * Accepts any string; the asc or desc values are not checked here.
	 */
	public void setOrder(String order) {
		this.order = order;
	}

}

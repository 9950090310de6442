/*
 * Rebuilds the search-engine tables from bundled JSON definitions. executeVoid drops and recreates
 * every table the helper reports, then asks the subclass for categories. For each category it
 * parses the definition named by the category's value and stores criteria sections and criteria
 * with their view parameters. It then fills each criteria's default value and stores its answer
 * options, either as a flat list or grouped under answer sections. Every store converts the domain
 * object to its persistable form, calls createOrUpdate on the matching DAO (view parameters use
 * create), and converts the stored object back.
 */
package fr.evviro.common.service.request.db;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.j256.ormlite.table.TableUtils;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.criteria.CriteriaAnswerSection;
import fr.evviro.common.core.criteria.CriteriaSection;
import fr.evviro.common.core.criteria.CriteriaViewParams;
import fr.evviro.common.core.criteria.TypeCategory;
import fr.evviro.common.core.json.CategoryDefinitionJson;
import fr.evviro.common.core.json.CriteriaAnswerItemJson;
import fr.evviro.common.core.json.CriteriaAnswerJson;
import fr.evviro.common.core.json.CriteriaViewParamsJson;
import fr.evviro.common.core.json.DefaultCriteriaJson;
import fr.evviro.common.core.json.MainCriteriaJson;
import fr.evviro.common.core.json.SectionedCriteriaAnswerItemJson;
import fr.evviro.common.core.json.SectionedCriteriaAnswerJson;
import fr.evviro.common.core.json.SectionedCriteriaJson;
import fr.evviro.common.core.json.parser.JsonParser;
import fr.evviro.common.db.CDatabaseHelper;
import fr.evviro.common.db.converter.CategoryConverter;
import fr.evviro.common.db.converter.CriteriaAnswerConverter;
import fr.evviro.common.db.converter.CriteriaAnswerSectionConverter;
import fr.evviro.common.db.converter.CriteriaConverter;
import fr.evviro.common.db.converter.CriteriaSectionConverter;
import fr.evviro.common.db.converter.CriteriaViewParamsConverter;
import fr.evviro.common.db.converter.TypeCategoryConverter;
import fr.evviro.common.db.criteria.PersistableCategory;
import fr.evviro.common.db.criteria.PersistableCriteria;
import fr.evviro.common.db.criteria.PersistableCriteriaAnswer;
import fr.evviro.common.db.criteria.PersistableCriteriaAnswerSection;
import fr.evviro.common.db.criteria.PersistableCriteriaSection;
import fr.evviro.common.db.criteria.PersistableCriteriaViewParams;
import fr.evviro.common.db.criteria.PersistableTypeCategory;
import fr.evviro.common.db.dao.CategoryDao;
import fr.evviro.common.db.dao.CriteriaAnswerDao;
import fr.evviro.common.db.dao.CriteriaAnswerSectionDao;
import fr.evviro.common.db.dao.CriteriaDao;
import fr.evviro.common.db.dao.CriteriaSectionDao;
import fr.evviro.common.db.dao.CriteriaViewParamsDao;
import fr.evviro.common.db.dao.TypeCategoryDao;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public abstract class CLoadJsonDataRequest extends VoidTransactionalRequest {

    protected Context mContext;
    /**
     * These DAOs are filled once by initDaos; any lookup that fails stays null and is only logged.
     */
    CriteriaDao mCriteriaDao;
    CategoryDao mCategoryDao;
    CriteriaSectionDao mCriteriaSectionDao;
    CriteriaAnswerDao mCriteriaAnswerDao;
    CriteriaViewParamsDao mCriteriaViewParamsDao;
    TypeCategoryDao mTypeCategoryDao;
    CriteriaAnswerSectionDao mCriteriaAnswerSectionDao;

    /**
     * initDaos runs from this constructor, so an override of it in a subclass runs before that
     * subclass's own field initializers.
     */
    protected CLoadJsonDataRequest(Context context) {
        mContext = context;
        initDaos();
    }

    /**
     * Each DAO is fetched in its own try block, so one failure does not stop the others from
     * loading.
     */
    protected void initDaos() {
        CDatabaseHelper dbHelper = getDatabaseHelper();
        try {
            mCriteriaDao = dbHelper
                    .getDao(PersistableCriteria.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create DAO mCriteriaDao");
        }
        try {
            mCategoryDao = dbHelper.getDao(PersistableCategory.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create DAO mCategoryDao");
        }
        try {
            mCriteriaSectionDao = dbHelper.getDao(PersistableCriteriaSection.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create DAO mCriteriaSectionDao");
        }
        try {
            mCriteriaAnswerDao = dbHelper.getDao(PersistableCriteriaAnswer.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create DAO mCriteriaAnswerDao");
        }
        try {
            mCriteriaViewParamsDao = dbHelper.getDao(PersistableCriteriaViewParams.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create DAO mCriteriaViewParamsDao");
        }
        try {
            mTypeCategoryDao = dbHelper.getDao(PersistableTypeCategory.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create DAO mTypeCategoryDao");
        }
        try {
            mCriteriaAnswerSectionDao = dbHelper.getDao(PersistableCriteriaAnswerSection.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create DAO mCriteriaAnswerSectionDao");
        }

    }

    @Override
    public void executeVoid() throws Exception {

        // Every system table is dropped, with errors ignored (for example when it does not exist
        // yet), then recreated empty, so rows from a previous run are not kept.
        for (Class clazz : getDatabaseHelper().getSystemTables()) {
            TableUtils.dropTable(getDatabaseHelper().getConnectionSource(), clazz, true);
            TableUtils.createTable(getDatabaseHelper().getConnectionSource(), clazz);
        }

        // Load search engine data
        loadSearchEngineData();

    }

    private void loadSearchEngineData() throws SQLException, IOException {
        CategoryDefinitionJson categoryDefinition;

        // Each category's value is used twice: it names the JSON resource holding that category's
        // definition, and it is matched against the category lists on answer blocks.
        List<Category> categories = createCategories();

        // Load criteria for all categories
        for (Category category : categories) {
            categoryDefinition = JsonParser.parseJson(mContext, category.getValue(), CategoryDefinitionJson.class);

            // Copies of the defaults and main lists are iterated; an empty main list produces no
            // criteria for the category.
            List<DefaultCriteriaJson> defaultCriteriaJsonList = new ArrayList<>(categoryDefinition.getDefaults());
            List<SectionedCriteriaJson> sectionedCriteriaJsonList = new ArrayList<>(categoryDefinition.getMain());

            // createSectionedCriteria already persists each criteria; each one is passed to
            // persistCriteria again below, once its default value is set.
            List<Criteria> persistedCriteriaList = createSectionedCriteria(sectionedCriteriaJsonList, category);

            // Set default values
            for (Criteria criteria : persistedCriteriaList) {
                for (DefaultCriteriaJson defaultCriteriaJson : defaultCriteriaJsonList) {
                    // A default applies when its type equals the criteria's value, which holds the
                    // JSON type; if several defaults match, the last one's value wins.
                    if (criteria.getValue() != null && criteria.getValue().equals(defaultCriteriaJson.getType())) {
                        ArrayList<String> defaultValueStringList = defaultCriteriaJson.getValue();

                        // Values are joined with commas, so ["a","b"] becomes "a,b"; the trailing
                        // comma is removed, and an empty list gives an empty string because
                        // lastIndexOf returns -1.
                        StringBuilder stringValueBuilder = new StringBuilder();
                        for (String s : defaultValueStringList) {
                            stringValueBuilder.append(s).append(",");
                        }

                        int commaLastCharIndex = stringValueBuilder.lastIndexOf(",");
                        if (commaLastCharIndex != -1) {
                            stringValueBuilder.deleteCharAt(commaLastCharIndex);
                        }

                        criteria.setDefaultValue(stringValueBuilder.toString());
                    }
                }
                // The returned copy is discarded, so the answers below are linked to the loop's
                // own criteria object.
                persistCriteria(criteria);

                // Six view types get no flat answer list. sectionedList is handled by the next
                // block; the other five load no answers at all.
                if (!criteria.getViewType().equals(Criteria.ViewType.brandModelSearch)
                        && !criteria.getViewType().equals(Criteria.ViewType.incrementalList)
                        && !criteria.getViewType().equals(Criteria.ViewType.districtPicker)
                        && !criteria.getViewType().equals(Criteria.ViewType.sectionedList)
                        && !criteria.getViewType().equals(Criteria.ViewType.numericInput)
                        && !criteria.getViewType().equals(Criteria.ViewType.enginePowerPicker)
                        ) {
                    // The answer resource is named by the criteria's resName (its JSON uid) and
                    // may hold several blocks. Only blocks whose categories include this
                    // category's value are stored, so one file can serve several categories.
                    List<CriteriaAnswerJson> criteriaAnswerJsonList = JsonParser.parseJson(mContext, criteria.getResName(), new TypeReference<List<CriteriaAnswerJson>>() {
                    });
                    for (CriteriaAnswerJson criteriaAnswerJson : criteriaAnswerJsonList) {
                        if (criteriaAnswerJson.getCategories().contains(criteria.getCategory().getValue())) {
                            List<CriteriaAnswerItemJson> criteriaAnswerItemJsonList = criteriaAnswerJson.getItems();
                            // not sectioned list
                            createCriteriaAnswers(criteriaAnswerItemJsonList, criteria, null);
                        }
                    }
                }

                if (criteria.getViewType().equals(Criteria.ViewType.sectionedList)) {
                    // sectioned list
                    List<SectionedCriteriaAnswerJson> sectionedCriteriaAnswerJsonList = JsonParser.parseJson(mContext, criteria.getResName(), new TypeReference<List<SectionedCriteriaAnswerJson>>() {
                    });
                    for (SectionedCriteriaAnswerJson sectionedCriteriaAnswerJson : sectionedCriteriaAnswerJsonList) {
                        if (sectionedCriteriaAnswerJson.getCategories().contains(criteria.getCategory().getValue())) {
                            // for each answer section
                            for (SectionedCriteriaAnswerItemJson sectionedCriteriaAnswerItemJson : sectionedCriteriaAnswerJson.getItems()) {
                                // Each answer section is stored first, so that its answers can
                                // reference the persisted copy returned by
                                // persistCriteriaAnswerSection.
                                CriteriaAnswerSection criteriaAnswerSection = new CriteriaAnswerSection();
                                criteriaAnswerSection.setLabel(sectionedCriteriaAnswerItemJson.getLabel());
                                criteriaAnswerSection = persistCriteriaAnswerSection(criteriaAnswerSection);

                                List<CriteriaAnswerItemJson> criteriaAnswerItemJsons = sectionedCriteriaAnswerItemJson.getSubItems();
                                createCriteriaAnswers(criteriaAnswerItemJsons, criteria, criteriaAnswerSection);
                            }
                        }
                    }
                }

            }

        }

    }

    /**
     * When view params are absent, null is returned and the criteria has none. Otherwise the eight
     * fields are copied, the row is inserted with create rather than createOrUpdate, and the
     * converted row is returned.
     */
    private CriteriaViewParams createCriteriaViewParams(CriteriaViewParamsJson viewParamsJson) throws SQLException {
        CriteriaViewParams criteriaViewParams;
        if (viewParamsJson == null) {
            criteriaViewParams = null;
        } else {
            PersistableCriteriaViewParams persistableCriteriaViewParams = new PersistableCriteriaViewParams();
            persistableCriteriaViewParams.setMin(viewParamsJson.getMin());
            persistableCriteriaViewParams.setMax(viewParamsJson.getMax());
            persistableCriteriaViewParams.setStep(viewParamsJson.getStep());
            persistableCriteriaViewParams.setSeparator(viewParamsJson.getSeparator());
            persistableCriteriaViewParams.setUnit(viewParamsJson.getUnit());
            persistableCriteriaViewParams.setUnitShort(viewParamsJson.getUnitShort());
            persistableCriteriaViewParams.setGroupingSize(viewParamsJson.getGroupingSize());
            persistableCriteriaViewParams.setOrder(viewParamsJson.getOrder());

            mCriteriaViewParamsDao.create(persistableCriteriaViewParams);
            criteriaViewParams = CriteriaViewParamsConverter.convertToCriteriaViewParams(persistableCriteriaViewParams);
        }
        return criteriaViewParams;
    }

    /**
     * Builds one answer per JSON item, linked to the criteria and to the section (null for a flat
     * list), and persists each one. The persisted copies are returned in input order, though the
     * callers here ignore them.
     */
    private List<CriteriaAnswer> createCriteriaAnswers(List<CriteriaAnswerItemJson> criteriaAnswerItemJsonList, Criteria criteria, CriteriaAnswerSection criteriaAnswerSection) throws SQLException {
        List<CriteriaAnswer> criteriaAnswerList = new ArrayList<>();
        for (CriteriaAnswerItemJson criteriaAnswerItemJson : criteriaAnswerItemJsonList) {
            CriteriaAnswer criteriaAnswer = new CriteriaAnswer();
            criteriaAnswer.setCriteria(criteria);
            criteriaAnswer.setSection(criteriaAnswerSection);
            criteriaAnswer.setLabel(criteriaAnswerItemJson.getLabel());
            criteriaAnswer.setValue(criteriaAnswerItemJson.getValue());
            criteriaAnswer.setIcon(criteriaAnswerItemJson.getIcon());

            criteriaAnswerList.add(persistCriteriaAnswer(criteriaAnswer));
        }
        return criteriaAnswerList;
    }

    /**
     * Stores one criteria section per JSON section, then that section's items as criteria in it.
     * Returns all the criteria in document order across sections.
     */
    private List<Criteria> createSectionedCriteria(List<SectionedCriteriaJson> sectionedCriteriaJsonList, Category category) throws SQLException {
        List<Criteria> criterias = new ArrayList<>();
        for (SectionedCriteriaJson sectionedCriteriaJson : sectionedCriteriaJsonList) {
            CriteriaSection criteriaSection = new CriteriaSection();
            criteriaSection.setLabel(sectionedCriteriaJson.getSectionLabel());

            criteriaSection = persistCriteriaSection(criteriaSection);

            List<Criteria> criteriaList = createCriterias(sectionedCriteriaJson.getItems(), category, criteriaSection);
            criterias.addAll(criteriaList);
        }

        return criterias;
    }

    private List<Criteria> createCriterias(List<MainCriteriaJson> mainCriteriaJsonList, Category category, CriteriaSection section) throws SQLException {
        List<Criteria> criteriaList = new LinkedList<>();

        for (MainCriteriaJson item : mainCriteriaJsonList) {
            Criteria criteria = new Criteria();
            criteria.setLabel(item.getLabel());
            criteria.setValue(item.getType());
            criteria.setCategory(category);
            criteria.setSection(section);
            // The uid becomes the resource name that loadSearchEngineData later uses to find this
            // criteria's answer file.
            criteria.setResName(item.getUid());
            // The JSON view type must exactly match a Criteria.ViewType constant name, or valueOf
            // throws IllegalArgumentException and the whole load stops.
            criteria.setViewType(Criteria.ViewType.valueOf(item.getViewType()));
            criteria.setViewParams(createCriteriaViewParams(item.getViewParams()));

            criteriaList.add(persistCriteria(criteria));
        }

        return criteriaList;
    }

    /**
     * Every persist helper follows the same pattern: convert, createOrUpdate through the matching
     * DAO, then return an object converted back from the persistable instance that was just
     * stored.
     */
    private Criteria persistCriteria(Criteria criteria) throws SQLException {
        PersistableCriteria persistableCriteria = CriteriaConverter.convertToPersistableCriteria(criteria);
        mCriteriaDao.createOrUpdate(persistableCriteria);
        return CriteriaConverter.convertToCriteria(persistableCriteria);
    }


    private CriteriaAnswer persistCriteriaAnswer(CriteriaAnswer criteriaAnswer) throws SQLException {
        PersistableCriteriaAnswer persistableCriteriaAnswer = CriteriaAnswerConverter.convertToPersistableCriteriaAnswer(criteriaAnswer);
        mCriteriaAnswerDao.createOrUpdate(persistableCriteriaAnswer);
        return CriteriaAnswerConverter.convertToCriteriaAnswer(persistableCriteriaAnswer);
    }

    private CriteriaSection persistCriteriaSection(CriteriaSection criteriaSection) throws SQLException {
        PersistableCriteriaSection persistableCriteriaSection = CriteriaSectionConverter.convertToPersistableCriteriaSection(criteriaSection);
        mCriteriaSectionDao.createOrUpdate(persistableCriteriaSection);
        return CriteriaSectionConverter.convertToCriteriaSection(persistableCriteriaSection);
    }

    /**
     * Protected so that subclasses can store categories and type categories; this class never
     * calls either method itself.
     */
    protected Category persistCategory(Category category) throws SQLException {
        PersistableCategory persistableCategory = CategoryConverter.convertToPersistableCategory(category);
        mCategoryDao.createOrUpdate(persistableCategory);
        return CategoryConverter.convertToCategory(persistableCategory);
    }

    protected TypeCategory persistTypeCategory(TypeCategory typeCategory) throws SQLException {
        PersistableTypeCategory persistableTypeCategory = TypeCategoryConverter.convertToPersistableTypeCategory(typeCategory);
        mTypeCategoryDao.createOrUpdate(persistableTypeCategory);
        return TypeCategoryConverter.convertToTypeCategory(persistableTypeCategory);
    }

    private CriteriaAnswerSection persistCriteriaAnswerSection(CriteriaAnswerSection criteriaAnswerSection) throws SQLException {
        PersistableCriteriaAnswerSection persistableCriteriaAnswerSection = CriteriaAnswerSectionConverter.convertToPersistableCriteriaAnswerSection(criteriaAnswerSection);
        mCriteriaAnswerSectionDao.createOrUpdate(persistableCriteriaAnswerSection);
        return CriteriaAnswerSectionConverter.convertToCriteriaAnswerSection(persistableCriteriaAnswerSection);
    }

    /**
     * Called once per load, after the tables are recreated; the value of each returned category
     * must name its definition resource.
     */
    protected abstract List<Category> createCategories() throws SQLException;

}

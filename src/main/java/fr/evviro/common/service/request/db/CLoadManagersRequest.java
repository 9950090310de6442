/*
 * Rebuilds the in-memory category registry and vehicle research state from the database.
 * executeVoid resets both managers, then walks the type categories in ascending order, their
 * categories, and each category's criteria. Each category is registered and given a new vehicle
 * research, and every stored criteria of that category is added to it.
 */
package fr.evviro.common.service.request.db;

import android.content.Context;

import com.j256.ormlite.stmt.PreparedQuery;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.db.CDatabaseHelper;
import fr.evviro.common.db.converter.CategoryConverter;
import fr.evviro.common.db.converter.CriteriaConverter;
import fr.evviro.common.db.criteria.PersistableCategory;
import fr.evviro.common.db.criteria.PersistableCriteria;
import fr.evviro.common.db.criteria.PersistableTypeCategory;
import fr.evviro.common.db.dao.CategoryDao;
import fr.evviro.common.db.dao.CriteriaDao;
import fr.evviro.common.db.dao.TypeCategoryDao;

import java.sql.SQLException;
import java.util.List;

import timber.log.Timber;

public abstract class CLoadManagersRequest extends VoidTransactionalRequest {

    protected Context mContext;
    /**
     * DAOs are protected so subclasses can query them; a failed lookup is logged and leaves the
     * field null.
     */
    protected CriteriaDao mCriteriaDao;
    protected CategoryDao mCategoryDao;
    protected TypeCategoryDao mTypeCategoryDao;
    protected CategoryRegistryManager mCategoryRegistry;
    protected VehicleResearchManager mVehicleResearchManager;

    /**
     * The managers passed in are held as given; executeVoid resets and refills these same
     * instances.
     */
    protected CLoadManagersRequest(Context context, CategoryRegistryManager categoryRegistry, VehicleResearchManager vehicleResearchManager) {
        mContext = context;
        mCategoryRegistry = categoryRegistry;
        mVehicleResearchManager = vehicleResearchManager;

        initDaos();
    }

    protected void initDaos() {
        CDatabaseHelper dbHelper = getDatabaseHelper();
        try {
            mCategoryDao = dbHelper.getDao(PersistableCategory.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create DAO mCategoryDao");
        }
        try {
            mTypeCategoryDao = dbHelper
                    .getDao(PersistableTypeCategory.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create DAO mTypeCategoryDao");
        }
        try {
            mCriteriaDao = dbHelper
                    .getDao(PersistableCriteria.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create DAO mCriteriaDao");
        }

    }

    @Override
    public void executeVoid() throws Exception {

        // Both resets happen before any query runs, so if a query then throws, the managers keep
        // whatever was added up to that point.
        mCategoryRegistry.reset();
        mVehicleResearchManager.reset();

        // Type categories are visited by their "order" column in ascending order, which sets the
        // order in which categories are registered.
        List<PersistableTypeCategory> persistableTypeCategoryList = mTypeCategoryDao.queryBuilder().orderBy("order", true).query();

        for (PersistableTypeCategory persistableTypeCategory :
                persistableTypeCategoryList) {
            // Categories are matched on their "type" column, so one whose type row is not stored
            // is never loaded.
            List<PersistableCategory> persistableCategoryList = mCategoryDao.queryBuilder()
                    .where()
                    .eq("type", persistableTypeCategory)
                    .query();

            for (PersistableCategory persistableCategory :
                    persistableCategoryList) {
                Category category = CategoryConverter.convertToCategory(persistableCategory);
                mCategoryRegistry.addCategory(category);

                // The research is created before its criteria are added, so a category with no
                // criteria still gets one.
                VehicleResearch vehicleResearch = mVehicleResearchManager.newVehicleResearch(category);

                PreparedQuery<PersistableCriteria> query =
                        mCriteriaDao.queryBuilder()
                                .where()
                                .eq("category", persistableCategory)
                                .prepare();
                List<PersistableCriteria> persistableCriteriaList = mCriteriaDao.query(query);

                for (PersistableCriteria persistableCriteria :
                        persistableCriteriaList) {
                    Criteria criteria = CriteriaConverter.convertToCriteria(persistableCriteria);

                    // Criteria are added in the order the query returns them, each with a null
                    // second argument.
                    vehicleResearch.addCriteria(criteria, null);
                }


            }
        }

    }
}

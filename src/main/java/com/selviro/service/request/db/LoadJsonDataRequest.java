/*
 * Seeds the boat categories for the JSON data load. createCategories builds one TypeCategory for
 * each of four boat types: boat, sailboat, engine and harbour. Each takes its order and icon from
 * the matching Type constant and is persisted. It then builds a Category for each type that links
 * to the persisted TypeCategory and copies the Type's label and value. Each Category is persisted
 * too. The returned list holds the four persisted categories in that fixed order. Database access
 * goes through the helper fetched from DatabaseHelperProvider with the inherited context.
 */
package com.selviro.service.request.db;

import android.content.Context;

import com.selviro.db.DatabaseHelper;
import com.selviro.db.DatabaseHelperProvider;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Type;
import fr.evviro.common.core.criteria.TypeCategory;
import fr.evviro.common.service.request.db.CLoadJsonDataRequest;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * JSON data load request.
 * 
 */
public class LoadJsonDataRequest extends CLoadJsonDataRequest {

    @Inject
    protected LoadJsonDataRequest(Context context) {
        super(context);
    }

    @Override
    protected DatabaseHelper getDatabaseHelper() {
        return DatabaseHelperProvider.getDatabaseHelper(mContext);
    }

    /**
     * Any SQLException from a persist call propagates out, so the list is never returned partly
     * filled. Rows persisted before the failure are not undone here.
     */
    @Override
    protected List<Category> createCategories() throws SQLException {
        List<Category> categories = new ArrayList<>();

        // The order is taken from the Type's position, so list order and display order can differ
        // if the positions do not follow this sequence.
        TypeCategory pBoatCategory = new TypeCategory();
        pBoatCategory.setType(Type.PAB_BOAT);
        pBoatCategory.setOrder(Type.PAB_BOAT.getPosition());
        pBoatCategory.setIcon(Type.PAB_BOAT.getIcon());
        // The object returned by persistTypeCategory replaces the local one, and it is that
        // returned object which the Category below links to.
        pBoatCategory = persistTypeCategory(pBoatCategory);

        TypeCategory pSailboatCategory = new TypeCategory();
        pSailboatCategory.setType(Type.PAB_SAILBOAT);
        pSailboatCategory.setOrder(Type.PAB_SAILBOAT.getPosition());
        pSailboatCategory.setIcon(Type.PAB_SAILBOAT.getIcon());
        pSailboatCategory = persistTypeCategory(pSailboatCategory);

        TypeCategory pEngineCategory = new TypeCategory();
        pEngineCategory.setType(Type.PAB_ENGINE);
        pEngineCategory.setOrder(Type.PAB_ENGINE.getPosition());
        pEngineCategory.setIcon(Type.PAB_ENGINE.getIcon());
        pEngineCategory = persistTypeCategory(pEngineCategory);

        TypeCategory pHarbourCategory = new TypeCategory();
        pHarbourCategory.setType(Type.PAB_HARBOUR);
        pHarbourCategory.setOrder(Type.PAB_HARBOUR.getPosition());
        pHarbourCategory.setIcon(Type.PAB_HARBOUR.getIcon());
        pHarbourCategory = persistTypeCategory(pHarbourCategory);

        // Every TypeCategory is persisted before any Category is built, so each Category
        // references a type record that has already been stored.
        Category categoryBoat = new Category();
        categoryBoat.setType(pBoatCategory);
        categoryBoat.setLabel(Type.PAB_BOAT.getLabel());
        categoryBoat.setValue(Type.PAB_BOAT.getValue());
        // The list keeps what persistCategory returns, not the instance built above.
        categories.add(persistCategory(categoryBoat));

        Category categorySailboat = new Category();
        categorySailboat.setType(pSailboatCategory);
        categorySailboat.setLabel(Type.PAB_SAILBOAT.getLabel());
        categorySailboat.setValue(Type.PAB_SAILBOAT.getValue());
        categories.add(persistCategory(categorySailboat));

        Category categoryEngine = new Category();
        categoryEngine.setType(pEngineCategory);
        categoryEngine.setLabel(Type.PAB_ENGINE.getLabel());
        categoryEngine.setValue(Type.PAB_ENGINE.getValue());
        categories.add(persistCategory(categoryEngine));

        Category categoryHarbour = new Category();
        categoryHarbour.setType(pHarbourCategory);
        categoryHarbour.setLabel(Type.PAB_HARBOUR.getLabel());
        categoryHarbour.setValue(Type.PAB_HARBOUR.getValue());
        categories.add(persistCategory(categoryHarbour));

        return categories;
    }

}

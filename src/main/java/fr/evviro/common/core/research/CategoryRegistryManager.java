/*
 * Indexes categories by type category: addCategory records each type category under its Type in a
 * sorted map and appends the category to that type category's list. The sorted map gives ordered
 * listing and lookup by Type or by order position, while the list map answers how many categories
 * share a type category. reset clears both maps together.
 */
package fr.evviro.common.core.research;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Type;
import fr.evviro.common.core.criteria.TypeCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import timber.log.Timber;

public class CategoryRegistryManager implements Manager
{
    private Map<TypeCategory, ArrayList<Category>> mCategoryMap = new HashMap<>();
    private SortedMap<Type, TypeCategory> mTypeCategoryMap = new TreeMap<>(); //Use sortMap to get a ordered list of TypeCategory

    @Override
    public void reset()
    {
        mCategoryMap.clear();
        mTypeCategoryMap.clear();
    }

    @Override
    public boolean isInitialized()
    {
        boolean isInitialized = false;

        // Reports initialized only when both maps hold entries, and logs the first one found
        // empty.
        if( true == mCategoryMap.isEmpty() )
        {
            Timber.i("CategoryMap is empty");
        }
        else if( true == mTypeCategoryMap.isEmpty() )
        {
            Timber.i("TypeCategoryMap is empty");
        }
        else
        {
            isInitialized = true;
        }

        return isInitialized;
    }



    public void addCategory(Category category)
    {
        TypeCategory typeCategory = category.getType();
        // A type category whose Type is already stored replaces the earlier one in this map.
        mTypeCategoryMap.put( typeCategory.getType(), typeCategory );

        ArrayList<Category> categoryList = mCategoryMap.get(typeCategory);
        if (categoryList == null)
        {
            categoryList = new ArrayList<>();
            mCategoryMap.put(typeCategory, categoryList);
        }

        categoryList.add(category);
    }


    public boolean isMultiCategory( TypeCategory typeCategory )
    {
        // The type category must have been added before, else get returns null and size throws;
        // two categories added under it give true.
        return mCategoryMap.get(typeCategory).size() >= 2 ;
    }


    public List<TypeCategory> getAllTypeCategories()
    {
        return new ArrayList<>( mTypeCategoryMap.values() );
    }

    public List<Category> getCategories(TypeCategory typeCategory)
    {
        return new ArrayList<>( mCategoryMap.get(typeCategory) );
    }


    public TypeCategory getTypeCategory( Type type )
    {
        return mTypeCategoryMap.get( type );
    }

    public TypeCategory getTypeCategory( int position )
    {
        List<TypeCategory> typeCategoryArrayList = getAllTypeCategories();

        TypeCategory typeCategory;
        for (Iterator<TypeCategory> iterator = typeCategoryArrayList.iterator(); iterator.hasNext(); )
        {
            typeCategory = iterator.next();

            // Position is compared with getOrder rather than used as a list index; the first match
            // in Type order wins, and null means none matched.
            if( typeCategory.getOrder() == position )
                return  typeCategory;
        }

        return null;
    }





}

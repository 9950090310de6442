/*
 * Shared constants for OrmLite's config generator: the output file name and the criteria entity
 * classes whose table configuration it writes.
 */
package fr.evviro.common.utils;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import fr.evviro.common.db.criteria.PersistableCategory;
import fr.evviro.common.db.criteria.PersistableCriteria;
import fr.evviro.common.db.criteria.PersistableCriteriaAnswer;
import fr.evviro.common.db.criteria.PersistableCriteriaAnswerSection;
import fr.evviro.common.db.criteria.PersistableCriteriaSection;
import fr.evviro.common.db.criteria.PersistableCriteriaViewParams;
import fr.evviro.common.db.criteria.PersistableTypeCategory;

public abstract class CDatabaseConfigUtil extends OrmLiteConfigUtil
{

    /**
     * Name of the generated OrmLite configuration file, shared so every subclass writes to the
     * same one.
     */
    protected static final String CONFIG_FILE = "ormlite_config.txt";

    /**
     * An entity class left out of this array gets no generated table entry from it.
     */
    protected static final Class<?>[] CRITERIA_TABLES_CLASSES = {
        PersistableCriteria.class,
        PersistableCategory.class,
        PersistableCriteriaAnswer.class,
        PersistableCriteriaSection.class,
        PersistableTypeCategory.class,
        PersistableCriteriaAnswerSection.class,
        PersistableCriteriaViewParams.class
    };
}

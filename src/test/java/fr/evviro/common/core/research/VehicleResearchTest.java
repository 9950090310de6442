/*
 * Checks the keys a VehicleResearch uses to file chosen answers. Before each test the JSON data
 * and then the managers are loaded into fresh registry and research managers, so categories and
 * criteria come back as copies rebuilt from the database. The tests show several things: distinct
 * but equal Category and Criteria objects find the same research and answer set, and so do copies
 * sent through a Parcel. The same criteria code in another category is a different key. An answer
 * built by hand equals the loaded one, while answers with the same value but another label stay
 * apart.
 */
package fr.evviro.common.core.research;

import static com.selviro.AppHost.answers;
import static com.selviro.AppHost.criteria;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.selviro.service.request.db.LoadJsonDataRequest;
import com.selviro.service.request.db.LoadManagersRequest;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.criteria.Type;

import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The research keys and answer sets the pickers rely on, with the criteria and answers read back
 * from the database as the managers and the answer request read them.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleResearchTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance per test, so each test gets empty managers and no answers
     * carry over.
     */
    private final CategoryRegistryManager mRegistry = new CategoryRegistryManager();
    private final VehicleResearchManager mResearches = new VehicleResearchManager();

    @Before
    public void setUp() throws Exception {
        // Runs before the managers request, which reads the data this one stores.
        new LoadJsonDataRequest(mApp) { }.loadDataFromNetwork();
        new LoadManagersRequest(mApp, mRegistry, mResearches) { }.loadDataFromNetwork();
    }

    @Test
    public void rebuiltCategoryAndCriteriaFindTheResearchAndItsAnswers() throws Exception {
        Category boats = category(Type.PAB_BOAT);
        VehicleResearch research = mResearches.getVehicleResearch(boats);
        Criteria kinds = criteria(research, "SS_CATEGORIE");
        List<CriteriaAnswer> answers = answers(kinds);

        // A chosen answer finds its research through the criteria's own category, a copy rebuilt from the DB.
        assertNotSame(boats, kinds.getCategory());
        // The lookup succeeds with an equal but distinct category and returns the very same
        // research instance, so research lookup goes by equality.
        assertSame(research, mResearches.getVehicleResearch(kinds.getCategory()));
        // Files two of the loaded answers; each size of 2 below shows that another key reaches
        // this same set.
        research.addAnswersToCriteria(kinds, new HashSet<>(answers.subList(0, 2)));

        // The criteria an answer row carries, and copies sent through a parcel, are the same keys.
        assertEquals(2, research.getCriteriaAnswers(answers.get(0).getCriteria()).size());
        // A parcel round trip yields a new Criteria object, which still finds the two answers.
        assertEquals(2, research.getCriteriaAnswers(parcel(kinds, Criteria.CREATOR)).size());
        // The same holds for a category rebuilt from a parcel.
        assertSame(research, mResearches.getVehicleResearch(parcel(boats, Category.CREATOR)));

        // The same criteria type in another category is another key with its own answers.
        VehicleResearch sailboats = mResearches.getVehicleResearch(category(Type.PAB_SAILBOAT));
        Criteria sailKinds = criteria(sailboats, "SS_CATEGORIE");
        assertNotEquals(kinds, sailKinds);
        // Neither research holds answers for the sailboat criteria; an unknown key gives null, not
        // an empty collection.
        assertNull(research.getCriteriaAnswers(sailKinds));
        assertNull(sailboats.getCriteriaAnswers(sailKinds));
    }

    @Test
    public void anAnswerBuiltByAPickerMatchesTheSameAnswerLoadedFromTheDatabase() throws Exception {
        VehicleResearch research = mResearches.getVehicleResearch(category(Type.PAB_ENGINE));
        Criteria power = criteria(research, "pfisc__pdin");
        List<CriteriaAnswer> loaded = answers(power);
        CriteriaAnswer din10 = loaded.get(0);
        // A non-zero id marks a row read from the database. The hand-built answer below never gets
        // an id, so the contains check shows matching does not depend on it.
        assertTrue(din10.getId() != 0);

        CriteriaAnswer built = new CriteriaAnswer();
        built.setCriteria(power);
        built.setLabel(din10.getLabel());
        built.setValue(din10.getValue());
        research.addAnswerToCriteria(power, din10);
        assertTrue(research.getCriteriaAnswers(power).contains(built));
        research.addAnswerToCriteria(power, built);
        // The size stays 1, so the equal hand-built answer counts as a duplicate of din10.
        assertEquals(1, research.getCriteriaAnswers(power).size());

        // "10" in the DIN and in the FISCALE sections are two answers: their labels differ.
        for (CriteriaAnswer answer : loaded) {
            if (answer.getValue().equals(din10.getValue())) {
                research.addAnswerToCriteria(power, answer);
            }
        }
        assertEquals(2, research.getCriteriaAnswers(power).size());
    }

    private Category category(Type type) {
        // Takes the first category in the type's group; an empty group would throw here.
        return mRegistry.getCategories(mRegistry.getTypeCategory(type)).get(0);
    }

    private static <T extends Parcelable> T parcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads what was just written; without this it would
        // read past the written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Returns the parcel to its pool once the copy is built.
        parcel.recycle();
        return copy;
    }
}

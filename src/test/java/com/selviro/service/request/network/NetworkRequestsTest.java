/*
 * Runs the app's listing requests against StandInServer and checks two things: what each request
 * returns, and the query it sent, read back from the server's recorded hits. Before each test the
 * server starts, then the bundled search data and the category and research managers are loaded.
 * After each test the server stops. Searches are built on the research the manager holds for a
 * type's first category. choose() takes answers from the database list and type() sets a typed
 * value. ids(), brands() and detail() then run a request through load(), which gives it a fresh
 * HTTP request factory first.
 */
package com.selviro.service.request.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selviro.R;
import com.octo.android.robospice.GoogleHttpClientSpiceService;
import com.octo.android.robospice.request.googlehttpclient.GoogleHttpClientSpiceRequest;
import com.selviro.core.announce.BoatAnnounceDetail;
import com.selviro.core.announce.BoatAnnounceSummary;
import com.selviro.core.announce.ShowcaseStats;
import com.selviro.service.request.db.DatabaseCriteriaAnswerRequest;
import com.selviro.service.request.db.LoadJsonDataRequest;
import com.selviro.service.request.db.LoadManagersRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.evviro.common.core.announce.ActionDetailItem;
import fr.evviro.common.core.announce.CVehicleAnnounceSummary;
import fr.evviro.common.core.announce.DetailItem;
import fr.evviro.common.core.announce.DialogActionDetailItem;
import fr.evviro.common.core.announce.Email;
import fr.evviro.common.core.announce.ShowcaseDetailItem;
import fr.evviro.common.core.announce.VehicleOptionCategory;
import fr.evviro.common.core.brand.Brand;
import fr.evviro.common.core.brand.Model;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.criteria.Type;
import fr.evviro.common.core.exception.CommonNetworkException;
import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.core.sort.SortConfiguration;
import fr.evviro.common.core.sort.SortKey;
import fr.evviro.common.utils.CriteriaUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import standin.StandInServer;

/** The app's network requests against the stand-in listing API, run as HttpService runs them. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestsTest {

    /**
     * The Robolectric application serves as the context for every request and for turning resource
     * ids back into names in rows().
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Filled by LoadManagersRequest in setUp. JUnit 4 makes a new test instance for each test
     * method, so each test starts from freshly loaded managers.
     */
    private final CategoryRegistryManager mCategories = new CategoryRegistryManager();
    private final VehicleResearchManager mResearches = new VehicleResearchManager();

    @Before
    public void setUp() throws Exception {
        // Started before anything is loaded and stopped in tearDown, so every request a test
        // makes, including those in setUp, can reach the server.
        StandInServer.start();
        // The bundled search data and the managers, as the splash screen loads them (jobs 03, 04).
        new LoadJsonDataRequest(mContext) { }.loadDataFromNetwork();
        new LoadManagersRequest(mContext, mCategories, mResearches) { }.loadDataFromNetwork();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void announceIdsMatchTheCriteriaInTheAskedOrder() throws Exception {
        VehicleResearch boats = research(Type.PAB_BOAT);
        // Two boat sub-categories, with no section filter, since these values are looked up across
        // the whole answer list.
        choose(boats, "SS_CATEGORIE", null, "1001", "1004");
        // A typed upper price bound. The two expected ids below are the boats that pass all three
        // criteria.
        type(boats, "prix_maxi", "80000");
        choose(boats, "opt", null, "1", "5");
        // The same research, with the sort order reversed, gives the same two ids in reverse. This
        // shows the order comes from the sort configuration and not from the criteria.
        assertEquals(List.of("11004", "11002"), ids(boats, "BO_PRICE", SortConfiguration.ORDER_DESC));
        assertEquals(List.of("11002", "11004"), ids(boats, "BO_PRICE", SortConfiguration.ORDER_ASC));
        // The first listing request recorded in this test is the descending one from the line
        // above.
        StandInServer.Hit hit = StandInServer.hits("/listing_bateau.php").get(0);
        assertEquals("100010000000000000000000000", hit.param("opt"));

        // Reset before the power range is typed, so the category, price and option answers above
        // are not meant to narrow this request.
        boats.reset();
        // One answer carries both bounds, joined by the same double underscore as the criteria
        // key: 160 to 250.
        type(boats, "puissance_mini__puissance_maxi", "160__250");
        // A null sort key makes ids() set a null sort configuration, so this checks the request
        // with no sort at all.
        assertEquals(List.of("11004"), ids(boats, null, 0));

        VehicleResearch engines = research(Type.PAB_ENGINE);
        // The section argument keeps only the 150 listed under the DIN section of this combined
        // criteria, and choose() asserts that exactly one answer matched.
        choose(engines, "pfisc__pdin", "DIN", "150");
        assertEquals(List.of("13003", "13002"), ids(engines, "BO_YEAR", SortConfiguration.ORDER_ASC));
        StandInServer.Hit engineHit = StandInServer.hits("/listing_moteur.php").get(0);
        assertEquals("150", engineHit.param("pdin"));
        // The engine request carries a sub-category of 2089 although the test never chose one for
        // engines.
        assertEquals("2089", engineHit.param("SS_CATEGORIE"));
        // choose() resets the criteria first, so the FISCALE answer replaces the DIN one rather
        // than joining it; no engine matches it.
        choose(engines, "pfisc__pdin", "FISCALE", "20");
        assertEquals(List.of(), ids(engines, null, 0));

        // A harbour research with no answers still returns its two places, sorted here by price,
        // highest first.
        assertEquals(List.of("14002", "14001"), ids(research(Type.PAB_HARBOUR), "BO_PRICE", SortConfiguration.ORDER_DESC));
        // Harbour places go to the miscellaneous listing, with their sub-category sent as a word
        // rather than a number.
        assertEquals("emplacement", StandInServer.hits("/listing_divers.php").get(0).param("SS_CATEGORIE"));
    }

    @Test
    public void brandsOfTheCategoryKeepTheModelsOfTheChosenSubCategories() throws Exception {
        VehicleResearch boats = research(Type.PAB_BOAT);
        // With no sub-category chosen, each brand lists all its models, formatted by names() as
        // "Brand: model, model".
        assertEquals(List.of("Beneteau: Antares 8, Flyer 7", "Jeanneau: Cap Camarat 6.5, Merry Fisher 795",
                "Zodiac: Medline 580"), names(brands(Type.PAB_BOAT)));
        // The brand request names the boat category by a slug in its categ parameter.
        assertEquals("bateau-moteur", StandInServer.hits("/brand_model.php").get(0).param("categ"));

        // After choosing sub-categories 1002 and 1004, each brand keeps only the models of those
        // sub-categories: one model each for Beneteau and Jeanneau.
        choose(boats, "SS_CATEGORIE", null, "1002", "1004");
        List<Brand> brands = brands(Type.PAB_BOAT);
        assertEquals(List.of("Beneteau: Antares 8", "Jeanneau: Merry Fisher 795", "Zodiac: Medline 580"), names(brands));

        // The picked model narrows the search (jobs 10 and 14).
        Criteria brandModel = CriteriaUtils.getCriteria(boats, "marque__modele");
        // Index 1 is Jeanneau in the order asserted above, and its only remaining model is Merry
        // Fisher 795.
        Brand jeanneau = brands.get(1);
        boats.addAnswerToCriteria(brandModel,
                CriteriaUtils.buildBrandModelCriteriaAnswer(mContext, jeanneau, jeanneau.getModels().get(0), brandModel));
        assertEquals(List.of("11004"), ids(boats, null, 0));
        StandInServer.Hit hit = StandInServer.hits("/listing_bateau.php").get(0);
        // The query carries the upper-case brand and model values, not the mixed-case labels shown
        // in the brand list.
        assertEquals("JEANNEAU", hit.param("marque"));
        assertEquals("MERRY FISHER 795", hit.param("modele"));
    }

    @Test
    public void anAmpersandInAChosenModelStaysInItsParameter() throws Exception {
        VehicleResearch boats = research(Type.PAB_BOAT);
        Criteria brandModel = CriteriaUtils.getCriteria(boats, "marque__modele");
        // A brand and model built by hand, whose model contains an ampersand that would split an
        // unencoded query string.
        boats.addAnswerToCriteria(brandModel, CriteriaUtils.buildBrandModelCriteriaAnswer(mContext,
                new Brand("Jeanneau", "JEANNEAU"), new Model("CAP CAMARAT 6.5 WA & STYLE"), brandModel));
        // The returned ids are not checked; only the recorded request matters here.
        ids(boats, null, 0);
        StandInServer.Hit hit = StandInServer.hits("/listing_bateau.php").get(0);
        // The server reads the whole model back as one parameter, so the ampersand was encoded
        // rather than sent raw.
        assertEquals("CAP CAMARAT 6.5 WA & STYLE", hit.param("modele"));
    }

    @Test
    public void announceIdsAreTheRootEntriesOfTheReply() throws Exception {
        // The reply has an "entry" inside "query" as well as at the root; only the root array's
        // ids are expected back, in their reply order.
        String reply = "{\"query\":{\"entry\":\"bateau\",\"sort\":[\"BO_PRICE\"]},\"pages\":[1,2],"
                + "\"entry\":[{\"id\":\"11004\"},{\"id\":\"11002\"}]}";
        // onDataDownloaded is called directly on the bytes, so this checks the parsing without any
        // HTTP exchange.
        assertEquals(List.of("11004", "11002"),
                new AnnounceIdsRequest(mContext).onDataDownloaded(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void listingGivesTheSummariesOfTheIdsInTheirOrder() throws Exception {
        ListingVehicleRequest request = new ListingVehicleRequest(mContext);
        // Ids of three different categories, deliberately out of numeric order; the summaries must
        // come back in this same order.
        request.setAnnouncesIds(new ArrayList<>(List.of("12003", "11005", "13001")));
        List<String> summaries = new ArrayList<>();
        for (CVehicleAnnounceSummary summary : load(request)) {
            BoatAnnounceSummary boat = (BoatAnnounceSummary) summary;
            // One string per summary holds id, brand, model, price, photo count and thumbnail URL,
            // so a single assertion covers every field.
            summaries.add(boat.getStringId() + " " + boat.getBrand() + " / " + boat.getModel() + " " + boat.getPrice()
                    + " " + boat.getPhotoCount() + " " + boat.getThumbnailUrl());
        }
        // The middle boat has no photos, and its thumbnail URL comes back as null rather than
        // empty.
        assertEquals(List.of("12003 Lagoon / Lagoon 380 179000 3 http://api.listings.example/thumbs/12003.png",
                "11005 Zodiac / Medline 580 18000 0 null",
                "13001 Yamaha / F100 7500 1 http://api.listings.example/thumbs/13001.png"), summaries);
        // All three ids go out in one detail request, joined by commas in the asked order.
        assertEquals("12003,11005,13001", StandInServer.hits("/detail_bo.php").get(0).param("id"));

        // A boat with a brand and no model, or a model and no brand, is headed by the one it has.
        BoatAnnounceSummary brandOnly = new BoatAnnounceSummary();
        brandOnly.setBrand("Zodiac");
        BoatAnnounceDetail modelOnly = new BoatAnnounceDetail();
        modelOnly.setModel("Medline 580");
        // The listing headline of the summary and the headline of the detail each fall back to the
        // one value that was set.
        assertEquals(List.of("Zodiac", "Medline 580"), List.of(brandOnly.getListingHeadline(), modelOnly.getHeadline()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void detailFilesItsItemsByTabWithTheSellerMailDecrypted() throws Exception {
        BoatAnnounceDetail boat = detail("11003");
        // The seller's mail is stored encrypted in the reply and must come out readable.
        assertEquals("yann.lebihan@mail.example", boat.getMail());
        List<String> vehicle = rows(boat.getVehicleDetail());
        // The section of each row is the text before its first space. Keeping distinct values in
        // stream order gives the sections in the order their items first appear.
        assertEquals(List.of("INFORMATIONS_GENERALES", "MOTEUR", "SERVICES", "INVENTAIRE", "COMMENTAIRES", "REPORT"),
                vehicle.stream().map(row -> row.substring(0, row.indexOf(' '))).distinct().collect(Collectors.toList()));
        // containsAll checks these rows without pinning where they sit within their sections.
        assertTrue(vehicle.containsAll(List.of("INFORMATIONS_GENERALES announce_length=6.33m",
                "MOTEUR announce_motor_brandmodel=Yamaha F115", "MOTEUR announce_motor_power=1 X 115 CV")));
        // Option category names come from string resources, so the expected text is built from the
        // same resources. Each option list prints in List.toString form.
        assertEquals(List.of(mContext.getString(R.string.announce_option_varied) + ": [Remorque]",
                mContext.getString(R.string.announce_option_electronic) + ": [Sondeur, VHF]"), options(boat));
        // The seller section holds two labelled rows, then a dialog listing the phone numbers,
        // then actions that start the mail screen and the map screen.
        assertEquals(List.of("SELLER announce_name=Yann Le Bihan", "SELLER announce_ref=BM11003",
                "SELLER DialogActionDetailItem [06 45 67 89 01]", "EMAIL_CONTACT ActionDetailItem MailActivity",
                "GEOLOC ActionDetailItem GoogleMapActivity"), rows(boat.getSellerDetail()));
        // Index 3 is the mail action, which must carry the announce id so the mail screen knows
        // which announce it answers.
        assertEquals("11003", ((ActionDetailItem) boat.getSellerDetail().get(3)).getAction().getStringExtra("ANNOUNCE_ID_EXTRA"));

        // A professional seller: showcase with its counts per category, address and directions.
        List<DetailItem> seller = detail("11001").getSellerDetail();
        // The unchecked cast of the generic showcase item is why the method suppresses unchecked
        // warnings.
        ShowcaseDetailItem<ShowcaseStats> showcase = (ShowcaseDetailItem<ShowcaseStats>) seller.get(3);
        assertEquals("http://www.listings.example/vitrine/nautic-azur.html", showcase.getAction().getDataString());
        assertEquals("http://api.listings.example/logos/nautic-azur.png", showcase.getLogo());
        ShowcaseStats stats = showcase.getStats();
        // Counts in the order motor boat, sailboat, engine, miscellaneous.
        assertEquals(List.of(2, 1, 1, 1), List.of(stats.getBateauMoteur(), stats.getVoilier(), stats.getMoteur(), stats.getDivers()));
        // For a professional seller the address sits at index 5, and the directions action follows
        // at 6.
        assertEquals("Quai Cronstadt, 83000 Toulon", ((ActionDetailItem) seller.get(5)).getDetail());
        // The directions URI ends with the address in URI-encoded form, so spaces and commas are
        // escaped.
        assertTrue(((ActionDetailItem) seller.get(6)).getAction().getDataString().endsWith(Uri.encode("Quai Cronstadt, 83000 Toulon")));

        // An engine has its motor in the general section; a harbour place is named by its harbour.
        assertTrue(rows(detail("13001").getVehicleDetail()).contains("INFORMATIONS_GENERALES announce_motor_power=1 X 100 CV"));
        BoatAnnounceDetail place = detail("14001");
        // A harbour place gets its harbour as brand, an empty model and the region as its city.
        assertEquals(List.of("Port de Bandol", "", "Provence-Alpes-Côte d'Azur"), List.of(place.getBrand(), place.getModel(), place.getCity()));
    }

    @Test
    public void sentMessageReachesTheServer() throws Exception {
        Email email = new Email();
        email.setAnnounceId("11003");
        // The MME civility must be sent as the word "Madame".
        email.setSenderCivility(Email.Civility.MME);
        email.setSenderLastName("Martin");
        email.setSenderFirstName("Julie");
        email.setSenderEmail("julie.martin@mail.example");
        email.setSenderPhone("0612345678");
        email.setMessage("Toujours disponible ?");
        SendMessageRequest request = new SendMessageRequest(mContext);
        request.setMessage(email);
        assertTrue(load(request));
        // Both sides are compared as Jackson trees, so key order and whitespace in the sent JSON
        // do not matter.
        assertEquals(new ObjectMapper().readTree("{\"email\":{\"announceId\":\"11003\",\"senderCivility\":\"Madame\","
                + "\"senderLastName\":\"Martin\",\"senderFirstName\":\"Julie\",\"senderEmail\":\"julie.martin@mail.example\","
                + "\"senderPhone\":\"0612345678\",\"message\":\"Toujours disponible ?\"}}"), StandInServer.mails().get(0));
        // The send request also asks for a JSON reply through its out parameter.
        assertEquals("json", StandInServer.hits("/send_mail.php").get(0).param("out"));
    }

    @Test
    public void httpErrorsBecomeNetworkExceptionsWithTheirMessages() throws Exception {
        DetailVehicleRequest unknown = new DetailVehicleRequest(mContext);
        unknown.setAnnounceId("99999");
        // An unknown announce id is answered with HTTP 400, which maps to the 400 message with a
        // tap-to-retry action.
        assertNetworkError(unknown, R.string.error_400, R.string.tap_to_retry);

        // From here on the listing API answers 500. The mail request below fails the same way, so
        // it goes through the same switch.
        StandInServer.failListingApi(500);
        ListingVehicleRequest listing = new ListingVehicleRequest(mContext);
        listing.setAnnouncesIds(new ArrayList<>(List.of("11001")));
        assertNetworkError(listing, R.string.error_500, R.string.retry_later);
        SendMessageRequest send = new SendMessageRequest(mContext);
        send.setMessage(new Email());
        // Even an empty Email is enough here, because the server refuses every request before
        // looking at the body.
        assertNetworkError(send, R.string.error_500, R.string.retry_later);

        // RoboSpice runs a failed request again as it is: the retry asks the same listing and gets its ids.
        AnnounceIdsRequest ids = new AnnounceIdsRequest(mContext);
        // The same request object is kept so that, after the failure, it can be run again
        // unchanged.
        ids.setVehicleResearch(research(Type.PAB_HARBOUR));
        assertNetworkError(ids, R.string.error_500, R.string.retry_later);
        // 0 lets requests through again, as the successful reload right after shows.
        StandInServer.failListingApi(0);
        assertEquals(2, load(ids).size());
    }

    /**
     * The message arguments are string resource ids, compared as ints with those the exception
     * carries.
     */
    private void assertNetworkError(GoogleHttpClientSpiceRequest<?> request, int detail, int action) throws Exception {
        try {
            load(request);
            // fail throws an AssertionError, which the catch below does not take, so a request
            // that succeeds fails the test.
            fail("no error");
        } catch (CommonNetworkException e) {
            assertEquals(detail, e.getDetailMessage());
            assertEquals(action, e.getActionMessage());
        }
    }

    private BoatAnnounceDetail detail(String id) throws Exception {
        // A new request each call. load() infers BoatAnnounceDetail from the return type.
        DetailVehicleRequest request = new DetailVehicleRequest(mContext);
        request.setAnnounceId(id);
        return load(request);
    }

    /** "SECTION label=value" for a labelled item, else "SECTION ItemClass" and its numbers or started screen. */
    private List<String> rows(List<DetailItem> items) {
        List<String> rows = new ArrayList<>();
        for (DetailItem item : items) {
            String row = item.getSection() + " ";
            // A label of 0 means no label resource, so the item is named by its class instead of
            // by a resource entry name such as announce_length.
            if (item.getLabel() != 0) {
                row += mContext.getResources().getResourceEntryName(item.getLabel()) + "=" + item.getValue();
            } else {
                row += item.getClass().getSimpleName();
            }
            // Dialog items are checked first; other action items are named by the activity they
            // start, when their intent has a component.
            if (item instanceof DialogActionDetailItem) {
                row += " " + ((DialogActionDetailItem) item).getItems();
            } else if (item instanceof ActionDetailItem && ((ActionDetailItem) item).getAction().getComponent() != null) {
                // The regex strips everything up to the last dot, so a short class name with or
                // without a package prefix ends as the bare activity name.
                row += " " + ((ActionDetailItem) item).getAction().getComponent().getShortClassName().replaceAll(".*\\.", "");
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<String> options(BoatAnnounceDetail boat) {
        List<String> options = new ArrayList<>();
        for (VehicleOptionCategory category : boat.getOptionCategories()) {
            // getOptions() prints in List.toString form, giving rows like "Name: [A, B]".
            options.add(category.getCategory() + ": " + category.getOptions());
        }
        return options;
    }

    private List<Brand> brands(Type type) throws Exception {
        // The request gets the research manager, so sub-categories chosen on the category's
        // research trim the models it returns, as the brands test shows.
        BrandsModelsRequest request = new BrandsModelsRequest(mContext, mResearches);
        request.setCategory(category(type));
        return load(request);
    }

    private static List<String> names(List<Brand> brands) {
        List<String> names = new ArrayList<>();
        for (Brand brand : brands) {
            List<String> models = new ArrayList<>();
            for (Model model : brand.getModels()) {
                models.add(model.getLabel());
            }
            names.add(brand.getLabel() + ": " + String.join(", ", models));
        }
        return names;
    }

    private Category category(Type type) {
        // The first category listed under the type's category group; every helper uses it, so a
        // test sees only that one category per type.
        return mCategories.getCategories(mCategories.getTypeCategory(type)).get(0);
    }

    private VehicleResearch research(Type type) {
        // The manager hands out its own research for the category, so answers set on it are seen
        // by requests that are given the manager.
        return mResearches.getVehicleResearch(category(type));
    }

    /** Picks answers from the list the answer screen shows, loaded from the database (job 09). */
    private void choose(VehicleResearch research, String key, String section, String... values) throws Exception {
        Criteria criteria = CriteriaUtils.getCriteria(research, key);
        DatabaseCriteriaAnswerRequest request = new DatabaseCriteriaAnswerRequest(mContext);
        request.setCriteria(criteria);
        Set<CriteriaAnswer> chosen = new HashSet<>();
        // The answers load from the local database, the same list the answer screen offers.
        for (CriteriaAnswer answer : request.loadDataFromNetwork()) {
            if (Arrays.asList(values).contains(answer.getValue())
                    && (section == null || section.equals(answer.getSection().getValue()))) {
                chosen.add(answer);
            }
        }
        // Fails if a value matched nothing, or matched under several sections when no section was
        // given, or was passed twice.
        assertEquals(values.length, chosen.size());
        // Resetting first makes each call replace the criteria's answers rather than add to them.
        research.resetAnswersForCriteria(criteria);
        research.addAnswersToCriteria(criteria, chosen);
    }

    /** An answer typed or generated on the device (bounds, power range). */
    private void type(VehicleResearch research, String key, String value) {
        Criteria criteria = CriteriaUtils.getCriteria(research, key);
        CriteriaAnswer answer = new CriteriaAnswer();
        answer.setCriteria(criteria);
        // Label and value are both the typed text, for example "80000" for the price bound.
        answer.setLabel(value);
        answer.setValue(value);
        research.resetAnswersForCriteria(criteria);
        research.addAnswerToCriteria(criteria, answer);
    }

    private List<String> ids(VehicleResearch research, String sortKey, int order) throws Exception {
        AnnounceIdsRequest request = new AnnounceIdsRequest(mContext);
        request.setVehicleResearch(research);
        // The sort key's second argument is always 0 here. A null key leaves the request with no
        // sort configuration.
        request.setSortConfiguration(sortKey == null ? null : new SortConfiguration(new SortKey(sortKey, 0), order));
        return new ArrayList<>(load(request));
    }

    /** Runs the request as HttpService does: with the request factory GoogleHttpClientSpiceService hands it. */
    private static <T> T load(GoogleHttpClientSpiceRequest<T> request) throws Exception {
        // Set on every call, so a request run a second time, as in the retry test, gets a fresh
        // factory.
        request.setHttpRequestFactory(GoogleHttpClientSpiceService.createRequestFactory());
        return request.loadDataFromNetwork();
    }
}

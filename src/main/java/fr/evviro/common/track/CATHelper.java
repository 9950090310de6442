/*
 * Sends analytics hits to an AT Internet Tracker: init stores the tracker and configures its site
 * id, then each tag method turns one app event into a fixed page or gesture name plus a level-2
 * value and hands it to one of four protected senders. Page views go through sendPageWithName,
 * which first attaches optional indexed custom variables built from announce or category data;
 * clicks go through Gestures as touch, navigation or exit hits. The tracker, the site ids and the
 * level-2 values are shared state, so init must run before any tag method, since until then
 * mTracker is null.
 */
package fr.evviro.common.track;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.atinternet.tracker.CustomVar;
import com.atinternet.tracker.SetConfigCallback;
import com.atinternet.tracker.Tracker;

import fr.evviro.common.R;
import fr.evviro.common.core.announce.CVehicleAnnounceDetail;
import fr.evviro.common.core.criteria.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Declared abstract, so only a subclass can be instantiated; subclasses can read and assign the
 * protected site ids and financing page name.
 */
public abstract class CATHelper
{
	/**
	 * Chosen in init from the two ids below according to the is_tablet resource, and sent to the
	 * tracker under the "site" key.
	 */
	protected static int CURRENT_SITE;
	/**
	 * Neither id is assigned here; whatever they hold when init runs is what the tracker is
	 * configured with, 0 if never set.
	 */
	protected static int SITE_ID_SMARTPHONE;
	protected static int SITE_ID_TABLET;

	/**
	 * Origin of a screen, passed as the from argument; detail and listing tags test only for
	 * FROM_FAVORITE when choosing the level 2.
	 */
	public static final int FROM_NORMAL = 1;
	public static final int FROM_HISTORY = 2;
	public static final int FROM_FAVORITE = 3;

	/**
	 * Level-2 values attached to hits; they are public, start at 0 and are read at each send, so
	 * assigning one before tagging changes the level 2 that later hits carry.
	 */
	public static int LVL2_SEARCH = 0;
	public static int LVL2_FAVORITE = 0;
	public static int LVL2_HISTORY = 0;
	public static int LVL2_HOME = 0;
	public static int LVL2_QUOTATION = 0;
	public static int LVL2_MISC = 0;

	/**
	 * Indices of the custom variables sent with page views; each is paired with a string value in
	 * the indicator lists.
	 */
	private static final int GLOBAL_INDICATOR_YEAR = 10;
	private static final int GLOBAL_INDICATOR_PRICE = 12;
	private static final int GLOBAL_INDICATOR_BRAND = 2;
	private static final int GLOBAL_INDICATOR_MODEL = 3;
	private static final int GLOBAL_INDICATOR_VERTICAL = 14;
	private static final int GLOBAL_INDICATOR_CATEGORY = 15;
	private static final int GLOBAL_INDICATOR_PAGE = 16;
	private static final int GLOBAL_INDICATOR_REF_CLIENT = 17;

	// static vars used to name pages
	public static final String PAGE_ANNOUNCE_LISTING = "ListingPA";
	public static final String PAGE_ANNOUNCE_DETAIL = "DetailPA";
	private static final String PAGE_DISPLAY_VERTICAL_PHOTO = "Photo::Vertical";
	private static final String PAGE_DISPLAY_HORIZONTAL_PHOTO = "Photo::Horizontal";
	private static final String PAGE_ANNOUNCE_TAB_VEHICLE = "Annonce::Infos_annonce";
	private static final String PAGE_ANNOUNCE_TAB_SELLER = "Annonce::Infos_vendeur";
	private static final String PAGE_ANNOUNCE_TAB_SHOWCASE = "Annonce::SortieVersMiniSite";
	private static final String PAGE_CONTACT_CALL = "Telephone";
	private static final String PAGE_CONTACT_MAIL = "Mail";
	private static final String PAGE_SELLER_MAP = "Plan";
	private static final String PAGE_SELLER_DIRECTION = "Itineraire";
	private static final String PAGE_RESET_SEARCH = "Effacer_recherche";
	/**
	 * Unlike the other names it is neither final nor private, so it can be replaced;
	 * tagFinancingPartnership reads its current value at each call.
	 */
	protected static String PAGE_FINANCING = "simulez_le_financement";
	private static final String PAGE_SHARE_APP = "Partager_appli";
	private static final String PAGE_SWIPE_NEXT = "Navigation::swype::suivante";
	private static final String PAGE_SWIPE_PREVIOUS = "Navigation::swype::precedente";
	private static final String PAGE_VERSION_REFINE = "Affiner_version";

	/**
	 * Prefixes joined to a contact page name, e.g. CONVERSION_LEVEL_ONE + PAGE_CONTACT_MAIL gives
	 * "Conversion_niveau_1::Mail".
	 */
	private static final String CONVERSION_LEVEL_ONE = "Conversion_niveau_1::";
	private static final String CONVERSION_FIRST_CLIC = "Conversion_1er_clic::";
	private static final String CONVERSION_LEVEL_TWO = "Conversion_niveau_2::";

	private static final String PAGE_HOME = "Home";
	private static final String PAGE_FAVORITE = "Favoris";
	private static final String PAGE_HISTORY = "Historique";
	private static final String PAGE_CONTACT = "Contact";
	private static final String PAGE_POST_AD = "Depot";
	private static final String PAGE_ABOUT = "A_propos";

	/**
	 * Set by init and used by every sender without a null check.
	 */
	protected Tracker mTracker;

	public void init(Context context, Tracker tracker)
	{
		mTracker = tracker;
		// The device configuration decides which value of this boolean resource is read, and with
		// it which site id is used.
		final boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
		CURRENT_SITE = (isTablet) ? SITE_ID_TABLET : SITE_ID_SMARTPHONE;

		// Double-brace initialization: an anonymous HashMap subclass whose initializer puts the
		// site id under the "site" key.
		HashMap<String, Object> config = new HashMap<String, Object>()
		{
			{
				put("site", CURRENT_SITE);
			}
		};

		// The callback only logs at debug level once the tracker reports the configuration as
		// applied.
		tracker.setConfig(config, false, new SetConfigCallback()
		{
			@Override
			public void setConfigEnd()
			{
				Log.d(null, "Configuration is now set");
			}
		});

	}

	public void tagHome(String verticalValue)
	{

		List<Pair<Integer, String>> list = new ArrayList<>();
		// The home page carries a single custom variable, the vertical value at index 14.
		list.add(Pair.create(GLOBAL_INDICATOR_VERTICAL, verticalValue));
		sendPageWithName(PAGE_HOME, LVL2_HOME, list);
	
	}

	/**
	 * Only portrait and landscape send a hit; any other orientation value sends nothing.
	 */
	public void tagPhotoOrientation(int requestedOrientation)
	{
		if (requestedOrientation == Configuration.ORIENTATION_PORTRAIT)
		{
			sendActionClickForPageWithName(PAGE_DISPLAY_VERTICAL_PHOTO, LVL2_SEARCH);
		}
		else if (requestedOrientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			sendActionClickForPageWithName(PAGE_DISPLAY_HORIZONTAL_PHOTO, LVL2_SEARCH);
		}
	}

	public void tagAnnounceDetail(boolean isFromListing, CVehicleAnnounceDetail announceDetail, int from)
	{
		// Stays null when announceDetail is null, so the page is still sent but with no custom
		// variables.
		List<Pair<Integer, String>> list = null;
		if (announceDetail != null)
		{
			list = new ArrayList<>();
			list.add(Pair.create(GLOBAL_INDICATOR_CATEGORY, announceDetail.getCategory()));
			list.add(Pair.create(GLOBAL_INDICATOR_BRAND, announceDetail.getBrand()));
			list.add(Pair.create(GLOBAL_INDICATOR_MODEL, announceDetail.getModel()));
			list.add(Pair.create(GLOBAL_INDICATOR_PRICE, announceDetail.getPrice()));
			list.add(Pair.create(GLOBAL_INDICATOR_YEAR, announceDetail.getYear()));
			list.add(Pair.create(GLOBAL_INDICATOR_REF_CLIENT, announceDetail.getReference()));
			// The page indicator is FROM_FAVORITE plus from, e.g. from = FROM_HISTORY (2) sends
			// "5".
			list.add(Pair.create(GLOBAL_INDICATOR_PAGE, Integer.toString(CATHelper.FROM_FAVORITE + from)));
		}

		// A listing origin wins; otherwise FROM_FAVORITE maps to LVL2_FAVORITE and every other
		// from value, FROM_NORMAL included, to LVL2_HISTORY.
		int lvl2 = isFromListing ? LVL2_SEARCH : from == CATHelper.FROM_FAVORITE ? LVL2_FAVORITE : LVL2_HISTORY;

		sendPageWithName(PAGE_ANNOUNCE_DETAIL, lvl2, list);
	}

	public void tagAnnounceListing(boolean isFromListing, int nbAnnounces, Category category, int from)
	{
		String pageName;
		// A negative count leaves the count out of the name: -1 gives "ListingPA", 0 gives
		// "ListingPA::0" and 25 gives "ListingPA::25".
		if (nbAnnounces < 0)
		{
			pageName = PAGE_ANNOUNCE_LISTING;
		}
		else
		{
			// Locale.US keeps the digits ASCII whatever the device locale is.
			pageName = String.format(Locale.US, "%s::%d", PAGE_ANNOUNCE_LISTING, nbAnnounces);
		}

		List<Pair<Integer, String>> list = null;
		if(category != null)
		{
			list = new ArrayList<>();
			// Category type value at index 15 and the from value as a decimal string at index 16;
			// a null category sends no custom variables.
			list.add(Pair.create(GLOBAL_INDICATOR_CATEGORY, category.getType().getValue()));
			list.add(Pair.create(GLOBAL_INDICATOR_PAGE, Integer.toString(from)));
		}

		int lvl2 = isFromListing ? LVL2_SEARCH : from == CATHelper.FROM_FAVORITE ? LVL2_FAVORITE : LVL2_HISTORY;
		sendPageWithName(pageName, lvl2, list);

	}

	public void tagShareApp()
	{
		sendExitClickForPageWithName(PAGE_SHARE_APP, LVL2_MISC);
	}


	public void tagAnnounceSwipeNavigation(boolean swipingNext)
	{
		// The direction picks one of two names; both are sent as navigation gestures at
		// LVL2_SEARCH.
		sendNavigationClickForPageWithName(swipingNext ? PAGE_SWIPE_NEXT : PAGE_SWIPE_PREVIOUS, LVL2_SEARCH);
	}

	public void tagListingSort(String valueType)
	{
		// A null or empty sort type is only logged as a warning and no hit is sent.
		if (TextUtils.isEmpty(valueType))
		{
			Timber.w("Sort type value must not be null");
		}
		else
		{
			sendActionClickForPageWithName("Tri::" + valueType, LVL2_SEARCH);
		}
	}

	public void tagSelectedCriteria(String criteria, String value)
	{
		// Null or empty criteria sends nothing; an empty value sends only the criteria, e.g.
		// "Combo::color", otherwise both, e.g. "Combo::color::red".
		if (TextUtils.isEmpty(criteria))
		{
			Timber.w("Criteria value must not be null");
		}
		else if (TextUtils.isEmpty(value))
		{
			sendActionClickForPageWithName("Combo::" + criteria, LVL2_SEARCH);
		}
		else
		{
			sendActionClickForPageWithName(String.format(Locale.US, "Combo::%s::%s", criteria, value), LVL2_SEARCH);
		}
	}

	public void tagVersionRefine(boolean isFromListing)
	{
		// Outside a listing the hit goes to LVL2_QUOTATION instead of LVL2_SEARCH.
		sendActionClickForPageWithName(PAGE_VERSION_REFINE, isFromListing ? LVL2_SEARCH : LVL2_QUOTATION);
	}

	/**
	 * With isFirst set two touches are sent in order, e.g. (true, false) sends
	 * "Conversion_1er_clic::Telephone" then "Conversion_niveau_1::Telephone"; otherwise only the
	 * level one or level two touch is sent.
	 */
	public void tagCallConversion(boolean isFirst, boolean isLevelTwo)
	{
		if (isFirst)
		{
			sendActionClickForPageWithName(CONVERSION_FIRST_CLIC + PAGE_CONTACT_CALL, LVL2_SEARCH);
		}
		sendActionClickForPageWithName((isLevelTwo ? CONVERSION_LEVEL_TWO : CONVERSION_LEVEL_ONE) + PAGE_CONTACT_CALL, LVL2_SEARCH);
	}

	public void tagMailConversion(boolean isFirst, boolean isLevelTwo)
	{
		if (isFirst)
		{
			sendActionClickForPageWithName(CONVERSION_FIRST_CLIC + PAGE_CONTACT_MAIL, LVL2_SEARCH);
		}
		sendActionClickForPageWithName((isLevelTwo ? CONVERSION_LEVEL_TWO : CONVERSION_LEVEL_ONE) + PAGE_CONTACT_MAIL, LVL2_SEARCH);
	}

	public void tagDirectionConversion(boolean isFirst, boolean isLevelTwo)
	{
		if (isFirst)
		{
			sendActionClickForPageWithName(CONVERSION_FIRST_CLIC + PAGE_SELLER_DIRECTION, LVL2_SEARCH);
		}
		sendActionClickForPageWithName((isLevelTwo ? CONVERSION_LEVEL_TWO : CONVERSION_LEVEL_ONE) + PAGE_SELLER_DIRECTION, LVL2_SEARCH);
	}

	/**
	 * Unlike the other conversions there is no level-two choice; the second hit is always level
	 * one.
	 */
	public void tagMapConversion(boolean isFirst)
	{
		if (isFirst)
		{
			sendActionClickForPageWithName(CONVERSION_FIRST_CLIC + PAGE_SELLER_MAP, LVL2_SEARCH);
		}
		sendActionClickForPageWithName(CONVERSION_LEVEL_ONE + PAGE_SELLER_MAP, LVL2_SEARCH);
	}

	public void tagResetSearch()
	{
		sendActionClickForPageWithName(PAGE_RESET_SEARCH, LVL2_SEARCH);
	}


	public void tagAnnounceTabClicked()
	{
		sendActionClickForPageWithName(PAGE_ANNOUNCE_TAB_VEHICLE, LVL2_SEARCH);
	}

	public void tagSellerTabClicked()
	{
		sendActionClickForPageWithName(PAGE_ANNOUNCE_TAB_SELLER, LVL2_SEARCH);
	}

	public void tagShowcaseClicked()
	{
		sendActionClickForPageWithName(PAGE_ANNOUNCE_TAB_SHOWCASE, LVL2_SEARCH);
	}

	public void tagFinancingPartnership()
	{
		sendNavigationClickForPageWithName(PAGE_FINANCING, LVL2_SEARCH);
	}

	/**
	 * These pages are sent with a null indicator list, so without custom variables.
	 */
	public void tagFavoritePage()
	{
		sendPageWithName(PAGE_FAVORITE, LVL2_FAVORITE, null);
	}

	public void tagHistoryPage()
	{
		sendPageWithName(PAGE_HISTORY, LVL2_HISTORY, null);
	}

	public void tagPostAd()
	{
		sendPageWithName(PAGE_POST_AD, LVL2_MISC, null);
	}

	public void tagAboutPage()
	{
		sendPageWithName(PAGE_ABOUT, LVL2_MISC, null);
	}

	public void tagContactPage()
	{
		sendPageWithName(PAGE_CONTACT, LVL2_MISC, null);
	}


	/**
	 * Custom variables are added to the tracker first, then the screen is added with its level 2
	 * and sent as a view; a null list skips the variables.
	 */
	protected void sendPageWithName(String pageValue, int lvl2, List<Pair<Integer, String>> indicators)
	{
		Timber.i("XITI -> sendPageWithName :: %s ; %s", pageValue, lvl2);
		if (indicators != null) {
			// Each pair gives the custom variable index and its string value, typed as an App
			// variable.
			for (Pair<Integer, String> pair : indicators)
				mTracker.CustomVars().add(pair.first, pair.second, CustomVar.CustomVarType.App);
		}
		mTracker
				.Screens()
				.add(pageValue)
				.setLevel2(lvl2)
				.sendView();
	}



	/**
	 * Touch gesture hit; the name and level 2 are logged at info level before sending.
	 */
	protected void sendActionClickForPageWithName(String pageValue, int lvl2)
	{
		Timber.i("XITI -> sendActionClickForPageWithName :: %s ; %s", pageValue, lvl2);
		mTracker
				.Gestures()
				.add(pageValue)
				.setLevel2(lvl2)
				.sendTouch();
	}

	/**
	 * Same gesture chain as the touch sender, but sent as a navigation hit.
	 */
	protected void sendNavigationClickForPageWithName(String pageValue, int lvl2)
	{
		Timber.i("XITI -> sendNavigationClickForPageWithName :: %s ; %s", pageValue, lvl2);
		mTracker
				.Gestures()
				.add(pageValue)
				.setLevel2(lvl2)
				.sendNavigation();
	}

	/**
	 * Same gesture chain sent as an exit hit; tagShareApp is its only caller here.
	 */
	protected void sendExitClickForPageWithName(String pageValue, int lvl2)
	{
		Timber.i("XITI -> sendExitClickForPageWithName :: %s ; %s", pageValue, lvl2);
		mTracker
				.Gestures()
				.add(pageValue)
				.setLevel2(lvl2)
				.sendExit();
	}


}

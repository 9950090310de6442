/*
 * Downloads one boat announce and turns it into a BoatAnnounceDetail for the detail screen.
 * onDataDownloaded parses the JSON, convertToBoatAnnounce copies and decodes its fields, then
 * populateItemsDetails reads the filled object and appends display items. These are plain rows,
 * actions holding intents, option lists and seller details, grouped by Section in a fixed order.
 * The category string decides which motor fields are filled and how the share link is built. The
 * context given to the constructor supplies resources, string labels and the targets for the
 * intents.
 */
package com.selviro.service.request.network;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.selviro.R;
import com.selviro.activity.WebViewActivity;
import com.selviro.activity.mail.MailActivity;
import com.selviro.activity.mail.MailTabletActivity;
import com.selviro.core.announce.BoatAnnounceDetail;
import com.selviro.core.announce.ShowcaseStats;
import com.selviro.core.json.ShowcaseStatsJson;
import com.selviro.core.json.VehicleAnnounceDetailJson;

import fr.evviro.common.core.announce.ActionDetailItem;
import fr.evviro.common.core.announce.DetailItem;
import fr.evviro.common.core.announce.DetailItemViewType;
import fr.evviro.common.core.announce.DialogActionDetailItem;
import fr.evviro.common.core.announce.OptionDetailItem;
import fr.evviro.common.core.announce.Section;
import fr.evviro.common.core.announce.ShowcaseDetailItem;
import fr.evviro.common.core.announce.VehicleOptionCategory;
import fr.evviro.common.core.json.ListOptionJson;
import fr.evviro.common.core.json.OptionCategoryJson;
import fr.evviro.common.core.json.PhotoJson;
import fr.evviro.common.core.json.VehicleOptionJson;
import fr.evviro.common.core.json.parser.JsonParser;
import fr.evviro.common.service.request.network.CDetailVehicleRequest;
import fr.evviro.common.utils.DecryptUtils;
import fr.evviro.common.utils.IntentUtils;
import fr.evviro.common.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DetailVehicleRequest extends CDetailVehicleRequest<BoatAnnounceDetail> {

    private static final String RESOURCE_URL = "/detail_bo.php";

    private Context mContext;

	public DetailVehicleRequest(final Context context) {
		// The result class and the relative path go to the base request; the context is kept for
		// resources and intents.
		super(BoatAnnounceDetail.class, RESOURCE_URL);
		mContext = context;
	}

	/**
	 * Conversion must come before population, because populateItemsDetails only reads fields that
	 * convertToBoatAnnounce has set.
	 */
	@Override protected BoatAnnounceDetail onDataDownloaded(final InputStream data) throws Exception {

		final VehicleAnnounceDetailJson announceJson = JsonParser.parseJson(data, "entry", VehicleAnnounceDetailJson.class);
		BoatAnnounceDetail result = convertToBoatAnnounce(announceJson);
		populateItemsDetails(result);
		return result;
	}


	@Override protected Context getContext() {
		return mContext;
	}

    /**
     * Appends items section by section, and addItemDetail receives them in this order. Fields that
     * are empty or null are skipped, so a missing value produces no row rather than a blank one.
     */
    private void populateItemsDetails(BoatAnnounceDetail announceDetail) {
        final Resources res = mContext.getResources();

        // The flag is read from resources and later picks the tablet or phone mail screen.
        final boolean isTablet = res.getBoolean(R.bool.is_tablet);

        //*** INFORMATIONS GENERALES
        if (!TextUtils.isEmpty(announceDetail.getYear())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_yearmodel, announceDetail.getYear(), Section.INFORMATIONS_GENERALES));
        }
        if (!TextUtils.isEmpty(announceDetail.getLength())) {
            // A length of "12.5" is shown as "12.5m"; the width below uses the same suffix.
            announceDetail.addItemDetail(new DetailItem(R.string.announce_length, announceDetail.getLength() + "m", Section.INFORMATIONS_GENERALES));
        }
        if (!TextUtils.isEmpty(announceDetail.getWidth())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_width, announceDetail.getWidth() + "m", Section.INFORMATIONS_GENERALES));
        }
        if (!TextUtils.isEmpty(announceDetail.getNavigationCategory())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_navigation_category, announceDetail.getNavigationCategory(), Section.INFORMATIONS_GENERALES));
        }
        if (!TextUtils.isEmpty(announceDetail.getNbCabins())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_nb_cabin, announceDetail.getNbCabins(), Section.INFORMATIONS_GENERALES));
        }
        if (!TextUtils.isEmpty(announceDetail.getNbBeds())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_nb_beds, announceDetail.getNbBeds(), Section.INFORMATIONS_GENERALES));
        }
        if (!TextUtils.isEmpty(announceDetail.getKeel())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_keel, announceDetail.getKeel(), Section.INFORMATIONS_GENERALES));
        }
        if (!TextUtils.isEmpty(announceDetail.getMotorInboard())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_type, announceDetail.getMotorInboard(), Section.INFORMATIONS_GENERALES));
        }
        // The power row needs both the motor count and the power; with count "2" and power "150"
        // it reads "2 X 150 CV".
        if (!TextUtils.isEmpty(announceDetail.getMotorNb()) && !TextUtils.isEmpty(announceDetail.getMotorPower())) {
            String power = String.format(Locale.US, "%s X %s CV", announceDetail.getMotorNb(), announceDetail.getMotorPower());
            announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_power, power, Section.INFORMATIONS_GENERALES));
        }
        if (!TextUtils.isEmpty(announceDetail.getMotorEnergy())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_fuel, announceDetail.getMotorEnergy(), Section.INFORMATIONS_GENERALES));
        }
        if (!TextUtils.isEmpty(announceDetail.getMotorCycle())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_cycle, announceDetail.getMotorCycle(), Section.INFORMATIONS_GENERALES));
        }
        if (!TextUtils.isEmpty(announceDetail.getMotorHour())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_hours, announceDetail.getMotorHour(), Section.INFORMATIONS_GENERALES));
        }

        //*** MOTEUR
        BoatAnnounceDetail.Motor motor = announceDetail.getMotor();
        if (motor != null) {
            if (!TextUtils.isEmpty(motor.getInboard())) {
                announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_type, motor.getInboard(), Section.MOTEUR));
            }

            // Brand and model are joined with a single space into one row.
            String brandModel = StringUtils.strJoin(new String[] { motor.getBrand(), motor.getModel() }," ");
            if (!TextUtils.isEmpty(brandModel)) {
                announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_brandmodel, brandModel, Section.MOTEUR));
            }

            if (!TextUtils.isEmpty(motor.getNb()) && !TextUtils.isEmpty(motor.getPower())) {
                String power = String.format(Locale.US, "%s X %s CV", motor.getNb(), motor.getPower());
                announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_power, power, Section.MOTEUR));
            }
            if (!TextUtils.isEmpty(motor.getEnergy())) {
                announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_fuel, motor.getEnergy(), Section.MOTEUR));
            }
            if (!TextUtils.isEmpty(motor.getCycle())) {
                announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_cycle, motor.getCycle(), Section.MOTEUR));
            }
            if (!TextUtils.isEmpty(motor.getHour())) {
                announceDetail.addItemDetail(new DetailItem(R.string.announce_motor_hours, motor.getHour(), Section.MOTEUR));
            }
            if (!TextUtils.isEmpty(motor.getYear())) {
                announceDetail.addItemDetail(new DetailItem(R.string.announce_yearmodel, motor.getYear(), Section.MOTEUR));
            }
        }

        //*** SERVICES
        Intent financingIntent = new Intent(mContext, WebViewActivity.class);
        financingIntent.putExtra("EXTRA_URL", "http://mm.eulerian.net/click/sofinco/YOUR_TRACKING_ID/");
        announceDetail.addItemDetail(new ActionDetailItem(R.drawable.icon_financing, mContext.getString(R.string.announce_financing), Section.SERVICES, financingIntent));

        //*** INVENTAIRE
        List<VehicleOptionCategory> optionCategories = announceDetail.getOptionCategories();
        // Each option category becomes one item in the inventory section, in the order
        // convertToBoatAnnounce added them.
        if (!optionCategories.isEmpty()) {
            for (VehicleOptionCategory optionCategory : optionCategories) {
                announceDetail.addItemDetail(new OptionDetailItem(optionCategory, Section.INVENTAIRE));
            }
        }

        //*** COMMENTAIRES
        if (!TextUtils.isEmpty(announceDetail.getComments())) {
            // The label resource 0 and the TEXT view type show the comments as free text with no
            // caption.
            announceDetail.addItemDetail(new DetailItem(0, announceDetail.getComments(),Section.COMMENTAIRES, DetailItemViewType.TEXT));
        }

        //*** REPORT
        announceDetail.addItemDetail(new ActionDetailItem(R.drawable.icon_report, mContext.getString(R.string.announce_report), Section.REPORT, createReportIntent(announceDetail.getReference(), "report@listings.example")));

        //*** SELLER
        if (!TextUtils.isEmpty(announceDetail.getName())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_name, announceDetail.getName(), Section.SELLER));
        }
        if (!TextUtils.isEmpty(announceDetail.getReference())) {
            announceDetail.addItemDetail(new DetailItem(R.string.announce_ref, announceDetail.getReference(), Section.SELLER));
        }
        // Either phone alone is enough; the dialog item lists phone1 first and then phone2,
        // holding one or two numbers.
        if (!TextUtils.isEmpty(announceDetail.getPhone1()) || !TextUtils.isEmpty(announceDetail.getPhone2())) {
            ArrayList<String> items = new ArrayList<>();
            if (!TextUtils.isEmpty(announceDetail.getPhone1())){
                items.add(announceDetail.getPhone1());
            }
            if (!TextUtils.isEmpty(announceDetail.getPhone2())){
                items.add(announceDetail.getPhone2());
            }
            announceDetail.addItemDetail(new DialogActionDetailItem(R.drawable.icon_phone, res.getString(R.string.announce_phone), Section.SELLER, items));
        }

        // The showcase item opens the showcase URL with ACTION_VIEW and carries its logo and
        // ShowcaseStats, which may be null.
        if (!TextUtils.isEmpty(announceDetail.getShowcaseUrl())) {
            final Intent showcaseIntent = new Intent(Intent.ACTION_VIEW);
            showcaseIntent.setData(Uri.parse(announceDetail.getShowcaseUrl()));

            announceDetail.addItemDetail(new ShowcaseDetailItem<>(showcaseIntent,
                                         announceDetail.getShowcaseLogo(),
                                         announceDetail.getShowcaseStats(), Section.SELLER, ShowcaseStats.class));
        }

        //*** EMAIL CONTACT
        Intent intent;
        // The mail action is only offered when a mail address was decoded. The announce id goes in
        // the extra so the mail screen knows which announce it concerns.
        if (!TextUtils.isEmpty(announceDetail.getMail())) {
            intent =  new Intent(mContext, isTablet ? MailTabletActivity.class : MailActivity.class);
            intent.putExtra("ANNOUNCE_ID_EXTRA", announceDetail.getStringId());
            announceDetail.addItemDetail(new ActionDetailItem(R.drawable.icon_email, res.getString(R.string.announce_mail), Section.EMAIL_CONTACT, intent));
        }

        //*** GEOLOC
        if (!TextUtils.isEmpty(announceDetail.getGeoloc())) {
            // The map intent is built from geoloc, city, name and pro status. A null intent means
            // no map item is added, but the direction item below still depends only on isPro.
            intent = createMapIntent(mContext, announceDetail.getGeoloc(), announceDetail.getCity(), announceDetail.getName(), announceDetail.isPro());

            if (intent != null) {
                // Only a professional seller's geoloc is shown as a visible address on the map
                // item.
                String address = announceDetail.isPro() ? announceDetail.getGeoloc(): null;
                announceDetail.addItemDetail(new ActionDetailItem(R.drawable.icon_map, res.getString(R.string.announce_geoloc), address, Section.GEOLOC, intent));
            }

            // The directions action is added only for professional sellers and uses the geoloc
            // text as the address.
            if (announceDetail.isPro()) {

                final String address = announceDetail.getGeoloc();
                  Intent directionIntent = IntentUtils.createDirectionIntent(address);
                  announceDetail.addItemDetail(new ActionDetailItem(R.drawable.icon_directions, res.getString(R.string.announce_direction), address, Section.GEOLOC, directionIntent));
        }
    }
}

	/**
	 * Returns null for null JSON; otherwise it builds a BoatAnnounceDetail. Brand, model and mail
	 * pass through DecryptUtils.decryptField, and the other fields are copied as given.
	 */
	private BoatAnnounceDetail convertToBoatAnnounce(VehicleAnnounceDetailJson announceJson) {

		BoatAnnounceDetail result = null;

		if (announceJson != null) {

			result = new BoatAnnounceDetail();

			// A missing id leaves the id unset. A non-numeric id makes Long.valueOf throw
			// NumberFormatException, which leaves onDataDownloaded.
			if(announceJson.getId() != null) {
				result.setId(Long.valueOf(announceJson.getId()));
			}

			// Modele
			String brand =  DecryptUtils.decryptField(announceJson.getBrand());
			result.setBrand(brand);
			String model = DecryptUtils.decryptField(announceJson.getModel());
			result.setModel(model);

			// Only the exact string "1" marks a professional seller; null or any other value gives
			// false.
			boolean isPro = "1".equals(announceJson.getIspro());
			result.setPro(isPro);

			result.setName(announceJson.getName());
            result.setPrice(announceJson.getPrice());
			result.setDepartment(announceJson.getDpt());
			result.setYear(announceJson.getYear());
			result.setCity(announceJson.getCity());
			result.setLength(announceJson.getLength());
			result.setWidth(announceJson.getWidth());
			result.setKeel(announceJson.getKeel());

			String categ = announceJson.getCateg();

			result.setCategory(categ);

			// The match is case-insensitive. "moteur" fills the flat motor fields, "divers" remaps
			// brand, model and city, and any other non-empty value sets the navigation category
			// and the nested motor. An empty category fills none of these.
			if (!TextUtils.isEmpty(categ)) {

				if ("moteur".equalsIgnoreCase(categ)) {
					result.setMotorHour(announceJson.getHour());
					result.setMotorPower(announceJson.getPower());
					result.setMotorNb(announceJson.getNb());
					result.setMotorEnergy(announceJson.getEnergy());
					result.setMotorIsturbo(announceJson.getIsturbo());
					result.setMotorCycle(announceJson.getCycle());
					result.setMotorInboard(announceJson.getInboard());
				} else if ("divers".equalsIgnoreCase(categ)) {
					// For "divers" the brand takes the JSON city value, the model is emptied and
					// the city takes the region. This overrides the values set earlier in this
					// method.
					result.setBrand(announceJson.getCity());
					result.setModel("");
					result.setCity(announceJson.getRegion());
				} else {
					result.setNavigationCategory(announceJson.getCategory());

					VehicleAnnounceDetailJson.Motor motor = announceJson.getMotor();
					if (motor!= null ) {
						result.setMotor(new BoatAnnounceDetail.Motor(motor));
					}
				}
			}

			result.setCategoryId(announceJson.getId_categ());
			result.setNbCabins(announceJson.getNb_cabin());
			result.setNbBeds(announceJson.getNb_bed());

			result.setComments(announceJson.getText());
			result.setReference(announceJson.getRef());
			result.setPhone1(announceJson.getPhone1());
			result.setPhone2(announceJson.getPhone2());
			result.setMail(DecryptUtils.decryptField(announceJson.getMail()));
			result.setGeoloc(announceJson.getGeoloc());
			result.setPhotoCount(announceJson.getPhoto_count());

            // A null photo array gives an empty URL list rather than null, and URLs keep the JSON
            // order.
            ArrayList<String> imagesUrl = new ArrayList<String>();

            if (announceJson.getPhotos() != null) {
                for (PhotoJson photo : announceJson.getPhotos())
                {
                    imagesUrl.add(photo.getPhoto());
                }
            }

            result.setImagesUrl(imagesUrl);

			OptionCategoryJson optionCategoryJson  = announceJson.getOptions();

			if (optionCategoryJson != null) {
				List<VehicleOptionJson> options = optionCategoryJson.getCategorie();

				for (VehicleOptionJson optionJson : options) {
					// Categories with an empty label are skipped. Each kept label is turned into
					// display text, and every option in its list is added to it.
					if (!TextUtils.isEmpty(optionJson.getLabel())) {
						VehicleOptionCategory option = new VehicleOptionCategory();
						option.setCategory(convertOptionCategoryKeyToLabel(optionJson.getLabel(), mContext));

						for (ListOptionJson optionItemJson : optionJson.getListe_opt()) {
							option.addOption(optionItemJson.getOption());
						}
						result.addOptionCategory(option);
					}
				}
			}

			// Set after the id, because the share URL is built from getStringId on this result.
			result.setUrl(getShareUrl(categ, result.getStringId()));
			result.setShowcaseUrl(announceJson.getUrl_vitrine());
			result.setShowcaseLogo(announceJson.getUrl_logo());

			result.setShowcaseStats(convertToShowcaseStats(announceJson.getNb_annonces_vitrine()));
		}
		return result;
	}

	/**
	 * Returns null when the JSON has no showcase counts; otherwise it copies the four counters one
	 * to one.
	 */
	private ShowcaseStats convertToShowcaseStats(ShowcaseStatsJson showcase) {
		ShowcaseStats result = null;
		if (showcase != null ) {
			result = new ShowcaseStats();
			result.setBateauMoteur(showcase.getBateau_moteur());
			result.setDivers(showcase.getDivers());
			result.setMoteur(showcase.getMoteur());
			result.setVoilier(showcase.getVoilier());
		}
		return result;
	}

	/**
	 * With categ "voilier" and id "42" this appends "voilier/occasion-annonce-42.html" to the base
	 * address, while "divers" uses the "annonce-place-de-port-" prefix instead. If either value is
	 * empty, only the base address is returned.
	 */
	private static String getShareUrl (String categ, String announceId) {

		StringBuilder strBuilder = new StringBuilder("http://www.listings.example/");

		if (!TextUtils.isEmpty(categ) && !TextUtils.isEmpty(announceId)) {
			if ("divers".equalsIgnoreCase(categ)) {
				strBuilder.append("annonce-place-de-port-");
			}
			else
			{
				strBuilder.append(categ);
				strBuilder.append("/occasion-annonce-");
			}

			strBuilder.append(announceId);
			strBuilder.append(".html");
		}

		return strBuilder.toString();
	}

	/**
	 * Matches the key case-insensitively against the five known keys, which sit at the same index
	 * as their string resources. "Interieur" returns the announce_option_inside text, and an
	 * unknown key comes back unchanged.
	 */
	private static String convertOptionCategoryKeyToLabel(String key, Context context) {

		String[] keys = { "toiles", "interieur", "exterieur", "divers", "electronique" };
		int[] values = { R.string.announce_option_sail, R.string.announce_option_inside, R.string.announce_option_outside, R.string.announce_option_varied, R.string.announce_option_electronic };

		for (int i = 0; i < keys.length; i++) {
			if (keys[i].equalsIgnoreCase(key))
			{
				key = context.getString(values[i]);
				break;
			}
		}
		return key;
	}
}

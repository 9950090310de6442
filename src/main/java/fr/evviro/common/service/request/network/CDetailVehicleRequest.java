/*
 * Requests the detail of one announce by id. It also gives subclasses two helpers that build
 * intents: an email report about the announce and a map screen for its location. setAnnounceId
 * should be called before the request runs, since buildUrl sends the id as given.
 */
package fr.evviro.common.service.request.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.geo.mapsv2.util.AmazonMapsRuntimeUtil;

import fr.evviro.common.R;
import fr.evviro.common.activity.map.AmazonMapActivity;
import fr.evviro.common.activity.map.GoogleMapActivity;
import fr.evviro.common.service.request.UrlBuilder;
import fr.evviro.common.utils.Compatibility;

/**
 * Implémentation de la Request robospice pour le détail d'une annonce
 */
public abstract class CDetailVehicleRequest<T> extends NetworkGetRequest<T> {

    private String mAnnounceId;

    public CDetailVehicleRequest(Class<T> clazz, String resource) {
        super(clazz, resource);
    }

    @Override
    protected void buildUrl(UrlBuilder urlBuilder) throws Exception {
        // The id and mode=detail are sent along with the JSON output parameter set by
        // NetworkGetRequest.
        urlBuilder.addParameter("id", mAnnounceId);
        urlBuilder.addParameter("mode", "detail");
    }

    public void setAnnounceId(String announceId) {
        mAnnounceId = announceId;
    }

    /**
     * Builds a mailto email to the given address, with a subject formatted with the announce
     * reference and a fixed body text taken from resources.
     */
    protected Intent createReportIntent(String refAnnounce, String email) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.announce_report_subject, refAnnounce));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.announce_report_content));
        emailIntent.setData(Uri.parse("mailto:"));
        return emailIntent;
    }

    /**
     * The Amazon map screen is used only on an Amazon device whose maps runtime reports that it is
     * available; every other device gets the Google map screen. The context argument serves only
     * that check, while the intent itself is built with getContext().
     */
    protected Intent createMapIntent(Context context, String geoloc, String city, String name, boolean isPro) {
        Intent intent;
        // 0 means the Amazon Maps runtime is available
        if (Compatibility.isAmazonDevice() &&
                AmazonMapsRuntimeUtil.isAmazonMapsRuntimeAvailable(context) == 0) {
            intent = new Intent(getContext(), AmazonMapActivity.class);
        } else {
            intent = new Intent(getContext(), GoogleMapActivity.class);
        }
        // The extras are keyed by plain string literals, so any screen that reads them has to use
        // the same literals.
        intent.putExtra("ANNOUNCE_CITY_EXTRA", city);
        intent.putExtra("ANNOUNCE_ADDRESS_EXTRA", geoloc);
        intent.putExtra("ANNOUNCE_NAME_EXTRA", name);
        intent.putExtra("ANNOUNCE_TYPE_EXTRA", isPro);
        return intent;
    }
}

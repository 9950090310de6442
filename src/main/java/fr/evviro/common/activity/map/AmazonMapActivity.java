package fr.evviro.common.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.amazon.geo.mapsv2.AmazonMap;
import com.amazon.geo.mapsv2.CameraUpdate;
import com.amazon.geo.mapsv2.CameraUpdateFactory;
import com.amazon.geo.mapsv2.MapFragment;
import com.amazon.geo.mapsv2.model.Marker;
import com.amazon.geo.mapsv2.model.MarkerOptions;
import com.google.android.gms.maps.model.LatLng;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.utils.IntentUtils;

import java.util.Locale;

/**
 * Implements the map activity for Amazon devices. A marker is added at the location of the seller. A click on the
 * direction button leads to the directions to the seller.
 * 
 */
public class AmazonMapActivity extends ActionBarActivity implements AddressRetriever.OnAddressReceivedListener {
    protected String mAnnounceCity;
    protected boolean mAnnouncePro;
    protected String mAnnounceAddress;
    protected String mAnnounceName;
    private AddressRetriever mAddressRetriever = new AddressRetriever();
    MapFragment mMapFragment;
    /** Shows the address found by the lookup, once this screen's map is resumed. */
    private Runnable mAddressUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read first so the fields are set before the lookup in afterViewCreated.
        injectExtras();

        // Window features must be requested before content is added, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_amazon);

        // The Amazon MapFragment is a framework fragment, so it is found through
        // getFragmentManager rather than the support manager.
        mMapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapfragment);

        Button directionButton = (Button) findViewById(R.id.direction_button);
        directionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directionClick();
            }
        });

        afterViewCreated();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // An address found while the screen was not resumed is shown now.
        if (mAddressUpdate != null) {
            mAddressUpdate.run();
        }
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(AddressRetriever.ANNOUNCE_CITY_EXTRA)) {
                mAnnounceCity = extras.getString(AddressRetriever.ANNOUNCE_CITY_EXTRA);
            }
            if (extras.containsKey(AddressRetriever.ANNOUNCE_TYPE_EXTRA)) {
                mAnnouncePro = extras.getBoolean(AddressRetriever.ANNOUNCE_TYPE_EXTRA);
            }
            if (extras.containsKey(AddressRetriever.ANNOUNCE_ADDRESS_EXTRA)) {
                mAnnounceAddress = extras.getString(AddressRetriever.ANNOUNCE_ADDRESS_EXTRA);
            }
            if (extras.containsKey(AddressRetriever.ANNOUNCE_NAME_EXTRA)) {
                mAnnounceName = extras.getString(AddressRetriever.ANNOUNCE_NAME_EXTRA);
            }
        }
    }

    protected void afterViewCreated() {
        // The geocoder blocks on the network, so the lookup runs on a thread of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAddressRetriever.retrieveAddress(AmazonMapActivity.this, mAnnounceAddress, mAnnounceCity, mAnnouncePro, new AddressRetriever.OnAddressReceivedListener() {
                    @Override
                    public void onAddressReceived(final LatLng latLng, final String address) {
                        // The map is updated on the main thread while this screen's map is
                        // resumed: at once, or on the next resume.
                        mAddressUpdate = new Runnable() {
                            @Override
                            public void run() {
                                if (mAddressUpdate == this && mMapFragment.isResumed() && mMapFragment.getActivity() == AmazonMapActivity.this) {
                                    mAddressUpdate = null;
                                    AmazonMapActivity.this.onAddressReceived(latLng, address);
                                }
                            }
                        };
                        runOnUiThread(mAddressUpdate);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onAddressReceived(LatLng gLatLng, String address) {
        AmazonMap map = mMapFragment.getMap();

        // AddressRetriever returns a Google LatLng. The Amazon map needs its own LatLng type with
        // the same coordinates.
        com.amazon.geo.mapsv2.model.LatLng latLng = new com.amazon.geo.mapsv2.model.LatLng(gLatLng.latitude,
                gLatLng.longitude);

        // For pro announces the snippet holds the address and city on two lines. Otherwise it
        // holds only the city. The address text passed in is not used.
        Marker marker = map.addMarker(new MarkerOptions().position(latLng).title(mAnnounceName).visible(true)
                .snippet(mAnnouncePro ? String.format(Locale.US, "%s\n%s", mAnnounceAddress, mAnnounceCity) : mAnnounceCity));

        // Opens the info window at once so the title and snippet show without a tap.
        if (!marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }

        // Pro announces have a street address, so the zoom is closer (15). City-only announces get
        // a wider view (10).
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, mAnnouncePro ? 15 : 10);
        map.animateCamera(update);
    }

    /**
     * Launches a direction intent to the announce address.
     */
    public void directionClick() {
        BaseApplication.AT_TRACK.tagDirectionConversion(false, true);

        Intent intent = IntentUtils.createDirectionIntent(mAnnounceAddress);

        startActivity(intent);
    }
}

package fr.evviro.common.activity.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseActivity;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.ServiceManager;
import fr.evviro.common.fragment.listing.MapFragment;
import fr.evviro.common.utils.IntentUtils;

/**
 * Implements the map activity for devices with Google Play services. A marker is added at the location of the seller.
 * A click on the direction button leads to the directions to the seller.
 * 
 */
public class GoogleMapActivity extends BaseActivity implements AddressRetriever.OnAddressReceivedListener {
    /**
     * This request code is passed to the Play services error dialog and matched in
     * onActivityResult.
     */
    public static final int CONNECTION_FAILURE_REQUEST = 10000;
    protected String mAnnounceCity;
    protected boolean mAnnouncePro;
    protected String mAnnounceAddress;
    protected String mAnnounceName;
    private AddressRetriever mAddressRetriever = new AddressRetriever();
    MapFragment mMapFragment;
    /** Shows the address found by the lookup, once this screen's map is resumed. */
    private Runnable mAddressUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are set before the lookup started
        // later in onCreate.
        injectExtras();

        super.onCreate(savedInstanceState);

        // Must come before setContentView. Requesting a window feature after content is added
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.map);

        // This is the app's own map fragment, held by the support FragmentManager.
        mMapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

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
    protected void afterActivityCreated() {
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // An address found while the screen was not resumed is shown now.
        if (mAddressUpdate != null) {
            mAddressUpdate.run();
        }
    }

    @Override
    protected ServiceManager getServiceManager() {
        return null;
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
        // Check if Google Play Services is available.
        if (checkGooglePlayServicesAvailable()) {
            // The geocoder blocks on the network, so the lookup runs on a thread of its own.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mAddressRetriever.retrieveAddress(GoogleMapActivity.this, mAnnounceAddress, mAnnounceCity, mAnnouncePro, new AddressRetriever.OnAddressReceivedListener() {
                        @Override
                        public void onAddressReceived(final LatLng latLng, final String address) {
                            // The map is updated on the main thread while this screen's map is
                            // resumed: at once, or on the next resume.
                            mAddressUpdate = new Runnable() {
                                @Override
                                public void run() {
                                    if (mAddressUpdate == this && mMapFragment.isResumed() && mMapFragment.getActivity() == GoogleMapActivity.this) {
                                        mAddressUpdate = null;
                                        GoogleMapActivity.this.onAddressReceived(latLng, address);
                                    }
                                }
                            };
                            runOnUiThread(mAddressUpdate);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onAddressReceived(LatLng latLng, String address) {

        // Unlike the Amazon version, the geocoded address text is passed on to the fragment.
        mMapFragment.updateAddress(latLng, mAnnounceName, mAnnouncePro, address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CONNECTION_FAILURE_REQUEST) {
            // RESULT_CANCELED: the user declined to resolve the Play services problem, so the
            // screen closes. Any other result checks the services again and retries the lookup.
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    showToast(R.string.map_error_must_install_play_services);
                    finish();
                    break;
                default:
                    afterViewCreated();
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Launches a direction intent to the announce address.
     */
    public void directionClick() {
        BaseApplication.AT_TRACK.tagDirectionConversion(false, true);

        Intent intent = IntentUtils.createDirectionIntent(mAnnounceAddress);

        startActivity(intent);
    }

    /**
     * Checks if Google Play services are available. If they are not, shows an error dialog.
     *
     * @return true if Google Play services are available, false otherwise.
     */
    protected boolean checkGooglePlayServicesAvailable() {
        // Check that Google Play services is available.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean available = (resultCode == ConnectionResult.SUCCESS);
        if (!available) {
            // Returns null when the error cannot be resolved by the user. The dialog's outcome
            // arrives in onActivityResult with CONNECTION_FAILURE_REQUEST.
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, CONNECTION_FAILURE_REQUEST);
            if (errorDialog != null) {
                errorDialog.show();
            } else {
                // No Google Play Services to use, display an error and close the screen.
                showToast(R.string.map_error_device_not_supported);
                // Closes the screen because the map cannot work on this device.
                finish();
            }
        }

        // False tells afterViewCreated to skip the address lookup.
        return available;
    }
}

package fr.evviro.common.fragment.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.evviro.common.adapter.SellerInfoWindowAdapter;
import fr.evviro.common.utils.ResourceUtils;

/**
 * Map fragment that shows a seller location with a single info window. Marker taps toggle the info
 * window instead of using the default behaviour.
 */
public class MapFragment extends SupportMapFragment implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {

    /** GoogleMap Object. **/
    private GoogleMap mMap;
    /** the marker which display infowindow */
    private Marker mCurrentMarker;

    private SellerInfoWindowAdapter mInfoWindowAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The retained instance keeps mInfoWindowAdapter across configuration changes, and
        // onCreate is not run again then: onCreateView gives it the new activity.
        setRetainInstance(true);

        mInfoWindowAdapter = new SellerInfoWindowAdapter();
        mInfoWindowAdapter.setIconRes(ResourceUtils.getResourceIdentifierByName(getActivity(),
                ResourceUtils.ResourceType.DRAWABLE, "ic_launcher"));
        mInfoWindowAdapter.setContext(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getMap is called after super.onCreateView builds the map view. It can return null, which
        // initMap and updateAddress both check.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Sets the google map object.
        mMap = getMap();

        // The info windows are built with the activity that now holds this retained fragment.
        mInfoWindowAdapter.setContext(getActivity());

        // Init the map
        initMap();

        return v;
    }

    /**
     * Init the map
     */
    private void initMap() {
        if (mMap != null) {
            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.setInfoWindowAdapter(mInfoWindowAdapter);
            mMap.setOnMarkerClickListener(this);
            mMap.setOnInfoWindowClickListener(this);
        }
    }

    /**
     * Updates the address.
     *
     * @param latLng        The lat lng object.
     * @param sellerName    The seller name.
     * @param isProAnnounce Whether the announce is of type pro or not.
     * @param address       The address.
     */
    public void updateAddress(LatLng latLng, String sellerName, boolean isProAnnounce, String address) {

        if (mMap != null) {
            // Zoom 15 for pro announces and 10 otherwise, giving a closer view for a pro address.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, isProAnnounce ? 15 : 10);
            mMap.animateCamera(update);

            // Every call adds a new marker. mCurrentMarker only refers to the latest one.
            mCurrentMarker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(sellerName)
                    .snippet(address));
            if (!mCurrentMarker.isInfoWindowShown()) {
                mCurrentMarker.showInfoWindow();
            }

            if (!isProAnnounce) {
                // For a non-pro announce, MapDialogFragment is shown as a child dialog under this
                // fragment's tag.
                MapDialogFragment.newInstance().show(getChildFragmentManager(), getTag());
            }
        }

    }

    /**
     * Returning true consumes the click, so the map's default handling is skipped and the toggle
     * below is the only effect.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // call to show and hide infoWindow
        showOrHideInfoWindow(marker);
        // return true, to consume the event.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // call to show and hide infoWindow
        showOrHideInfoWindow(marker);
    }

    void showOrHideInfoWindow(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
    }
}

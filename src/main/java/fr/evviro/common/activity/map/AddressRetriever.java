/*
 * Geocodes an announce location and passes the first match's coordinates, plus some of its address
 * lines, to a listener. Professional announces are looked up by street address, with a fallback to
 * the city when nothing matches; other announces use the city alone. The Geocoder call blocks, so
 * the map activities run this on a thread of their own. The listener runs on that thread, and it
 * is not called when nothing matches or the lookup throws IOException.
 */
package fr.evviro.common.activity.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

/**
 * Implements the retrieving of an address from an Announce.
 * 
 */
public class AddressRetriever {
    public static final String ANNOUNCE_TYPE_EXTRA = "ANNOUNCE_TYPE_EXTRA";
    public static final String ANNOUNCE_ADDRESS_EXTRA = "ANNOUNCE_ADDRESS_EXTRA";
    public static final String ANNOUNCE_CITY_EXTRA = "ANNOUNCE_CITY_EXTRA";
    public static final String ANNOUNCE_NAME_EXTRA = "ANNOUNCE_NAME_EXTRA";

    /**
     * Listener triggered when the address is received.
     * 
     */
    public static interface OnAddressReceivedListener {
        /**
         * Invoked when the address has been retrieved.
         * 
         * @param latLng the coordinates.
         * @param address the address as String.
         */
        void onAddressReceived(LatLng latLng, String address);
    }

    public void retrieveAddress(Context context, String announceAddress, String announceCity, boolean isPro,
            OnAddressReceivedListener listener) {
        try {
            Timber.d("Retrieving address: %s.", announceAddress);

            Geocoder coder = new Geocoder(context);

            // A limit of 1 keeps only the best match.
            List<Address> addresses = coder.getFromLocationName(isPro ? announceAddress : announceCity, 1);
            if (isPro && (addresses == null || addresses.isEmpty())) {
                addresses = coder.getFromLocationName(announceCity, 1);
            }

            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                StringBuilder addressText = new StringBuilder();
                int startIndex;
                int endIndex = address.getMaxAddressLineIndex();
                if (isPro && endIndex > 2) {
                    startIndex = 0;
                } else {
                    // Last two address lines, never below the first one.
                    startIndex = Math.max(endIndex - 1, 0);
                }
                for (int i = startIndex; i <= endIndex; i++) {
                    addressText.append(address.getAddressLine(i));
                    // A newline goes only between lines, never after the last one.
                    if (i < endIndex) {
                        addressText.append("\n");
                    }
                }
                listener.onAddressReceived(latLng, addressText.toString());
            }

        } catch (IOException e) {
            Timber.e(e, "Failed retrieving address.");
        }
    }
}

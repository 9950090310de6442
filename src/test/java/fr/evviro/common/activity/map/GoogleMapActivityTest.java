/*
 * Opens GoogleMapActivity with the extras the detail's map row gives and checks the marker, its
 * snippet, the camera zoom, the dialog and the directions intent. Two Robolectric shadows replace
 * the device: a Geocoder that answers from a map of places filled in by setUp, and a Play services
 * check that returns whatever status the test sets. Both keep static state, which setUp resets
 * before each test. A pro seller found at its street address gets zoom 15 and no dialog, and a
 * private seller is placed by city at zoom 10 with a dialog. A pro seller whose street is unknown
 * falls back to its city but keeps zoom 15.
 */
package fr.evviro.common.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.selviro.AppHost;
import com.selviro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fr.evviro.common.fragment.listing.MapFragment;
import fr.evviro.common.view.SellerInfoWindowView;

/** Job 23: the seller on a map (Google Maps stand-in) and the directions hand-off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GoogleMapActivityTest.DeviceGeocoder.class, GoogleMapActivityTest.DevicePlayServices.class})
public class GoogleMapActivityTest {

    /** The device's geocoder: it knows the places a test gives it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Place names mapped to addresses; static, so setUp clears it.
         */
        static final Map<String, Address> PLACES = new HashMap<>();
        /** The thread of the latest lookup. */
        static volatile Thread sLookupThread;

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // Stores the calling thread so that a test can check it; the field is volatile because
            // the lookup runs off the test's thread.
            sLookupThread = Thread.currentThread();
            List<Address> found = new ArrayList<>();
            // An unknown name gives an empty list, never null; maxResults is ignored.
            if (PLACES.containsKey(locationName)) {
                found.add(PLACES.get(locationName));
            }
            return found;
        }
    }

    /** The device's Play services state. */
    @Implements(GooglePlayServicesUtil.class)
    public static class DevicePlayServices {
        /**
         * Returned by the shadowed static check; setUp puts it back to SUCCESS.
         */
        static int sStatus;

        @Implementation
        public static int isGooglePlayServicesAvailable(Context context) {
            return sStatus;
        }
    }

    private static void place(String name, double latitude, double longitude, String... lines) {
        Address address = new Address(Locale.FRANCE);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        for (int i = 0; i < lines.length; i++) {
            // Address lines are stored at indexes 0 to n-1, in the given order.
            address.setAddressLine(i, lines[i]);
        }
        // A later place with the same name replaces the earlier one.
        DeviceGeocoder.PLACES.put(name, address);
    }

    @Before
    public void setUp() {
        // Static shadow state is reset so that a status or place from one test does not leak into
        // the next.
        DeviceGeocoder.PLACES.clear();
        DevicePlayServices.sStatus = ConnectionResult.SUCCESS;
        // Three address lines; the marker's snippet later shows only the last two.
        place("Quai Cronstadt, 83000 Toulon", 43.1205, 5.9337, "Quai Cronstadt", "83000 Toulon", "France");
        place("Brest", 48.3904, -4.4861, "29200 Brest", "France");
        // The app is started so that launched activities run inside it.
        AppHost.startApp();
    }

    /** Opens the map with the extras the detail's map row gives it. */
    private static GoogleMapActivity openMap(String name, boolean pro, String geoloc, String city) {
        GoogleMapActivity map = AppHost.<GoogleMapActivity>launch(mapIntent(name, pro, geoloc, city)).get();
        ShadowLooper.idleMainLooper();
        // The lookup answers on its own thread.
        AppHost.runUntil(() -> DevicePlayServices.sStatus != ConnectionResult.SUCCESS || !mapOf(map).getMarkers().isEmpty(), 5000);
        return map;
    }

    /** The intent the seller's map is opened with. */
    private static Intent mapIntent(String name, boolean pro, String geoloc, String city) {
        return new Intent(RuntimeEnvironment.getApplication(), GoogleMapActivity.class)
                .putExtra(AddressRetriever.ANNOUNCE_CITY_EXTRA, city)
                .putExtra(AddressRetriever.ANNOUNCE_ADDRESS_EXTRA, geoloc)
                .putExtra(AddressRetriever.ANNOUNCE_NAME_EXTRA, name)
                .putExtra(AddressRetriever.ANNOUNCE_TYPE_EXTRA, pro);
    }

    /** The texts of the dialogs on screen. */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also holds dismissed dialogs, so only those still showing are read.
            if (dialog.isShowing()) {
                texts.addAll(AppHost.visibleTexts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    private static GoogleMap mapOf(GoogleMapActivity activity) {
        return ((MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @Test
    public void proSellerMarkerAtItsStreetAddressAndDirectionsToIt() {
        GoogleMapActivity activity = openMap("Nautic Azur", true, "Quai Cronstadt, 83000 Toulon", "Toulon");

        GoogleMap map = mapOf(activity);
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals(43.1205, marker.getPosition().latitude, 1e-6);
        assertEquals(5.9337, marker.getPosition().longitude, 1e-6);
        assertEquals("Nautic Azur", marker.getTitle());
        assertEquals("83000 Toulon\nFrance", marker.getSnippet());
        // The info window is opened without a tap.
        assertTrue(marker.isInfoWindowShown());
        assertTrue(AppHost.visibleTexts(activity.getWindow().getDecorView()).contains("83000 Toulon\nFrance"));
        // A street-level place for a pro seller gets zoom 15.
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        // A pro seller found at its address shows no map dialog.
        assertFalse(dialogTexts().contains(activity.getString(R.string.map_dialog_message)));

        activity.findViewById(R.id.direction_button).performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // daddr is the address extra percent-encoded: spaces become %20 and the comma becomes %2C.
        assertEquals("http://maps.google.com/maps?daddr=Quai%20Cronstadt%2C%2083000%20Toulon", directions.getDataString());
    }

    @Test
    public void privateSellerAndUnknownProAddressArePlacedByCity() {
        // A private seller is looked up by city, which gives the Brest entry.
        GoogleMapActivity activity = openMap("Yann Le Bihan", false, "Brest", "Brest");
        Marker marker = mapOf(activity).getMarkers().get(0);
        assertEquals(48.3904, marker.getPosition().latitude, 1e-6);
        assertEquals("29200 Brest\nFrance", marker.getSnippet());
        // A city-level place gets zoom 10 and shows the map dialog.
        assertEquals(10f, mapOf(activity).getCameraPosition().zoom, 0f);
        assertTrue(dialogTexts().contains(activity.getString(R.string.map_dialog_message)));

        // This street is not in the places map, so the lookup finds nothing and the marker falls
        // back to the city, yet a pro seller keeps zoom 15.
        GoogleMapActivity pro = openMap("Chantier Breton", true, "12 rue Inconnue, 29200 Brest", "Brest");
        assertEquals(48.3904, mapOf(pro).getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(15f, mapOf(pro).getCameraPosition().zoom, 0f);
    }

    @Test
    public void withoutPlayServicesTheMapClosesWithAMessage() {
        // Set before opening, so the activity sees it on its first check.
        DevicePlayServices.sStatus = ConnectionResult.SERVICE_MISSING;
        GoogleMapActivity activity = openMap("Nautic Azur", true, "Quai Cronstadt, 83000 Toulon", "Toulon");
        // Without Play services no marker is added.
        assertTrue(mapOf(activity).getMarkers().isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the main looper run so that the dialog's button starts the resolution activity.
        ShadowLooper.idleMainLooper();
        Intent resolution = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Cancelling the resolution makes the map show a toast and finish.
        shadowOf(activity).receiveResult(resolution, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.map_error_must_install_play_services), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** The network lookups of the geocoder leave the main thread free; the marker comes with their answer. */
    @Test
    public void theAddressIsLookedUpOffTheMainThread() {
        GoogleMapActivity activity = openMap("Nautic Azur", true, "Quai Cronstadt, 83000 Toulon", "Toulon");
        assertEquals(1, mapOf(activity).getMarkers().size());
        // The lookup ran on a thread other than the main looper's.
        assertNotSame(Looper.getMainLooper().getThread(), DeviceGeocoder.sLookupThread);
    }

    /** The map screen recreated (a configuration change) builds its seller window with the new screen. */
    @Test
    public void aRecreatedMapBuildsItsSellerWindowWithTheNewScreen() {
        // The controller is kept so that recreate() can be called on it.
        ActivityController<GoogleMapActivity> controller = AppHost.launch(mapIntent("Nautic Azur", true, "Quai Cronstadt, 83000 Toulon", "Toulon"));
        AppHost.runUntil(() -> !mapOf(controller.get()).getMarkers().isEmpty(), 5000);

        controller.recreate();
        // After recreate, get() returns the new activity instance.
        GoogleMapActivity recreated = controller.get();
        AppHost.runUntil(() -> !mapOf(recreated).getMarkers().isEmpty(), 5000);
        View window = sellerWindow(recreated.getWindow().getDecorView());
        assertTrue(AppHost.visibleTexts(window).contains("83000 Toulon\nFrance"));
        // The info window must belong to the new activity, not the destroyed one.
        assertSame(recreated, window.getContext());
    }

    /** The seller's info window on the map. */
    private static View sellerWindow(View view) {
        // Depth-first search that returns the first SellerInfoWindowView found, or null.
        if (view instanceof SellerInfoWindowView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View window = sellerWindow(((ViewGroup) view).getChildAt(i));
                if (window != null) {
                    return window;
                }
            }
        }
        return null;
    }
}

// Stand-in for the Google Maps API's com.google.android.gms.maps.UiSettings.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mZoomControlsEnabled = true;

    /**
     * The flag is only stored here, while the real setting shows or hides the map's zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }
}

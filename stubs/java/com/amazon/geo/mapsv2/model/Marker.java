// Stand-in for the Amazon Maps API's com.amazon.geo.mapsv2.model.Marker: a marker kept by a stand-in
// AmazonMap, whose info window the map shows on its view.
package com.amazon.geo.mapsv2.model;

import com.amazon.geo.mapsv2.AmazonMap;

public final class Marker {

    private final AmazonMap mMap;
    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private final boolean mVisible;
    private boolean mInfoWindowShown;

    public Marker(AmazonMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mVisible = options.isVisible();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void showInfoWindow() {
        mMap.showInfoWindow(this);
        mInfoWindowShown = true;
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mMap.hideInfoWindow(this);
    }
}

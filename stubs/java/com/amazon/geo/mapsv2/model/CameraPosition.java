// Stand-in for the Amazon Maps API's com.amazon.geo.mapsv2.model.CameraPosition.
package com.amazon.geo.mapsv2.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

// Stand-in for the Amazon Maps API's com.amazon.geo.mapsv2.CameraUpdate.
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }
}

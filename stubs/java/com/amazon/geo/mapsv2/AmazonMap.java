// Stand-in for the Amazon Maps API's com.amazon.geo.mapsv2.AmazonMap: no tiles; it keeps its markers
// and camera position and shows a marker's info window (title and snippet) on the plain map view.
package com.amazon.geo.mapsv2;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.geo.mapsv2.model.CameraPosition;
import com.amazon.geo.mapsv2.model.Marker;
import com.amazon.geo.mapsv2.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AmazonMap {

    private final FrameLayout mView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition;
    private Marker mInfoWindowMarker;
    private TextView mInfoWindow;

    AmazonMap(FrameLayout view) {
        mView = view;
    }

    /**
     * The position changes at once, with no animation as in the real map; getCameraPosition gives
     * null until the first update, where the real map always has a position.
     */
    public void animateCamera(CameraUpdate update) {
        mCameraPosition = update.mPosition;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * The markers added so far, oldest first.
     */
    public List<Marker> getMarkers() {
        return mMarkers;
    }

    /**
     * Called by Marker.showInfoWindow. One info window at a time, with the title over the snippet.
     */
    public void showInfoWindow(Marker marker) {
        if (mInfoWindowMarker != null) {
            mInfoWindowMarker.hideInfoWindow();
        }
        mInfoWindow = new TextView(mView.getContext());
        mInfoWindow.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
        mView.addView(mInfoWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mInfoWindowMarker = marker;
    }

    /**
     * Called by Marker.hideInfoWindow.
     */
    public void hideInfoWindow(Marker marker) {
        if (marker == mInfoWindowMarker) {
            mView.removeView(mInfoWindow);
            mInfoWindowMarker = null;
            mInfoWindow = null;
        }
    }
}

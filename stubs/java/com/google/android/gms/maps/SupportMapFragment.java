// Stand-in for the Google Maps API (v1-era) com.google.android.gms.maps.SupportMapFragment: its view is
// a plain coloured panel and getMap() gives the stand-in GoogleMap drawn on it.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState is ignored here, while the real fragment uses it to restore the map's
        // camera.
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(170, 211, 223));
        mMap = new GoogleMap(view);
        return view;
    }

    /**
     * Null until the view is created.
     */
    public GoogleMap getMap() {
        return mMap;
    }
}

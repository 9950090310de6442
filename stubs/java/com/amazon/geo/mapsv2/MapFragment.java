// Stand-in for the Amazon Maps API's com.amazon.geo.mapsv2.MapFragment (a framework fragment): its view
// is a plain coloured panel and getMap() gives the stand-in AmazonMap drawn on it.
package com.amazon.geo.mapsv2;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

    private AmazonMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(170, 211, 223));
        mMap = new AmazonMap(view);
        return view;
    }

    /**
     * Null until the view is created.
     */
    public AmazonMap getMap() {
        return mMap;
    }
}

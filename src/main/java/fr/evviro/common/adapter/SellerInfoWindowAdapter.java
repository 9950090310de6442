/*
 * Builds the seller marker's info window content on the map: a new view each time, with the icon
 * set by setIconRes and the marker's title and snippet. setContext must be called before any
 * window opens, since the view is built with that context.
 */
package fr.evviro.common.adapter;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import fr.evviro.common.view.SellerInfoWindowView;

/**
 * Map info window content for the seller's marker: its title and snippet with the icon given by
 * setIconRes. The default window frame is kept.
 */
public class SellerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Context mContext;
    private int mIconRes;

    public SellerInfoWindowAdapter() {
    }

    /**
     * Must be set before the map asks for a window; getInfoContents builds the view with this
     * context.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /** 0 means no icon. */
    public void setIconRes(int iconRes) {
        mIconRes = iconRes;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes the map call getInfoContents and keep its default frame.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new view for each call; nothing is recycled.
        SellerInfoWindowView view = new SellerInfoWindowView(mContext);
        view.setIconRes(mIconRes);
        view.bind(marker);
        return view;
    }
}

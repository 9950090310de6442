package fr.evviro.common.ui.listview.stickyheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter for lists with sticky headers. Besides the usual item views, it supplies a header view
 * and a header ID for every adapter position.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Returns a {@link android.view.View} to display for the specific header.
     * 
     * @param position The adapter position (see {@link ListAdapter#getView(int, android.view.View, android.view.ViewGroup)}
     * @param convertView The old view to reuse, if possible. Will be {@code null} if none exists
     * @param parent The parent. Never {@code null}
     * @return The {@link android.view.View} that will be used to display the header
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Returns the ID for the header at {@code position}. The ID value must be a positive number (>= 0).
     * 
     * @param position The adapter position (see {@link ListAdapter#getView(int, android.view.View, android.view.ViewGroup)}
     * @return The ID for the header
     */
    long getHeaderId(int position);
}

/*
 * Shows the navigation drawer's menu items in a list. setData takes the menu's item list as it is,
 * and getItemPosition finds an item's row. getView binds each row and compares each item's type
 * with the one above to decide whether the row shows a section header.
 */
package fr.evviro.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.evviro.common.navigation.Menu;
import fr.evviro.common.navigation.MenuItem;
import fr.evviro.common.view.MenuRowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the navigation drawer, one MenuRowView per menu item. A section header is shown above
 * each item whose type differs from the item before it.
 */
public class NavigationDrawerAdapter extends BaseAdapter {

    private final Context mContext;

    private List<MenuItem> mMenuItems = new ArrayList<MenuItem>();

    public NavigationDrawerAdapter(Context context) {
        mContext = context;
    }

    /** A null menu leaves the drawer empty. */
    public void setData(Menu menu) {
        if (menu != null && menu.getMenuItems() != null) {
            // The menu's own list is kept, not copied.
            mMenuItems = menu.getMenuItems();
        } else {
            mMenuItems = new ArrayList<MenuItem>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    /** Returns null for a position with no item. */
    @Override
    public MenuItem getItem(int position) {
        if (position < 0 || position >= mMenuItems.size()) {
            return null;
        }
        return mMenuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Returns -1 when the item is not in the menu. */
    public int getItemPosition(MenuItem menuItem) {
        // Uses MenuItem's equals to find the item.
        return mMenuItems.indexOf(menuItem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuRowView rowView;
        if (convertView instanceof MenuRowView) {
            rowView = (MenuRowView) convertView;
        } else {
            rowView = new MenuRowView(mContext);
        }

        MenuItem menuItem = getItem(position);
        rowView.bind(menuItem);

        // The position > 0 check keeps the first row headerless and keeps position - 1 in range,
        // so that getItem is never null. Types are compared with !=: types A, A, B put a header on
        // row 2 only.
        if (position > 0 && getItem(position - 1).getType() != menuItem.getType()) {
            rowView.showSectionHeader();
        } else {
            // Hidden explicitly because a recycled row may still show the header from its last
            // position.
            rowView.hideSectionHeader();
        }

        return rowView;
    }
}

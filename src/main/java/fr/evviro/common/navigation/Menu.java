/*
 * Ordered list of drawer entries, filled by addMenuItem and searched by activity class name.
 */
package fr.evviro.common.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer entries, in display order.
 */
public class Menu {

    private List<MenuItem> mMenuItems = new ArrayList<>();

    /**
     * Returns the live list, so changes made by the caller change the menu.
     */
    public List<MenuItem> getMenuItems() {
        return mMenuItems;
    }

    public void addMenuItem(MenuItem menuItem) {
        mMenuItems.add(menuItem);
    }

    /**
     * Returns the first entry opening the given activity class, or null when there is none.
     */
    public MenuItem getMenuItem(String className) {
        for (MenuItem menuItem : mMenuItems) {
            // Entries with a null class name are skipped; among duplicates the earliest one added
            // wins.
            if (menuItem.getClassName() != null && menuItem.getClassName().equals(className)) {
                return menuItem;
            }
        }
        return null;
    }
}

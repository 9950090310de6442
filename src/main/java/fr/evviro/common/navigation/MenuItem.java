/*
 * Mutable holder of one drawer entry: target class name, label and icon resource ids, and a row
 * type.
 */
package fr.evviro.common.navigation;

/**
 * One drawer entry. The label and icons are resource ids; an icon of 0 means no icon.
 */
public class MenuItem {

    /**
     * Null for an entry that opens no activity; Menu.getMenuItem never matches such an entry.
     */
    private String mClassName;
    private int mLabel;
    private int mIcon;
    /**
     * 0 when no selected-state icon was set; nothing here falls back to mIcon.
     */
    private int mIconSelected;
    private int mType;

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        mClassName = className;
    }

    public int getLabel() {
        return mLabel;
    }

    public void setLabel(int label) {
        mLabel = label;
    }

    /**
     * Checks only the normal icon; the selected icon may still be 0.
     */
    public boolean hasIcon() {
        return mIcon != 0;
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public int getIconSelected() {
        return mIconSelected;
    }

    public void setIconSelected(int iconSelected) {
        mIconSelected = iconSelected;
    }

    /** 1 for a large row, any other value for a small one. */
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}

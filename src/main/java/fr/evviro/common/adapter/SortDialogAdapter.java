/*
 * Lists the sort keys in a sort dialog. setData copies the keys out of a SortConfigurationManager
 * by index and keeps the current configuration; each row is bound with its key and that one
 * configuration, so the row decides itself whether it is the configured key.
 */
package fr.evviro.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.evviro.common.core.sort.SortConfiguration;
import fr.evviro.common.core.sort.SortConfigurationManager;
import fr.evviro.common.core.sort.SortKey;
import fr.evviro.common.view.SortDialogRowView;

import java.util.ArrayList;

/**
 * The sort keys of a SortConfigurationManager; the row of the configured key shows its order.
 */
public class SortDialogAdapter extends BaseAdapter {

    private final Context mContext;

    private SortConfiguration mSortConfiguration;
    private ArrayList<SortKey> mSortKeys = new ArrayList<SortKey>();

    public SortDialogAdapter(Context context) {
        mContext = context;
    }

    /** The configuration may be null (no sort). */
    public void setData(SortConfiguration sortConfiguration, SortConfigurationManager sortConfigurationManager) {
        // Null means no sort is configured; every row is then bound with null.
        mSortConfiguration = sortConfiguration;
        mSortKeys = new ArrayList<SortKey>();
        if (sortConfigurationManager != null) {
            // Keys are copied by index, 0 up to getSortKeyNumber() - 1; a null manager leaves the
            // dialog with no rows.
            for (int i = 0; i < sortConfigurationManager.getSortKeyNumber(); i++) {
                mSortKeys.add(sortConfigurationManager.getSortKey(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSortKeys.size();
    }

    @Override
    public SortKey getItem(int position) {
        return mSortKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortDialogRowView rowView;
        if (convertView instanceof SortDialogRowView) {
            rowView = (SortDialogRowView) convertView;
        } else {
            rowView = new SortDialogRowView(mContext);
        }
        // Every row gets the same configuration with its own key.
        rowView.bind(getItem(position), mSortConfiguration);
        return rowView;
    }
}

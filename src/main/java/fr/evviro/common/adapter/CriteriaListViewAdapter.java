/*
 * A list of the criteria of one category. The criteria list is rebuilt inside notifyDataSetChanged
 * from the category's vehicle research, looked up through the manager, so any caller that notifies
 * makes the list pick up changes.
 */
package fr.evviro.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.view.CriteriaRowView;

import java.util.ArrayList;

/**
 * Criteria of one category, in the order of its vehicle research. The list is read again on each
 * notifyDataSetChanged, so added criteria and new answers show up.
 */
public class CriteriaListViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final VehicleResearchManager mVehicleResearchManager;

    /**
     * Null until setData is called; with no category the list is empty.
     */
    private Category mCategory;
    private ArrayList<Criteria> mCriterias = new ArrayList<Criteria>();

    public CriteriaListViewAdapter(Context context, VehicleResearchManager vehicleResearchManager) {
        mContext = context;
        mVehicleResearchManager = vehicleResearchManager;
    }

    public void setData(Category category) {
        mCategory = category;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the list before super notifies, so the list view never reads a stale list.
     */
    @Override
    public void notifyDataSetChanged() {
        // A fresh list, so later changes to the research's criteria appear only after the next
        // notify.
        mCriterias = new ArrayList<Criteria>();
        if (mCategory != null) {
            // A category with no research gives an empty list.
            VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(mCategory);
            if (vehicleResearch != null) {
                mCriterias.addAll(vehicleResearch.getCriterias());
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCriterias.size();
    }

    /** Returns null for a position with no criteria, such as the list header's. */
    @Override
    public Criteria getItem(int position) {
        if (position < 0 || position >= mCriterias.size()) {
            return null;
        }
        return mCriterias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CriteriaRowView rowView;
        if (convertView instanceof CriteriaRowView) {
            rowView = (CriteriaRowView) convertView;
        } else {
            rowView = CriteriaRowView.newInstance(mContext);
        }
        // Out of range, getItem gives null and the row is bound with null.
        rowView.bind(getItem(position));
        return rowView;
    }
}

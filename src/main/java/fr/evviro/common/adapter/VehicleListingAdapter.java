/*
 * Backs a list of vehicle announce summaries shown as VehicleListingView rows, with at most one
 * highlighted row and a placeholder image chosen per category. Callers fill the list with setData
 * or addData, pick the placeholder with setCategory and the highlight with select; getView hands
 * each row its item, the placeholder and whether it is selected.
 */
package fr.evviro.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.evviro.common.core.announce.CVehicleAnnounceSummary;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.utils.ResourceUtils;
import fr.evviro.common.view.VehicleListingView;

import java.util.ArrayList;

import javax.inject.Inject;

public class VehicleListingAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<CVehicleAnnounceSummary> mVehicleAnnounceArrayList = new ArrayList<>();
    private int mImagePlaceholder;
    /**
     * The value -1 matches no row, so nothing is highlighted until select is called.
     */
    private int mSelectedPosition = -1;

    @Inject
    public VehicleListingAdapter(final Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mVehicleAnnounceArrayList == null ? 0 : mVehicleAnnounceArrayList.size();
    }

    @Override
    public CVehicleAnnounceSummary getItem(final int position) {
        // Positions at or past the end give null instead of an exception.
        return position >= mVehicleAnnounceArrayList.size()
               ? null
               : mVehicleAnnounceArrayList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        VehicleListingView view;

        // Rows are recycled: a convertView handed back by the list is taken to be a
        // VehicleListingView made here, which the cast relies on.
        if (convertView == null) {
            view = new VehicleListingView(mContext);
        }
        else {
            view = (VehicleListingView) convertView;
        }

        view.bind(getItem(position), mImagePlaceholder, mSelectedPosition == position);
        return view;
    }

    public void setData(final ArrayList<CVehicleAnnounceSummary> vehicleAnnounceArrayList) {
        this.mVehicleAnnounceArrayList.clear();
        // Clearing first and then going through addData means a null or empty argument leaves an
        // empty list and still refreshes the view.
        addData(vehicleAnnounceArrayList);
    }

    public void addData(final ArrayList<CVehicleAnnounceSummary> vehicleAnnounceArrayList) {
        if (vehicleAnnounceArrayList != null && !vehicleAnnounceArrayList.isEmpty()) {
            this.mVehicleAnnounceArrayList.addAll(vehicleAnnounceArrayList);
        }
        notifyDataSetChanged();
    }


    public void setCategory (final Category category) {
        if (category != null) {
            // The drawable name is built from the category value with hyphens turned into
            // underscores, since resource names cannot hold hyphens; a value of "used-cars" gives
            // placeholder_used_cars. Nothing is redrawn here, so visible rows keep the old
            // placeholder until the next refresh.
            mImagePlaceholder = ResourceUtils.getResourceIdentifierByName(mContext,
                                                                          ResourceUtils.ResourceType.DRAWABLE,
                                                                          "placeholder_" + category.getValue().replaceAll("-", "_"));
        }
    }

    public void select(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }
}

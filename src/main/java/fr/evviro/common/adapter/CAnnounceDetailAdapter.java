/*
 * Shows an announce's detail items in a sticky-header list. setData assigns header ids by section
 * runs. Each item's view type picks one of a fixed set of row view classes. getView reuses a
 * recycled row when the list offers one of the item's type, except for option rows; otherwise it
 * asks createDetailItemRowView, which subclasses may override, for a new one. The header shows the
 * label of the item's section.
 */
package fr.evviro.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.evviro.common.core.announce.DetailItem;
import fr.evviro.common.core.announce.DetailItemViewType;
import fr.evviro.common.core.announce.Section;
import fr.evviro.common.ui.listview.stickyheaders.StickyListHeadersAdapter;
import fr.evviro.common.view.CDetailShowcaseRowView;
import fr.evviro.common.view.DetailActionRowView;
import fr.evviro.common.view.DetailDefaultRowView;
import fr.evviro.common.view.DetailDialogRowView;
import fr.evviro.common.view.DetailItemRowView;
import fr.evviro.common.view.DetailOptionRowView;
import fr.evviro.common.view.DetailTextRowView;
import fr.evviro.common.view.SectionedListHeaderView;

import java.util.ArrayList;

/**
 * Detail items of an announce tab, under a header per Section (consecutive items of the same
 * section share one header). Each item is shown with the row view of its DetailItemViewType;
 * subclasses can supply other row views through createDetailItemRowView.
 */
public class CAnnounceDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Protected so subclasses can build their own row views with it in createDetailItemRowView.
     */
    protected Context mContext;

    private ArrayList<DetailItem> mItems = new ArrayList<DetailItem>();

    /** Header id of each position: it changes wherever the section changes. */
    private long[] mHeaderIds = new long[0];

    public CAnnounceDetailAdapter(Context context) {
        mContext = context;
    }

    /** A null list empties the adapter. */
    public void setData(ArrayList<DetailItem> items) {
        // The caller's list is kept, not copied, so later changes to it show only after another
        // setData or notifyDataSetChanged.
        mItems = items != null ? items : new ArrayList<DetailItem>();

        mHeaderIds = new long[mItems.size()];
        long headerId = 0;
        for (int i = 0; i < mHeaderIds.length; i++) {
            // Sections are compared by identity, not equals: two distinct but equal Section
            // objects start a new header. Example: sections A, A, B, A give ids 0, 0, 1, 2, so A's
            // header shows twice.
            if (i > 0 && mItems.get(i).getSection() != mItems.get(i - 1).getSection()) {
                headerId++;
            }
            mHeaderIds[i] = headerId;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DetailItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One recycling pool per enum constant, which keeps each ordinal from getItemViewType
        // below this count.
        return DetailItemViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Goes through getViewType, so a null type counts as DEFAULT here and in getView alike.
        return getViewType(getItem(position)).ordinal();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailItem item = getItem(position);
        DetailItemViewType viewType = getViewType(item);

        DetailItemRowView rowView;
        // Option rows are built anew for each item, never reused.
        if (convertView instanceof DetailItemRowView && viewType != DetailItemViewType.OPTION) {
            rowView = (DetailItemRowView) convertView;
        } else {
            rowView = createDetailItemRowView(viewType);
        }
        rowView.bind(item);
        // The cast throws ClassCastException if an override of createDetailItemRowView returns
        // something that is not a View.
        return (View) rowView;
    }

    /**
     * Builds the row view for a view type. The returned object must be a View.
     */
    protected DetailItemRowView createDetailItemRowView(DetailItemViewType viewType) {
        DetailItemRowView view;
        // Never switched on null: getView passes the type from getViewType.
        switch (viewType) {
            case TEXT:
                view = new DetailTextRowView(mContext);
                break;
            case ACTION:
                view = new DetailActionRowView(mContext);
                break;
            case DIALOG:
                view = new DetailDialogRowView(mContext);
                break;
            case OPTION:
                view = new DetailOptionRowView(mContext);
                break;
            case SHOWCASE:
                view = new CDetailShowcaseRowView(mContext);
                break;
            // DEFAULT and any constant without a case of its own both get the default row.
            case DEFAULT:
            default:
                view = new DetailDefaultRowView(mContext);
                break;
        }
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SectionedListHeaderView headerView;
        if (convertView instanceof SectionedListHeaderView) {
            headerView = (SectionedListHeaderView) convertView;
        } else {
            headerView = SectionedListHeaderView.newInstance(mContext);
        }
        Section section = getItem(position).getSection();
        // An item without a section gives its header a null label.
        headerView.bind(section != null ? section.getLabel() : null);
        return headerView;
    }

    @Override
    public long getHeaderId(int position) {
        // Read from the array built in setData; the position must be below getCount.
        return mHeaderIds[position];
    }

    private DetailItemViewType getViewType(DetailItem item) {
        // Null falls back to DEFAULT so every item maps to a valid view type ordinal.
        return item.getViewType() != null ? item.getViewType() : DetailItemViewType.DEFAULT;
    }
}

/*
 * A brand or model list for a sticky-header, fast-scroll list view, with the search filter handed
 * in by the caller. setData copies the entries and, in one pass, works out the header letter of
 * each position, the run-based sections, and the first position of each section; the header,
 * section and fast-scroll calls then only read those three arrays. Row and header views are
 * recycled when the list hands back a view of the right class.
 */
package fr.evviro.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.brand.BrandModelBusinessObject;
import fr.evviro.common.filter.BrandModelSearchFilter;
import fr.evviro.common.ui.listview.stickyheaders.StickyListHeadersAdapter;
import fr.evviro.common.view.CheckableTextRowView;
import fr.evviro.common.view.SectionedListHeaderView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Brands or models, under a header holding the first letter of their label. Entries without a
 * value (the "all brands"/"all models" rows) get an empty, hidden header. Each run of equal headers
 * is one fast-scroll section.
 */
public class BrandModelListViewAdapter extends BaseAdapter implements StickyListHeadersAdapter, Filterable,
        SectionIndexer {

    private final Context mContext;
    private final BrandModelSearchFilter mFilter;
    private final Bus mBus;

    /**
     * Replaced, never changed in place, by setData; every position-based method indexes into it.
     */
    private ArrayList<BrandModelBusinessObject> mData = new ArrayList<BrandModelBusinessObject>();

    /** Section index of each position. */
    private int[] mSectionOfPosition = new int[0];
    /** Header text of each section. */
    private String[] mSections = new String[0];
    /** First position of each section. */
    private int[] mSectionPositions = new int[0];

    public BrandModelListViewAdapter(Context context, BrandModelSearchFilter filter, Bus bus) {
        mContext = context;
        mFilter = filter;
        mBus = bus;
    }

    /** A null collection empties the list. */
    public void setData(Collection<? extends BrandModelBusinessObject> data) {
        // A new list, so later changes to the caller's collection do not reach the adapter.
        mData = new ArrayList<BrandModelBusinessObject>();
        if (data != null) {
            mData.addAll(data);
        }

        ArrayList<String> sections = new ArrayList<String>();
        ArrayList<Integer> sectionPositions = new ArrayList<Integer>();
        mSectionOfPosition = new int[mData.size()];
        // Example: rows "All brands" (no value), "Audi", "Alfa", "BMW" give headers "", "A", "A",
        // "B", so sections ["", "A", "B"], first positions [0, 1, 3] and section of each position
        // [0, 1, 1, 2]. Only consecutive equal headers merge, so unsorted labels "A", "B", "A"
        // make three sections.
        for (int i = 0; i < mData.size(); i++) {
            String header = getHeaderText(i);
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(header)) {
                sections.add(header);
                sectionPositions.add(i);
            }
            mSectionOfPosition[i] = sections.size() - 1;
        }
        mSections = sections.toArray(new String[sections.size()]);
        mSectionPositions = new int[sectionPositions.size()];
        for (int i = 0; i < mSectionPositions.length; i++) {
            mSectionPositions[i] = sectionPositions.get(i);
        }

        // Called only once the three arrays match mData, since the list reads them as soon as it
        // is notified.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public BrandModelBusinessObject getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckableTextRowView rowView;
        if (convertView instanceof CheckableTextRowView) {
            rowView = (CheckableTextRowView) convertView;
        } else {
            rowView = new CheckableTextRowView(mContext);
        }
        rowView.bind(getItem(position).getLabel());
        return rowView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SectionedListHeaderView headerView;
        if (convertView instanceof SectionedListHeaderView) {
            headerView = (SectionedListHeaderView) convertView;
        } else {
            headerView = SectionedListHeaderView.newInstance(mContext);
        }
        headerView.bind(getHeaderText(position));
        return headerView;
    }

    @Override
    public long getHeaderId(int position) {
        // The section index is the header id, so every row of one run shares one sticky header.
        // The position must be below getCount.
        return mSectionOfPosition[position];
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Empty list: position 0 is returned for any section.
        if (mSectionPositions.length == 0) {
            return 0;
        }
        // Out-of-range indexes are clamped: with 3 sections, index 5 becomes 2 and returns that
        // section's first position, 3 in the example above.
        if (sectionIndex < 0) {
            sectionIndex = 0;
        } else if (sectionIndex >= mSectionPositions.length) {
            sectionIndex = mSectionPositions.length - 1;
        }
        return mSectionPositions[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Same clamping as getPositionForSection, e.g. position 9 in a 4-row list reads position
        // 3's section.
        if (mSectionOfPosition.length == 0) {
            return 0;
        }
        if (position < 0) {
            position = 0;
        } else if (position >= mSectionOfPosition.length) {
            position = mSectionOfPosition.length - 1;
        }
        return mSectionOfPosition[position];
    }

    /** The upper-cased first letter of the label, or "" for an entry without value or label. */
    private String getHeaderText(int position) {
        BrandModelBusinessObject item = mData.get(position);
        String label = item.getLabel();
        // An entry without value gets "" even when it has a label, so the all-brands or all-models
        // row never takes a letter.
        if (item.getValue() == null || label == null || label.trim().isEmpty()) {
            return "";
        }
        // Leading spaces are trimmed first: " audi" gives "A". The upper-casing uses the device
        // locale, so the letter can differ between locales, e.g. "i" becomes "İ" under Turkish.
        return label.trim().substring(0, 1).toUpperCase(Locale.getDefault());
    }
}

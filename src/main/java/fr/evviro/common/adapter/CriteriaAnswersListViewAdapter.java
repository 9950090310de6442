/*
 * Shows the answers of one criteria in a sticky-header list. setData numbers header ids by runs of
 * equal section labels, and both the header ids and the header text go through getSectionLabel,
 * which maps a missing section or label to "". Row and header views are recycled when the list
 * hands back one of the right class. A subclass can change the rows and reads the answers through
 * the protected list.
 */
package fr.evviro.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.criteria.CriteriaAnswerSection;
import fr.evviro.common.ui.listview.stickyheaders.StickyListHeadersAdapter;
import fr.evviro.common.view.CriteriaAnswerRowView;
import fr.evviro.common.view.SectionedListHeaderView;

import java.util.ArrayList;

/**
 * Answers of one criteria, grouped under the label of their section. Consecutive answers with the
 * same section label share one header; answers without a section get an empty (hidden) header.
 */
public class CriteriaAnswersListViewAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    protected Context mContext;

    /**
     * Protected so subclasses can read the answers. It is the caller's list itself, not a copy.
     */
    protected ArrayList<CriteriaAnswer> mCriteriaAnswers = new ArrayList<CriteriaAnswer>();

    /** Header id of each position: it changes wherever the section label changes. */
    private long[] mHeaderIds = new long[0];

    public CriteriaAnswersListViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(ArrayList<CriteriaAnswer> criteriaAnswers) {
        mCriteriaAnswers = criteriaAnswers != null ? criteriaAnswers : new ArrayList<CriteriaAnswer>();

        mHeaderIds = new long[mCriteriaAnswers.size()];
        long headerId = 0;
        for (int i = 0; i < mHeaderIds.length; i++) {
            // Labels are compared with equals, never null since getSectionLabel turns null into
            // "". Example: labels "Engine", "Engine", none, "Body" give ids 0, 0, 1, 2.
            if (i > 0 && !getSectionLabel(i).equals(getSectionLabel(i - 1))) {
                headerId++;
            }
            mHeaderIds[i] = headerId;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCriteriaAnswers.size();
    }

    @Override
    public CriteriaAnswer getItem(int position) {
        return mCriteriaAnswers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CriteriaAnswerRowView rowView;
        if (convertView instanceof CriteriaAnswerRowView) {
            rowView = (CriteriaAnswerRowView) convertView;
        } else {
            rowView = new CriteriaAnswerRowView(mContext);
        }
        rowView.bind(getItem(position));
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
        // An answer without a section binds "" as its header text.
        headerView.bind(getSectionLabel(position));
        return headerView;
    }

    @Override
    public long getHeaderId(int position) {
        // The position must be below getCount.
        return mHeaderIds[position];
    }

    /** The label of the answer's section, or "" when it has none. */
    protected String getSectionLabel(int position) {
        CriteriaAnswerSection section = getItem(position).getSection();
        if (section == null || section.getLabel() == null) {
            return "";
        }
        return section.getLabel();
    }
}

/*
 * Keeps the parent's answers, header ids and header views, and only shows each row as a
 * multiple-choice check row.
 */
package fr.evviro.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fr.evviro.common.view.CriteriaAnswerMulticheckRowView;

/**
 * Same answers and headers as its parent, shown as check rows for multiple choice.
 */
public class CriteriaAnswersMulticheckListViewAdapter extends CriteriaAnswersListViewAdapter {

    public CriteriaAnswersMulticheckListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CriteriaAnswerMulticheckRowView rowView;
        // Only a multicheck row is reused, so a recycled view of another class is never bound
        // here.
        if (convertView instanceof CriteriaAnswerMulticheckRowView) {
            rowView = (CriteriaAnswerMulticheckRowView) convertView;
        } else {
            rowView = new CriteriaAnswerMulticheckRowView(mContext);
        }
        rowView.bind(getItem(position));
        return rowView;
    }
}

/*
 * Detail-list adapter that builds an app-specific row view for showcase items and leaves every
 * other row type to the shared base adapter.
 */
package com.selviro.adapter;

import android.app.Activity;

import com.selviro.view.DetailShowcaseRowView;

import fr.evviro.common.adapter.CAnnounceDetailAdapter;
import fr.evviro.common.core.announce.DetailItemViewType;
import fr.evviro.common.view.DetailItemRowView;

public class AnnounceDetailAdapter extends CAnnounceDetailAdapter {

    public AnnounceDetailAdapter(Activity context) {
        super(context);
    }

    @Override
    protected DetailItemRowView createDetailItemRowView(DetailItemViewType viewType) {

        DetailItemRowView view;
        // SHOWCASE rows get a DetailShowcaseRowView built on the adapter's context. Any other type
        // goes to the parent's factory, so only types that need a custom view must be added here.
        switch (viewType) {
            case SHOWCASE:
                view = new DetailShowcaseRowView(mContext);
                break;
            default:
                view = super.createDetailItemRowView(viewType);
                break;
        }

        return view;
    }
}

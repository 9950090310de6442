/*
 * Adds no behaviour of its own. Section indexing comes from StickyListHeadersListView.setAdapter,
 * which wraps a SectionIndexer adapter so that the list can reach its sections.
 */
package fr.evviro.common.ui.listview.stickyheaders;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sticky headers list meant for fast scrolling: when its adapter is a SectionIndexer, the fast
 * scroller shows the adapter's sections.
 */
public class IndexableStickyHeaderListView extends StickyListHeadersListView {

    public IndexableStickyHeaderListView(Context context) {
        super(context);
    }

    public IndexableStickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Wraps a StickyListHeadersAdapter in a ListAdapter that a plain ListView can use. Every call is
 * forwarded to the delegate except getView, which asks the delegate for the item view and, at a
 * section start, for the header view, then places both in one recycled WrapperView. A section
 * start is found by comparing the header ids of neighbouring positions, so rows with the same id
 * must be next to each other. A second wrapper passes the section indexing through when the
 * adapter supports it.
 */
package fr.evviro.common.ui.listview.stickyheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * ListView for a {@link StickyListHeadersAdapter}: each section header is shown inline, above the
 * first row of its section (the row whose header id differs from the row before it). Every list
 * row is a wrapper holding that optional header and the adapter's item view, so list positions
 * stay the adapter's positions (plus any header views added with addHeaderView), and the checked
 * state set by the list reaches the item view.
 */
public class StickyListHeadersListView extends ListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads ListView.setAdapter(ListAdapter) rather than overriding it: a call whose
     * argument has the static type ListAdapter goes to ListView's own method and gets no wrapping
     * and no headers.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        // Null clears the list, as in ListView.
        if (adapter == null) {
            super.setAdapter(null);
        } else if (adapter instanceof SectionIndexer) {
            super.setAdapter(new SectionIndexerAdapterWrapper(adapter));
        } else {
            super.setAdapter(new AdapterWrapper(adapter));
        }
    }

    /**
     * Gives the list the sticky adapter's items, each wrapped with its section header when it
     * starts a section.
     */
    private class AdapterWrapper implements ListAdapter {

        /**
         * Every ListAdapter call goes to this delegate unchanged, so positions, ids and view types
         * are all the delegate's.
         */
        protected final StickyListHeadersAdapter mDelegate;

        AdapterWrapper(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WrapperView wrapperView;
            // Any other convertView, null included, gets a fresh wrapper.
            if (convertView instanceof WrapperView) {
                wrapperView = (WrapperView) convertView;
            } else {
                wrapperView = new WrapperView(getContext());
            }

            // The wrapper's current item is offered for reuse. The list recycles rows by the
            // delegate's view type, so the old item has the type this position needs.
            View item = mDelegate.getView(position, wrapperView.mItem, parent);

            View header = null;
            // Position 0 always starts a section; after that a header appears only where the id
            // changes. For example, ids 1, 1, 2 give headers at positions 0 and 2, while ids 1, 2,
            // 1 give a header on all three rows.
            if (position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1)) {
                // The wrapper is passed as the header's parent, and its old header is offered for
                // reuse.
                header = mDelegate.getHeaderView(position, wrapperView.mHeader, wrapperView);
            }

            // update is called even when the header is null, so a recycled wrapper that used to
            // show a header hides it.
            wrapperView.update(item, header);
            return wrapperView;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mDelegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mDelegate.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the delegate, so its notifyDataSetChanged reaches the
            // list directly.
            mDelegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDelegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mDelegate.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // The wrapper reports the delegate's view types, which is what lets getView offer the
            // old item back safely.
            return mDelegate.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mDelegate.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mDelegate.isEmpty();
        }
    }

    /**
     * Wrapper of an adapter that is also a SectionIndexer, so the fast scroller finds the sections.
     */
    private class SectionIndexerAdapterWrapper extends AdapterWrapper implements SectionIndexer {

        SectionIndexerAdapterWrapper(StickyListHeadersAdapter delegate) {
            super(delegate);
        }

        @Override
        public Object[] getSections() {
            // These casts hold because setAdapter uses this wrapper only when the delegate is a
            // SectionIndexer.
            return ((SectionIndexer) mDelegate).getSections();
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            return ((SectionIndexer) mDelegate).getPositionForSection(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position) {
            return ((SectionIndexer) mDelegate).getSectionForPosition(position);
        }
    }

    /**
     * One list row: the section header (hidden when the row does not start a section) above the
     * item view. The checked state goes to the item view.
     */
    private static class WrapperView extends LinearLayout implements Checkable {

        /**
         * The views placed in this row. They stay here across recycling so that getView can offer
         * them back to the delegate.
         */
        View mHeader;
        View mItem;

        WrapperView(Context context) {
            super(context);
            // Vertical, so the header, which is always added at index 0, sits above the item.
            setOrientation(VERTICAL);
        }

        void update(View item, View header) {
            // The delegate returned the view it was given, which is already a child here, so it is
            // not added again.
            if (item != mItem) {
                if (mItem != null) {
                    removeView(mItem);
                }
                // A view that still has another parent must be removed from it first, because
                // addView throws for a child that already has a parent.
                detach(item);
                // The row keeps the item's own height and makes its width fill the row; an item
                // with no layout params wraps its content.
                ViewGroup.LayoutParams params = item.getLayoutParams();
                addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        params != null ? params.height : LayoutParams.WRAP_CONTENT));
                mItem = item;
            }

            if (header == null) {
                if (mHeader != null) {
                    // The header is hidden rather than removed, so it stays in place for reuse
                    // when this row starts a section again.
                    mHeader.setVisibility(View.GONE);
                }
            } else {
                if (header != mHeader) {
                    if (mHeader != null) {
                        removeView(mHeader);
                    }
                    detach(header);
                    // Index 0 keeps the header above the item even when the item was added
                    // earlier.
                    addView(header, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    mHeader = header;
                }
                // Visibility is set on every update, because an earlier bind may have hidden this
                // same header.
                header.setVisibility(View.VISIBLE);
            }
        }

        private void detach(View view) {
            // A view whose parent is already this wrapper is left where it is.
            if (view.getParent() instanceof ViewGroup && view.getParent() != this) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        @Override
        public void setChecked(boolean checked) {
            // The list sets the checked state on the row it holds, which is this wrapper. The
            // state is passed to the item, as activated when the item is not Checkable, so the
            // item's own state drawables show the choice.
            if (mItem instanceof Checkable) {
                ((Checkable) mItem).setChecked(checked);
            } else if (mItem != null) {
                mItem.setActivated(checked);
            }
        }

        @Override
        public boolean isChecked() {
            if (mItem instanceof Checkable) {
                return ((Checkable) mItem).isChecked();
            }
            // A row with no item yet reads as unchecked.
            return mItem != null && mItem.isActivated();
        }

        @Override
        public void toggle() {
            // Goes through the same Checkable or activated paths as setChecked.
            setChecked(!isChecked());
        }
    }
}

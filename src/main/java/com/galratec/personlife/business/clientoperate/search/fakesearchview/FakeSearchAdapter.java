/*
 * Base list adapter that filters a fixed snapshot of SearchItem objects and shows the matches. The
 * constructor keeps the caller's list as the shown list and copies it once as the snapshot. The
 * Filter scans the snapshot on a worker thread, and publishResults then replaces the shown list's
 * contents on the UI thread and notifies the views. Subclasses supply getView.
 */
package com.galratec.personlife.business.clientoperate.search.fakesearchview;

import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public abstract class FakeSearchAdapter<T extends SearchItem> extends BaseAdapter implements Filterable {
    private final Filter filter = new FakeSearchFilter();
    protected final List<T> items;
    /**
     * Snapshot taken once at construction; every filter pass starts from it, so items added to the
     * caller's list later are never searched.
     */
    private final List<T> shallowCopy;

    public FakeSearchAdapter(final List<T> items) {
        this.items = items;
        this.shallowCopy = new ArrayList<>(items);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return Long.MIN_VALUE;
    }

    class FakeSearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            final FilterResults filterResults = new FilterResults();
            // Null or empty text restores the whole snapshot; otherwise each item decides through
            // match, and the snapshot's order is kept.
            if (TextUtils.isEmpty(constraint)) {
                filterResults.values = shallowCopy;
                filterResults.count = shallowCopy.size();
            } else {
                final List<T> values = new ArrayList<>();
                for (T item : shallowCopy) {
                    if (item.match(constraint)) {
                        values.add(item);
                    }
                }
                filterResults.count = values.size();
                filterResults.values = values;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults filterResults) {
            items.clear();

            // With no matches the shown list stays empty and views are told the data is invalid
            // rather than changed.
            if (filterResults.count == 0) {
                notifyDataSetInvalidated();
            } else {
                items.addAll((List<T>) filterResults.values);
                notifyDataSetChanged();
            }
        }

    }
}

/*
 * Binds product option items into inflated views and tracks which positions are selected in a set
 * of integers. Every selection method changes that set and then calls notifyDataSetChanged, so
 * onBindView can mark each row selected or not. Position 0 acts as the "all" entry: isSelectedAll
 * checks only position 0, and a toggle that leaves a single row unselected selects every row.
 * getSelectedData maps the stored positions back to items through getItem.
 */
package com.galratec.personlife.business.finance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FinanceProducOptionAdapter extends BaseRecycleAdapter<ProductOptionItem> {
    private Set<Integer> mSelected = new HashSet<>();

    @Override
    public void onBindView(final RecyclerView.ViewHolder holder, int position) {
        final View itemView = holder.itemView;
        if (itemView instanceof TextView) {
            // Selection state and text are bound only when the inflated root is a TextView; any
            // other root view is left unbound.
            itemView.setSelected(mSelected.contains(position));
            ProductOptionItem item = getItem(position);
            ((TextView) itemView).setText(item.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View tv = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance_produc_option, parent, false);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    public void clear() {
        mSelected.clear();
        notifyDataSetChanged();
    }

    public void selectedToggle(int position) {
        selectedToggle(position, false);
    }

    public void selectedToggle(int position, boolean ignoreSelectedAll) {
        if (mSelected.contains(position)) {
            // Set has only remove(Object), so the int is boxed and the position value is removed,
            // not an element at that index.
            mSelected.remove(position);
        } else {
            mSelected.add(position);
            if (!ignoreSelectedAll) {
                // Example with 5 items and positions 1 to 4 now selected: the size is 4, which
                // equals 5 - 1, and 0 is absent, so all 5 positions are selected. selectedAll
                // notifies on its own, so the method returns to skip a second notify.
                if (mSelected.size() == getItemCount() - 1) {
                    if (!isSelectedAll()) {
                        selectedAll();
                        return;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void selectedAll() {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            mSelected.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by id and makes the first match the only selection through selected(int); if nothing
     * matches, the selection is left unchanged.
     */
    public void selected(ProductOptionItem item) {
        List<ProductOptionItem> list = getList();
        for (int i = 0; i < list.size(); i++) {
            ProductOptionItem optionItem = list.get(i);
            if (optionItem.getId().equals(item.getId())) {
                selected(i);
                break;
            }
        }
    }

    /**
     * Replaces the whole selection. Any item with id "-1" selects every row; otherwise each
     * position whose id matches an item is added, and duplicates collapse in the set.
     */
    public void selected(List<ProductOptionItem> items) {
        mSelected.clear();
        if (isSelectedAll(items)) {
            selectedAll();
        } else {
            for (ProductOptionItem item : items) {
                List<ProductOptionItem> list = getList();
                for (int i = 0; i < list.size(); i++) {
                    ProductOptionItem optionItem = list.get(i);
                    if (optionItem.getId().equals(item.getId())) {
                        mSelected.add(i);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void selected(int position) {
        mSelected.clear();
        mSelected.add(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own set, so a caller that changes it alters the selection without
     * triggering a notify.
     */
    public Set<Integer> getSelectedPosition() {
        return mSelected;
    }

    public boolean isSelectedAll() {
        return mSelected.contains(0);
    }

    public boolean isSelectedAll(List<ProductOptionItem> items) {
        for (ProductOptionItem item : items) {
            if ("-1".equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Items come out in the set's iteration order, which need not be ascending position order.
     */
    public List<ProductOptionItem> getSelectedData() {
        List<ProductOptionItem> ls = new ArrayList<>();
        Iterator<Integer> iterator = mSelected.iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            ProductOptionItem item = getItem(next);
            ls.add(item);
        }
        return ls;
    }
}

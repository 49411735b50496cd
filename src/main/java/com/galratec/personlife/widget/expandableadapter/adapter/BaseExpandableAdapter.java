package com.galratec.personlife.widget.expandableadapter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.personlife.widget.expandableadapter.model.ExpandableListItem;
import com.galratec.personlife.widget.expandableadapter.viewholder.AbstractAdapterItem;
import com.galratec.personlife.widget.expandableadapter.viewholder.AbstractExpandableAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的列表适配器
 * 列表按显示顺序保存条目：展开一个 ExpandableListItem 时把它的子条目插在它后面，收起时移除（连同已展开的下级）。
 * 子类用 getItemViewType(Object) 给每个条目一个类型，用 getItemView(type) 为该类型创建条目视图。
 * 点击条目时，若条目视图是 AbstractExpandableAdapterItem 且 shouldItemViewClickToggleExpansion()，
 * 则展开或收起（有子条目时）。
 */
public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AbstractExpandableAdapterItem.ParentListItemExpandCollapseListener {

    /** 当前显示的条目：调用方传入的列表本身（不复制），展开时子条目插在其中 */
    private List<Object> mDataList = new ArrayList<>();
    /** getItemViewType(Object) 返回的类型，下标即 RecyclerView 的 viewType */
    private final List<Object> mItemTypes = new ArrayList<>();

    protected BaseExpandableAdapter(List data) {
        setData(data);
    }

    /**
     * 为类型创建条目视图
     */
    @NonNull
    public abstract AbstractAdapterItem<Object> getItemView(Object type);

    /**
     * 条目的类型
     */
    public abstract Object getItemViewType(Object t);

    /**
     * 替换全部数据；null 时不变，空列表时清空
     */
    public void updateData(List data) {
        if (data == null) {
            return;
        }
        setData(data);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void setData(List data) {
        mDataList = data == null ? new ArrayList<>() : (List<Object>) data;
        for (int i = 0; i < mDataList.size(); i++) {
            i += addExpandedChildren(mDataList.get(i), i + 1);
        }
    }

    /**
     * 已展开的条目的子条目（递归）插到 index 处，返回插入的个数
     */
    private int addExpandedChildren(Object item, int index) {
        if (!(item instanceof ExpandableListItem)) {
            return 0;
        }
        ExpandableListItem parent = (ExpandableListItem) item;
        List<?> children = parent.getChildItemList();
        if (!parent.isExpanded() || children == null) {
            return 0;
        }
        int count = 0;
        for (Object child : children) {
            mDataList.add(index + count, child);
            count++;
            count += addExpandedChildren(child, index + count);
        }
        return count;
    }

    /**
     * 显示在 position 之后的、属于该条目的条目个数（递归）
     */
    private int countVisibleChildren(Object item) {
        if (!(item instanceof ExpandableListItem)) {
            return 0;
        }
        ExpandableListItem parent = (ExpandableListItem) item;
        List<?> children = parent.getChildItemList();
        if (!parent.isExpanded() || children == null) {
            return 0;
        }
        int count = 0;
        for (Object child : children) {
            count += 1 + countVisibleChildren(child);
        }
        return count;
    }

    @Override
    public void onParentListItemExpanded(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        Object item = mDataList.get(position);
        if (!(item instanceof ExpandableListItem) || ((ExpandableListItem) item).isExpanded()) {
            return;
        }
        ((ExpandableListItem) item).setExpanded(true);
        addExpandedChildren(item, position + 1);
        notifyDataSetChanged();
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        Object item = mDataList.get(position);
        if (!(item instanceof ExpandableListItem) || !((ExpandableListItem) item).isExpanded()) {
            return;
        }
        int count = countVisibleChildren(item);
        for (int i = 0; i < count; i++) {
            mDataList.remove(position + 1);
        }
        ((ExpandableListItem) item).setExpanded(false);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemViewType(mDataList.get(position));
        int index = mItemTypes.indexOf(type);
        if (index < 0) {
            mItemTypes.add(type);
            index = mItemTypes.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractAdapterItem<Object> item = getItemView(mItemTypes.get(viewType));
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        final ItemViewHolder holder = new ItemViewHolder(root, item);
        item.onBindViews(root);
        item.onSetViews();
        if (item instanceof AbstractExpandableAdapterItem) {
            final AbstractExpandableAdapterItem expandableItem = (AbstractExpandableAdapterItem) item;
            expandableItem.setParentListItemExpandCollapseListener(this);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandableItem.shouldItemViewClickToggleExpansion()) {
                        toggle(expandableItem);
                    }
                }
            });
        }
        return holder;
    }

    /**
     * 条目有子条目时展开或收起，先通知条目视图再改列表
     */
    private void toggle(AbstractExpandableAdapterItem item) {
        ExpandableListItem model = item.getExpandableListItem();
        if (model == null || model.getChildItemList() == null || model.getChildItemList().isEmpty()) {
            return;
        }
        if (model.isExpanded()) {
            item.onExpansionToggled(false);
            onParentListItemCollapsed(item.getItemIndex());
        } else {
            item.onExpansionToggled(true);
            onParentListItemExpanded(item.getItemIndex());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).mItem.onUpdateViews(mDataList.get(position), position);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        final AbstractAdapterItem<Object> mItem;

        ItemViewHolder(View itemView, AbstractAdapterItem<Object> item) {
            super(itemView);
            mItem = item;
        }
    }
}

/*
 * Holds a copy of the items for a WheelView and builds a centered single-line TextView per item
 * showing the item's text plus a label, with the selected index in its own color. Data changes
 * fire notifyChanged, which makes the wheel clamp its position and remeasure. Label, color and
 * selection changes fire notifyInvalidated, which only makes it rebuild its item views. The wheel
 * registers itself through the package-private observer methods.
 */
package com.selvenor.date;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮数据适配器：每项显示 String.valueOf(item) + label，选中项与未选中项用不同颜色
 */
public class BaseWheelAdapter<T> {

    private final Context mContext;
    private final List<T> mItemDatas = new ArrayList<>();
    private final DataSetObservable mObservable = new DataSetObservable();
    private int mSelectedTextColor;
    private int mUnSelectedTextColor;
    private String mLabel = "";
    /**
     * Only drives text color and is not checked against the item count, so an index past the end
     * just leaves no item highlighted.
     */
    private int mSelectedIndex = 0;

    public BaseWheelAdapter(Context context, int selectedTextColor, int unSelectedTextColor) {
        mContext = context;
        mSelectedTextColor = selectedTextColor;
        mUnSelectedTextColor = unSelectedTextColor;
    }

    /**
     * 复制数据并通知滚轮刷新
     */
    public void setItemDatas(List<T> itemDatas) {
        mItemDatas.clear();
        if (itemDatas != null) {
            mItemDatas.addAll(itemDatas);
        }
        mObservable.notifyChanged();
    }

    public List<T> getItemDatas() {
        return mItemDatas;
    }

    /**
     * 越界时返回 null
     */
    public T getItem(int index) {
        return index >= 0 && index < mItemDatas.size() ? mItemDatas.get(index) : null;
    }

    public int getItemsCount() {
        return mItemDatas.size();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        mObservable.notifyInvalidated();
    }

    /**
     * 选中项改变，刷新颜色
     */
    public void notifySelectedChanged(int selectedIndex) {
        setSelectedIndex(selectedIndex);
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
        mObservable.notifyInvalidated();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        mSelectedTextColor = selectedTextColor;
        mObservable.notifyInvalidated();
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        mUnSelectedTextColor = unSelectedTextColor;
        mObservable.notifyInvalidated();
    }

    public CharSequence getItemText(int index) {
        T item = getItem(index);
        // An out-of-range index gives an empty string; for example item 5 with label "月" gives
        // "5月".
        return item == null ? "" : String.valueOf(item) + mLabel;
    }

    /**
     * 条目视图：convertView 为可复用的旧视图（可能为 null）
     */
    public View getItemView(int index, View convertView, ViewGroup parent) {
        TextView textView;
        // Any convertView that is not a TextView, including null, is replaced by a freshly styled
        // TextView; a reused one keeps its earlier style.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // 8dp converted to pixels, for example 16 px at density 2.
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(getItemText(index));
        // Color is set on every call because a reused view still carries the color of the item it
        // showed before.
        textView.setTextColor(index == mSelectedIndex ? mSelectedTextColor : mUnSelectedTextColor);
        return textView;
    }

    void registerDataSetObserver(DataSetObserver observer) {
        // DataSetObservable throws if the same observer is registered twice, so an observer must
        // be unregistered before it is added again.
        mObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}

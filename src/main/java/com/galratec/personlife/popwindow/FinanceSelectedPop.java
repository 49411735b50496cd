/*
 * Shows a full-screen popup with a three-column grid of filter options taken from a dictionary map
 * of company types or product types, where the first option means "all". The constructor inflates
 * the layout, builds and sorts the options, restores the earlier selection, and only then wires
 * the clicks. The grid click handler applies the all-versus-single rules. Confirming collects the
 * chosen items in list order, hands them to the optional listener and closes. Tapping the blank
 * view closes without any callback.
 */
package com.galratec.personlife.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.widget.PopupWindowCompat;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.business.finance.FinanceProducOptionAdapter;
import com.galratec.personlife.business.finance.ProductOptionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 综合金融列表的筛选弹窗：选择公司或产品分类(可多选)，第一项"全部"表示不筛选
 */
public class FinanceSelectedPop extends PopupWindowCompat implements View.OnClickListener {

    /**
     * 筛选类型：1 产品分类，2 公司
     */
    public @interface FinanceOptionType {
        /**
         * Stored in mType. Any value other than COMPANY picks the product dictionary and the
         * product toast text.
         */
        int PRODUCT = 1;
        int COMPANY = 2;
    }

    private Activity mActivity;
    private int mType;
    private RecyclerView mOptionsRv;
    private TextView mClearBtn;
    private TextView mEnsureBtn;
    private View mBlankView;
    private FinanceProducOptionAdapter mAdapter;
    private OnProductOptionChangedListener mOnOptionChangedListener;

    /**
     * @param type          {@link FinanceOptionType}
     * @param selectedItems 已选中的选项，为空时选中全部
     */
    public FinanceSelectedPop(Activity activity, int type, List<ProductOptionItem> selectedItems) {
        mActivity = activity;
        mType = type;
        // Inflated without a parent, so the popup's size comes from the setWidth and setHeight
        // calls below, not from the layout root.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_finance_selected, null);
        mOptionsRv = (RecyclerView) contentView.findViewById(R.id.finance_pop_options_rv);
        mClearBtn = (TextView) contentView.findViewById(R.id.finance_pop_clear_btn);
        mEnsureBtn = (TextView) contentView.findViewById(R.id.finance_pop_ensure_btn);
        mBlankView = contentView.findViewById(R.id.finance_pop_blank_view);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background, together with outside-touchable and focusable, lets outside
        // touches and the back key dismiss the PopupWindow. The background is fully transparent,
        // so nothing is tinted.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);

        // initData must run before setListener, because setListener attaches the item listener to
        // the adapter created in initData.
        initData(selectedItems);
        setListener();
    }

    private void initData(List<ProductOptionItem> selectedItems) {
        mAdapter = new FinanceProducOptionAdapter();
        mAdapter.setList(createOptions(mType));
        mOptionsRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mOptionsRv.setAdapter(mAdapter);
        // A null or empty previous selection opens with everything selected.
        if (selectedItems == null || selectedItems.isEmpty()) {
            mAdapter.selectedAll();
        } else {
            mAdapter.selected(selectedItems);
        }
    }

    private void setListener() {
        mClearBtn.setOnClickListener(this);
        mEnsureBtn.setOnClickListener(this);
        mBlankView.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ProductOptionItem>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, ProductOptionItem itemData) {
                // Position 0 is the "all" option, and tapping it toggles between selecting every
                // item and selecting none.
                if (position == 0) {
                    //全部：选中全部或全部取消
                    if (mAdapter.isSelectedAll()) {
                        mAdapter.clear();
                    } else {
                        mAdapter.selectedAll();
                    }
                } else if (mAdapter.isSelectedAll()) {
                    //已选全部时点某一项，只选这一项
                    mAdapter.selected(position);
                } else {
                    // Otherwise only this item flips, and the rest of the selection stays as it
                    // is.
                    mAdapter.selectedToggle(position);
                }
            }
        });
    }

    /**
     * 选项来自数据字典，按编码数值排序，"-1"(全部)在第一个
     */
    private List<ProductOptionItem> createOptions(int type) {
        // Dictionary keys become option ids and values become display names.
        Map<String, String> dic = type == FinanceOptionType.COMPANY ? Dic.sCompanyTypeDic : Dic.sInsuranceProductTypeDic;
        List<ProductOptionItem> ls = new ArrayList<>();
        for (Map.Entry<String, String> entry : dic.entrySet()) {
            ls.add(new ProductOptionItem(entry.getValue(), entry.getKey()));
        }
        // Ids are parsed as integers, so every key must be numeric or Integer.valueOf throws
        // NumberFormatException. For example, keys "10", "-1" and "2" sort to -1, 2, 10.
        Collections.sort(ls, new Comparator<ProductOptionItem>() {
            @Override
            public int compare(ProductOptionItem o1, ProductOptionItem o2) {
                return Integer.valueOf(o1.getId()) - Integer.valueOf(o2.getId());
            }
        });
        return ls;
    }

    @Override
    public void onClick(View v) {
        if (v == mClearBtn) {
            mAdapter.clear();
        } else if (v == mEnsureBtn) {
            // Confirming with nothing selected shows a toast and leaves the popup open.
            if (mAdapter.getSelectedPosition().isEmpty()) {
                Toast.makeText(mActivity, mType == FinanceOptionType.COMPANY ? "请选择公司" : "请选择产品", Toast.LENGTH_SHORT).show();
                return;
            }
            boolean isSelectedAll = mAdapter.isSelectedAll();
            List<ProductOptionItem> selected = new ArrayList<>();
            if (isSelectedAll) {
                // When all is selected, only the "all" item at position 0 is reported, not every
                // option.
                selected.add(mAdapter.getItem(0));
            } else {
                //按列表顺序返回选中项
                for (int i = 1; i < mAdapter.getItemCount(); i++) {
                    // The loop starts at 1, so the "all" item never joins a partial selection, and
                    // the results keep grid order rather than click order.
                    if (mAdapter.getSelectedPosition().contains(i)) {
                        selected.add(mAdapter.getItem(i));
                    }
                }
            }
            if (mOnOptionChangedListener != null) {
                mOnOptionChangedListener.OnProductOptionChanged(selected, isSelectedAll);
            }
            // The popup closes only after the listener has run.
            dismiss();
        } else if (v == mBlankView) {
            dismiss();
        }
    }

    public void setOnOptionChangedListener(OnProductOptionChangedListener listener) {
        mOnOptionChangedListener = listener;
    }

    public interface OnProductOptionChangedListener {
        /**
         * @param selectedItems 选中的选项，全选时为"全部"一项
         * @param isSelectedAll 是否选中全部
         */
        void OnProductOptionChanged(List<ProductOptionItem> selectedItems, boolean isSelectedAll);
    }
}

/*
 * Bottom wheel picker over four product filters, an "all" entry plus three use types, that returns
 * the chosen Product to the host. The caller may pass a Product to preselect. onCreate builds the
 * list and falls back to the first entry, and onCreateContentView scrolls the wheel to the row
 * whose name matches. The scroll listener updates mProduct and the adapter's selected index, and
 * OK hands mProduct to onSelectedFinished from BaseWheelDialog.
 */
package com.galratec.personlife.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.date.BaseWheelAdapter;
import com.selvenor.date.OnWheelChangedListener;
import com.selvenor.date.OnWheelScrollListener;
import com.selvenor.date.WheelView;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChudanProductSelectDialog extends BaseWheelDialog {


    private static final String KEY_SHOW_PRODUCT = "SHOW_PRODUCT";

    private WheelView mWheelView;


    private BaseWheelAdapter<Product> mAdapter;

    /**
     * Current choice; it is never null after onCreate, because it defaults to the first entry.
     */
    private Product mProduct;

    public static ChudanProductSelectDialog newInstance(int id, Product showProdect) {
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        // Product is Serializable, so it can travel in the argument Bundle; passing null means no
        // preselection.
        args.putSerializable(KEY_SHOW_PRODUCT, showProdect);
        ChudanProductSelectDialog fragment = new ChudanProductSelectDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or non-Product value leaves mProduct null, which is handled below.
        Serializable ser = getArguments().getSerializable(KEY_SHOW_PRODUCT);
        if (ser != null && ser instanceof Product) {
            mProduct = (Product) ser;
        }
        mAdapter = new BaseWheelAdapter<>(getActivity(), Color.BLACK, Color.GRAY);
        mAdapter.setSelectedTextColor(Color.BLACK);
        mAdapter.setUnSelectedTextColor(Color.GRAY);
        // The three arrays are parallel: index i of names, ids and assetTypes forms the i-th
        // Product, so all three must keep the same length and order.
        String[] names = new String[]{"全部", Dic.sUseTypeDic.get("1"), Dic.sUseTypeDic.get("2"), Dic.sUseTypeDic.get("3")};
        String[] ids = new String[]{"", Dic.clientSysSrc.get("1"), Dic.sSysSrc.get("2"), Dic.sSysSrc.get("3")};


        // Entry 0 carries empty id and asset type strings.
        String[] assetTypes = new String[]{"", "1", "2", "3"};


        List<Product> datas = new ArrayList<>();

        for (int i = 0; i < names.length; i++) {
            Product product = new Product(names[i], ids[i], assetTypes[i]);

            datas.add(product);
        }



        // 如果当前选中的为空，则设置默认值
        if (mProduct == null) {
            // Example: newInstance(id, null) leaves mProduct as the "全部" entry at index 0.
            mProduct = datas.get(0);
        }
        mAdapter.setItemDatas(datas);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_id_type_layout, container, false);
        mWheelView = (WheelView) view.findViewById(R.id.dialog_id_type_wheelview);
        mWheelView.setDrawShadows(true);
        mWheelView.setShadowItemCount(4);
        mWheelView.setWheelBackground(R.color.white);
        mWheelView.setWheelForeground(R.drawable.dialog_select_foreground);
        mWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mAdapter.notifySelectedChanged(newValue);

            }
        });
        mWheelView.setViewAdapter(mAdapter);
        mWheelView.setCyclic(false);

        // Four items give eight visible rows.
        mWheelView.setVisibleItems(mAdapter.getItemsCount() * 2);

        mWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int position = wheel.getCurrentItem();
                mProduct = mAdapter.getItem(position);
                // Keeps the adapter's selected index in step with the settled position.
                mAdapter.setSelectedIndex(position);
            }
        });
        view.findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.dialog_ok_btn).setOnClickListener(this);
        // This runs after setViewAdapter so the wheel has items to move to; a name that is not in
        // the list lands on row 0.
        int selectIndex = findSelectIndex(mProduct);
        mWheelView.setCurrentItem(selectIndex);
        mAdapter.setSelectedIndex(selectIndex);
        return view;
    }

    /**
     * Matches by name, not by the id that equals() uses, so a Product passed in with another id
     * but a listed name still selects that row; no match returns 0.
     */
    private int findSelectIndex(Product product) {
        List<Product> itemDatas = mAdapter.getItemDatas();
        for (int i = 0; i < itemDatas.size(); i++) {
            Product pro = itemDatas.get(i);
            if (pro.name.equals(product.name)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int onSettingGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.dialog_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_ok_btn:
                onSelectedFinished(mProduct);
                dismiss();
                break;
        }
    }

    /**
     * Item type held by the wheel. toString returns the name, which the wheel can show, while
     * equality and hashing use only id, so id must be non-null for them.
     */
    public static class Product implements Serializable {
        public String name;

        public String id;

        public String assetType;

        public Product() {

        }

        public Product(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public Product(String name, String id, String assetType) {
            this.name = name;
            this.id = id;
            this.assetType = assetType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Product product = (Product) o;

            return id.equals(product.id);

        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

/*
 * Lets the user pick product types or company types from a three-column grid and returns the
 * choice to the caller. The launching intent supplies the title, which option type to show and an
 * optional preselected item. initData fills the grid from the matching Dic table, sorted by
 * numeric id, and marks a starting selection. The confirm button returns the selected data under
 * KEY_OPTIONS_DATA with a result code and leaves the screen; the clear button calls the adapter's
 * clear().
 */
package com.galratec.personlife.business.finance;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 产品超市，产品筛选过滤界面
 *
 */
public class ProductFilterOptionsActivity extends ToolBarActivity {


    private LinearLayout mFilterBtnLayout;
    private TextView mFilterClearBtn;
    private TextView mFilterEnsureBtn;
    private RecyclerView mFilterOptionsRecyleview;
    public static final String KEY_SELECTED_ITEM = "KEY_SELECTED_ITEM";
    public static final String KEY_OPTIONS_DATA = "key_options_data";
    public static final String KEY_OPTIONS_TYPE = "key_options_type";
    public static final String KEY_ACTIVITY_TITLE = "activity_title";
    /**
     * Passed under KEY_OPTIONS_TYPE; any value other than these two leaves the grid empty.
     */
    public static final int OPTION_TYPE_PRODUCT = 1;//选项类型产品
    public static final int OPTION_TYPE_COMPANY = 2;//选项类型公司

    private FinanceProducOptionAdapter mOptionAdapter;//条目适配器

    /**
     * Null when the intent has no KEY_SELECTED_ITEM, in which case the first position is selected.
     */
    private ProductOptionItem mSelectedItem;//筛选器初始化时选中条目

    private int mOptionType;//选项类型

    /**
     * Result code sent with the chosen data: 2 after a product list, 1 after a company list, and
     * -1 when the option type is unknown.
     */
    private int responCode = -1;//结果码

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {


        View view = LayoutInflater.from(ProductFilterOptionsActivity.this).inflate(R.layout.activity_product_filter_options, parent, false);//添加view
        return view;

    }

    @Override
    protected void setActivityTitle(TextView titleView) {

        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_ACTIVITY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Defaults to 0 when the extra is absent, which matches neither option type.
        mOptionType = intent.getIntExtra(KEY_OPTIONS_TYPE, 0);

        // getSerializableExtra returns null when the extra is missing, and the cast throws if the
        // extra is of another class.
        mSelectedItem = (ProductOptionItem) intent.getSerializableExtra(KEY_SELECTED_ITEM);
    }

    @Override
    protected void initView() {

        mFilterBtnLayout = (LinearLayout) findViewById(R.id.product_filter_btn_layout);
        mFilterClearBtn = (TextView) findViewById(R.id.product_filter_clear_btn);
        mFilterEnsureBtn = (TextView) findViewById(R.id.product_filter_ensure_btn);
        mFilterOptionsRecyleview = (RecyclerView) findViewById(R.id.product_filter_options_recyleview);


    }

    @Override
    protected void setListener() {

        mFilterClearBtn.setOnClickListener(this);
        mFilterEnsureBtn.setOnClickListener(this);

        // mOptionAdapter is created in initData, so this line needs initData to have run already;
        // otherwise it fails on null.
        mOptionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ProductOptionItem>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, ProductOptionItem itemData) {

                mOptionAdapter.selected(position);

            }
        });
    }

    @Override
    protected void initData() {
        mOptionAdapter = new FinanceProducOptionAdapter();


        mFilterOptionsRecyleview.setLayoutManager(new GridLayoutManager(this, 3));
        // 20 pixels on every side of each cell, so neighbouring cells sit 40 pixels apart and the
        // grid edges get 20.
        mFilterOptionsRecyleview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 20;
                outRect.top = 20;
                outRect.right = 20;
                outRect.bottom = 20;

            }
        });
        mFilterOptionsRecyleview.setAdapter(mOptionAdapter);

        // The result code is the constant of the other option type: a product list answers with
        // OPTION_TYPE_COMPANY (2) and a company list with OPTION_TYPE_PRODUCT (1).
        switch (mOptionType) {
            case OPTION_TYPE_PRODUCT:

                mOptionAdapter.setList(createProduct());
                responCode = OPTION_TYPE_COMPANY;
                break;
            case OPTION_TYPE_COMPANY:

                mOptionAdapter.setList(createCompany());
                responCode = OPTION_TYPE_PRODUCT;

                break;
            default:
                // With an unknown type the adapter gets no list and responCode stays -1.
                LogUtil.e("请传入数据源");
                break;


        }
        mOptionAdapter.notifyDataSetChanged();

        // Selection runs after the list is set, so the adapter has items to mark; with no
        // preselected item, the first entry is chosen.
        if (mSelectedItem == null) {
            mOptionAdapter.selected(0);
        } else {
            mOptionAdapter.selected(mSelectedItem);
        }


    }

    @Override
    public void onClick(View v) {


        if (v == mFilterClearBtn) {

            mOptionAdapter.clear();

        } else if (v == mFilterEnsureBtn) {

            //点击确定，其实就是把选中数据返回

            if (mOptionAdapter.getSelectedPosition().size() == 0) {

                // An empty selection keeps the screen open and names the kind of option to pick.
                if (mOptionType == OPTION_TYPE_COMPANY) {
                    Toast.makeText(this, "请选择公司", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请选择产品", Toast.LENGTH_SHORT).show();
                }

            } else {

                Intent data = new Intent();
                // The selected data must be Serializable at run time for this cast to succeed.
                data.putExtra(KEY_OPTIONS_DATA, (Serializable) mOptionAdapter.getSelectedData());
                setResult(responCode, data);
                // Leaves through the back action only after the result is set, so the caller
                // receives both the code and the data.
                onBackPressed();
            }


        }

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Builds one option per product-type entry, taking the display text from the value and the id
     * from the key, then sorts the options by key as an integer.
     */
    private List<ProductOptionItem> createProduct() {

        List<ProductOptionItem> ls = new ArrayList<>();
        ProductOptionItem item;
        Map<String, String> companyTypes = Dic.sInsuranceProductTypeDic;

        Set<String> keySet = companyTypes.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            item = new ProductOptionItem(companyTypes.get(key), key);

            ls.add(item);
        }

        Collections.sort(ls, new Comparator<ProductOptionItem>() {
            @Override
            public int compare(ProductOptionItem o1, ProductOptionItem o2) {
                // Keys must parse as integers or the sort throws NumberFormatException; numeric
                // order puts "10" after "2", unlike string order.
                return Integer.valueOf(o1.getId()) - Integer.valueOf(o2.getId());
            }
        });

        return ls;
    }

    /**
     * Same steps as createProduct, applied to the company-type table.
     */
    private List<ProductOptionItem> createCompany() {
        List<ProductOptionItem> ls = new ArrayList<>();
        ProductOptionItem item;
        Map<String, String> companyTypes = Dic.sCompanyTypeDic;

        Set<String> keySet = companyTypes.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            item = new ProductOptionItem(companyTypes.get(key), key);

            ls.add(item);
        }

        Collections.sort(ls, new Comparator<ProductOptionItem>() {
            @Override
            public int compare(ProductOptionItem o1, ProductOptionItem o2) {
                return Integer.valueOf(o1.getId()) - Integer.valueOf(o2.getId());
            }
        });
        return ls;
    }
}

/*
 * Lists the policies issued by the signed-in agent in a paged XRecyclerView, filtered by a
 * year-month and a product chosen in two dialogs. The activity opens either with a MeChudanlistReq
 * extra, whose request is sent unchanged for the first page, or without one, when the first page
 * is built from the user's login info. onCreateView sets the default product and month, initData
 * creates the adapter and loading listener, and setListener wires them. setListener therefore
 * needs initData to have run first. Each dialog pick updates the shared filter fields, resets
 * paging and reloads through request().
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.date.DateConfig;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.DefaultLoadingListener;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.dialog.ChudanProductSelectDialog;
import com.galratec.personlife.dialog.OnDialogSelectedListener;
import com.galratec.personlife.dialog.YyyyMmDialog;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Retrofit;

public class MeChuDanListActivity extends ToolBarActivity implements OnDialogSelectedListener {

    /**
     * Intent extra key for a serialized MeChudanlistReq that seeds the first load.
     */
    public static final String KEY_HTTP_REQ = "KEY_HTTP_REQ";
    /**
     * Select types passed to each dialog and returned in onDialogPickerSelected to tell the month
     * picker from the product picker.
     */
    private static final int SELECT_TYPE_DATE = 1;
    private static final int SELECT_TYPE_CHANNEL = 2;

    private XRecyclerView mXRecyclerView;

    private DefaultLoadingListener<MeChudanlistRes.Item> mLoadingListener;

    /**
     * Stays null when the activity was started without a MeChudanlistReq extra.
     */
    private MeChudanlistReq mInitReq;
    /**
     * Bound to the view with id finance_select_product_btn; onClick opens the month picker for
     * that id.
     */
    private TextView mSelectDateBtn;
    private TextView mSelectProductBtn;
    private MeChuDanListAdapter mChuDanListAdapter;
    /**
     * Page size handed to the loading listener; request() reads it back as pageRows.
     */
    private int mMaxCount = 10;
    private LoginRes.DataBean mUserInfo;
    /**
     * Month filter as "yyyy-MM", set from the picker or from the initial request's inceptionDt. It
     * stays null until either sets it.
     */
    private String mDate;
    private ChudanProductSelectDialog.Product mProduct;
    /**
     * Year and zero-based Calendar.MONTH used to seed the month picker.
     */
    private int mCurrentYear;
    private int mCurrentMonth;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // Anything other than a MeChudanlistReq under this key leaves mInitReq null.
        Serializable serializableExtra = getIntent().getSerializableExtra(KEY_HTTP_REQ);
        if (serializableExtra != null && serializableExtra instanceof MeChudanlistReq) {
            mInitReq = (MeChudanlistReq) serializableExtra;
        }
        View view = getLayoutInflater().inflate(R.layout.activity_me_chudanlist_layou, parent, false);
        // mUserInfo is dereferenced just below and in every request, so this screen needs a
        // non-null user.
        mUserInfo = UserUtil.getInstance().getUserInfo();
        //构造几个默认参数
        {
            mProduct = new ChudanProductSelectDialog.Product();
            // The product id comes from the login mode through the Dic.clientSysSrc map. It is
            // null if the map has no entry.
            mProduct.id = Dic.clientSysSrc.get(mUserInfo.getDlfs());
            if (mInitReq != null) {
                // Opened with a request, the product label reads "全部". Otherwise it shows the
                // user's login-channel label.
                mProduct.name = "全部";
                String inceptionDt = mInitReq.getInceptionDt();
                // An empty inceptionDt leaves mDate null, so request() falls back to the initial
                // request's year and quarter.
                if (!TextUtils.isEmpty(inceptionDt)) {
                    mDate = inceptionDt;
                }
            } else {
                mProduct.name = mUserInfo.getDlfs_str();
            }
        }
        return view;
    }


    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("出单列表");
    }

    @Override
    protected void initView() {
        mXRecyclerView = (XRecyclerView) findViewById(R.id.me_chudan_recycleview);
        mSelectDateBtn = (TextView) findViewById(R.id.finance_select_product_btn);
        mSelectProductBtn = (TextView) findViewById(R.id.finance_select_company_btn);
    }

    @Override
    protected void setListener() {
        mSelectDateBtn.setOnClickListener(this);
        mSelectProductBtn.setOnClickListener(this);
        mXRecyclerView.setLoadingListener(mLoadingListener);
        // Tapping a row opens the detail screen with that row's item as the "DATA" extra.
        mChuDanListAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<MeChudanlistRes.Item>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, MeChudanlistRes.Item itemData) {
                Intent intent = new Intent(MeChuDanListActivity.this, MeSendOrderDesActivity.class);
                intent.putExtra("DATA", itemData);
                IntentUtil.startActivity(MeChuDanListActivity.this, intent);
            }
        });
    }

    @Override
    protected void initData() {
        //默认保单渠道取登录返回字段
        mSelectDateBtn.setText("选择年月");
        mSelectProductBtn.setText(mProduct.name);//默认选择保单数据
        //子页面是内嵌页,这里去上层 保单接口的参数,设置默认值
        GregorianCalendar toady = (GregorianCalendar) GregorianCalendar.getInstance();
        //默认显示上月的数据
        toady.add(Calendar.MONTH, -1);
        // One month back from now. For example, in January this gives the previous year and month
        // 11 (December, since Calendar.MONTH starts at 0). These values only seed the picker;
        // mDate is not set here, so the first load sends no month.
        mCurrentYear = toady.get(Calendar.YEAR);
        mCurrentMonth = toady.get(Calendar.MONTH);
        //初始化适配器
        mChuDanListAdapter = new MeChuDanListAdapter();
        //初始化RecycleView
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(mChuDanListAdapter);
        // onStartLoadingDataByWork is overridden to build a fresh request from the current
        // filters. This activity also calls it directly for the default first load and after each
        // pick.
        mLoadingListener = new DefaultLoadingListener<MeChudanlistRes.Item>(mMaxCount, mXRecyclerView, mChuDanListAdapter) {
            @Override
            public void onStartLoadingDataByWork() {
                request();
            }
        };
        //两个地方进入,初始数据不同
        if (mInitReq == null) {//首页进入,用默认参数请求
            mLoadingListener.onStartLoadingDataByWork();
        } else {//我的界面,请求已传参数:根据上层界面的参数执行网络请求
            // The passed request goes out as is, so its page number and row count are whatever the
            // caller set, not the listener's.
            request(mInitReq);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finance_select_product_btn:
                // Records an analytics event for the time-picker tap before the picker opens.
                UserEventStatisticsManager.getInstance().sendMeAction("时间选择",
                        new String[]{"chakanyeji", "chudanxiangqing", "shijianxuanze"});
                LogUtil.i("埋点统计" + "=>我的界面-查看业绩界面-出单详情页面-四级栏目-时间选择");
                DateConfig config = new DateConfig();
                GregorianCalendar gregorianCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
                // Day 1 is set before the month so a lenient calendar cannot roll over. For
                // example, on the 31st, switching to a 30-day month would otherwise resolve to the
                // following month.
                gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
                gregorianCalendar.set(Calendar.YEAR, mCurrentYear);
                gregorianCalendar.set(Calendar.MONTH, mCurrentMonth);
                config.setToday(gregorianCalendar);
                YyyyMmDialog yyyyMmDialog = YyyyMmDialog.newInstance(SELECT_TYPE_DATE, config);
                yyyyMmDialog.show(getFragmentManager(), "YyyyMmDialog");
                break;
            case R.id.finance_select_company_btn:
                // The dialog receives the current product so it can show the present choice.
                ChudanProductSelectDialog productSelectDialog = ChudanProductSelectDialog.newInstance(SELECT_TYPE_CHANNEL, mProduct);
                productSelectDialog.show(getFragmentManager(), "ChudanProductSelectDialog");
                break;
        }
    }

    private void request() {
        MeChudanlistReq req = new MeChudanlistReq();
        req.setAgentId(mUserInfo.getUsername());
        req.setInceptionDt(mDate);
        // Page number and row count come from the listener, so resetPageNumber before a load
        // restarts at the first page.
        req.setPageNo(mLoadingListener.getPageNo());
        req.setPageRows(mLoadingListener.getMaxCount());
        // sysSrc always follows the login mode; choosing a product changes only assetType.
        req.setSysSrc(Dic.clientSysSrc.get(mUserInfo.getDlfs()));
        //默认是 保单渠道
        req.setAssetType(mProduct.assetType);
        // Year and quarter are forwarded from the initial request only while no month is chosen.
        // Once the user picks a month, both are null and inceptionDt carries the filter.
        req.setInceptionYear(TextUtils.isEmpty(mDate) && mInitReq != null ? mInitReq.getInceptionYear() : null);
        req.setInceptionQuarter(TextUtils.isEmpty(mDate) && mInitReq != null ? mInitReq.getInceptionQuarter() : null);
        request(req);
    }

    private void request(final MeChudanlistReq req) {
        // The base URL is looked up per request from the ChangWen2 server type.
        String httpUrl = DNSUtil.getDNS(DNSUtil.ServerType.ChangWen2);
        BaseHttpManager<MeChudanlistRes> manager = new BaseHttpManager<MeChudanlistRes>(httpUrl) {
            @Override
            public Observable<MeChudanlistRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).queryAssetList(req);
            }
        };
        manager.sendRequest(new SimpleObserver<MeChudanlistRes>(this) {
            @Override
            public void onNext(@NonNull MeChudanlistRes res) {
                List<MeChudanlistRes.Item> items = res.getDataList();
                // A null or empty page only shows "暂无更多保单". The list, even null, is still passed
                // to handleResponse.
                if (items == null || items.isEmpty()) {
                    Toast.makeText(MeChuDanListActivity.this, "暂无更多保单", Toast.LENGTH_SHORT).show();
                }
                mLoadingListener.handleResponse(items);
            }

            @Override
            public void onFailure(int code, String message) {
                // super runs first so SimpleObserver's own failure handling is kept, then the
                // listener is told the load failed.
                super.onFailure(code, message);
                mLoadingListener.handleError();
            }
        });

    }

    @Override
    public void onDialogPickerSelected(int selectType, Object obj) {
        // Whatever the pick, and even if obj has an unexpected type, paging is reset and the list
        // reloads with the current filters.
        switch (selectType) {
            case SELECT_TYPE_DATE:
                if (obj instanceof GregorianCalendar) {
                    GregorianCalendar date = (GregorianCalendar) obj;
                    // Formatted as "yyyy-MM" for inceptionDt; year and zero-based month are kept
                    // to reopen the picker on the same month.
                    mDate = DateUtil.toString(date, "yyyy-MM");
                    mSelectDateBtn.setText(mDate);
                    mCurrentYear = date.get(Calendar.YEAR);
                    mCurrentMonth = date.get(Calendar.MONTH);
                }
                break;
            case SELECT_TYPE_CHANNEL:
                if (obj instanceof ChudanProductSelectDialog.Product) {
                    ChudanProductSelectDialog.Product product = (ChudanProductSelectDialog.Product) obj;
                    mProduct = product;
                    mSelectProductBtn.setText(mProduct.name);
                }
                break;
        }
        mLoadingListener.resetPageNumber();
        mLoadingListener.onStartLoadingDataByWork();
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

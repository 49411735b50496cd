/*
 * Drives a finance product screen: a paged product list under two header rows, one with a rotating
 * banner and four shortcut entries, one with company and product-category filter buttons, plus an
 * overlaid copy of the filter row that appears once the list scrolls past the top rows. Filter
 * choices come either from FinanceSelectedPop or, on resume, from values MainActivity leaves for
 * this fragment. Either way they land in the two selection lists, are joined into comma-separated
 * codes and names, and trigger requestProductList. Paging lives in mPageNo, which refresh paths
 * reset to 1, onLoadMore advances and a failed later page rolls back. Taps on banners, shortcuts,
 * filters and products also send analytics events through UserEventStatisticsManager.
 */
package com.galratec.personlife.business.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.selvenor.widget.AutoBanner;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.popwindow.FinanceSelectedPop;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.utils.MenuUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 综合金融主界面
 */
public class FinanceFragment extends BaseFragment implements XRecyclerView.LoadingListener {


    /**
     * Clears any items already in the menu before handing it to the superclass, so this fragment
     * starts from an empty options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    public static final int REFRESHING = 1;
    public static final int LOADING_MORE = 2;
    public static final int NORMAL = 3;

    /**
     * Request codes are built as distinct bits, 1 and 2, so they can be told apart or combined in
     * a mask.
     */
    public static final int REQUEST_CODE_COMPANY = 1 << 0;
    public static final int REQUEST_CODE_PRODUCT = 1 << 1;

    private View mFloatHeadLayout;//置顶显示的菜单view
    private View mHeadViewOne;//第1个head
    private View mHeadViewFloat;//第2个head

    private TextView mSelectCompanyBtn;//选择公司按钮
    private TextView mSelectProductBtn;//选择产品按钮

    private View mSelectCompanyLayoutBtn;//选择公司切换按钮
    private View mSelectProductLayoutBtn;//选择产品切换按钮

    private TextView mFloatSelectCompanyBtn;//置顶选择公司按钮
    private TextView mFloatSelectProductBtn;//置顶选择产品按钮

    private View mFloatSelectCompanyLayoutBtn;//置顶选择公司切换按钮
    private View mFloatSelectProductLayoutBtn;//置顶选择产品切换按钮

    private XRecyclerView mListRecycleView;//列表View
    private FinanceListAdapter mListAdapter;//列表适配器

    /**
     * Four shortcut entries in the first header; onClick compares the tapped view against each by
     * identity to pick the screen to open.
     */
    private View mIzyView;
    private View mIgfxView;
    private View mFxgsView;
    private View mGsjyView;
    /**
     * Rotating banner in the first header; its pages come from requestBannerList and its taps go
     * to the listener set in setListener.
     */
    private AutoBanner mAutoBanner;


    /**
     * -1 is the code the default option items carry and the code the type-3 reset in onResume
     * sends, so a fresh fragment asks for the unfiltered list. These values are rebuilt from the
     * selection lists by onCompanyOrProductLayoutChanged and clearData.
     */
    private String mCompanyCode = "-1";//公司编码
    private String mProductCode = "-1";//产品编码
    private String mCompanyName = "公司";//公司名称
    private String mProductName = "产品分类";//产品名称
    /**
     * Page to request next: set to 1 by restPageNo on every refresh path, raised by onLoadMore and
     * lowered again when a later page fails.
     */
    private int mPageNo = 1;//页数
    /**
     * Held as a string because the request body takes all paging values as strings.
     */
    private String mMaxCountOfPage = "10";//每页最大数量

    /**
     * Current filter choices, created in initSelectOptions and handed by reference to
     * FinanceSelectedPop so the popup opens on the present selection. A default entry with id -1
     * stands for no filter.
     */
    private List<ProductOptionItem> mSelectedCompanyItems;
    private List<ProductOptionItem> mSelectedProductItems;

    /**
     * True while the matching filter is in its default, select-all state. onSelectorChanged copies
     * it into the enabled state of both the inline and the floating button, so a button showing a
     * specific choice is disabled.
     */
    private boolean mCompanyNameStateIsOriginal = true;
    private boolean mProductNameStateIsOriginal = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The floating filter row is part of this layout, outside the list, so it stays in place
        // while the list scrolls; the second header inflated below holds the in-list copy of the
        // same buttons.
        View v = inflater.inflate(R.layout.fragment_finance, container, false);

        mFloatHeadLayout = v.findViewById(R.id.finance_float_head_layout);
        mListRecycleView = (XRecyclerView) v.findViewById(R.id.finance_list_recycle_view);

        // Lookups are scoped to mFloatHeadLayout because the header built in OnCreateHeadFloatView
        // inflates the same layout and so has the same ids; scoping keeps these fields on the
        // overlaid copy.
        mFloatSelectCompanyBtn = (TextView) mFloatHeadLayout.findViewById(R.id.finance_select_company_btn);
        mFloatSelectProductBtn = (TextView) mFloatHeadLayout.findViewById(R.id.finance_select_product_btn);
        mFloatSelectCompanyLayoutBtn = mFloatHeadLayout.findViewById(R.id.finance_select_company_layout_btn);
        mFloatSelectProductLayoutBtn = mFloatHeadLayout.findViewById(R.id.finance_select_product_Layout_btn);


        //创建HeadView
        mHeadViewOne = OnCreateHeadView((ViewGroup) v);
        mHeadViewFloat = OnCreateHeadFloatView((ViewGroup) v);

        mListRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Header order matters: the banner header is added before the filter header, and
        // scrollTop, resetScrollTop and the scroll listener all work from the adapter positions
        // this order produces.
        mListRecycleView.addHeaderView(mHeadViewOne);
        mListRecycleView.addHeaderView(mHeadViewFloat);

        mListAdapter = new FinanceListAdapter();
        mListRecycleView.setAdapter(mListAdapter);

        return v;
    }

    /**
     * 创建HeadView
     *
     * @param parent
     * @return
     */
    public View OnCreateHeadView(ViewGroup parent) {
        // Inflated without attaching so XRecyclerView can take the view as a header. setListener
        // and initData dereference the fields set here, so they rely on this having run first.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_finance_head_layout, parent, false);
        mIzyView = v.findViewById(R.id.finance_izy_view);
        mIgfxView = v.findViewById(R.id.finance_igfx_view);
        mFxgsView = v.findViewById(R.id.finance_fxgs_view);
        mGsjyView = v.findViewById(R.id.finance_gsjy_view);

        mAutoBanner = (AutoBanner) v.findViewById(R.id.finance_banner);
        mAutoBanner.setImageRatio(2.8625953F);
        mAutoBanner.setBackgroundResource(R.drawable.default_icon_banner_home);

        return v;
    }


    /**
     * 创建第二个HeaderView
     *
     * @param parent
     * @return
     */
    public View OnCreateHeadFloatView(ViewGroup parent) {
        // Same layout as the overlaid filter row, so these buttons mirror those fields;
        // setProductTextView, setCompanyTextView and onSelectorChanged update both sets together.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.finance_float_head_layout, parent, false);
        mSelectCompanyBtn = (TextView) v.findViewById(R.id.finance_select_company_btn);
        mSelectProductBtn = (TextView) v.findViewById(R.id.finance_select_product_btn);
        mSelectCompanyLayoutBtn = v.findViewById(R.id.finance_select_company_layout_btn);
        mSelectProductLayoutBtn = v.findViewById(R.id.finance_select_product_Layout_btn);
        return v;
    }

    @Override
    protected void initView(View view) {
        // Turns on the footer that calls onLoadMore when the user reaches the end of the list.
        mListRecycleView.setLoadingMoreEnabled(true);
    }

    @Override
    protected void setListener() {
        // The inline and floating filter buttons and the shortcut entries all route to onClick,
        // which tells them apart by reference.
        mSelectCompanyLayoutBtn.setOnClickListener(this);
        mSelectProductLayoutBtn.setOnClickListener(this);
        mFloatSelectCompanyLayoutBtn.setOnClickListener(this);
        mFloatSelectProductLayoutBtn.setOnClickListener(this);

        mIzyView.setOnClickListener(this);
        mIgfxView.setOnClickListener(this);
        mFxgsView.setOnClickListener(this);
        mGsjyView.setOnClickListener(this);

        mListRecycleView.setLoadingListener(this);
        mListRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = manager.findFirstVisibleItemPosition();//查找第一个可见的Item的下标
                // Example: with position 3 at the top the overlay becomes VISIBLE; after scrolling
                // back so position 1 is first it becomes INVISIBLE again, which keeps its space in
                // the layout instead of removing it.
                mFloatHeadLayout.setVisibility(firstPosition <= 1 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mAutoBanner.setOnAutoBannerrListener(new AutoBanner.OnAutoBannerrListener() {
            @Override
            public void onViewPagerItemClikLisener(View v, int position, AutoBanner.Item itemData) {
                // A null item means there is nothing to act on, so the tap sends no events and
                // opens nothing.
                if (itemData != null) {
                    UserEventStatisticsManager.getInstance().sendZhjrAction("banner区", "bannerqu");
                    LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-banner区");

                    // The second-level event goes out for every banner tap, the third-level one
                    // only for positions 0 to 3, which have names in bannerKey; a tap at position
                    // 4 or later skips it rather than index past the array.
                    if (position <= bannerKey.length - 1) {
                        UserEventStatisticsManager.getInstance().sendZhjrAction(bannerKey[position], new String[]{"bannerqu", bannerValue[position]});
                        LogUtil.i("埋点统计=>" + "综合金融界面-三级栏目-" + bannerKey[position]);
                    }

                    // Navigation is delegated to AiIntentManager with the tapped item, which
                    // carries the link and name copied in requestBannerList.
                    AiIntentManager.getInstance().bannerIntentTarget(getActivity(), itemData);
                }
            }
        });

        // The cast requires the host activity to be a MainActivity.
        mListAdapter.setOnItemClickListener(new BaseProductItemOnItemClickListener((MainActivity) getActivity()) {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, FinanProductListResponse.ProductItem data) {
                // Analytics go first; the superclass call then performs the base listener's own
                // handling of the tap.
                sendLifeEventItemAction(data);
                super.onItemClick(position, holder, data);
            }
        });
    }

    /**
     * Maps a product's insurance code to an analytics name and key. Each listed code sends a plain
     * event and a second event tagged WT.ac with the same key, then logs the pair. A code not
     * listed, such as 850, sends nothing.
     */
    private void sendLifeEventItemAction(FinanProductListResponse.ProductItem data) {

        String code = data.getInsuranceCode();
        switch (code) {
            case "2004":
                UserEventStatisticsManager.getInstance().sendZhjrAction("孝行天下老人卡", "xiaoxingtianxialaorenka");
                UserEventStatisticsManager.getInstance().sendZhjrAction("孝行天下老人卡", "WT.ac", 1, new String[]{"xiaoxingtianxialaorenka"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-孝行天下老人卡");
                break;
            case "2003":
                UserEventStatisticsManager.getInstance().sendZhjrAction("魅力人生女性卡", "meilirenshengnvxingka");
                UserEventStatisticsManager.getInstance().sendZhjrAction("魅力人生女性卡", "WT.ac", 1, new String[]{"meilirenshengnvxingka"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-魅力人生女性卡");
                break;
            case "2002":
                UserEventStatisticsManager.getInstance().sendZhjrAction("精彩人生男性卡", "jingcairenshengnanxingka");
                UserEventStatisticsManager.getInstance().sendZhjrAction("精彩人生男性卡", "WT.ac", 1, new String[]{"jingcairenshengnanxingka"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-精彩人生男性卡");
                break;
            case "2005":
                UserEventStatisticsManager.getInstance().sendZhjrAction("驾乘保", "jiachengbao");
                UserEventStatisticsManager.getInstance().sendZhjrAction("驾乘保", "WT.ac", 1, new String[]{"jiachengbao"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-驾乘保");
                break;
            case "2001":
                UserEventStatisticsManager.getInstance().sendZhjrAction("快乐人生儿童卡", "kuailerenshengertongka");
                UserEventStatisticsManager.getInstance().sendZhjrAction("快乐人生儿童卡", "WT.ac", 1, new String[]{"kuailerenshengertongka"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-快乐人生儿童卡");
                break;
            case "1001":
                UserEventStatisticsManager.getInstance().sendZhjrAction("居家无忧", "jujiawuyou");
                UserEventStatisticsManager.getInstance().sendZhjrAction("居家无忧", "WT.ac", 1, new String[]{"jujiawuyou"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-居家无忧");
                break;
            case "864":
                UserEventStatisticsManager.getInstance().sendZhjrAction("安心保", "anxinbao");
                UserEventStatisticsManager.getInstance().sendZhjrAction("安心保", "WT.ac", 1, new String[]{"anxinbao"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-安心保");
                break;
            case "5041":
                UserEventStatisticsManager.getInstance().sendZhjrAction("安全百分百", "anquanbaifenbai");
                UserEventStatisticsManager.getInstance().sendZhjrAction("安全百分百", "WT.ac", 1, new String[]{"anquanbaifenbai"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-安全百分百");
                break;
            case "200":
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿防癌疾病保险", "guoshoufangaijibingbaoxian");
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿防癌疾病保险", "WT.ac", 1, new String[]{"guoshoufangaijibingbaoxian"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-国寿防癌疾病保险");
                break;
            case "100":
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿福", "guoshoufu");
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿福", "WT.ac", 1, new String[]{"guoshoufu"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-国寿福");
                break;
            case "503":
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿鸿康保险组合计划(013版)", "guoshouhongkangbaoxianzuhejihua");
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿鸿康保险组合计划(013版)", "WT.ac", 1, new String[]{"guoshouhongkangbaoxianzuhejihua"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-国寿鸿康保险组合计划(013版)");
                break;
            case "400":
                UserEventStatisticsManager.getInstance().sendZhjrAction("乐行保", "lexingbao");
                UserEventStatisticsManager.getInstance().sendZhjrAction("乐行保", "WT.ac", 1, new String[]{"lexingbao"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-乐行保");
                break;
            case "300":
                UserEventStatisticsManager.getInstance().sendZhjrAction("乐康保", "lekangbao");
                UserEventStatisticsManager.getInstance().sendZhjrAction("乐康保", "WT.ac", 1, new String[]{"lekangbao"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-乐康保");
                break;
            case "500":
                UserEventStatisticsManager.getInstance().sendZhjrAction("鑫悦一生", "xinyueyisheng");
                UserEventStatisticsManager.getInstance().sendZhjrAction("鑫悦一生", "WT.ac", 1, new String[]{"xinyueyisheng"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-鑫悦一生");
                break;
            case "05":
                UserEventStatisticsManager.getInstance().sendZhjrAction("车险", "chexian");
                UserEventStatisticsManager.getInstance().sendZhjrAction("车险", "WT.ac", 1, new String[]{"chexian"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-车险");
                break;
            case "4001":
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿i购", "guoshouigou");
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿i购", "WT.ac", 1, new String[]{"guoshouigou"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-国寿i购");
                break;
            case "3001":
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿嘉年系列产品", "guoshoujianianxiliechanpin");
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿嘉年系列产品", "WT.ac", 1, new String[]{"guoshoujianianxiliechanpin"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-国寿嘉年系列产品");
                break;
            case "514":
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿安鑫保险组合计划", "guoshouanxinbaoxianzuhejihua");
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿安鑫保险组合计划", "WT.ac", 1, new String[]{"guoshouanxinbaoxianzuhejihua"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-国寿安鑫保险组合计划");
                break;
            case "8001":
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿广发联名保险信用卡", "guoshouguangfalianmingbaoxianxinyongka");
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿广发联名保险信用卡", "WT.ac", 1, new String[]{"guoshouguangfalianmingbaoxianxinyongka"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-国寿广发联名保险信用卡");
                break;
            case "8002":
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿广发联名车主信用卡", "guoshouguangfalianmingchezhuxinyongka");
                UserEventStatisticsManager.getInstance().sendZhjrAction("国寿广发联名车主信用卡", "WT.ac", 1, new String[]{"guoshouguangfalianmingchezhuxinyongka"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-国寿广发联名车主信用卡");
                break;
            case "8003":
                UserEventStatisticsManager.getInstance().sendZhjrAction("财富管理", "caifuguanli");
                UserEventStatisticsManager.getInstance().sendZhjrAction("财富管理", "WT.ac", 1, new String[]{"caifuguanli"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-财富管理");
                break;
            case "8004":
                UserEventStatisticsManager.getInstance().sendZhjrAction("广发智投", "guangfazhitou");
                UserEventStatisticsManager.getInstance().sendZhjrAction("广发智投", "WT.ac", 1, new String[]{"guangfazhitou"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-广发智投");
                break;
            case "8005":
                UserEventStatisticsManager.getInstance().sendZhjrAction("广发银行鑫福卡", "guangfayinhangxinfuka");
                UserEventStatisticsManager.getInstance().sendZhjrAction("广发银行鑫福卡", "WT.ac", 1, new String[]{"guangfayinhangxinfuka"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-广发银行鑫福卡");
                break;
            case "8006":
                UserEventStatisticsManager.getInstance().sendZhjrAction("广发银行自在卡", "guangfayinhangzizaika");
                UserEventStatisticsManager.getInstance().sendZhjrAction("广发银行自在卡", "WT.ac", 1, new String[]{"guangfayinhangzizaika"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-广发银行自在卡");
                break;
            case "8007":
                UserEventStatisticsManager.getInstance().sendZhjrAction("自信一贷", "zixinyidai");
                UserEventStatisticsManager.getInstance().sendZhjrAction("自信一贷", "WT.ac", 1, new String[]{"zixinyidai"});
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-自信一贷");
                break;

        }


    }

    /**
     * Analytics names for banner positions 0 to 3, paired index by index with bannerValue; the
     * banner listener checks the index against this array's length before reading either array.
     */
    private String[] bannerKey = {
            "banner第一个",
            "banner第二个",
            "banner第三个",
            "banner第四个"
    };

    private String[] bannerValue = {
            "banner1",
            "banner2",
            "banner3",
            "banner4"
    };

    @Override
    public void onClick(View v) {
        // The superclass handler runs for every tapped view before the checks below.
        super.onClick(v);

        if (v == mIzyView) {
            UserEventStatisticsManager.getInstance().sendZhjrAction("展业宝", "zhanyebao");
            LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-展业宝");
            IntentUtil.startActivity(getActivity(), new Intent(getActivity(), FinanceZYBActivity.class));
        } else if (v == mIgfxView) {
            UserEventStatisticsManager.getInstance().sendZhjrAction("i购分销", "igoufenxiao");
            UserEventStatisticsManager.getInstance().sendZhjrAction("i购分销", "WT.ac", 1, new String[]{"igoufenxiao"});
            LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-i购分销");

            // No extra data is passed; the cast again requires a MainActivity host.
            AiIntentManager.getInstance().igoufxIntentTarget((MainActivity) getActivity(), null);
        } else if (v == mFxgsView) {
            UserEventStatisticsManager.getInstance().sendZhjrAction("分享国寿", "fenxiangguoshou");
            LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-分享国寿");
            Intent intent = new Intent(getActivity(), ChinaLifeShareActivity.class);
            intent.putExtra("activity_title", "分享国寿");
            IntentUtil.startActivity(getActivity(), intent);
        } else if (v == mGsjyView) {
            UserEventStatisticsManager.getInstance().sendZhjrAction("国寿嘉园", "guoshoujiayuan");
            UserEventStatisticsManager.getInstance().sendZhjrAction("国寿嘉园", "WT.ac", 1, new String[]{"guoshoujiayuan"});
            LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-国寿嘉园");
            //国寿嘉园链接
            String linkUrl = MenuUtil.getInstance().getUrl("国寿嘉园");
            // When the cached menu has no address for this entry, a fixed relative path is used
            // instead and the miss is logged as an error.
            if (TextUtils.isEmpty(linkUrl)) {
                linkUrl = "user/confirm/confirmindex.do";
                LogUtil.e("获取国寿嘉园缓存url失败");
            }
            AiIntentManager.getInstance().gsjyIntentTarget(getActivity(), linkUrl);

        } else if (v == mSelectCompanyLayoutBtn) {
            // Throughout this class type 2 is the company filter and type 1 the product-category
            // filter. The inline and floating buttons open the same popup on the same shared
            // selection list.
            showPop(mSelectCompanyLayoutBtn, 2, mSelectedCompanyItems);
        } else if (v == mSelectProductLayoutBtn) {
            showPop(mSelectProductLayoutBtn, 1, mSelectedProductItems);
        } else if (v == mFloatSelectCompanyLayoutBtn) {
            showPop(mFloatSelectCompanyLayoutBtn, 2, mSelectedCompanyItems);
        } else if (v == mFloatSelectProductLayoutBtn) {
            showPop(mFloatSelectProductLayoutBtn, 1, mSelectedProductItems);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        data.getSerializableExtra("key_options_data");
    }


    @Override
    protected void initData() {
        // Creates the selection lists that onResume, clearData and the popups read and change.
        initSelectOptions();
        mAutoBanner.setImageLoader(new AutoBanner.ImageLoader() {
            @Override
            public void load(String imgUrl, ImageView view) {
                // Empty URLs are skipped, leaving that page's image view as it was.
                if (!TextUtils.isEmpty(imgUrl)) {
                    Picasso.with(view.getContext()).load(imgUrl).into(view);
                }
            }
        });
        mAutoBanner.startAutoRoll();
        // Shown before the view existed: setUserVisibleHint skipped the requests, so send them now.
        if (getUserVisibleHint()) {
            initReuest();
        }
    }

    private void initSelectOptions() {
        // Both lists start empty, so joinCode over them gives an empty string until a default or
        // chosen item is added.
        mSelectedCompanyItems = new ArrayList<>();
        mSelectedProductItems = new ArrayList<>();
    }

    public void notifyListChanged(List<FinanProductListResponse.ProductItem> listItems) {
        // Replaces the whole adapter list after checkAnquan100 adjusts it; used for page 1.
        mListAdapter.setList(checkAnquan100(listItems));
        mListAdapter.notifyDataSetChanged();
    }

    public void notifyAppendListChanged(List<FinanProductListResponse.ProductItem> listItems) {
        // Adds a later page after the rows already shown.
        mListAdapter.appendList(checkAnquan100(listItems));
        mListAdapter.notifyDataSetChanged();
    }

    private void requestProductList() {
        // Uses the filter codes and page held in the fields, so callers set mPageNo first:
        // restPageNo for a refresh, onLoadMore for the next page.
        requestProductList(mCompanyCode, mProductCode, String.valueOf(mPageNo), mMaxCountOfPage);
    }

    // 保险代码为5041或850的产品，客户来源设为1
    private List<FinanProductListResponse.ProductItem> checkAnquan100(List<FinanProductListResponse.ProductItem> listItems) {
        // Items are changed in place and the list passed in is the one returned; listItems must
        // not be null.
        for (FinanProductListResponse.ProductItem listItem : listItems) {
            if ("5041".equals(listItem.getInsuranceCode()) || "850".equals(listItem.getInsuranceCode())) {
                listItem.setCustomerSource(1);
            }
        }
        return listItems;
    }

    private void requestProductList(String companyCode, String productTypeCode, String pageNo, String pageRows) {
        // Final so the anonymous manager below can build the call from it.
        final FinanProductListReq httpReqBody = new FinanProductListReq(companyCode, productTypeCode, pageNo, pageRows);
        String httpUrl = DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui);
        HttpManager<FinanProductListResponse> manager = new HttpManager<FinanProductListResponse>(httpUrl) {

            @Override
            public Observable<FinanProductListResponse> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).selectCommodity(httpReqBody);
            }


        };
        // Both handlers read mPageNo when the reply arrives, not when the request was sent, to
        // tell a refresh from a load-more.
        manager.sendRequest(new BaseObserver<FinanProductListResponse>(getActivity()) {
            @Override
            public void onSucceed(FinanProductListResponse response) {
                if (response == null) {
                    return;
                }

                List<FinanProductListResponse.ProductItem> data = response.getData();

                // An empty result shows the server's message as a toast, whatever page was asked
                // for.
                if (data.isEmpty()) {
                    Toast.makeText(MyApplcation.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Page 1 replaces the list and ends pull-to-refresh. For later pages an empty
                // result marks the end of data and hides the footer; otherwise the rows are
                // appended and the footer spinner stops. Example: page 3 with 10 items appends
                // them, page 4 with none sets no-more.
                if (mPageNo == 1) {
                    notifyListChanged(data);
                    mListRecycleView.refreshComplete();
                } else {
                    if (data.isEmpty()) {
                        mListRecycleView.setNoMore(true);
                        mListRecycleView.hiddenFooterView();
                    } else {
                        notifyAppendListChanged(data);
                        mListRecycleView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // A failed later page rolls mPageNo back, so the next onLoadMore asks for the same
                // page again: page 3 fails, mPageNo returns to 2, and the next load-more requests
                // 3. A failed page 1 leaves the page at 1.
                if (mPageNo == 1) {
                    mListRecycleView.refreshComplete();
                } else {
                    mPageNo--;
                    mListRecycleView.loadMoreComplete();
                }
            }
        });
    }

    private void requestBannerList() {
        BaseHttpManager<FinanBannerRes> manager = new BaseHttpManager<FinanBannerRes>(DNSUtil.getDNS(DNSUtil.ServerType.ad)) {
            @Override
            public Observable<FinanBannerRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).queryBannerList(new FinanBannerReq());
            }
        };
        manager.sendRequest(new SimpleObserver<FinanBannerRes>(getActivity(), false) {
            @Override
            public void onNext(@NonNull FinanBannerRes res) {
                // Each ad entry becomes an AutoBanner item carrying image, link and name; a null
                // or empty list leaves the banner's current pages as they are.
                List<FinanBannerRes.Item> list = res.getDataList();
                if (list != null && !list.isEmpty()) {
                    List<AutoBanner.Item> items = new ArrayList<>();
                    for (FinanBannerRes.Item item : list) {
                        AutoBanner.Item bannerItem = new AutoBanner.Item();
                        bannerItem.imgUrl = item.getAdImg();
                        bannerItem.linkUrl = item.getAdLink();
                        bannerItem.name = item.getAdName();
                        items.add(bannerItem);
                    }
                    mAutoBanner.notifyNetDataChaed(items);
                }
            }
        });
    }

    private void initReuest() {
        // Runs when the fragment becomes visible, from initData or setUserVisibleHint. If
        // MainActivity has asked for a filtered refresh, onResume sends the list request, so only
        // the banner is fetched here; otherwise the list restarts at page 1.
        LogUtil.i("初始化，发送请求，请求综合金融界面列表+banner数据");
        //不需要在onResume中刷新时，在此请求列表
        if (!isRequestListOnResume()) {
            restPageNo();
            requestProductList();
        }
        requestBannerList();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current filters and fetches the banner again.
        refreshFinanceList();
        requestBannerList();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Acts only when MainActivity has flagged a filter chosen elsewhere; the flag is cleared
        // first, so the work below runs once per flag. Type 1 names a product category, 2 a
        // company and 3 asks for the unfiltered list.
        if (isRequestListOnResume()) {
            MainActivity ac = (MainActivity) getActivity();
            ac.setmNeedRefreshFianceFragment(false);
            int type = ac.getFinanceType();
            String name = ac.getFinanceValue();
            // Both selections are emptied, then the filter not named by type is reset to its
            // default entry; with type 3 neither branch below runs.
            mSelectedCompanyItems.clear();
            mSelectedProductItems.clear();
            //选择公司的时候，产品分类默认全部
            if (type == 2) {
                mSelectedProductItems.add(new ProductOptionItem("产品分类", "-1"));
                mProductCode = joinCode(mSelectedProductItems);
                mProductName = joinName(mSelectedProductItems);
                setProductTextView(mProductName);
                mProductNameStateIsOriginal = true;
                onSelectorChanged(false, 1);
                //选择产品分类的时候，公司默认全部
            } else if (type == 1) {
                mSelectedCompanyItems.add(new ProductOptionItem("公司", "-1"));
                mCompanyCode = joinCode(mSelectedCompanyItems);
                mCompanyName = joinName(mSelectedCompanyItems);
                setCompanyTextView(mCompanyName);
                mCompanyNameStateIsOriginal = true;
                onSelectorChanged(false, 2);
            }
            //name是逗号拼接的形式时，要拆分
            if (!TextUtils.isEmpty(name) && name.contains(",")) {
                String[] split = name.split(",");
                for (String sp : split) {
                    if (type == 2) {
                        //sp是中文，那么需要转化
                        String id = Dic.getKey(Dic.sCompanyTypeDic, sp, true);
                        String title = Dic.sCompanyTypeDic.get(id);
                        mSelectedCompanyItems.add(new ProductOptionItem(title, id));

                    } else {
                        String id = Dic.getKey(Dic.sInsuranceProductTypeDic, sp, true);
                        String title = Dic.sInsuranceProductTypeDic.get(id);
                        mSelectedProductItems.add(new ProductOptionItem(title, id));
                    }
                }
                onCompanyOrProductLayoutChanged(false, type);
                onSelectorChanged(false, type);
                restPageNo();
                requestProductList(mCompanyCode, mProductCode, String.valueOf(mPageNo), mMaxCountOfPage);
                return;
            }
            // A single name is converted to its id; a type other than 1 or 2 leaves id empty.
            String id = "";
            //中文名称要转化为id
            switch (type) {
                //product,name是中文
                case 1:
                    id = Dic.getKey(Dic.sInsuranceProductTypeDic, name, true);
                    name = Dic.sInsuranceProductTypeDic.get(id);
                    break;
                //company,name是中文
                case 2:
                    id = Dic.getKey(Dic.sCompanyTypeDic, name, true);
                    name = Dic.sCompanyTypeDic.get(id);
                    break;
            }
            // A known id applies that one option through refreshFinanceList, which also requests
            // page 1.
            if (!TextUtils.isEmpty(id)) {
                LogUtil.i(name + "==》是支持的选项,正在刷新数据");
                refreshFinanceList(type, id, name);
                return;
            }

            //类型为3时，重新加载一遍原始列表
            if (type == 3) {
                clearData();
                restPageNo();
                requestProductList("-1", "-1", String.valueOf(mPageNo), "10");
            } else {
                LogUtil.e(name + "==》是不支持的选项");
                return;
            }

        }
    }

    private void clearData() {
        // Puts both filters back to their default entries, so both codes become -1 and the buttons
        // read 公司 and 产品分类, then refreshes both buttons' state; it sends no request itself.
        mSelectedCompanyItems.clear();
        mSelectedProductItems.clear();
        mSelectedCompanyItems.add(new ProductOptionItem("公司", "-1"));
        mSelectedProductItems.add(new ProductOptionItem("产品分类", "-1"));
        mCompanyCode = joinCode(mSelectedCompanyItems);
        mCompanyName = joinName(mSelectedCompanyItems);
        setCompanyTextView(mCompanyName);
        mProductCode = joinCode(mSelectedProductItems);
        mProductName = joinName(mSelectedProductItems);
        setProductTextView(mProductName);
        mCompanyNameStateIsOriginal = true;
        mProductNameStateIsOriginal = true;
        onSelectorChanged(false, 2);
        onSelectorChanged(false, 1);
    }


    private boolean isRequestListOnResume() {
        // True only when the host is a MainActivity whose refresh flag is set; a detached
        // fragment, with a null activity, gives false.
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            MainActivity ac = (MainActivity) activity;
            if (ac.isNeedRefreshFianceFragment()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param companyNameOrProduceName 公司名称或产品分类名称
     */
    public void refreshFinanceList(int financeType, String code, String companyNameOrProduceName) {
        // Applies one option chosen outside the popup and reloads page 1. The name 全部 counts as
        // select-all and stores the default entry, so text and code end as 产品分类 and -1, or 公司 and
        // -1. Otherwise the selection becomes the single item (name, code), and
        // onCompanyOrProductLayoutChanged recomputes code and text from it, replacing the
        // dictionary lookup done in the switch.
        boolean isSelectedAll = false;
        switch (financeType) {
            case 1:
                mProductCode = Dic.getKey(Dic.sInsuranceProductTypeDic, companyNameOrProduceName);
                mProductName = companyNameOrProduceName;
                setProductTextView(mProductName);
                isSelectedAll = "全部".equals(mProductName);
                break;
            case 2:
                mCompanyCode = Dic.getKey(Dic.sCompanyTypeDic, companyNameOrProduceName);
                mCompanyName = companyNameOrProduceName;
                setCompanyTextView(mCompanyName);
                isSelectedAll = "全部".equals(mCompanyName);
                break;
        }

        List<ProductOptionItem> selectedItems = new ArrayList<ProductOptionItem>();
        selectedItems.add(new ProductOptionItem(companyNameOrProduceName, code));

        onSelectedItemChanged(financeType, selectedItems, isSelectedAll);
        onCompanyOrProductLayoutChanged(isSelectedAll, financeType);
        onSelectorChanged(false, financeType);
        refreshFinanceList();
    }

    //刷新列表
    private void refreshFinanceList() {
        restPageNo();
        requestProductList();
    }

    //初始化页数
    private void restPageNo() {
        mPageNo = 1;
    }

    @Override
    public void onLoadMore() {
        // Advances the page before asking for it; if that request fails, onFailure steps mPageNo
        // back.
        mPageNo++;
        requestProductList();
    }


    /**
     * 选择框状态发送变化
     *
     * @param popShowing
     * @param type
     */
    private void onSelectorChanged(boolean popShowing, int type) {
        // popShowing drives the selected look while a popup is open. Enabled follows the
        // original-state flag, so a button showing a specific choice is disabled. Inline and
        // floating copies are set alike so they match.
        switch (type) {
            case 1:
                mSelectProductBtn.setEnabled(mProductNameStateIsOriginal);
                mFloatSelectProductBtn.setEnabled(mProductNameStateIsOriginal);
                mSelectProductBtn.setSelected(popShowing);
                mFloatSelectProductBtn.setSelected(popShowing);
                break;
            case 2:
                mSelectCompanyBtn.setEnabled(mCompanyNameStateIsOriginal);
                mFloatSelectCompanyBtn.setEnabled(mCompanyNameStateIsOriginal);
                mSelectCompanyBtn.setSelected(popShowing);
                mFloatSelectCompanyBtn.setSelected(popShowing);
                break;
        }
    }

    /**
     * Replaces the stored selection for the type with the given items, or with the single default
     * entry when select-all is set. onCompanyOrProductLayoutChanged runs afterwards to turn the
     * list into code and text.
     */
    private void onSelectedItemChanged(int type, List<ProductOptionItem> selectedItems, boolean isSelectedAll) {
        switch (type) {
            case 1:
                mSelectedProductItems.clear();
                if (isSelectedAll) {
                    mSelectedProductItems.add(new ProductOptionItem("产品分类", "-1"));
                } else {
                    mSelectedProductItems.addAll(selectedItems);
                }
                break;
            case 2:
                mSelectedCompanyItems.clear();
                if (isSelectedAll) {
                    mSelectedCompanyItems.add(new ProductOptionItem("公司", "-1"));
                } else {
                    mSelectedCompanyItems.addAll(selectedItems);
                }
                break;
        }
    }

    private void showPop(final View anchor, final int type, final List<ProductOptionItem> selectedItems) {
        // Sends the filter event and moves the filter row to the top first. The popup is built 50
        // ms later through a Handler on the calling thread, after the list has moved, so it drops
        // below the anchor at its new place.
        sendEventAction(type);
        scrollTop(type);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FinanceSelectedPop pop = new FinanceSelectedPop(getActivity(), type, selectedItems);
                pop.setOnOptionChangedListener(new FinanceSelectedPop.OnProductOptionChangedListener() {
                    @Override
                    public void OnProductOptionChanged(List<ProductOptionItem> selectedItems, boolean isSelectedAll) {
                        // Whatever the result, the original-state flag is updated and the list is
                        // moved back; an empty selection stops there, keeping the previous codes
                        // and sending no request.
                        stateInitFinished(type, isSelectedAll);
                        resetScrollTop(type);
                        if (selectedItems.isEmpty()) {
                            return;
                        }
                        // A non-empty choice restarts at page 1, stores the selection, rebuilds
                        // code and text, and requests the list with both current filter codes.
                        restPageNo();
                        onSelectedItemChanged(type, selectedItems, isSelectedAll);
                        onCompanyOrProductLayoutChanged(isSelectedAll, type);
                        requestProductList(mCompanyCode, mProductCode, String.valueOf(mPageNo), mMaxCountOfPage);
                    }
                });
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Closing without choosing also moves the list back and clears the
                        // selected look.
                        resetScrollTop(type);
                    }
                });
                pop.showAsDropDown(anchor);
            }
        }, 50);
    }

    /**
     * 和产品列表有关的状态发送变化
     *
     * @param isSelectAll
     */
    private void onCompanyOrProductLayoutChanged(boolean isSelectAll, int type) {
        // Records the original-state flag, then rebuilds the comma-joined code and name for the
        // type from its selection list and shows the name on both buttons. Example: items (A, 1)
        // and (B, 3) give code 1,3 and text A,B.
        this.stateInitFinished(type, isSelectAll);
        switch (type) {
            case 1:
                mProductCode = joinCode(mSelectedProductItems);
                mProductName = joinName(mSelectedProductItems);
                setProductTextView(mProductName);
                break;
            case 2:
                mCompanyCode = joinCode(mSelectedCompanyItems);
                mCompanyName = joinName(mSelectedCompanyItems);
                setCompanyTextView(mCompanyName);
                break;
        }
    }

    private void setProductTextView(String productName) {
        mSelectProductBtn.setText(productName);
        mFloatSelectProductBtn.setText(productName);
    }

    private void setCompanyTextView(String companyName) {
        mSelectCompanyBtn.setText(companyName);
        mFloatSelectCompanyBtn.setText(companyName);
    }

    private void sendEventAction(int type) {
        // Type 1 sends the product-category event and type 2 the company event; other types send
        // nothing.
        switch (type) {
            case 1:
                UserEventStatisticsManager.getInstance().sendZhjrAction("产品类别", "chanpinleibie");
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-产品类别");
                break;
            case 2:
                UserEventStatisticsManager.getInstance().sendZhjrAction("选择公司", "xuanzegongsi");
                LogUtil.i("埋点统计=>" + "综合金融界面-二级栏目-选择公司");
                break;
        }
    }

    private void stateInitFinished(int type, boolean selectAll) {
        // The flag becomes true exactly when the latest change selected all.
        switch (type) {
            case 1:
                mProductNameStateIsOriginal = selectAll;
                break;
            case 2:
                mCompanyNameStateIsOriginal = selectAll;
                break;
        }
    }

    /**
     * Joins ids with commas and no trailing separator; an empty list gives an empty string and the
     * default entry alone gives -1.
     */
    private String joinCode(List<ProductOptionItem> items) {
        StringBuilder sb = new StringBuilder();
        Iterator<ProductOptionItem> it = items.iterator();
        if (it.hasNext()) {
            sb.append(it.next().getId());
            while (it.hasNext()) {
                sb.append(",");
                sb.append(it.next().getId());
            }
        }
        return sb.toString();
    }

    /**
     * Same joining as joinCode, over the display names.
     */
    private String joinName(List<ProductOptionItem> items) {
        StringBuilder sb = new StringBuilder();
        Iterator<ProductOptionItem> it = items.iterator();
        if (it.hasNext()) {
            sb.append(it.next().getName());
            while (it.hasNext()) {
                sb.append(",");
                sb.append(it.next().getName());
            }
        }
        return sb.toString();
    }

    private void scrollTop(int type) {
        // The button is marked selected first. If the list cannot scroll far, because its last row
        // is already visible, the whole list view is shifted up by the first header's height.
        // Otherwise the layout manager puts adapter position 2 at the top.
        onSelectorChanged(true, type);
        if (mListRecycleView != null) {
            if (!isRecycleViewFull(mListRecycleView)) {
                mListRecycleView.setTranslationY(-mHeadViewOne.getHeight());
            } else {
                LinearLayoutManager manager = (LinearLayoutManager) mListRecycleView.getLayoutManager();
                manager.scrollToPositionWithOffset(2, 0);
            }
        }
    }

    private void resetScrollTop(int type) {
        // Undoes scrollTop: a translation goes back to 0 for a short list, otherwise the list
        // scrolls back to position 0, and the button loses its selected look.
        onSelectorChanged(false, type);
        if (mListRecycleView != null) {
            if (!isRecycleViewFull(mListRecycleView)) {
                mListRecycleView.setTranslationY(0);
            } else {
                LinearLayoutManager manager = (LinearLayoutManager) mListRecycleView.getLayoutManager();
                manager.scrollToPositionWithOffset(0, 0);
            }
        }
    }


    private boolean isRecycleViewFull(RecyclerView rv) {
        // The list counts as full while its last adapter row is not yet visible. Example: 12 rows
        // with position 11 visible gives false; 40 rows with position 9 last visible gives true. A
        // layout manager that is not linear counts as full.
        boolean full = true;
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = ((LinearLayoutManager) manager);
            int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
            int count = lm.getItemCount();
            full = (lastVisibleItemPosition >= count - 1) ? false : true;
        }
        return full;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the list exists, becoming visible scrolls to the top and sends the list and banner
        // requests; before onCreateView mListRecycleView is null, so nothing is sent here.
        if (getUserVisibleHint() && mListRecycleView != null) {
            mListRecycleView.scrollToPosition(0);
            initReuest();
        }
    }

    public XRecyclerView getmListRecycleView() {
        // Gives other classes the list view; null until onCreateView has run.
        return mListRecycleView;
    }
}

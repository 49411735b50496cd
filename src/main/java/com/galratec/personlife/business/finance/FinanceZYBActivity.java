/*
 * Shows an agent's shop home screen: a profile header, stat counters, a five-icon category grid
 * and a product list, with buttons to share, preview and manage the shop. The root layout's
 * XRecyclerView gets a separately inflated header view whose children onCreateHead binds into
 * fields; initData builds both adapters, and setListener then wires clicks onto those views and
 * adapters. Every onResume calls searchInfoCard, which posts a request built from the stored user
 * info and, on success, fills the header views and the list adapter. Preview and share links both
 * come from getZYBUrl, which appends a Base64 JSON parameter to a server host and path.
 */
package com.galratec.personlife.business.finance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.base.SimpleHeadAdapter;
import com.selvenor.utils.IntentUtil;
import com.google.gson.Gson;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.finance.biz.ShopShareParam;
import com.galratec.personlife.business.me.MeCardActivity;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.utils.base64.Base64;
import com.galratec.personlife.web.CommonWebViewActivity;
import com.galratec.personlife.widget.CircleImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class FinanceZYBActivity extends ToolBarActivity {

    /**
     * Root inflated in onCreateView; initData looks up rv_zyb_five in it and passes it as the
     * parent when inflating the header.
     */
    private View                  rootView;
    private ZYBListAdapter        mlistAdapter;
    private Button                btn_share_shop;
    private RecyclerView          rv_zyb_three;
    private InsuranceImageAdapter imagesAdapter;
    private ImageView             iv_zyb_search_order;
    private Button                btn_shop_manage;
    /**
     * Set only by a successful searchInfoCard response and null before that, which is why the
     * preview click checks it before adding a title.
     */
    private ZybRes.DataBean.UserBean userBean;
    private CircleImageView civ_izy_head;
    private TextView tv_izy_name;
    private TextView tv_zyb_code;
    private TextView tv_zyb_jigou;
    private LinearLayout ll_to_statistics;
    private TextView me_visit_count_tv;
    private TextView me_order_count_tv;
    private TextView me_sale_count_tv;
    private XRecyclerView rv_zyb_five;
    /**
     * The header instance whose children onCreateHead binds; OnCreateHeadView returns this same
     * object, so the bound fields point at the views actually shown in the list.
     */
    private View view;
    private LinearLayout ll_zyb_five_title;


    @Override
    public boolean isActivitySlideBack() {
        return true;
    }


    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup viewGroup) {
        // Only the two shop buttons are looked up here; every other view lives in the list or its
        // header and is bound in initData and onCreateHead.
        rootView = getLayoutInflater().inflate(R.layout.activity_zhjr_zyb, viewGroup, false);
        btn_shop_manage = (Button) rootView.findViewById(R.id.btn_shop_manage);
        btn_share_shop = (Button) rootView.findViewById(R.id.btn_share_shop);
        return rootView;
    }

    @Override
    protected void setActivityTitle(TextView title) {
        title.setText("展业宝");
        title.setTextColor(Color.WHITE);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setBackgroundResource(R.drawable.zyb_title_bg);
        // Width fills the parent while height is pinned to the toolbar's minimum height.
        getToolbar().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getToolbar()
                .getMinimumHeight()));
        getToolbar().setNavigationIcon(R.drawable.back_icon_white);
        this.setShowTopLine(false);
        // Window.setStatusBarColor exists only from API 21, so older devices skip the status bar
        // tint.
        if (Build.VERSION.SDK_INT >= 21) {
            //  设置状态栏颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.c_009F87));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first means repeated calls replace the menu instead of adding another preview
        // item each time.
        menu.clear();
        getMenuInflater().inflate(R.menu.common_right_textview, menu);
        TextView add = (TextView) menu.findItem(R.id.meun_common_textview).getActionView();
        add.setText("预览");
        add.setTextColor(Color.WHITE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview uses the goCustomerIndex1 path, while the share button uses
                // goCustomerIndex; both receive the same encoded channel parameter.
                String httpUrl = getZYBUrl("synfinance/zhanYeBao/goCustomerIndex1.do?param=");
                Intent intent = new Intent(FinanceZYBActivity.this, CommonWebViewActivity.class);
                intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                intent.putExtra("key_activity_toolbar", true);
                intent.putExtra("key_share_setting", false);
                // Before the first response arrives the web page opens without a custom title.
                if (userBean != null) {
                    intent.putExtra("key_activity_title", userBean.getTruename() + "的展业宝");
                }
                intent.putExtra("key_http_url", httpUrl);
                IntentUtil.startActivity(FinanceZYBActivity.this, intent);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initView() {

    }

    /**
     * Binds header children into fields and sets up the category grid; it must run before
     * setListener and searchInfoCard, since both dereference these fields.
     */
    public View onCreateHead(View view) {
        civ_izy_head = (CircleImageView) view.findViewById(R.id.civ_izy_head);
        tv_izy_name = (TextView) view.findViewById(R.id.tv_izy_name);
        tv_zyb_code = (TextView) view.findViewById(R.id.tv_zyb_code);
        tv_zyb_jigou = (TextView) view.findViewById(R.id.tv_zyb_jigou);
        iv_zyb_search_order = (ImageView) view.findViewById(R.id.iv_zyb_search_order);
        ll_to_statistics = (LinearLayout) view.findViewById(R.id.ll_to_statistics);
        me_visit_count_tv = (TextView) view.findViewById(R.id.me_visit_count_tv);
        me_order_count_tv = (TextView) view.findViewById(R.id.me_order_count_tv);
        me_sale_count_tv = (TextView) view.findViewById(R.id.me_sale_count_tv);
        rv_zyb_three = (RecyclerView) view.findViewById(R.id.rv_zyb_three);
        // A zero add duration makes grid items appear at once instead of animating in.
        rv_zyb_three.getItemAnimator().setAddDuration(0);
        // Five columns, so the five icons from creatInsuranceImages fill exactly one row.
        rv_zyb_three.setLayoutManager(new GridLayoutManager(this, 5));
        ll_zyb_five_title = (LinearLayout) view.findViewById(R.id.ll_zyb_five_title);
        return view;
    }

    @Override
    protected void setListener() {
        civ_izy_head.setOnClickListener(this);
        ll_zyb_five_title.setOnClickListener(this);
        btn_share_shop.setOnClickListener(this);
        ll_to_statistics.setOnClickListener(this);
        iv_zyb_search_order.setOnClickListener(this);
        btn_shop_manage.setOnClickListener(this);
        // Grid positions 0 to 4 map to "position" values 1 to 5, e.g. tapping the third icon
        // (position 2) sends 3; value 0 is left for the product list title click in onClick. Any
        // other position sends an empty bundle.
        imagesAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<Integer>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, Integer integer) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        bundle.putInt("position", 1);
                        break;
                    case 1:
                        bundle.putInt("position", 2);
                        break;
                    case 2:
                        bundle.putInt("position", 3);
                        break;
                    case 3:
                        bundle.putInt("position", 4);
                        break;
                    case 4:
                        bundle.putInt("position", 5);
                        break;
                    default:
                        break;

                }
                startActivity(ProduceListActivity.class, bundle);
            }
        });
        // The list click handler gets a reference to this activity.
        mlistAdapter.setOnItemClickListener(new ZYBLOnItemClickListener(this));
    }

    @NonNull
    private String buildShareUrl(String channel) {
        StringBuilder shareUrl = new StringBuilder(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing));
        shareUrl.append("/user/shareChinaBuilding/shareChinaConnect.do?");
        FinanceShareLifeUrlParam urlParam = new FinanceShareLifeUrlParam();
        urlParam.setChannel(channel);
        urlParam.setSale_channel(UserUtil.getInstance().getUserInfo().getDlfs());
        String encodeString = urlParam.buildEncodeParam();
        shareUrl.append(encodeString);
        return shareUrl.toString();
    }


    private void showShareLayout(FinanceTabItem itemData, String url) {
        ChinaLifeShareDialog shareDialog = ChinaLifeShareDialog.newInstance(itemData, url);
        shareDialog.show(getFragmentManager(), "ChinaLifeShareDialog");
    }

    @Override
    protected void initData() {

        // Steps run in order: create the list adapter, inflate and bind the header, register it,
        // attach the adapter, then fill the grid, which can only be reached once the header is
        // bound.
        mlistAdapter = new ZYBListAdapter();
        rv_zyb_five = (XRecyclerView) rootView.findViewById(R.id.rv_zyb_five);
        //添加头布局
        view = getLayoutInflater().inflate(R.layout.activity_zhjr_zyb_head, (ViewGroup) rootView, false);
        onCreateHead(view);
        mlistAdapter.setHeadViewListener(new SimpleHeadAdapter.OnHeadViewListener() {
            @Override
            public View OnCreateHeadView(ViewGroup parent) {
                return view;
            }
        });
        rv_zyb_five.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are off, so the list changes only through searchInfoCard.
        rv_zyb_five.setPullRefreshEnabled(false);
        rv_zyb_five.setLoadingMoreEnabled(false);
        rv_zyb_five.setAdapter(mlistAdapter);


        imagesAdapter = new InsuranceImageAdapter();
        imagesAdapter.setList(creatInsuranceImages());
        rv_zyb_three.setAdapter(imagesAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, first start included, so header counts and
        // products are reloaded each time.
        searchInfoCard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_shop://分享店铺
                // Share dialog gets the goCustomerIndex link and the title text.
                String shareUrl = this.getZYBUrl("synfinance/zhanYeBao/goCustomerIndex.do?param=");
                ShopShareDialog shareDialog = ShopShareDialog.newInstance(shareUrl, "展业宝");
                shareDialog.show(getFragmentManager(), "ShopShareDialog");
                break;
            case R.id.btn_shop_manage://店铺管理
                this.startActivity(ShopManageActivity.class);
                break;
            case R.id.civ_izy_head://名片信息
                this.startActivity(MeCardActivity.class);
                break;
            case R.id.ll_to_statistics://数据统计
                this.startActivity(StatisticsDataActivity.class);
                break;
            case R.id.ll_zyb_five_title://我的产品列表
                // Position 0 tells the product list screen the request came from the list title;
                // grid clicks send 1 to 5.
                Bundle bundle5 = new Bundle();
                bundle5.putInt("position", 0);
                startActivity(ProduceListActivity.class, bundle5);
                break;
            default:
                break;
        }

    }

    /**
     * 展业宝
     */
    public String getZYBUrl(String url) {
        // The URL is host, then the caller's path, then Base64 of the UTF-8 JSON of a
        // ShopShareParam whose channel is the user's dlfs; callers end their path with "param=" so
        // the encoded text becomes that query value.
        StringBuilder shareUrl = new StringBuilder(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2));
        shareUrl.append(url);
        ShopShareParam param = new ShopShareParam();
        param.setChannel(UserUtil.getInstance().getUserInfo().getDlfs());
        String encode = Base64.encode(new Gson().toJson(param), "utf-8");
        shareUrl.append(encode);
        return shareUrl.toString();
    }

    /**
     * 保险图片
     */
    public ArrayList<Integer> creatInsuranceImages() {
        // List order matters: each index is the grid position that setListener turns into the
        // "position" extra.
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.icon_zyb_shouxian);
        images.add(R.drawable.icon_zyb_caixian);
        images.add(R.drawable.icon_zyb_yanglao);
        images.add(R.drawable.icon_zyb_jinrong);
        images.add(R.drawable.icon_zyb_shenghuo);
        return images;
    }

    private static List<FinanceTabItem> createData() {
        List<FinanceTabItem> mlist = new ArrayList<>();
        FinanceTabItem tabgip4_1 = new FinanceTabItem("国寿i购", R.drawable.icon_igouapp, "101", "IS");
        tabgip4_1.setDes("国寿i购是中国人寿旗下的在线购物商城。致力于为用户提供品质优良、价格实惠、操作便捷的一站式购物体验，全面覆盖“衣、食、住、用、车”等场景下的各类热门商品。");
        FinanceTabItem tabgip4_2 = new FinanceTabItem("国寿i车", R.drawable.icon_icheapp, "102", "IC");
        tabgip4_2.setDes("国寿i车APP是一款用车管家软件，为用户从驾驶、加油、年检、违章、保养、咨询等一系列用车场景提供全方位的服务。\n" + "同时也提供丰富多彩的线上活动，奖励用户安全行车，共建道路安全。");
        FinanceTabItem tabgip4_3 = new FinanceTabItem("国寿i动", R.drawable.icon_idongapp, "103", "IM");
        tabgip4_3.setDes("国寿i动APP是一款运动健康工具与服务软件，为用户精准的记录健步、跑步、骑行、健身数据，提供运动指导，并拥有丰富的健康资讯和健康服务，帮助用户养成健康生活的好习惯，快来下载吧！");
        FinanceTabItem tabgip4_4 = new FinanceTabItem("掌上国寿", R.drawable.icon_zsgsapp, "104", "HCL");
        tabgip4_4.setDes("掌上国寿为中国人寿集团官方移动应用，面向全集团客户提供保险、理财、基金、生活等产品销售与服务功能。");
        mlist.add(tabgip4_1);
        mlist.add(tabgip4_2);
        mlist.add(tabgip4_3);
        mlist.add(tabgip4_4);
        return mlist;
    }

    /**
     * 查询名片信息和订单信息
     */
    public void searchInfoCard() {
        // Declared final so the anonymous HttpManager can read it; if no user info is stored, no
        // request is sent and the views keep their previous values.
        final ZybReq req = new ZybReq();
        LoginRes.DataBean bean = UserUtil.getInstance().getUserInfo();
        if (bean != null) {
            // Null or empty fields become "", so the request always carries strings.
            String truename = TextUtils.isEmpty(bean.getTruename()) ? "" : bean.getTruename();
            req.setTruename(truename);
            String boundCode = TextUtils.isEmpty(bean.getBoundCode()) ? "" : bean.getBoundCode();
            req.setBoundCode(boundCode);
            // Phone falls back in order: phoneNumber, then telphone, then ""; e.g. phoneNumber
            // empty and telphone set sends telphone.
            String phoneNumber = TextUtils.isEmpty(bean.getPhoneNumber()) ? (TextUtils.isEmpty(bean.getTelphone()) ? "" : bean.getTelphone()) : bean.getPhoneNumber();
            req.setTelphone(phoneNumber);

            // Uses the same ZhangQing2 host as getZYBUrl; the subclass builds the call from the
            // Retrofit instance it is handed.
            HttpManager<ZybRes> httpManager = new HttpManager<ZybRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {
                @Override
                public Observable<ZybRes> OncreateObservable(Retrofit retrofit) {
                    IFinance financeService = retrofit.create(IFinance.class);
                    return financeService.queryZYBHome(req);
                }
            };
            httpManager.sendRequest(new BaseObserver<ZybRes>(this) {
                @Override
                public void onSucceed(ZybRes baseRes) {
                    ZybRes.DataBean dataBean = baseRes.getData();
                    if (dataBean != null) {
                        userBean = dataBean.getUser();
                        if (userBean != null) {
                            // With no head URL the current image stays; a failed load shows the
                            // default head.
                            if (!TextUtils.isEmpty(userBean.getHead_url())) {
                                Picasso.with(FinanceZYBActivity.this).load(userBean.getHead_url()).error(R.drawable.default_icon_head).placeholder(R.drawable.default_icon_head)
                                        .into(civ_izy_head);
                            }
                            tv_izy_name.setText(userBean.getTruename()
                                    + "的展业宝");
                            // Account code and city come from the locally stored user info, not
                            // from the response.
                            LoginRes.DataBean bean = UserUtil.getInstance().getUserInfo();
                            if (bean != null) {
                                tv_zyb_code.setText(bean.getUsername());
                                tv_zyb_jigou.setText(bean.getCityname());
                            }

                            // Visit, order and sale counters are taken straight from the
                            // response's user object.
                            me_visit_count_tv.setText(userBean.getSaleuv());
                            me_order_count_tv.setText(userBean.getOrdercount());
                            me_sale_count_tv.setText(userBean.getSalecount());


                            // A null list leaves the adapter untouched, while an empty list shows
                            // a toast and still replaces the adapter's data with the empty list.
                            List<ZybRes.DataBean.ListBean> list = dataBean.getList();
                            if (list != null) {
                                if (list.size() <= 0) {
                                    Toast.makeText(FinanceZYBActivity.this, "暂无产品", Toast.LENGTH_SHORT).show();
                                }

                                mlistAdapter.setList(list);
                                mlistAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }

}

/*
 * Shows the agent's customers in a list with sticky section headers and a side index bar, with
 * focus customers placed on top. getCustomerList runs on every resume and every pull-to-refresh.
 * It clears mDatas, mAllDatas and dataListFocusBeanList, fetches the list, wraps each focus
 * customer as a DataListBean under the "焦点客户" header and appends the regular customers. It caches
 * the regular ones under "CLIENT_LIST" and hands the merged mAllDatas to the adapter, index bar
 * and decoration. CityAdapter icon callbacks open a birthday dialog, open the policy screen for a
 * focus customer, or register a customer, and the renewal and register handlers rely on the
 * focus-first order of mAllDatas.
 */
package com.galratec.personlife.business.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.adapter.CityAdapter;
import com.galratec.personlife.business.clientoperate.baodan.BaodanActivity;
import com.galratec.personlife.business.clientoperate.biz.ClientAllReq;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import com.galratec.personlife.business.clientoperate.biz.ClientRegisterReq;
import com.galratec.personlife.business.clientoperate.biz.ClientRegisterRes;
import android.support.v7.widget.DividerItemDecoration;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHeKaActivity;
import com.galratec.personlife.business.clientoperate.model.ToolBean;
import com.galratec.personlife.dialog.BirthdayDialogBottom;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.utils.IDCard;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 客户列表的显示，带侧边索引条，焦点客户置顶
 */
public class ClientListActivity extends ToolBarActivity implements CityAdapter.OnIconClickListener {
    /**
     * XRecyclerView supplies the pull-to-refresh that reloads the list.
     */
    private XRecyclerView mRv;
    /**
     * The index bar gets this same manager, so touching a letter scrolls this list.
     */
    private LinearLayoutManager mManager;
    private IndexBar mIndexBar;
    //普通客户信息
    private List<ClientAllRes.DataListBean> mDatas = new ArrayList<>();
    //焦点客户与普通客户合并后的列表
    private List<ClientAllRes.DataListBean> mAllDatas = new ArrayList<>();
    //焦点客户信息
    private List<ClientAllRes.DataListFocusBean> dataListFocusBeanList = new ArrayList<>();
    /**
     * Draws a sticky group header for each run of items with the same index tag; its data is
     * switched to mAllDatas after each load.
     */
    private SuspensionDecoration mDecoration;
    /**
     * Given to the index bar, which shows the pressed letter in it.
     */
    private TextView mTvSideBarHint;
    private CityAdapter mAdapter;
    /**
     * Name from the last birthday icon click; the dialog's greeting card option reads it because
     * the dialog item click does not carry the customer.
     */
    private String ClientName;
    /**
     * Built once in initDialog and reused for every birthday click.
     */
    private BirthdayDialogBottom dialogBottom;


    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mRootView = LayoutInflater.from(this)
                .inflate(R.layout.activity_client_list, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("客户列表");
    }


    //初始化ClientListActivity所有的视图信息
    @Override
    protected void initView() {
        //显示客户列表
        mRv = (XRecyclerView) findViewByID(R.id.rv);
        // mManager is assigned inline because the index bar is given the same manager below.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        // The adapter starts on the empty mDatas; after each load, setDatas switches it to the
        // merged mAllDatas.
        mAdapter = new CityAdapter(this, mDatas);
        mAdapter.setOnIconClickListener(this);  //带icon的item的点击监听
        mRv.setAdapter(mAdapter);
        initDialog();
        mDecoration = new SuspensionDecoration(this, mDatas);
        // Skips one leading header view so that decoration positions line up with data indexes.
        mDecoration.setHeaderViewCount(1);
        mRv.addItemDecoration(mDecoration);
        // 1 is DividerItemDecoration.VERTICAL, which matches the vertical LinearLayoutManager.
        mRv.addItemDecoration(new DividerItemDecoration(this, 1));

        //显示索引条
        mTvSideBarHint = (TextView) findViewByID(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewByID(R.id.indexBar);
        // With real index on, the bar builds its letters from the tags present in the data rather
        // than from a full alphabet; it receives that data in getCustomerList.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);
    }

    @Override
    protected void setListener() {
        // The whole list arrives in one response, so only pull-to-refresh is used.
        mRv.setLoadingMoreEnabled(false);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mAllDatas.clear();
                getCustomerList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes the first fetch, since initData does nothing, and it also picks up
        // changes made in screens opened from this list once the user comes back.
        getCustomerList();
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    //获取客户列表，焦点客户置顶后设置给CityAdapter
    public void getCustomerList() {
        // All three lists are cleared before the request, so a reload replaces the rows instead of
        // appending to them.
        dataListFocusBeanList.clear();
        mDatas.clear();
        mAllDatas.clear();
        //获取参数
        final ClientAllReq req = new ClientAllReq();
        // The agent id sent is the logged-in username.
        req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        // Login types "1" to "5" map to a system source through Dic.clientSysSrc; any other value
        // leaves sysSrc unset on the request.
        if ("1".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("1"));
        } else if ("2".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("2"));
        } else if ("3".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("3"));
        } else if ("4".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("4"));
        } else if ("5".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("5"));
        }
        req.setCsrName("");

        // The request goes to the LinXia server, and OncreateObservable builds the Retrofit call
        // from req.
        HttpManager<ClientAllRes> manager = new HttpManager<ClientAllRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<ClientAllRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postCustomerList(req);
            }
        };
        //网络请求
        manager.sendRequest(new SimpleObserver<ClientAllRes>(this) {
            @Override
            public void onNext(@NonNull ClientAllRes res) {
                // Stops the refresh header before any checks, so the header ends even when res is
                // null.
                mRv.refreshComplete();
                if (res != null) {

                    List<ClientAllRes.DataListFocusBean> dataListFocus = res.getDataListFocus();
                    if (dataListFocus != null && dataListFocus.size() > 0) {
                        dataListFocusBeanList.addAll(dataListFocus);
                    }
                    //置顶焦点客户
                    if (dataListFocusBeanList != null && dataListFocusBeanList.size() > 0) {
                        for (int i = 0; i < dataListFocusBeanList.size(); i++) {

                            // The anonymous subclass forces a sticky header and the alias index
                            // for every focus entry. The entries then group under "焦点客户" and show
                            // "↑" on the index bar instead of a letter.
                            ClientAllRes.DataListBean bean = new ClientAllRes.DataListBean() {
                                @Override
                                public boolean isShowSuspension() {
                                    return true;
                                }

                                @Override
                                public boolean isShowAliasIndex() {
                                    return true;
                                }
                            };
                            bean.setCsrId(dataListFocusBeanList.get(i).getCsrId());       //客户id
                            bean.setHeadPortrait(dataListFocusBeanList.get(i).getHeadPortrait());    //头像
                            bean.setName(dataListFocusBeanList.get(i).getName());        //姓名
                            bean.setCsrLabel(dataListFocusBeanList.get(i).getCsrLabel());    //客户标签
                            bean.setAge(dataListFocusBeanList.get(i).getAge());        //年龄
                            bean.setSex(dataListFocusBeanList.get(i).getSex());        //性别
                            bean.setFocusType(dataListFocusBeanList.get(i).getFocusType());    //焦点客户标签
                            bean.setFocusText(dataListFocusBeanList.get(i).getFocusText());    //焦点客户文本
                            bean.setCsrSrc(dataListFocusBeanList.get(i).getCsrSrc());
                            bean.setTop(true);     //置顶标记
                            bean.setBaseIndexTag("焦点客户");    //设置 baseIndexTag
                            bean.setAliasIndex("↑");         //设置别名
                            mAllDatas.add(bean);
                        }
                    }

                    //获取其他客户信息
                    List<ClientAllRes.DataListBean> dataList = res.getDataList();
                    if (dataList != null && dataList.size() > 0) {
                        mDatas.addAll(dataList);
                    }

                    // With no regular customers, nothing is cached, but the adapter is still
                    // updated so focus customers alone are displayed.
                    if (mDatas.size() > 0) {
                        // Only regular customers are cached, so the cached list never holds the
                        // focus wrappers.
                        MyApplcation.getContext().saveObject((Serializable) mDatas, "CLIENT_LIST");
                    }
                    // Focus entries come first, in response order; with 2 focus and 5 regular
                    // customers, mAllDatas holds 7 rows and rows 0 and 1 are the focus customers.
                    mAllDatas.addAll(mDatas);
                    // The adapter, index bar and decoration all receive the same mAllDatas list
                    // object.
                    mAdapter.setDatas(mAllDatas);
                    mAdapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(mAllDatas)
                            .invalidate();
                    mDecoration.setmDatas(mAllDatas);
                }
            }
        });
    }

    @Override
    public void onBirthdayIconClick(String name) {
        ClientName = name;
        dialogBottom.show();
    }

    /**
     * Builds the birthday dialog, whose onCreate hooks its tool grid. "贺卡" opens the greeting card
     * screen with the stored name under "client_name", "生日礼物" opens the gift page, and any click
     * dismisses the dialog.
     */
    private void initDialog() {
        dialogBottom = new BirthdayDialogBottom(this) {
            @Override
            protected void onCreate() {
                adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ToolBean>() {
                    @Override
                    public void onItemClick(int position, RecyclerView.ViewHolder holder, ToolBean itemData) {
                        String name = itemData.getName();
                        if ("贺卡".equals(name)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("client_name", ClientName);
                            startActivity(ClientHeKaActivity.class, bundle);
                        } else if ("生日礼物".equals(name)) {
                            String linkUrl;
                            // A LinXia address containing the production host picks the live gift
                            // login page; any other address picks the test page.
                            if (DNSUtil.getDNS(DNSUtil.ServerType.LinXia).contains("http://i.insurer.example")) {
                                linkUrl = "https://www.gifts.example/auth/tologin.html";
                            } else {
                                linkUrl = "http://test.gifts.example/auth/tologin.html";
                            }
                            //跳转到生日礼物页面
                            AiIntentManager.getInstance().giftIntentTarget(ClientListActivity.this, linkUrl);
                        }
                        // Runs for every item, including names that match neither option.
                        dismiss();
                    }
                });
            }
        };
    }

    @Override
    public void onRenewalIconClick(int position) {
        // position is used as an index into dataListFocusBeanList, so it matches merged rows only
        // within the leading focus block, where both lists share the same order.
        final String csrId = dataListFocusBeanList.get(position).getCsrId();
        String csrSrc = dataListFocusBeanList.get(position).getCsrSrc();
        String name = dataListFocusBeanList.get(position).getName();
        String sex = dataListFocusBeanList.get(position).getSex();
        String age = dataListFocusBeanList.get(position).getAge();
        Intent intent = new Intent(ClientListActivity.this, BaodanActivity.class);
        intent.putExtra("csrId", csrId);
        intent.putExtra("csrSrc", csrSrc);
        intent.putExtra("name", name);
        intent.putExtra("sex", sex);
        intent.putExtra("age", age);
        intent.putExtra("tag", 1);
        startActivity(intent);
    }

    @Override
    public void onRegisterClick(final int position) {
        //手机号、证件类型、证件号齐全时才请求注册
        final ClientAllRes.DataListBean dataListBean = mAllDatas.get(position);
        if (TextUtils.isEmpty(dataListBean.getMobile()) || TextUtils.isEmpty(dataListBean.getIdType()) || TextUtils.isEmpty(dataListBean.getIdCode())) {
            Toast.makeText(this, "信息不全或者修改信息", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // A failed check and a ParseException both end with the same toast and send no
                // request.
                if (!IDCard.IDCardValidate(dataListBean.getIdCode())) {
                    Toast.makeText(ClientListActivity.this, "身份证号验证失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                Toast.makeText(ClientListActivity.this, "身份证号验证失败", Toast.LENGTH_SHORT).show();
                return;
            }

            LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
            // The request carries the agent username, the customer id and the mobile number.
            final ClientRegisterReq req = new ClientRegisterReq(userInfo.getUsername(), dataListBean.getCsrId(), dataListBean.getMobile());
            HttpManager<ClientRegisterRes> manager = new HttpManager<ClientRegisterRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
                @Override
                public Observable<ClientRegisterRes> OncreateObservable(Retrofit retrofit) {
                    return retrofit.create(IClientBiz.class).requestRegisterInfo(req);
                }
            };
            manager.sendRequest(new SimpleObserver<ClientRegisterRes>(this) {
                @Override
                public void onNext(ClientRegisterRes clientRegisterRes) {
                    if (clientRegisterRes != null) {
                        // Result "0" only shows the server message; any other result reads the
                        // first data entry.
                        if ("0".equals(clientRegisterRes.getResult())) {
                            Toast.makeText(ClientListActivity.this, clientRegisterRes.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            if (clientRegisterRes.getData() != null && clientRegisterRes.getData().size() > 0) {
                                ClientRegisterRes.DataBean dataBean = clientRegisterRes.getData().get(0);
                                // Only rspCode "01" marks the row registered and redraws the list,
                                // but the response message is shown for every code.
                                if ("01".equals(dataBean.getRspCode())) {
                                    ClientAllRes.DataListBean dataListBean1 = mAllDatas.get(position);
                                    dataListBean1.setIsRegist("1");
                                    mAllDatas.set(position, dataListBean1);
                                    mAdapter.setDatas(mAllDatas);
                                    mAdapter.notifyDataSetChanged();
                                    mIndexBar.setmSourceDatas(mAllDatas).invalidate();
                                    mDecoration.setmDatas(mAllDatas);
                                    //缓存时去掉置顶的焦点客户
                                    List<ClientAllRes.DataListBean> saveData = new ArrayList<ClientAllRes.DataListBean>();
                                    saveData.addAll(mAllDatas);
                                    // Drops one leading row per focus customer, so the cache
                                    // matches what getCustomerList stores; with 2 focus and 5
                                    // regular rows, saveData goes from 7 rows to 5.
                                    for (int i = 0; i < dataListFocusBeanList.size(); i++) {
                                        saveData.remove(0);
                                    }
                                    MyApplcation.getContext().saveObject((Serializable) saveData, "CLIENT_LIST");
                                }
                                Toast.makeText(ClientListActivity.this, dataBean.getRspMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    }
}

/*
 * Lists the clients for the focus type passed in the intent and titles the screen by that type.
 * initView builds the adapter and the gift dialog. initData attaches the adapter and requests the
 * list from the LinXia server. Each result is flagged as top and appended to the mDatas list that
 * the adapter shares. Row icon callbacks either remember a client's name and open the gift dialog,
 * or start BaodanActivity with that client's details.
 */
package com.galratec.personlife.business.clientoperate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.Dic;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.adapter.CityAdapter;
import com.galratec.personlife.business.clientoperate.baodan.BaodanActivity;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import com.galratec.personlife.business.clientoperate.biz.ClientFocusUserReq;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHeKaActivity;
import com.galratec.personlife.business.clientoperate.model.ToolBean;
import com.galratec.personlife.dialog.BirthdayDialogBottom;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class ClientFocusUseActivity extends ToolBarActivity implements CityAdapter.OnIconClickListener {

    private XRecyclerView mRecyclerView;
    private BirthdayDialogBottom dialogBottom;
    /**
     * Focus type from the intent extra; it sets the title and is also sent as the request filter.
     */
    private String focusType;
    /**
     * Shared with cityAdapter and read by position in onRenewalIconClick, so adapter rows and list
     * indices must stay aligned.
     */
    private List<ClientAllRes.DataListBean> mDatas;
    private CityAdapter cityAdapter;
    /**
     * Name of the client whose birthday icon was last clicked, passed on when the greeting card
     * item is chosen.
     */
    private String ClientName;

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup container) {
        mRecyclerView = new XRecyclerView(this);
        // -1 is MATCH_PARENT, so the list fills its container in both directions.
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        return mRecyclerView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setActivityTitle(TextView title) {
        // "1" gives the birthday query title, "2" the renewal clients title and "3" the policy
        // renewal clients title; any other string leaves the title unchanged.
        focusType = getIntent().getStringExtra("focusType");
        switch (focusType) {
            case "1":
                title.setText("生日查询");
                break;
            case "2":
                title.setText("续费客户");
                break;
            case "3":
                title.setText("续保客户");
                break;
        }
    }

    @Override
    protected void initView() {
        mDatas = new ArrayList<>();
        cityAdapter = new CityAdapter(this, mDatas);
        cityAdapter.setOnIconClickListener(this);
        // The dialog is built here, before any row can be clicked, because onBirthdayIconClick
        // only shows it.
        initDialog();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);

    }

    @Override
    protected void setListener() {
        // Paging and pull-to-refresh are both turned off, so the list is loaded once, from
        // initData.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void initData() {
        // The adapter is attached before the request starts, so the response only has to notify it
        // of new data.
        mRecyclerView.setAdapter(cityAdapter);
        getCustomerList();
    }

    @Override
    public void onRegisterClick(int position) {
    }


    public void getCustomerList() {
        ClientFocusUserReq req = new ClientFocusUserReq();
        req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        // Dlfs values 1 to 5 each select the matching Dic.clientSysSrc entry; any other value
        // leaves sysSrc unset.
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

        req.setFocusType(focusType);
        final HttpManager<ClientAllRes> manager = new HttpManager<ClientAllRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<ClientAllRes> OncreateObservable(Retrofit retrofit) {
                // The request built above is captured by this observable factory, so every field
                // must be set before sendRequest.
                return retrofit.create(IClientBiz.class).queryFocusUserList(req);
            }
        };
        manager.sendRequest(new SimpleObserver<ClientAllRes>(this) {
            @Override
            public void onNext(@NonNull ClientAllRes res) {
                List<ClientAllRes.DataListBean> dataListFocusBeanList = res.getDataList();
                if (dataListFocusBeanList != null && dataListFocusBeanList.size() > 0) {
                    for (ClientAllRes.DataListBean bean : dataListFocusBeanList
                            ) {
                        // Every returned bean is flagged as top before it reaches the adapter.
                        bean.setTop(true);
                    }
                    // Rows are appended to mDatas rather than replacing it, so a second call would
                    // add them again.
                    mDatas.addAll(dataListFocusBeanList);
                    // This is the same list instance the adapter received in initView, passed
                    // again before the refresh.
                    cityAdapter.setDatas(mDatas);
                    cityAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty data list shows a toast and leaves the existing rows as they
                    // are.
                    Toast.makeText(ClientFocusUseActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    //推荐礼物弹框
    private void initDialog() {
        dialogBottom = new BirthdayDialogBottom(this) {
            @Override
            protected void onCreate() {
                // The item handler is registered in the dialog's onCreate, using the adapter field
                // of BirthdayDialogBottom.
                adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ToolBean>() {
                    @Override
                    public void onItemClick(int position, RecyclerView.ViewHolder holder, ToolBean itemData) {
                        String name = itemData.getName();
                        if ("贺卡".equals(name)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("client_name", ClientName);
                            // ClientName was set by onBirthdayIconClick before the dialog was
                            // shown.
                            startActivity(ClientHeKaActivity.class, bundle);
                        } else if ("生日礼物".equals(name)) {
                            String linkUrl;
                            // Chooses one of two login addresses depending on whether the LinXia
                            // server address contains the given host.
                            if (DNSUtil.getDNS(DNSUtil.ServerType.LinXia).contains("http://i.insurer.example")) {
                                linkUrl = "https://www.gifts.example/auth/tologin.html";
                            } else {
                                linkUrl = "http://test.gifts.example/auth/tologin.html";
                            }
                            AiIntentManager.getInstance().giftIntentTarget(ClientFocusUseActivity.this, linkUrl);
                        }
                        // The dialog closes after any item, including names that match neither
                        // branch.
                        dismiss();
                    }
                });

            }
        };
    }


    @Override
    public void onBirthdayIconClick(String name) {
        // The name is stored before show() so the card branch reads this client.
        ClientName = name;
        dialogBottom.show();
    }

    @Override
    public void onRenewalIconClick(int position) {
        // The position indexes mDatas directly, so it must match the row order in the adapter.
        String csrId = mDatas.get(position).getCsrId();
        String csrSrc = mDatas.get(position).getCsrSrc();
        String name = mDatas.get(position).getName();
        String sex = mDatas.get(position).getSex();
        String age = mDatas.get(position).getAge();
        Intent intent = new Intent(this, BaodanActivity.class);
        intent.putExtra("csrId", csrId);
        intent.putExtra("csrSrc", csrSrc);
        intent.putExtra("name", name);
        intent.putExtra("sex", sex);
        intent.putExtra("age", age);
        // Tag 1 is sent with the client details for BaodanActivity to read.
        intent.putExtra("tag", 1);
        startActivity(intent);
    }
}

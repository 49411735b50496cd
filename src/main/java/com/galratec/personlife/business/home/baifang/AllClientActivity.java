/*
 * Loads the signed-in agent's whole client list from the server and shows it in a list with a side
 * index bar and floating section headers, then returns the ids of the chosen clients to the
 * caller. initView builds the adapter, SuspensionDecoration and IndexBar around mDatas, so it must
 * run before initData and pull-to-refresh call getCustomerList. Each successful response replaces
 * mDatas and hands the new list to all three views, because they keep their own reference. The
 * select-all toggle writes the select flag on the loaded beans, and the confirm button later reads
 * those flags from mDatas. Confirming joins the selected ids into the "CsrId" extra and finishes
 * with RESULT_OK.
 */
package com.galratec.personlife.business.home.baifang;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.biz.ClientAllReq;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import android.support.v7.widget.DividerItemDecoration;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class AllClientActivity extends ToolBarActivity {

    protected Button btn_baifang_all_ok;
    protected Drawable drawable_yes;
    protected Drawable drawable_no;
    private TextView cb_isselect_all;

    /**
     * Rebuilt on every select-all tap from the same bean objects as mDatas, in the same order;
     * after a tap it becomes the list the adapter, index bar and decoration read.
     */
    private List<ClientAllRes.DataListBean> isAllSelectDatas = new ArrayList<>();
    /**
     * Filled only on confirm; the activity finishes right after, so it is read once per screen.
     */
    private List<ClientAllRes.DataListBean> selectDatas = new ArrayList<>();

    private XRecyclerView mRv;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private ClientAdapter mAdapter;
    private SuspensionDecoration mDecoration;

    private int currentPage = 1;

    /**
     * True means the next tap on the select-all control selects everything; it is flipped after
     * each tap, so taps alternate select and deselect.
     */
    private boolean is_select_all = true;

    private static final String INDEX_STRING_TOP = "↑";

    /**
     * The list the views were built with; a successful response replaces the reference instead of
     * filling it, so every view must be handed the new list explicitly.
     */
    private List<ClientAllRes.DataListBean> mDatas = new ArrayList<>();


    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_all_client, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("选择客户");
    }

    @Override
    protected void initView() {
        btn_baifang_all_ok = (Button) findViewByID(R.id.btn_baifang_all_ok);
        cb_isselect_all = (TextView) findViewByID(R.id.cb_isselect_all);
        mRv = (XRecyclerView) findViewByID(R.id.rv);
        // The same layout manager is passed to the index bar, which scrolls the list through it
        // when a letter is pressed.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

        mAdapter = new ClientAdapter(this, mDatas);
        mRv.setAdapter(mAdapter);

        mDecoration = new SuspensionDecoration(this, mDatas);
        // XRecyclerView puts its pull-to-refresh header in the first row, so the decoration is
        // told to skip one view when matching rows to data items.
        mDecoration.setHeaderViewCount(1);

        mRv.addItemDecoration(mDecoration);
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        // The whole list comes from one request, so load-more stays off and onLoadMore is left
        // empty.
        mRv.setLoadingMoreEnabled(false);

        mTvSideBarHint = (TextView) findViewByID(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewByID(R.id.indexBar);
        // Pressing a letter shows it in mTvSideBarHint; the letters are taken from the loaded data
        // rather than a fixed alphabet.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);

        drawable_yes = getResources().getDrawable(R.drawable.login_check_yes);
        // setCompoundDrawables draws nothing for a drawable without bounds, so both icons get
        // their minimum size here once.
        drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
        drawable_no = getResources().getDrawable(R.drawable.login_check_no);
        drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());

    }

    @Override
    protected void setListener() {
        cb_isselect_all.setOnClickListener(this);
        btn_baifang_all_ok.setOnClickListener(this);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getCustomerList();
            }

            @Override
            public void onLoadMore() {
            }

        });
    }

    @Override
    protected void initData() {
        getCustomerList();
    }


    /**
     * Only swaps the left icon of the select-all control between checked and unchecked; the data
     * is not touched.
     */
    public void onSelectStateChanged(boolean b) {
        if (b) {
            cb_isselect_all.setCompoundDrawables(drawable_yes, null, null, null);
        } else {
            cb_isselect_all.setCompoundDrawables(drawable_no, null, null, null);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_baifang_all_ok:
                UserEventStatisticsManager.getInstance().sendHomeAction("确定", new String[]{"zdygnq", "bfjl", "xzkh","queding"});
                LogUtil.i("埋点统计=>首页-拜访记录-选择客户-五级栏目-确定");
                // Selection is read from the flags on the loaded beans, whether they were set by
                // select-all or by the adapter.
                if (mDatas != null && mDatas.size() > 0) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isSelect()) {
                            selectDatas.add(mDatas.get(i));
                        }
                    }
                }
                // Each id is followed by a comma, so ids 12 and 34 give "12,34,"; the receiver
                // strips the last character. With nothing selected the string is "".
                StringBuilder stringBuilder = new StringBuilder();
                if (selectDatas != null && selectDatas.size() > 0) {
                    for (int i = 0; i < selectDatas.size(); i++) {
                        stringBuilder.append(selectDatas.get(i).getCsrId()).append(",");
                    }
                }
                // The caller reads the "CsrId" extra in its onActivityResult once this screen
                // finishes.
                Intent intent = new Intent(AllClientActivity.this, BaiFangRecordAllActivity.class);
                intent.putExtra("CsrId", stringBuilder.toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.cb_isselect_all:
                // Select-all sets the select flag on the loaded beans themselves, so "确定" (which
                // reads mDatas) and later taps see it.
                isAllSelectDatas.clear();
                // With nothing loaded, only the icon changes and the views get an empty list.
                if (is_select_all) {
                    onSelectStateChanged(true);
                    if (mDatas != null && mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            ClientAllRes.DataListBean clientBean = mDatas.get(i);
                            clientBean.setSelect(true);
                            isAllSelectDatas.add(clientBean);
                        }
                    }
                } else {
                    onSelectStateChanged(false);
                    if (mDatas != null && mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            ClientAllRes.DataListBean clientBean = mDatas.get(i);
                            clientBean.setSelect(false);
                            isAllSelectDatas.add(clientBean);
                        }
                    }
                }

                // The views are switched to isAllSelectDatas; it holds the same beans as mDatas,
                // so confirm still sees the new flags.
                mAdapter.setDatas(isAllSelectDatas);
                mAdapter.notifyDataSetChanged();
                mIndexBar.setmSourceDatas(isAllSelectDatas).invalidate();
                mDecoration.setmDatas(isAllSelectDatas);
                is_select_all = !is_select_all;

                break;
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Asks for the agent's clients using the username as agent id and a source value looked up in
     * Dic.clientSysSrc from the login type; the Retrofit call is supplied by the HttpManager
     * subclass and run by sendRequest.
     */
    public void getCustomerList() {

        ClientAllReq req = new ClientAllReq();
        req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        // Only login types "1" to "5" are mapped; any other value, null included, leaves sysSrc
        // unset on the request.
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
        HttpManager<ClientAllRes> manager = new HttpManager<ClientAllRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<ClientAllRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postCustomerList(req);
            }
        };

        manager.sendRequest(new SimpleObserver<ClientAllRes>(this) {
                                @Override
                                public void onNext(@NonNull ClientAllRes res) {
                                    // The refresh spinner is stopped first, so it closes whatever
                                    // status comes back.
                                    mRv.refreshComplete();

                                    // An empty status skips all updates. Status 1 shows the server
                                    // message as a toast, yet the list is still applied. A null or
                                    // non-numeric status makes parseInt throw
                                    // NumberFormatException.
                                    if (!"".equals(res.getStatus())) {
                                        if (Integer.parseInt(res.getStatus()) == 1) {
                                            Toast.makeText(AllClientActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                        // A null list still overwrites mDatas, while the views
                                        // keep showing the previous list; the null checks in
                                        // onClick cover that case.
                                        mDatas = res.getDataList();
                                        if (mDatas != null) {
                                            mAdapter.setDatas(mDatas);
                                            mAdapter.notifyDataSetChanged();
                                            mIndexBar.setmSourceDatas(mDatas).invalidate();
                                            mDecoration.setmDatas(mDatas);

                                        }


                                    }
                                }
                            }
        );

    }


}

/*
 * Shows one sender's message history in a pull-to-refresh, load-more list that pages by timestamp.
 * The sender arrives in the serializable extra "MsgStateItemData", and its phone is sent with
 * every request that getParamObj builds. initData, the loading listener and onNewIntent all lead
 * into getDynamicDetailMsg. A status of "1" with timestamp "0" asks for the first page, and "2"
 * with the stored time asks for the next page; each success moves time to the last item's
 * timestamp. Leaving by back press or by slide sets RESULT_OK for the caller.
 */
package com.galratec.personlife.business.home.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.home.biz.MsgReq;
import com.galratec.personlife.business.home.biz.MsgRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 客户动态详情页面
 */
public class ClientDynamicDetailActivity extends ToolBarActivity {
    private XRecyclerView mRecyclerView;

    /**
     * Item passed in by the caller. It is null when the extra is absent; then the title stays
     * generic and the phone stays empty.
     */
    private MsgRes.DataBean itemData;
    private ClientStateAdapter clientStateAdapter;

    //消息主体内发送者手机
    private String message_send_phone = "";

    //用于控制加载更多的页数
    private int currentPage = 1;

    //所有详情数据源
    List<MsgRes.DataBean> allDataBeanList = new ArrayList<>();
    //分页用的时间戳
    private String time = "";

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        // Besides the title, this fills message_send_phone, which every request built in this
        // class sends.
        itemData = (MsgRes.DataBean) getIntent().getSerializableExtra("MsgStateItemData");
        if (itemData == null) {
            titleView.setText("客户动态");
        } else {
            message_send_phone = itemData.getMessage_send_phone();
            String message_name = itemData.getMessage_name();

            titleView.setText(message_name + "的动态");
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //当进入页面之后刷新页面，重新赋值因为是同一个页面
        itemData = (MsgRes.DataBean) intent.getSerializableExtra("MsgStateItemData");
        // The activity instance is reused, so the previous sender's paging state must be dropped
        // first. time is cleared and the list is emptied and shown empty. setNoMore(false) turns
        // load-more back on in case an earlier empty page switched it off.
        time = "";
        allDataBeanList.clear();
        clientStateAdapter.setList(allDataBeanList);
        clientStateAdapter.notifyDataSetChanged();
        mRecyclerView.setNoMore(false);
        if (itemData == null) {
            getmTitleTv().setText("客户动态");
            // Without this reset, the previous sender's phone would be sent when the new intent
            // carries no item.
            message_send_phone = "";
        } else {
            message_send_phone = itemData.getMessage_send_phone();
            String message_name = itemData.getMessage_name();
            getmTitleTv().setText(message_name + "的动态");
        }
        //加载数据
        MsgReq req = getParamObj("1", "0", message_send_phone);
        getDynamicDetailMsg(req);
    }

    @Override
    protected void setListener() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //加载数据
                MsgReq req = getParamObj("1", "0", message_send_phone);
                getDynamicDetailMsg(req);
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                currentPage++;
                LogUtil.e("currentPage" + currentPage);
                //加载数据
                MsgReq req = getParamObj("2", time, message_send_phone);
                getDynamicDetailMsg(req);
            }
        });
    }

    @Override
    protected void initData() {
        clientStateAdapter = new ClientStateAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(clientStateAdapter);

        //加载数据
        MsgReq req = getParamObj("1", "0", message_send_phone);
        getDynamicDetailMsg(req);
    }

    @Override
    public void onClick(View v) {
    }

    public void getDynamicDetailMsg(final MsgReq req) {
        // Builds a one-off request to the ZhangQing server. req is captured so the callback can
        // tell a first page (status "1") from a next page (status "2").
        HttpManager<MsgRes> manager = new HttpManager<MsgRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<MsgRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).postClientDynamic(req);
            }
        };
        manager.sendRequest(new BaseObserver<MsgRes>(this) {
            @Override
            public void onSucceed(MsgRes msgRes) {
                List<MsgRes.DataBean> dataBeanList = msgRes.getData();
                // An empty page ends paging for either status, and the list on screen is left as
                // it was.
                if (dataBeanList.size() == 0) {
                    //已经全部加载完成
                    mRecyclerView.setNoMore(true);
                } else {
                    //刷新时清空旧数据，避免重复
                    if (Integer.parseInt(req.getStatus()) != 2) {
                        allDataBeanList.clear();
                    }
                    //所有源数据
                    allDataBeanList.addAll(dataBeanList);
                    // For a next page the adapter gets the whole accumulated list. For a first
                    // page it gets only the new page, which matches allDataBeanList after the
                    // clear above but is a separate list object.
                    if (Integer.parseInt(req.getStatus()) == 2) {
                        //加载更多
                        clientStateAdapter.setList(allDataBeanList);
                        // For example, a first page of 10 items followed by a next page of 5
                        // leaves 15 items here, and time becomes the 15th item's timestamp.
                        clientStateAdapter.notifyDataSetChanged();
                        mRecyclerView.hiddenFooterText();
                        mRecyclerView.loadMoreComplete();
                        //用于分页的时间戳
                        time = allDataBeanList.get(allDataBeanList.size() - 1).getTimestamps();
                    } else {
                        clientStateAdapter.setList(dataBeanList);
                        clientStateAdapter.notifyDataSetChanged();
                        //获得最后一个时间戳,刷新
                        time = dataBeanList.get(dataBeanList.size() - 1).getTimestamps();
                    }
                }
            }
        });
    }

    /**
     * The time parameter shadows the field, so load-more callers pass the field explicitly.
     */
    public MsgReq getParamObj(String status, String time, String message_send_phone) {
        MsgReq req = new MsgReq();
        req.setStatus(status);
        req.setTimestamps(time);
        req.setMessage_send_phone(message_send_phone);
        return req;
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity, so the
        // caller's onActivityResult receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        // Slide-back also reports RESULT_OK to the caller.
        setResult(RESULT_OK);
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

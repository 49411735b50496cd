/*
 * Shows a paged list of system messages from the server and keeps a read flag for each message in
 * the app's object cache under SysMsgFileCache. onResume and pull-to-refresh send status "1" with
 * timestamp "0", and load-more sends status "2" with the timestamp of the last loaded row, kept in
 * time. A successful reply replaces or extends allDataList, copies cached read flags onto it
 * through hasCatchRefresh, and saves it back. Tapping a row opens SystemMsgActivity for a result
 * and marks the row read, and onActivityResult redraws the adapter from the cache. setListener
 * uses the adapter built in initData, so initData has to run first.
 */
package com.galratec.personlife.business.home.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.home.biz.MsgReq;
import com.galratec.personlife.business.home.biz.MsgSystemRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 系统消息
 */
public class SystemMsgHomeActivity extends ToolBarActivity {

    private XRecyclerView mRecyclerView;
    private SystemMsgHomeAdapter systemMsgHomeAdapter;
    /**
     * Cache key for the list with its read flags. The click handler, getLoadAllMsg,
     * hasCatchRefresh and onActivityResult all read or write under it.
     */
    public static String SysMsgFileCache = "msg_sys_is_read";
    /**
     * Every row loaded so far. A non-empty refresh replaces it and each non-empty load-more page
     * extends it. The click handler saves this list, not the adapter's.
     */
    private List<MsgSystemRes.DataBean> allDataList = new ArrayList<>();
    public static String MsgFileName = "msg_date";
    public static String msg_date_key = "msg_date_key";
    /**
     * Paging cursor: the timestamp of the last row of the latest non-empty page. It starts as "",
     * so a load-more before any successful refresh sends an empty cursor.
     */
    private String time = "";

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // Built in code and used as the whole content view, so no layout file is needed. It
        // supplies the pull-to-refresh and load-more callbacks set up below.
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("系统消息");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

        // Needs systemMsgHomeAdapter from initData, otherwise this call dereferences null.
        systemMsgHomeAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<MsgSystemRes.DataBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, MsgSystemRes.DataBean itemData) {
                Intent intent = new Intent(SystemMsgHomeActivity.this, SystemMsgActivity.class);
                Bundle sysb = new Bundle();
                sysb.putSerializable("sysItemData",itemData);
                intent.putExtras(sysb);
                // Request code 1. onActivityResult does not check it and reloads from the cache on
                // any return.
                IntentUtil.startNewActivityForResult(SystemMsgHomeActivity.this, 1, intent);
                // Marks every row with the tapped row's id as read, not just the tapped position,
                // so duplicate ids all change.
                if (allDataList != null && !allDataList.isEmpty()) {
                    for (int i = 0; i < allDataList.size(); i++) {
                        if (itemData.getSys_message_id().equals(allDataList.get(i).getSys_message_id())) {
                            allDataList.get(i).setRead(true);
                        }
                    }
                    // Saves the whole list so the flag outlives this screen. hasCatchRefresh
                    // copies it onto the next server reply.
                    MyApplcation.getContext().saveObject((Serializable) allDataList, SysMsgFileCache);
                }
            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Status "1" is what onSucceed treats as a replace.
                MsgReq req = getParamObj("1", "0");
                getLoadAllMsg(req);
            }

            @Override
            public void onLoadMore() {
                // Status "2" is any value other than 1, so the reply is appended after the rows
                // loaded so far.
                MsgReq req = getParamObj("2", time);
                getLoadAllMsg(req);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from SystemMsgActivity. That return first
        // runs onActivityResult with cached rows, then this refresh replaces them.
        MsgReq req = getParamObj("1", "0");
        getLoadAllMsg(req);

    }

    @Override
    protected void initData() {

        systemMsgHomeAdapter = new SystemMsgHomeAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(systemMsgHomeAdapter);
    }


    @Override
    public void onClick(View v) {

    }

    public void getLoadAllMsg(final MsgReq req) {
        // Posts req to the api223 host. req is captured final so onSucceed can tell which kind of
        // request this reply answers.
        HttpManager<MsgSystemRes> manager = new HttpManager<MsgSystemRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable<MsgSystemRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).postSysMsgList(req);
            }
        };

        manager.sendRequest(new BaseObserver<MsgSystemRes>(this) {
            @Override
            public void onSucceed(MsgSystemRes msgRes) {

                List<MsgSystemRes.DataBean> dataBeanList = msgRes.getData();
                if (dataBeanList != null) {
                    // Integer.parseInt only sees "1" or "2" from getParamObj.
                    if (Integer.parseInt(req.getStatus()) == 1) {

                        // An empty first page keeps allDataList and time as they were. setList
                        // below still shows the empty list.
                        if (dataBeanList.size() > 0) {
                            allDataList.clear();
                            allDataList.addAll(dataBeanList);
                            // Merges cached flags before saving. Saving first would overwrite the
                            // cache with server flags and lose every local read mark.
                            hasCatchRefresh(dataBeanList);
                            MyApplcation.getContext().saveObject((Serializable) dataBeanList, SysMsgFileCache);
                            // With a 10-row page, the cursor becomes row 10's timestamp, and the
                            // next load-more asks for rows after it.
                            time = (dataBeanList.get(dataBeanList.size() - 1)).getTimestamps();
                        }

                        systemMsgHomeAdapter.setList(dataBeanList);
                        systemMsgHomeAdapter.notifyDataSetChanged();
                        mRecyclerView.refreshComplete();

                    } else {

                        // An empty page ends paging: setNoMore stops further load-more calls.
                        if (dataBeanList.isEmpty()) {
                            mRecyclerView.setNoMore(true);
                            mRecyclerView.hiddenFooterView();
                        } else {
                            systemMsgHomeAdapter.appendList(dataBeanList);
                            systemMsgHomeAdapter.notifyDataSetChanged();
                            mRecyclerView.hiddenFooterView();
                            mRecyclerView.loadMoreComplete();
                            time = (dataBeanList.get(dataBeanList.size() - 1)).getTimestamps();
                            allDataList.addAll(dataBeanList);
                            // Merges flags over the whole list, so rows from earlier pages are
                            // checked against the cache again before the save.
                            hasCatchRefresh(allDataList);
                            MyApplcation.getContext().saveObject((Serializable) allDataList, SysMsgFileCache);
                        }
                    }
                } else {
                    // With null data both indicators are stopped, because it is unknown which one
                    // is spinning.
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // Stops whichever indicator started this request.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }

        });
    }

    /**
     * Packs the mode ("1" refresh, "2" more) and the cursor into a request. The time parameter
     * shadows the field.
     */
    public MsgReq getParamObj(String status, String time) {

        MsgReq req = new MsgReq();
        req.setStatus(status);
        req.setTimestamps(time);
        return req;

    }

    /**
     * For each cached row and each new row with an equal id, copies the cached flag onto the new
     * row in place. If the cache is missing or empty, server values stay. If the cache holds
     * duplicate ids, the later one wins.
     */
    public void hasCatchRefresh(List<MsgSystemRes.DataBean> dataBeanList) {
        List<MsgSystemRes.DataBean> prefsysList =
                (List<MsgSystemRes.DataBean>) MyApplcation.getContext().readObject(SysMsgFileCache);
        if (prefsysList != null && !prefsysList.isEmpty()) {
            for (int i = 0; i < prefsysList.size(); i++) {
                for (int j = 0; j < dataBeanList.size(); j++) {
                    if (prefsysList.get(i).getSys_message_id().equals(dataBeanList.get(j).getSys_message_id())) {
                        dataBeanList.get(j).setRead(prefsysList.get(i).isRead());
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the list saved at the last click or load, with the tapped row already marked
        // read. A missing or empty cache leaves the adapter as it is.
        List<MsgSystemRes.DataBean> prefsysList =
                (List<MsgSystemRes.DataBean>) MyApplcation.getContext().readObject(SysMsgFileCache);
        if (prefsysList != null && !prefsysList.isEmpty()) {
            systemMsgHomeAdapter.setList(prefsysList);
            systemMsgHomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

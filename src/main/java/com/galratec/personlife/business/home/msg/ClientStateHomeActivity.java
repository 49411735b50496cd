/*
 * Lists client messages with an unread marker, pages through them by timestamp, and remembers
 * which ones were opened. getLoadAllMsg fetches either a first page (status "1", timestamp "0") or
 * the next page (status "2", last timestamp). It copies saved read flags onto the new items with
 * hasCatchRefresh, then saves the merged list through MyApplcation under MsgFileSTATECache.
 * Tapping a row opens ClientDynamicDetailActivity for a result and marks matching items read in
 * that saved list, and onActivityResult redraws the list from it. The first item's date of each
 * non-empty page is also written to SharedPreferences.
 */
package com.galratec.personlife.business.home.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.home.biz.MsgReq;
import com.galratec.personlife.business.home.biz.MsgRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.utils.SharedPreferenceUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 客户动态Activity的首页
 */
public class ClientStateHomeActivity extends ToolBarActivity {
    private XRecyclerView mRecyclerView;

    private ClientStateHomeAdapter stateHomeAdapter;
    /**
     * Last page received; it is reassigned on every successful response.
     */
    private List<MsgRes.DataBean> dataBeanList;

    //缓存源
    public static String MsgFileSTATECache = "msg_state_is_read";

    /**
     * SharedPreferences file and key that hold the date of the first item of the latest non-empty
     * page.
     */
    public static String MsgFileName = "msg_date";
    public static String msg_date_key = "msg_date_key";

    /**
     * Timestamp of the last item loaded, sent as the cursor for the next page. Only a non-empty
     * page updates it.
     */
    private String time = "";

    //所有数据
    private List<MsgRes.DataBean> allDataList = new ArrayList<>();

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("客户动态");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
        // The detail screen is started with request code 1 before the item is marked read. The
        // adapter is not notified here, so the marker changes only when onActivityResult reloads
        // the saved list.
        stateHomeAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<MsgRes.DataBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, MsgRes.DataBean itemData) {
                Intent intent = new Intent(ClientStateHomeActivity.this, ClientDynamicDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("MsgStateItemData", itemData);
                intent.putExtras(b);


                IntentUtil.startNewActivityForResult(ClientStateHomeActivity.this, 1, intent);

                // Every entry with the tapped message_id is marked, so duplicates across pages are
                // all flagged. An empty allDataList skips the save and leaves the cache as it was.
                if (allDataList != null && !allDataList.isEmpty()) {
                    for (int i = 0; i < allDataList.size(); i++) {
                        String message_id = itemData.getMessage_id();

                        if (message_id.equals(allDataList.get(i).getMessage_id())) {
                            allDataList.get(i).setRead(true);
                        }
                    }
                    // Writes the whole accumulated list, replacing the cache that hasCatchRefresh
                    // reads on the next page load.
                    MyApplcation.getContext().saveObject((Serializable) allDataList, MsgFileSTATECache);
                }
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新页面默认是第一页
                MsgReq req = getParamObj("1", "0");
                getLoadAllMsg(req);
            }

            @Override
            public void onLoadMore() {
                // Uses the field time, which is still the empty string if no non-empty first page
                // has loaded.
                MsgReq req = getParamObj("2", time);
                getLoadAllMsg(req);
            }
        });
    }

    @Override
    protected void initData() {
        stateHomeAdapter = new ClientStateHomeAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(stateHomeAdapter);

        //加载所有消息，默认是第一页
        MsgReq req = getParamObj("1", "0");
        getLoadAllMsg(req);
    }

    @Override
    public void onClick(View v) {
    }

    //加载所有消息
    public void getLoadAllMsg(final MsgReq req) {
        // req is captured so the callback can branch on its status.
        HttpManager<MsgRes> manager = new HttpManager<MsgRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<MsgRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).postAllMsg(req);
            }
        };
        manager.sendRequest(new BaseObserver<MsgRes>(this) {
            @Override
            public void onSucceed(MsgRes msgRes) {
                dataBeanList = msgRes.getData();
                // A null data list leaves the screen and all state untouched.
                if (dataBeanList != null) {
                    // Status 1 is a first page. A non-empty page replaces allDataList. An empty
                    // page still goes to the adapter, but allDataList, the cache, time and the
                    // stored date keep their earlier values.
                    if (Integer.parseInt(req.getStatus()) == 1) {
                        //请求的参数为1
                        if (dataBeanList.size() > 0) {
                            allDataList.clear();
                            allDataList.addAll(dataBeanList);
                            // This must run before saveObject below: it copies read flags from the
                            // previous cache by message_id, and saving first would overwrite that
                            // cache with the unmerged flags. The items are the same objects held
                            // in allDataList, so allDataList gets the flags as well.
                            hasCatchRefresh(dataBeanList);
                            //缓存源
                            MyApplcation.getContext().saveObject((Serializable) dataBeanList, MsgFileSTATECache);
                            //时间戳
                            time = dataBeanList.get(dataBeanList.size() - 1).getTimestamps();

                            String date = dataBeanList.get(0).getMessage_date();
                            // An empty date is not stored.
                            if (!TextUtils.isEmpty(date)) {
                                SharedPreferenceUtils.put(MsgFileName, ClientStateHomeActivity.this, msg_date_key, date);
                            }
                        }
                        stateHomeAdapter.setList(dataBeanList);
                        stateHomeAdapter.notifyDataSetChanged();
                        mRecyclerView.refreshComplete();
                    } else {
                        // Status 2 is a next page. A non-empty page is appended, then all of
                        // allDataList is merged again and saved, so the cache covers every page
                        // loaded so far.
                        if (!dataBeanList.isEmpty()) {
                            String date = dataBeanList.get(0).getMessage_date();
                            // An empty date is not stored.
                            if (!TextUtils.isEmpty(date)) {
                                SharedPreferenceUtils.put(MsgFileName, ClientStateHomeActivity.this, msg_date_key, date);
                            }
                            stateHomeAdapter.appendList(dataBeanList);
                            stateHomeAdapter.notifyDataSetChanged();
                            mRecyclerView.hiddenFooterView();
                            mRecyclerView.loadMoreComplete();
                            //时间戳
                            time = dataBeanList.get(dataBeanList.size() - 1).getTimestamps();
                            allDataList.addAll(dataBeanList);
                            hasCatchRefresh(allDataList);
                            //缓存源
                            MyApplcation.getContext().saveObject((Serializable) allDataList, MsgFileSTATECache);
                            return;
                        }
                        //dataBeanList.isEmpty()
                        mRecyclerView.setNoMore(true);
                        // An empty next page ends paging; the footer is hidden and no items or
                        // cache change.
                        mRecyclerView.hiddenFooterView();
                        return;
                    }
                }
            }
        });
    }

    /**
     * Builds the request without a sender phone, unlike the detail screen's version.
     */
    public MsgReq getParamObj(String status, String time) {
        MsgReq req = new MsgReq();
        req.setStatus(status);
        req.setTimestamps(time);
        return req;
    }

    /**
     * Copies isRead from each cached item onto every item in the given list with the same
     * message_id. Every cached item is compared with every new one, so a later cached duplicate
     * overrides an earlier one. For example, if the cache holds A as read and the page brings A
     * and B, A becomes read and B keeps its own flag. A null or empty cache changes nothing.
     */
    public void hasCatchRefresh(List<MsgRes.DataBean> dataBeanList) {
        List<MsgRes.DataBean> prefsysList = (List<MsgRes.DataBean>) MyApplcation.getContext().readObject(MsgFileSTATECache);
        if (prefsysList != null && !prefsysList.isEmpty()) {
            for (int i = 0; i < prefsysList.size(); i++) {
                for (int j = 0; j < dataBeanList.size(); j++) {
                    if (prefsysList.get(i).getMessage_id().equals(dataBeanList.get(j).getMessage_id())) {
                        dataBeanList.get(j).setRead(prefsysList.get(i).isRead());
                    }
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result code, replacing the adapter's list with the saved
        // one, which holds the flags set on click. A null or empty cache leaves the list as it
        // was.
        List<MsgRes.DataBean> prefsysList = (List<MsgRes.DataBean>) MyApplcation.getContext().readObject(MsgFileSTATECache);
        if (prefsysList != null && !prefsysList.isEmpty()) {
            stateHomeAdapter.setList(prefsysList);
            stateHomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

/*
 * Shows a paged list of reminder messages fetched from the api223 server and tracks which ones the
 * user has opened, keeping that read state in a local object cache under ImpMsgFileCache. A
 * refresh (status "1", timestamp "0") replaces the list. A load-more (status "2") asks for the
 * items after the timestamp of the last item received, which is held in time. Every successful
 * page has its read flags restored from the cache and is then merged back into it by
 * saveReadCache. Tapping an item marks it read, saves the cache and opens SystemMsgActivity, and
 * on return the adapter is reloaded from the cache.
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
import com.galratec.personlife.business.home.biz.ImpMsgRes;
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
 * @Description 重要提醒
 */
public class ImportantMsgActivity extends ToolBarActivity {
    private XRecyclerView mRecyclerView;
    private ImportantMsgHomeAdapter importantMsgHomeAdapter;
    /**
     * Holds every item loaded since the last non-empty refresh, in server order; tap-to-read flags
     * are set here and this list is what gets cached.
     */
    private List<ImpMsgRes.DataBean> allDataList=new ArrayList<>();
    /**
     * Storage key for the cached read state; MsgIsReadUtil reads the same key to decide whether
     * any reminder is unread.
     */
    public static String ImpMsgFileCache = "msg_imp_is_read";
    /**
     * Paging cursor: the timestamp of the last item of the latest non-empty page, sent with each
     * load-more; it stays an empty string until a page arrives.
     */
    private String time ="";
    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("重要提醒");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // Uses the adapter built in initData, so initData must already have run or this call hits
        // a null adapter.
        importantMsgHomeAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ImpMsgRes.DataBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, ImpMsgRes.DataBean itemData) {
                Intent intent = new Intent(ImportantMsgActivity.this, SystemMsgActivity.class);
                Bundle impb = new Bundle();
                // SystemMsgActivity only reads a MsgSystemRes.DataBean from "sysItemData", so the
                // reminder's title, detail and date are copied into one.
                MsgSystemRes.DataBean data = new MsgSystemRes.DataBean();
                data.setSys_message_title(itemData.getRemTitle());
                data.setSys_message_detail(itemData.getRemDetail());
                data.setCreate_time(itemData.getRemDate());
                impb.putSerializable("sysItemData", data);
                intent.putExtras(impb);
                // Request code 1 makes onActivityResult run when the detail screen closes, and
                // that method ignores the result code.
                IntentUtil.startNewActivityForResult(ImportantMsgActivity.this, 1, intent);

                //把已读的记录改变
                if (allDataList!=null&&!allDataList.isEmpty()) {
                    // Every entry with the tapped remId is flagged, so duplicates across pages are
                    // all marked read; the whole list is then merged into the cache.
                    for (int i = 0; i < allDataList.size(); i++) {
                        if (itemData.getRemId().equals(allDataList.get(i).getRemId())) {
                            allDataList.get(i).setRead(true);
                        }
                    }
                    saveReadCache(allDataList);
                }
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                MsgReq req = getParamObj("1", "0");
                getLoadAllMsg(req);
            }

            @Override
            public void onLoadMore() {
                // Uses the cursor from the last page; if no page has arrived yet this sends the
                // initial empty string.
                MsgReq req = getParamObj("2", time);
                getLoadAllMsg(req);
            }
        });
    }

    @Override
    protected void initData() {
        importantMsgHomeAdapter = new ImportantMsgHomeAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(importantMsgHomeAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    public void getLoadAllMsg(final MsgReq req) {
        HttpManager<ImpMsgRes> manager = new HttpManager<ImpMsgRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable<ImpMsgRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).postImpMsgList(req);
            }
        };
        manager.sendRequest(new BaseObserver<ImpMsgRes>(ImportantMsgActivity.this) {
            @Override
            public void onSucceed(ImpMsgRes impMsgRes) {
                List<ImpMsgRes.DataBean> dataBeanList = impMsgRes.getData();
                if (dataBeanList != null) {
                    // Status "1" is a refresh and "2" a load-more, as set by getParamObj, so the
                    // request decides which branch handles the response.
                    if (Integer.parseInt(req.getStatus()) == 1) {
                        if (dataBeanList.size() > 0) {
                            allDataList.clear();
                            allDataList.addAll(dataBeanList);

                            //每次更新后，应及时更新未读或已读状态
                            hasCatchRefresh(dataBeanList);
                            saveReadCache(dataBeanList);
                            time = dataBeanList.get(dataBeanList.size() - 1).getTimstamps();
                        }
                        // Even an empty refresh replaces the adapter's list, while allDataList and
                        // time keep their earlier values.
                        importantMsgHomeAdapter.setList(dataBeanList);
                        importantMsgHomeAdapter.notifyDataSetChanged();
                        mRecyclerView.refreshComplete();
                    } else {
                        // An empty later page ends paging: setNoMore stops further load-more calls
                        // from the view.
                        if (dataBeanList.isEmpty()) {
                            mRecyclerView.setNoMore(true);
                            mRecyclerView.hiddenFooterView();
                        } else {
                            importantMsgHomeAdapter.appendList(dataBeanList);
                            importantMsgHomeAdapter.notifyDataSetChanged();
                            mRecyclerView.hiddenFooterView();
                            mRecyclerView.loadMoreComplete();

                            time = dataBeanList.get(dataBeanList.size() - 1).getTimstamps();
                            allDataList.addAll(dataBeanList);

                            //每次更新后，应及时更新未读或已读状态
                            hasCatchRefresh(allDataList);
                            //更新缓存数据
                            saveReadCache(allDataList);
                        }
                    }
                } else if (Integer.parseInt(req.getStatus()) == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    public MsgReq getParamObj(String status, String time) {
        MsgReq req = new MsgReq();
        req.setStatus(status);
        req.setTimestamps(time);
        return req;
    }

    /**
     * For each cached entry, copies its read flag to every item in the given list with the same
     * remId. Items absent from the cache keep the flag the server sent, and with duplicate cache
     * entries the last one wins. The given items are changed in place.
     */
    public void hasCatchRefresh(List<ImpMsgRes.DataBean> dataBeanList) {
        List<ImpMsgRes.DataBean> prefsysList = (List<ImpMsgRes.DataBean>) MyApplcation.getContext().readObject(ImpMsgFileCache);
        if (prefsysList != null && !prefsysList.isEmpty()) {
            for (int i = 0; i < prefsysList.size(); i++) {
                for (int j=0;j<dataBeanList.size();j++) {
                    if (prefsysList.get(i).getRemId().equals(dataBeanList.get(j).getRemId())) {
                        dataBeanList.get(j).setRead(prefsysList.get(i).isRead());
                    }
                }
            }
        }
    }

    /**
     * Writes the union of the given list and the cache: given items first with their current
     * flags, then each cached item whose remId is not among them. E.g. list {A, B} and cache {B,
     * C} saves {A, B, C}, with B taken from the list, so its newer read flag replaces the cached
     * one. Nothing is dropped from the cache.
     */
    private void saveReadCache(List<ImpMsgRes.DataBean> list) {
        List<ImpMsgRes.DataBean> merged = new ArrayList<>(list);
        List<ImpMsgRes.DataBean> cached = (List<ImpMsgRes.DataBean>) MyApplcation.getContext().readObject(ImpMsgFileCache);
        if (cached != null) {
            for (ImpMsgRes.DataBean old : cached) {
                boolean found = false;
                for (ImpMsgRes.DataBean item : merged) {
                    if (old.getRemId().equals(item.getRemId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    merged.add(old);
                }
            }
        }
        MyApplcation.getContext().saveObject((Serializable) merged, ImpMsgFileCache);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the screen is shown, so the list and read badges follow
        // the server and the cache after any return.
        MsgReq req = getParamObj("1", "0");
        getLoadAllMsg(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the cached list in place of the loaded one so the item just opened now shows as
        // read; with no cache the adapter is left as it is.
        List<ImpMsgRes.DataBean> prefsysList = (List<ImpMsgRes.DataBean>) MyApplcation.getContext().readObject(ImpMsgFileCache);
        if (prefsysList != null && !prefsysList.isEmpty()) {
            importantMsgHomeAdapter.setList(prefsysList);
            importantMsgHomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

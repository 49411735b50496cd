/*
 * Shows a list of client activity messages that pages by timestamp. initData attaches the adapter
 * and fetches the first page with status "1" and timestamp "0". Pull-to-refresh repeats that
 * first-page request, while load-more sends status "2" with the timestamp of the last item
 * received so far. getAllDynamicMsg posts the request and, on success, either replaces or extends
 * the list and the adapter, then stores the last item's timestamp in time for the next load-more.
 * Tapping a row opens the detail screen with that item attached.
 */
package com.galratec.personlife.business.clientoperate.dongtai;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.home.biz.MsgReq;
import com.galratec.personlife.business.home.biz.MsgRes;
import com.galratec.personlife.business.home.msg.ClientDynamicDetailActivity;
import com.galratec.personlife.business.home.msg.ClientStateAdapter;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 类描述: 客户动态
 */
public class ClientDynamicActivity extends ToolBarActivity {

    private XRecyclerView mRecyclerView;
    private ClientStateAdapter clientStateAdapter;
    /**
     * Incremented and logged on each load-more; the requests themselves page by time, not by this
     * counter.
     */
    private int currentPage = 1;
    /**
     * Items gathered across pages; a non-empty response whose status is not "2" clears it before
     * adding.
     */
    List<MsgRes.DataBean> allDataBeanList = new ArrayList<>();
    /**
     * Timestamp of the last item received; it stays "" until the first non-empty response, so an
     * earlier load-more sends "".
     */
    private String time = "";

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parentView) {
        // The recycler is the whole content view, filling the parent.
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView setTitle) {
        setTitle.setText("客户动态");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is closed at once; the request below then runs and its
                // response replaces the list.
                mRecyclerView.refreshComplete();
                MsgReq req = getParamObj("1", "0");
                getAllDynamicMsg(req);

            }

            @Override
            public void onLoadMore() {
                currentPage++;
                LogUtil.e("currentPage" + currentPage);
                // Asks for the items after the last known timestamp.
                MsgReq req = getParamObj("2",time);
                getAllDynamicMsg(req);
            }
        });

        // Needs clientStateAdapter, which initData creates; if this ran first, the call would hit
        // null.
        clientStateAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<MsgRes.DataBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, MsgRes.DataBean itemData) {
                Bundle b = new Bundle();
                // The tapped item is passed to the detail screen as a Serializable.
                b.putSerializable("MsgStateItemData", itemData);
                startActivity(ClientDynamicDetailActivity.class, b);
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

        MsgReq req = getParamObj("1","0");
        getAllDynamicMsg(req);
    }



    @Override
    public void onClick(View view) {

    }

    public void getAllDynamicMsg(MsgReq req) {
        // The request goes to the host DNSUtil gives for the ZhangQing server type.
        HttpManager<MsgRes> manager = new HttpManager<MsgRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<MsgRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).postAllDynamic(req);
            }
        };
        manager.sendRequest(new BaseObserver<MsgRes>(this) {
            @Override
            public void onSucceed(MsgRes msgRes) {
                List<MsgRes.DataBean> dataBeanList = msgRes.getData();
                LogUtil.e("dataBeanList.size()"+dataBeanList.size());
                // An empty page turns off further load-more, even after a refresh, and leaves the
                // list and time unchanged.
                if (dataBeanList.size()==0){
                    mRecyclerView.setNoMore(true);
                }else {
                    // 首页数据（初次加载或下拉刷新）重新开始累积
                    if (Integer.parseInt(req.getStatus())!=2){
                        allDataBeanList.clear();
                    }
                    allDataBeanList.addAll(dataBeanList);
                    // For load-more, the adapter gets the whole gathered list. For example, pages
                    // of 10 and 5 items give 15 rows, and time becomes the 15th item's timestamp.
                    if (Integer.parseInt(req.getStatus())==2){
                        clientStateAdapter.setList(allDataBeanList);
                        clientStateAdapter.notifyDataSetChanged();
                        mRecyclerView.hiddenFooterText();
                        mRecyclerView.loadMoreComplete();
                        time = allDataBeanList.get(allDataBeanList.size()-1).getTimestamps();


                    }else {
                        // A first page is shown straight from the response; allDataBeanList holds
                        // the same items, so the next load-more appends to them.
                        clientStateAdapter.setList(dataBeanList);
                        clientStateAdapter.notifyDataSetChanged();
                        time =dataBeanList.get(dataBeanList.size() -1).getTimestamps();

                    }
                }

            }
        });
    }

    /**
     * Status "1" with timestamp "0" asks for the first page; status "2" with a stored timestamp
     * asks for the next one.
     */
    public MsgReq getParamObj(String status,String time) {
        MsgReq req = new MsgReq();
        req.setStatus(status);
        req.setTimestamps(time);
        return req;
    }

}

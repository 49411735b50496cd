/*
 * Shows a customer's visit records in a pull-to-refresh list and runs in one of two modes, chosen
 * by the "time" intent extra. With no time, records are fetched ten per page by customer id and
 * name, pages pile up in allDataBeanList as the user loads more, each resume and pull-down reloads
 * page 1, and the toolbar offers an add action. With a time set, one request fetches that time's
 * records, paging and refresh are turned off and the add action is not shown. currentPage is
 * shared by the loading listener, onResume and the paged response handler, which compares against
 * it to discard stale pages.
 */
package com.galratec.personlife.business.clientoperate.baifang;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.biz.BaiFangReq;
import com.galratec.personlife.business.clientoperate.biz.BaiFangRes;
import com.galratec.personlife.dialog.DialogBaiFangBottom;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class BaiFangRecordActivity extends ToolBarActivity {
    private XRecyclerView mRecyclerView;
    private BaiFangRecordAdapter mBaiFangRecordAdapter;
    private DialogBaiFangBottom dailog;
    /**
     * Page last requested. It is reset to 1 on resume and on pull-down, and raised before each
     * load-more request so that a response can be matched against it.
     */
    private int currentPage = 1;
    List<BaiFangRes.DataBean> dataBeanList;
    /**
     * Accumulated records, changed only through clear and addAll so the adapter can keep showing
     * the same list object; paged mode clears it on a non-empty page 1, while time mode only
     * appends.
     */
    List<BaiFangRes.DataBean> allDataBeanList = new ArrayList<>();
    /**
     * Filled from the intent extras in setActivityTitle and sent with every paged request and to
     * the add screen; Bundle.getString gives null when the extra is absent.
     */
    String customId = "";
    String name = "";
    /**
     * Read in initView; empty or null selects the paged mode, any other value the single time
     * query.
     */
    private String time;


    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // Built in code rather than inflated; this one view is the whole content area, so it fills
        // the parent in both directions.
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        //拜访记录CustomId
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing or empty name becomes "" so the title does not read "null".
            name = TextUtils.isEmpty(b.getString("name")) ? "" : b.getString("name");
            customId = b.getString("customId");
            titleView.setText(name + "拜访记录");
        }else{
            titleView.setText("拜访记录");
        }
    }

    @Override
    protected void initView() {
        time = getIntent().getStringExtra("time");
        mBaiFangRecordAdapter = new BaiFangRecordAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add action is inflated only in paged mode, and the add screen gets the same name and
        // customId so the new record belongs to this customer.
        if(TextUtils.isEmpty(time)){
            getMenuInflater().inflate(R.menu.common_right_textview, menu);
            TextView actionView = (TextView) menu.findItem(R.id.meun_common_textview).getActionView();
            actionView.setText("新增");
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserEventStatisticsManager.getInstance().sendXZBaiFangAction("新增拜访记录", "xinzengbaifangjilu");
                    LogUtil.i("埋点流程统计=>新增拜访记录-一级栏目-新增按钮");
                    Bundle bb = new Bundle();
                    bb.putString("name", name);
                    bb.putString("customId", customId);
                    startActivity(BaiFangRecordAddActivity.class, bb);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setListener() {
        mBaiFangRecordAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<BaiFangRes.DataBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, BaiFangRes.DataBean itemData) {
                Toast.makeText(BaiFangRecordActivity.this, "position", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume makes the list pick up records added or edited on
        // screens opened from here.
        if(TextUtils.isEmpty(time)){
            currentPage = 1;
            getRecordById(currentPage);
        }
    }

    @Override
    public boolean isActivitySlideBack(){
        return true;
    }

    @Override
    protected void initData() {
        mRecyclerView.setAdapter(mBaiFangRecordAdapter);
        // Paged mode makes no request here and waits for onResume to load page 1, while time mode
        // loads once here with refresh and load-more disabled.
        if(TextUtils.isEmpty(time)){
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    currentPage = 1;
                    getRecordById(currentPage);
                    // Ends the refresh animation right away, before the response has arrived.
                    mRecyclerView.refreshComplete();
                }

                @Override
                public void onLoadMore() {
                    // Raised before the request so the response's cPage matches currentPage; if
                    // load-more fires again before page 2 returns, currentPage is 3 and the page 2
                    // response is dropped.
                    currentPage++;
                    getRecordById(currentPage);
                }
            });
        }else{
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingMoreEnabled(false);
            getRecord();
        }


    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 拜访记录列表
     */
    public void getRecordById(int cPage) {
        // Page size is fixed at "10" and the page number is sent as a string.
        BaiFangReq req = new BaiFangReq("10", cPage + "", customId, name);
        HttpManager<BaiFangRes> manager = new HttpManager<BaiFangRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BaiFangRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postRecordById(req);
            }
        };
        manager.sendRequest(new BaseObserver<BaiFangRes>(this) {
            @Override
            public void onSucceed(BaiFangRes msgRes) {
                LogUtil.d("dataBeanList=" + msgRes.getData().toString());
                // A later page that comes back after a refresh has started again is dropped.
                if (cPage > 1 && cPage != currentPage) {
                    return;
                }
                // Example of the stale check: load-more raises currentPage to 3, then a pull-down
                // sets it to 1; the page 3 response carries cPage 3, not 1, so it is ignored,
                // while a page 1 response always passes.
                List<BaiFangRes.DataBean> dataBeanList = msgRes.getData();
                // An empty page switches off load-more; on page 1 the list shows empty, on later
                // pages the items already shown stay, and allDataBeanList is left as it was.
                if (dataBeanList.isEmpty()) {
                    mRecyclerView.setNoMore(true);
                    mBaiFangRecordAdapter.setList(cPage == 1 ? dataBeanList : allDataBeanList);
                    mBaiFangRecordAdapter.notifyDataSetChanged();
                } else {
                    // the first page starts the accumulated list anew
                    if (cPage == 1) {
                        currentPage = 1;
                        allDataBeanList.clear();
                    }
                    // Example: page 1 with 10 items leaves 10 in allDataBeanList; page 2 with 4
                    // more makes 14, and the adapter then shows all 14.
                    allDataBeanList.addAll(dataBeanList);
                    // Checks the requested page cPage. Load-more pages show the whole
                    // accumulated list, while page 1 shows only its own items and sets no-more.
                    if (cPage > 1) {
                        mBaiFangRecordAdapter.setList(allDataBeanList);
                        mBaiFangRecordAdapter.notifyDataSetChanged();
                        mRecyclerView.hiddenFooterText();//移除Text
                        mRecyclerView.loadMoreComplete();
                    } else {
                        mBaiFangRecordAdapter.setList(dataBeanList);
                        mBaiFangRecordAdapter.notifyDataSetChanged();
                        mRecyclerView.refreshComplete();
                        // Turns load-more back on after a refresh, since an earlier empty page may
                        // have switched it off.
                        mRecyclerView.setNoMore(false);
                    }
                }
            }
        });
    }

    private void getRecord() {
        // Only the time is set on this request; no page, customer id or name is sent.
        BaiFangReq req = new BaiFangReq();
        req.setTime(time);
        HttpManager<BaiFangRes> manager = new HttpManager<BaiFangRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BaiFangRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postRecord(req);
            }
        };
        manager.sendRequest(new BaseObserver<BaiFangRes>(this) {
            @Override
            public void onSucceed(BaiFangRes msgRes) {
                List<BaiFangRes.DataBean> dataBeanList = msgRes.getData();
                // Records are appended without clearing first; a null or empty result shows a
                // short toast and leaves the list as it was.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    allDataBeanList.addAll(dataBeanList);
                    mBaiFangRecordAdapter.setList(allDataBeanList);
                    mBaiFangRecordAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(BaiFangRecordActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 10 is set before super, because super finishes the activity and the caller
        // must receive the code.
        setResult(10);
        super.onBackPressed();
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        // Leaving by slide-back reports the same result code 10 as the back button.
        setResult(10);
    }
}

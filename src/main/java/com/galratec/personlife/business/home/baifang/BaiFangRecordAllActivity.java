/*
 * Shows visit records, paging through all of them on pull-to-refresh and load-more, or only those
 * of clients picked in AllClientActivity. Picking clients is started from ll_choose_client;
 * onActivityResult trims the returned id string and calls getClientRecord, which replaces the list
 * with one page of those clients' records. csrId is the state shared by these paths: a non-empty
 * value blocks load-more, and getAllRecord resets it to "". The "新增" menu action opens a bottom
 * dialog that either starts the add-record screen for result or opens the schedule screen, and a
 * result code of 10 reloads the full list.
 */
package com.galratec.personlife.business.home.baifang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.daimajia.swipe.SwipeLayout;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.baifang.BaiFangRecordAddActivity;
import com.galratec.personlife.business.clientoperate.biz.BaiFangReq;
import com.galratec.personlife.business.clientoperate.biz.BaiFangRes;
import com.galratec.personlife.business.robot.RobotCreateScheduleActivity;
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

public class BaiFangRecordAllActivity extends ToolBarActivity {
    /**
     * Request code used when starting the client picker; it equals 1.
     */
    public static int baiFangall_request_code = 0x001;

    /**
     * A new dialog is created on each tap of the menu action.
     */
    private DialogBaiFangBottom dailog;
    List<BaiFangRes.DataBean> dataBeanList;
    private LinearLayout ll_choose_client;

    private BaiFangRecordAllAdapter mBaiFangRecordAdapter;
    private XRecyclerView mRecyclerView;
    /**
     * Page number sent by getAllRecord: set to 1 on refresh and raised by one on each load-more.
     */
    int currentPage = 1;
    /**
     * Client-filtered queries always ask for this single page.
     */
    private int onePage = 1;
    /**
     * Collects the records of every page loaded so far; page 1 clears it before adding.
     */
    List<BaiFangRes.DataBean> allDataBeanList = new ArrayList<>();
    List<SwipeLayout> openItems = new ArrayList<SwipeLayout>();
    /**
     * Comma-separated ids of the picked clients, trailing comma removed; non-empty means the list
     * shows client-filtered records.
     */
    private String csrId = "";

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_main_all_baifang, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("拜访记录");
    }

    @Override
    protected void initView() {

        ll_choose_client = (LinearLayout) findViewByID(R.id.ll_choose_client);
        mBaiFangRecordAdapter = new BaiFangRecordAllAdapter(this);
        mRecyclerView = (XRecyclerView) findViewByID(R.id.rv_baifang);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu item's action view is a TextView, so the label and click handler are set on it
        // directly instead of through onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.common_right_textview, menu);
        MenuItem addMeunItem = menu.findItem(R.id.meun_common_textview);
        TextView editTextView = (TextView) addMeunItem.getActionView();
        editTextView.setText("新增");
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEventStatisticsManager.getInstance().sendHomeAction("新增", new String[]{"zdygnq", "bfjl", "xinzeng"});
                LogUtil.i("埋点统计=>首页-拜访记录-四级栏目-新增");
                initDialog();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The anonymous subclass wires its listeners in the dialog's onCreate hook, on the radio group
     * rg_baifang_add and on iv_clear; each branch dismisses the dialog.
     */
    public void initDialog() {
        dailog = new DialogBaiFangBottom(this) {

            @Override
            protected void onCreate() {
                rg_baifang_add.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                        switch (i) {
                            case R.id.btn_baifang:
                                UserEventStatisticsManager.getInstance().sendXZBaiFangAction("新增拜访记录", "xinzengbaifangjilu");
                                LogUtil.i("埋点流程统计=>新增拜访记录-一级栏目-新增按钮");
                                Intent intent = new Intent(BaiFangRecordAllActivity.this, BaiFangRecordAddActivity.class);
                                Bundle b = new Bundle();
                                b.putBoolean("visbale", true);
                                intent.putExtras(b);
                                // Request code 2 is never checked: onActivityResult tells results
                                // apart by result code only, so this screen's reply goes through
                                // the RESULT_OK or 10 branch.
                                BaiFangRecordAllActivity.this.startActivityForResult(intent, 2);
                                dailog.dismiss();
                                break;
                            case R.id.btn_tixing:
                                UserEventStatisticsManager.getInstance().sendHomeAction("添加提醒", new String[]{"zdygnq", "bfjl", "xinzeng", "tjtx"});
                                LogUtil.i("埋点统计=>首页-拜访记录-五级栏目-添加提醒");
                                BaiFangRecordAllActivity.this.startActivity(RobotCreateScheduleActivity.class);
                                dailog.dismiss();
                                break;
                        }
                    }
                });
                iv_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dailog.dismiss();
                    }
                });

            }
        };
        dailog.show();
    }

    @Override
    protected void setListener() {
        ll_choose_client.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is attached here rather than in initView, just before the first request.
        mRecyclerView.setAdapter(mBaiFangRecordAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1; refreshComplete below runs as soon as the request
                // is sent, and onSucceed calls it again when page 1 returns data.
                currentPage = 1;
                getAllRecord();
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // A client-filtered list holds a single page, so load-more only closes its footer
                // and fetches nothing.
                if (!TextUtils.isEmpty(csrId)) {
                    mRecyclerView.loadMoreComplete();
                    return;
                }
                // The pre-increment and assignment together raise the page by one, e.g. 2 becomes
                // 3.
                currentPage = ++currentPage;
                getAllRecord();
            }
        });
        getAllRecord();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_client:
                UserEventStatisticsManager.getInstance().sendHomeAction("选择客户", new String[]{"zdygnq", "bfjl", "xzkh"});
                LogUtil.i("埋点统计=>首页-拜访记录-四级栏目-选择客户");
                Intent intent = new Intent(this, AllClientActivity.class);
                intent.putExtra("flag", "baifang_all");
                startActivityForResult(intent, baiFangall_request_code);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK without ids, such as "" when no client was picked, returns early and leaves
        // the list unchanged.
        if (resultCode == RESULT_OK) {
            csrId = data.getStringExtra("CsrId");
            if (TextUtils.isEmpty(csrId)) {
                return;
            }
            // "12,34," becomes "12,34"; csrId is now non-empty, so load-more is blocked until
            // getAllRecord clears it.
            csrId = csrId.substring(0, csrId.length() - 1);//切除最后一个逗号
            getClientRecord(csrId);
        }
        // Reloads with the current page number and clears any client filter.
        if (resultCode == 10) {
            getAllRecord();
        }

    }

    /**
     * Clears the client filter first, so a full list is shown and load-more works again, then
     * requests page currentPage with "10" as the other request value.
     */
    public void getAllRecord() {
        csrId = "";
        final BaiFangReq req = new BaiFangReq("10", currentPage + "");
        HttpManager<BaiFangRes> manager = new HttpManager<BaiFangRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BaiFangRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).postAllRecord(req);
            }
        };
        manager.sendRequest(new BaseObserver<BaiFangRes>(this) {
            @Override
            public void onSucceed(BaiFangRes msgRes) {
                LogUtil.d("dataBeanList=" + msgRes.getData().toString());
                List<BaiFangRes.DataBean> dataBeanList = msgRes.getData();
                // An empty page only marks the list as having no more; the records already shown
                // stay.
                if (dataBeanList.size() == 0) {
                    mRecyclerView.setNoMore(true);
                } else {
                    // the first page starts the accumulated list anew
                    if (currentPage <= 1) {
                        allDataBeanList.clear();
                    }
                    allDataBeanList.addAll(dataBeanList);
                    // Later pages show the accumulated list: with 10 records on page 1 and 4 on
                    // page 2, the adapter shows 14. The footer text is hidden and load-more
                    // closed.
                    if (currentPage > 1) {
                        mBaiFangRecordAdapter.setList(allDataBeanList);
                        mBaiFangRecordAdapter.notifyDataSetChanged();
                        mRecyclerView.hiddenFooterText();
                        mRecyclerView.loadMoreComplete();
                    } else {
                        // Page 1 hands the adapter the response list itself; allDataBeanList holds
                        // the same records and takes over from page 2 on.
                        mBaiFangRecordAdapter.setList(dataBeanList);
                        mBaiFangRecordAdapter.notifyDataSetChanged();
                        mRecyclerView.refreshComplete();
                    }
                }
            }
        });

    }

    /**
     * Requests page onePage of visit records for the comma-joined client ids through
     * postRecordById and replaces the shown list with the result.
     */
    public void getClientRecord(String crdId) {
        final BaiFangReq req = new BaiFangReq("10", onePage + "");
        req.setCustomerid(crdId);
        HttpManager<BaiFangRes> manager = new HttpManager<BaiFangRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BaiFangRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postRecordById(req);
            }
        };
        manager.sendRequest(new BaseObserver<BaiFangRes>(this) {
                                @Override
                                public void onSucceed(BaiFangRes msgRes) {
                                    // An empty result skips all updates. Result 0 toasts the
                                    // server message, yet the data is still applied. A null or
                                    // non-numeric result makes parseInt throw
                                    // NumberFormatException.
                                    if (!"".equals(msgRes.getResult())) {
                                        if (Integer.parseInt(msgRes.getResult()) == 0) {
                                            Toast.makeText(BaiFangRecordAllActivity.this, msgRes.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                        List<BaiFangRes.DataBean> dataBeanList = msgRes.getData();
                                        if (dataBeanList.size() == 0) {
                                            Toast.makeText(BaiFangRecordAllActivity.this, "没有查询到用户！", Toast.LENGTH_SHORT).show();
                                            // No records for the picked clients: a toast is shown
                                            // and the adapter's current list is emptied in place,
                                            // so the screen shows nothing.
                                            mBaiFangRecordAdapter.getList().clear();
                                            mBaiFangRecordAdapter.notifyDataSetChanged();
                                        } else {
                                            mBaiFangRecordAdapter.setList(dataBeanList);
                                            mBaiFangRecordAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
        );
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

}

/*
 * Shows four tables of activity counts for the logged-in user over a date range that is held only
 * in the two date text views. onCreateView binds the views and caches the user info. initView
 * fills every table with placeholder rows, and initData sets the default range and calls
 * requestActions. requestActions sends four requests to different servers and merges them. Each
 * response is routed on the main thread, by its type, to the table it fills, and that table is
 * rebuilt. Choosing a start or end date in a dialog that is bounded by the other date sends the
 * requests again.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selvenor.base.BaseFragment;
import com.selvenor.date.DateConfig;
import com.selvenor.utils.DateUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.dialog.SimpleDateSelectDialog;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Retrofit;

public class MeActionStatisticsFragment extends BaseFragment {


    private RelativeLayout endtimelayout;
    private TextView endtimetv;
    private RelativeLayout starttimelayout;
    private TextView starttimetv;
    private TableLayout mShareTableLayout;
    private TableLayout mITableLayout;
    private TableLayout mGjxTableLayout;
    /**
     * Holds the rows of the client-visit response except its last item. That last item is shown in
     * the two title views below instead.
     */
    private TableLayout mClientTableyout;
    private TextView mClientTableyoutTitleTv;
    private TextView mClientTableyoutTitleValueTv;
    /**
     * Read once in onCreateView. requestActions dereferences it for the agent id, so it must be
     * non-null by the time data is requested.
     */
    private LoginRes.DataBean mUserInfo;
    /**
     * Stays true until the first requestActions call. While true, the shared request gets empty
     * start and end dates instead of the ones on screen.
     */
    private boolean mIsFirstRequest=true;
    /**
     * Does the same job as mIsFirstRequest, but only for the toolbox request, which has its own
     * request object.
     */
    private boolean mIsFirstRequestYx=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_me_action_statics, container, false);
        endtimelayout = (RelativeLayout) rootView.findViewById(R.id.me_action_statics_end_time_layout);
        endtimetv = (TextView) rootView.findViewById(R.id.me_action_statics_end_time_tv);
        starttimelayout = (RelativeLayout) rootView.findViewById(R.id.me_action_statics_start_time_layout);
        starttimetv = (TextView) rootView.findViewById(R.id.me_action_statics_start_time_tv);
        mShareTableLayout = (TableLayout) rootView.findViewById(R.id.me_action_statistics_share_tablelayout);
        mITableLayout = (TableLayout) rootView.findViewById(R.id.me_action_statistics_i_tablelayout);
        mGjxTableLayout = (TableLayout) rootView.findViewById(R.id.me_action_statistics_gjx_tablelayout);
        mClientTableyout = (TableLayout) rootView.findViewById(R.id.client_see_tablelayout);
        mClientTableyoutTitleTv = (TextView) rootView.findViewById(R.id.kh);
        mClientTableyoutTitleValueTv = (TextView) rootView.findViewById(R.id.me_action_total_see_count_tv);
        final ImageView jiantou= (ImageView) rootView.findViewById(R.id.me_action_statics_jian_tou_iv);
        rootView.findViewById(R.id.me_action_total_see_count_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses INVISIBLE rather than GONE, so the hidden table keeps its space.
                        // The arrow is turned 180 degrees while the table is shown and 0 while it
                        // is hidden.
                        boolean isVisible=mClientTableyout.getVisibility() ==View.VISIBLE;
                        mClientTableyout.setVisibility(isVisible?View.INVISIBLE:View.VISIBLE);
                        jiantou.setRotation(isVisible?0:180);
                    }
                });
        mUserInfo = UserUtil.getInstance().getUserInfo();
        return rootView;
    }

    @Override
    protected void initView(View view) {
      // Gives every table labelled rows with "-" counts, so the screen has content before any
      // response arrives.
      initTableLayout();
    }

    private void initTableLayout() {
        initShareTableLayout();
        initITableLayout();
        initGjxTableLayout();
        initClientTableLayout();
    }

    private void initClientTableLayout() {
        String[] names={"业务","增员","销售服务","说明会"};
        initTableLayout(mClientTableyout,names);
    }

    private void initGjxTableLayout() {
        String[] names={"海报","活动","贺卡","测试"};
        initTableLayout(mGjxTableLayout,names);
    }

    private void initITableLayout() {
        String[] names={"i购绑定用户数","i动绑定用户数","i车绑定用户数"};
        initTableLayout(mITableLayout,names);
    }

    private void initShareTableLayout() {
        String[] names={"寿险","财产险","养老险","i购商品"};
        initTableLayout(mShareTableLayout,names);
    }

    /**
     * Builds one item per label with the count "-" and renders them. For example, the share table
     * gets four placeholder rows.
     */
    private void initTableLayout(TableLayout tableLayout,String[] names) {
        List<ActionRes.Item> shareList=new ArrayList<>();
        for (String name:names){
            ActionRes.Item item=new ActionRes.Item(name,"-");
            shareList.add(item);
        }
        resetTableLayout(shareList,tableLayout);
    }
    private void setIgouTableLayout(List<ActionRes.Item> items) {
        resetTableLayout(items,mITableLayout);
    }

    private void setGjxTableLayout(List<ActionRes.Item> items) {
        resetTableLayout(items,mGjxTableLayout);
    }

    private void setShareTableLayout(List<ActionRes.Item> items) {
        resetTableLayout(items,mShareTableLayout);
    }
    private void setClientTableLayout(List<ActionRes.Item> items) {
        // Works on a copy, so the caller's list keeps its last item, which is read further down
        // for the title views.
        List<ActionRes.Item> tableItems=new ArrayList<>();
        tableItems.addAll(items);
        // Drops the last element from the copy. For example, five items become four table rows,
        // and the fifth item's name and count go into the title views.
        if (items.size()>=1) {
            tableItems.remove(items.size() - 1);
        }
        resetTableLayout(tableItems,mClientTableyout);
        if (items!=null && !items.isEmpty()) {
            ActionRes.Item cusItems = items.get(items.size() - 1);
            mClientTableyoutTitleTv.setText(cusItems.getName());
            mClientTableyoutTitleValueTv.setText(cusItems.getCount());
        }else {
            mClientTableyoutTitleTv.setText("");
            mClientTableyoutTitleValueTv.setText("");
        }
    }

    /**
     * Removes all rows and inflates one new row per item, so the table's row count always equals
     * the list size. Earlier rows are discarded, not reused. The bottom padding is set again on
     * each call.
     */
    private void resetTableLayout(List<ActionRes.Item> infos, TableLayout tableLayout) {
        int count = infos.size();
        tableLayout.removeAllViews();
        int padding=(int) getResources().getDimension(R.dimen.dimen_2px);
        tableLayout.setPadding(0,0,0,padding);
        for (int i = 0; i < count; i++) {
            ActionRes.Item item = infos.get(i);
            TableRow tableRow = (TableRow) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_tablerow_me_action_statistics, tableLayout, false);
            TextView statisicsNameTv = (TextView) tableRow.findViewById(R.id.action_statisics_name_tv);
            TextView statisicsTv = (TextView) tableRow.findViewById(R.id.action_statisics_value_tv);
            statisicsNameTv.setText(item.getName());
            statisicsTv.setText(item.getCount());
            tableLayout.addView(tableRow);
        }
    }

    /**
     * Updates existing rows in place and stops at the smaller of the row count and the list size.
     * For example, with four rows and three items, only the first three rows change and the fourth
     * keeps its old text.
     */
    private void setTableLayout(List<ActionRes.Item> shareList, TableLayout shareTableLayout) {
        int cildCount = shareTableLayout.getChildCount();
        int maxValue = shareList.size() - 1;
        for (int i = 0; i < cildCount && i <= maxValue; i++) {
            ActionRes.Item item = shareList.get(i);
            TableRow tableRow = (TableRow) shareTableLayout.getChildAt(i);
            TextView statisicsNameTv = (TextView) tableRow.findViewById(R.id.action_statisics_name_tv);
            TextView statisicsTv = (TextView) tableRow.findViewById(R.id.action_statisics_value_tv);
            statisicsNameTv.setText(item.getName());
            statisicsTv.setText(item.getCount());
        }
    }


    @Override
    protected void setListener() {
        // Both date rows route their clicks to this fragment's onClick.
        starttimelayout.setOnClickListener(this);
        endtimelayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // initSetDate must run first, because the date dialogs and later requests parse their
        // dates from the text views it fills.
        initSetDate();
        requestActions();
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click first, then picks a dialog by view id.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.me_action_statics_end_time_layout://选择结束日期
                // The end-date dialog opens on the current end date. Its minimum is the current
                // start date and its maximum is today, so the range cannot be reversed or reach
                // into the future.
                String startTime = getStartDateByView();
                GregorianCalendar endCalendar = (GregorianCalendar) DateUtil.toCalendar(getEndDateByView(), "yyyy-MM-dd");
                DateConfig endDateConfig = createMinDateConfig(startTime);
                endDateConfig.setToday(endCalendar);
                GregorianCalendar maxCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
                endDateConfig.setMaxDay(maxCalendar.get(Calendar.DAY_OF_MONTH));
                // Calendar.MONTH counts from zero, so January gives 0 and is stored as 1 for the
                // dialog.
                endDateConfig.setMaxMonth(maxCalendar.get(Calendar.MONTH)+1);
                endDateConfig.setMaxYear(maxCalendar.get(Calendar.YEAR));
                SimpleDateSelectDialog dialog = new SimpleDateSelectDialog();
                dialog.setConfig(endDateConfig);
                dialog.setOnDateChangedListener(new SimpleDateSelectDialog.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(GregorianCalendar calendar) {
                        // The text view is the only store of the chosen date, so the date is
                        // written back there before the data is requested again.
                        endtimetv.setText(DateUtil.toString(calendar, "yyyy-MM-dd"));
                        requestActions();
                    }
                });
                dialog.show(getActivity().getFragmentManager(), "SimpleDateSelectDialog");
                break;
            case R.id.me_action_statics_start_time_layout://选择开始日期
                // The start-date dialog opens on the current start date. Only a maximum is set,
                // the end date, so there is no lower bound.
                String startDate = getStartDateByView();
                String endDate = getEndDateByView();
                GregorianCalendar startCalendar = (GregorianCalendar) DateUtil.toCalendar(startDate, "yyyy-MM-dd");
                DateConfig startDateConfig = createMaxDateConfig(endDate);
                startDateConfig.setToday(startCalendar);
                SimpleDateSelectDialog startDialog = new SimpleDateSelectDialog();
                startDialog.setConfig(startDateConfig);
                startDialog.setOnDateChangedListener(new SimpleDateSelectDialog.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(GregorianCalendar calendar) {
                        starttimetv.setText(DateUtil.toString(calendar, "yyyy-MM-dd"));
                        requestActions();
                    }
                });
                startDialog.show(getActivity().getFragmentManager(), "SimpleDateSelectDialog");
        }
    }

    /**
     * Parses a yyyy-MM-dd string and copies its year, one-based month and day into the dialog's
     * upper limit. createMinDateConfig does the same for the lower limit.
     */
    private DateConfig createMaxDateConfig(String time_current) {
        Calendar calendar = DateUtil.toCalendar(time_current, "yyyy-MM-dd");
        DateConfig startDateConfig = new DateConfig();
        startDateConfig.setMaxYear(calendar.get(Calendar.YEAR));
        startDateConfig.setMaxMonth(calendar.get(Calendar.MONTH) + 1);
        startDateConfig.setMaxDay(calendar.get(Calendar.DAY_OF_MONTH));
        return startDateConfig;
    }

    private DateConfig createMinDateConfig(String time_current) {
        Calendar calendar = DateUtil.toCalendar(time_current, "yyyy-MM-dd");
        DateConfig startDateConfig = new DateConfig();
        startDateConfig.setMinYear(calendar.get(Calendar.YEAR));
        startDateConfig.setMinMonth(calendar.get(Calendar.MONTH) + 1);
        startDateConfig.setMinDay(calendar.get(Calendar.DAY_OF_MONTH));
        return startDateConfig;
    }

    private String getStartDateByView() {
        return starttimetv.getText().toString().trim();
    }

    private String getEndDateByView() {
        return endtimetv.getText().toString().trim();
    }

    /**
     * 初始化日期：结束日期为今天，开始日期为本月1日
     */
    private void initSetDate() {
            GregorianCalendar calendar= (GregorianCalendar) GregorianCalendar.getInstance();
            String time_current = DateUtil.toString(calendar, "yyyy-MM-dd");
            endtimetv.setText(time_current);
            // Reuses the calendar after today has been formatted, moving it to day 1, so the start
            // is the first of the current month. On the first of a month both dates are the same.
            calendar.set(Calendar.DAY_OF_MONTH,1);
            String time_start_current = DateUtil.toString(calendar, "yyyy-MM-dd");
            starttimetv.setText(time_start_current);
    }

    private void requestActions() {
        String end_date = getEndDateByView();
        String start_date = getStartDateByView();
        // This request object is shared by three of the four calls: i-gou counts, visit records
        // and share counts. The toolbox call builds its own.
        final MeIgouActionReq req = new MeIgouActionReq();
        if (mIsFirstRequest){
            mIsFirstRequest=false;
            req.setStart_date("");
            req.setEnd_date("");
        }else {
            req.setStart_date(start_date);
            req.setEnd_date(end_date);
        }
//     IGou

        BaseHttpManager< MeActionStatisticsRes> iGouHttp = new BaseHttpManager<MeActionStatisticsRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<MeActionStatisticsRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).getEveryICount(req);
            }
        };
        final MeYxgjActionReq yxgjActionReq = new MeYxgjActionReq();
        // The toolbox request is keyed by the username of the cached user info.
        yxgjActionReq.setAgentId(mUserInfo.getUsername());
        yxgjActionReq.setEndTime(end_date);
        yxgjActionReq.setStartTime(start_date);
        if (mIsFirstRequestYx){
            mIsFirstRequestYx=false;
            yxgjActionReq.setStartTime("");
            yxgjActionReq.setEndTime("");
        }
        BaseHttpManager<MeYxgjActionRes> yxgjManager = new BaseHttpManager<MeYxgjActionRes>(DNSUtil.getDNS(DNSUtil.ServerType.liuxin)) {
            @Override
            public Observable<MeYxgjActionRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).queryMarketData(yxgjActionReq);
            }
        };
//客户拜访记录接口
        String dns = DNSUtil.getDNS(DNSUtil.ServerType.LinXiaLocal);
        BaseHttpManager<MeActionKehuRes> linxiaManager=new BaseHttpManager<MeActionKehuRes>(dns) {
            @Override
            public Observable<MeActionKehuRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).VisiteRecordCount(req);
            }
        };
        BaseHttpManager<MeActionShareCountRes> shareCountManager=new BaseHttpManager<MeActionShareCountRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui2)) {
            @Override
            public Observable<MeActionShareCountRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).queryFinanceShareComment(req);
            }
        };
        // OncreateObservable is called directly with each manager's own Retrofit, so the managers
        // here only supply the Retrofit instance and the call.
        Observable<MeActionStatisticsRes> observable = iGouHttp.OncreateObservable(iGouHttp.getRetrofit());
        Observable<MeYxgjActionRes> observableYxgj = yxgjManager.OncreateObservable(yxgjManager.getRetrofit());
        Observable<MeActionKehuRes> kehuObservable=linxiaManager.OncreateObservable(linxiaManager.getRetrofit());
        Observable<MeActionShareCountRes> shareCountOservable=shareCountManager.OncreateObservable(shareCountManager.getRetrofit());
        // mergeDelayError emits each response as its server replies, in any order. A failing
        // source does not stop the others, and its error reaches the observer after the rest
        // finish. Network work runs on the io scheduler and table updates run on the main thread.
        Observable.mergeDelayError(shareCountOservable,observable,observableYxgj,kehuObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(@NonNull Object object) {
                        if (object!=null ){
                            // Every response type is cast to ActionRes. Null or empty data leaves
                            // the matching table as it was, keeping either its placeholders or the
                            // earlier results.
                            ActionRes res= (ActionRes) object;
                            List<ActionRes.Item> itemList = res.getData();
                            if (itemList==null || itemList.isEmpty()){
                                return;
                            }
                            // The concrete response class alone decides which table is rebuilt.
                            if (object instanceof MeActionShareCountRes){
                                setShareTableLayout(itemList);
                            }else if(object instanceof MeActionStatisticsRes){
                                //i购活动
                                setIgouTableLayout(itemList);
                            }else if (object instanceof MeYxgjActionRes){
                                //工具箱统计
                                setGjxTableLayout(itemList);
                            }else if (object instanceof MeActionKehuRes){
                                //客户拜访记录
                                setClientTableLayout(itemList);
                            }
                        }
                    }
                });
    }
}

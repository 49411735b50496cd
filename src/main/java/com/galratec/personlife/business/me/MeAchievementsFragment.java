/*
 * Shows the signed-in agent's performance for a year, month or quarter as a table, and lets the
 * user change the period or open the issued-order list. onCreate reads the user's channel and
 * username plus any DumiYejiEntry argument; onCreateView binds the views and creates the date
 * dialog; initData turns the entry, or the current date, into mYear, mMonth, mQuarterNum and
 * mCurrentDateType, fills placeholder rows and calls request. request and buildMeChudanlistReq
 * read those four fields, and each dialog change rewrites them before requesting again.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.DisplayUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.robot.DumiYejiEntry;
import com.galratec.personlife.dialog.SimpleDateCategorySelectDialog;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 本类描述：【我的】-【查看业绩】
 */

public class MeAchievementsFragment extends BaseFragment {

    private View                  mOrderDesBtn;     // 出单详情
    private View                  mTeamBtn;         // 团队入口
    private View                  mDateSelectBtn;   // 日期选择按钮
    private TextView              mDateTv;
    private TableLayout           mTableLayout;     // 表格
    private TextView              mDateTypeTv;      // 日期类型展示，比如【按年】等
    //////////////////////////////////////////////////////////////////
    private DumiYejiEntry         mYejiEntry;
    /**
     * Created in onCreateView and reused for every date pick; initData also asks it to map a month
     * to a quarter index, so it must exist before initData runs.
     */
    private SimpleDateCategorySelectDialog mDialog;
    private int                   mCurrentDateType; // 日期类型：1 按年，2 按月，3 按季度
    private int                   mYear;            // 始终使用这个表示当前年
    private int                   mMonth;           // 始终使用这两个表示当前年月
    private int                   mQuarterNum;      // 当前季度下标
    //////////////////////////////////////////////////////////////////
    private LoginRes.DataBean     mUserInfo;        // 用户基本信息
    /**
     * Looked up from Dic.sSysSrc by the user's dlfs channel; when this gives null or empty text,
     * request only shows a toast and sends nothing.
     */
    private String                mSysSrc;          // 产品线渠道
    private String                mSalesCode;       // sales code
    /////////////////////////////////////////////////////////////////
    private boolean               mIsReadOnly;         // 是否为只读模式
    public static final String    KEY_DUMI_DATA = "KEY_DUMI_DATA";
    public static final String    KEY_IS_READ_ONLY = "IS_READ_ONLY";

    /**
     * Packs the entry under KEY_DUMI_DATA only when it is non-null; with null no arguments are
     * set, so mYejiEntry stays null and initData uses the current date. KEY_IS_READ_ONLY is never
     * set here, so fragments built this way are not read-only.
     */
    public static MeAchievementsFragment newInstance(@Nullable DumiYejiEntry yejiEntry) {
        MeAchievementsFragment fragment = new MeAchievementsFragment();
        if (yejiEntry != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_DUMI_DATA, yejiEntry);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserUtil userUtil = UserUtil.getInstance();
        // mUserInfo is used without a null check here and later in request and
        // buildMeChudanlistReq.
        mUserInfo = userUtil.getUserInfo();
        String channel = mUserInfo.getDlfs();
        mSysSrc = Dic.sSysSrc.get(channel);
        mSalesCode = mUserInfo.getUsername();

        Bundle args = getArguments();
        if (args != null) {
            Serializable serializable = args.getSerializable(KEY_DUMI_DATA);
            if (serializable != null && serializable instanceof DumiYejiEntry) {
                mYejiEntry = (DumiYejiEntry) serializable;
            }
            // The flag defaults to false when absent; it reaches the buttons only once
            // onCreateView calls setReadOnly.
            mIsReadOnly = args.getBoolean(KEY_IS_READ_ONLY, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_achievements, container, false);
        mOrderDesBtn = view.findViewById(R.id.me_achievements_order_des_btn);
        mTeamBtn = view.findViewById(R.id.me_achievements_team_btn);
        mDateTv = (TextView) view.findViewById(R.id.me_achievements_order_des_date_tv);
        mDateSelectBtn = view.findViewById(R.id.me_achievements_select_date_layout);
        mDateTypeTv = (TextView) view.findViewById(R.id.me_achievements_date_tv);
        mTableLayout = (TableLayout) view.findViewById(R.id.me_achievements_tablelayout);
        // Applied here and not in onCreate because the two buttons exist only after inflation.
        setReadOnly(mIsReadOnly);
        mDialog = new SimpleDateCategorySelectDialog();
        return view;
    }

    /**
     * 只读模式下隐藏出单详情和团队入口
     * @param readOnly          true， 只读模式
     */
    public void setReadOnly(boolean readOnly) {
        // Needs onCreateView to have bound mOrderDesBtn and mTeamBtn; called earlier, these fields
        // are still null.
        mOrderDesBtn.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        mTeamBtn.setVisibility(readOnly ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setListener() {
        // All three clicks go to this fragment's onClick, which dispatches on the view id.
        mOrderDesBtn.setOnClickListener(this);
        mTeamBtn.setOnClickListener(this);
        mDateSelectBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without an entry the page opens in month mode. Calendar.MONTH is zero-based, so reading
        // it as a one-based month picks the previous month: in March it gives 2, February of this
        // year; in January it gives 0, which becomes December of the previous year.
        if (mYejiEntry == null) {
            mCurrentDateType = 2;
            GregorianCalendar ca = (GregorianCalendar) GregorianCalendar.getInstance();
            mYear = ca.get(Calendar.YEAR);
            mMonth = ca.get(Calendar.MONTH);   //【0 ~ 11】
            if (mMonth == 0) {
                mYear -= 1;
                mMonth = 12;
            }
            mQuarterNum = mDialog.getQuarterIndexByMonth(mMonth);
        } else {
            // Entry values use 0 for "not given": both 0 means year mode, quarter 0 means month
            // mode, month 0 means quarter mode. If both are non-zero no branch matches and
            // mCurrentDateType keeps its earlier value, which is 0 on a new fragment.
            mYear = mYejiEntry.getYear();
            mMonth = mYejiEntry.getMonth();
            mQuarterNum = mYejiEntry.getQuarter();

            if (mMonth == 0 && mQuarterNum == 0) {
                mCurrentDateType = 1;
                // Year mode still sets month and quarter to 1, so both stay non-zero for the
                // calendar set below and for later builds of requests.
                mMonth = 1;
                mQuarterNum = 1;

            } else if (mQuarterNum == 0){
                mCurrentDateType = 2;
                mQuarterNum = mDialog.getQuarterIndexByMonth(mMonth);

            } else if (mMonth == 0) {
                mCurrentDateType = 3;
                // Quarter mode anchors mMonth on the quarter's first month, e.g. quarter 3 gives
                // 7; a quarter outside 1 to 4 leaves mMonth at 0.
                switch (mQuarterNum) {
                case 1:
                    mMonth = 1;
                    break;
                case 2:
                    mMonth = 4;
                    break;
                case 3:
                    mMonth = 7;
                    break;
                case 4:
                    mMonth = 10;
                    break;
                }
            }
        }

        // A type outside 1 to 3 leaves the label with whatever text it already had.
        switch (mCurrentDateType) {
        case 1:
            mDateTypeTv.setText("按年");
            break;
        case 2:
            mDateTypeTv.setText("按月");
            break;
        case 3:
            mDateTypeTv.setText("按季度");
            break;
        }
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        // The dialog gets the same year and month the page is showing.
        mDialog.setCalendar(calendar);
        // Year and zero-padded month are shown whatever the mode, e.g. 2024 and 3 give "2024年
        // 03月".
        mDateTv.setText(String.format("%1$d年 %2$02d月", mYear, mMonth));

        // Placeholder rows go in before request so the table is filled while the reply is pending;
        // a non-empty reply replaces them.
        initTableLayout();
        request();
    }

    /**
     * Builds one row per product line with "-" for count and sum, and draws them through the same
     * setTableLayoutValue path as real data.
     */
    private void initTableLayout() {
        String[] rowNames = {"寿险长险", "寿险短险", "财险", "养老"};
        ArrayList<MeAchievementRes.Item> list = new ArrayList<>();
        for (String nameTv : rowNames) {
            list.add(new MeAchievementRes.Item("-", "-", nameTv));
        }

        setTableLayoutValue(list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        case R.id.me_achievements_select_date_layout:
            //统计自定义事件
            UserEventStatisticsManager.getInstance()
                .sendMeAction("时间选择", new String[]{"chakanyeji", "shijianxuanze"});
            LogUtil.i("埋点统计=>我的界面-查看业绩界面-三级栏目-时间选择");
            // The dialog opens in the current mode, and the listener is replaced on every open.
            mDialog.setDateType(mCurrentDateType);
            mDialog.setChangedListener(new SimpleDateCategorySelectDialog.OnDialogDateChangedListener() {
                @Override
                public void onDialogDateChanged(int type, String dateTypeStr, int year, int month, String quarterStr, int quarterIndex) {
                    // The picked values overwrite the fields that request and buildMeChudanlistReq
                    // read, before the type check below.
                    mYear = year;
                    mMonth = month;
                    mQuarterNum = quarterIndex;
                    mCurrentDateType = type;
                    mDateTypeTv.setText(dateTypeStr);
                    switch (type) {
                    case 1:
                        //统计自定义事件
                        UserEventStatisticsManager.getInstance()
                            .sendMeAction("按年", new String[]{"chakanyeji", "shijianxuanze", "annian"});
                        LogUtil.i("埋点统计=>我的界面-查看业绩界面-时间选择-四级栏目-按年");
                        mDateTv.setText(String.format("%1d年", year));
                        break;
                    case 2:
                        //统计自定义事件
                        UserEventStatisticsManager.getInstance()
                            .sendMeAction("按月", new String[]{"chakanyeji", "shijianxuanze", "anyue"});
                        LogUtil.i("埋点统计=>我的界面-查看业绩界面-时间选择-四级栏目-按月");
                        // %1d gives the year a minimum width of 1, so 2024 and 5 give "2024年 05月".
                        mDateTv.setText(String.format("%1d年 %2$02d月", year, month));
                        break;
                    case 3:
                        //统计自定义事件
                        UserEventStatisticsManager.getInstance()
                            .sendMeAction("按季度", new String[]{"chakanyeji", "shijianxuanze", "anjidu"});
                        LogUtil.i("埋点统计=>我的界面-查看业绩界面-时间选择-四级栏目-按季度");
                        // Quarter mode shows the dialog's quarterStr text in place of a month
                        // number.
                        mDateTv.setText(String.format("%1d年 %2$s月", year, quarterStr));
                        break;
                    default:
                        // An unknown type returns before request, so no query is sent, though the
                        // fields above are already overwritten.
                        return;
                    }
                    request();
                }
            });
            mDialog.show(getActivity().getFragmentManager(), "SimpleDateCategorySelectDialog");
            break;
        case R.id.me_achievements_order_des_btn:
            //统计自定义事件（出单详情）
            UserEventStatisticsManager.getInstance()
                .sendMeAction("出单详情", new String[]{"chakanyeji", "chudanxiangqing"});
            LogUtil.i("埋点统计=>我的界面-查看业绩界面-三级栏目-出单详情");
            // The request object itself travels in the intent under KEY_HTTP_REQ for
            // MeChuDanListActivity to use.
            MeChudanlistReq req = buildMeChudanlistReq();
            Intent mIntent = new Intent(getActivity(), MeChuDanListActivity.class);
            mIntent.putExtra("KEY_HTTP_REQ", req);
            IntentUtil.startActivity(getActivity(), mIntent);
            break;
        // Team button clicks are received but do nothing.
        case R.id.me_achievements_team_btn:
            break;
        }
    }


    /**
     * Always asks for page 1 with 10 rows, taking the agent id from the username and the system
     * source from Dic.clientSysSrc, a different map from the one request uses. Year mode sends
     * only the year, month mode sends inceptionDt such as "2024-03", quarter mode sends the year
     * and the quarter index; any other type leaves the three period fields unset.
     */
    private MeChudanlistReq buildMeChudanlistReq() {
        MeChudanlistReq meChudanlistReq = new MeChudanlistReq();
        meChudanlistReq.setPageRows(10);
        meChudanlistReq.setPageNo(1);
        meChudanlistReq.setSysSrc(Dic.clientSysSrc.get(mUserInfo.getDlfs()));
        meChudanlistReq.setAssetType(null);
        meChudanlistReq.setAgentId(mUserInfo.getUsername());

        switch (mCurrentDateType) {
            case 1:
                meChudanlistReq.setInceptionYear(String.valueOf(mYear));
                meChudanlistReq.setInceptionDt(null);
                meChudanlistReq.setInceptionQuarter(null);
                break;
            case 2:
                meChudanlistReq.setInceptionYear(null);
                meChudanlistReq.setInceptionDt(String.format("%1d-%2$02d", mYear, mMonth));
                meChudanlistReq.setInceptionQuarter(null);
                break;
            case 3:
                meChudanlistReq.setInceptionYear(String.valueOf(mYear));
                meChudanlistReq.setInceptionDt(null);
                meChudanlistReq.setInceptionQuarter(String.valueOf(mQuarterNum));
                break;
        }
        return meChudanlistReq;
    }

    private void request() {
        if (TextUtils.isEmpty(mSysSrc)) {
            // 非法用户
            Toast.makeText(getActivity(), "目前支持寿险和财险用户！", Toast.LENGTH_SHORT).show();
        } else {
            // Declared final so the anonymous BaseHttpManager below can capture it.
            final MeAchievementReq req = new MeAchievementReq();
            req.setChannel(mUserInfo.getDlfs());
            req.setSysSrc(mSysSrc);
            req.setSalesCode(mSalesCode);
            // Only the field matching the query type is sent: e.g. quarter mode with mQuarterNum 2
            // sends Q, a null month and quarter "2". Any other type leaves queryType unset.
            switch (mCurrentDateType) {
            case 1:
                req.setQueryType(MeAchievementReq.QUERY_TYPE_YEAR);
                req.setMonthNum(null);
                req.setQuarterNum(null);
                break;
            case 2:
                req.setQueryType(MeAchievementReq.QUERY_TYPE_MONTH);
                req.setMonthNum(String.valueOf(mMonth));
                req.setQuarterNum(null);
                break;
            case 3:
                req.setQueryType(MeAchievementReq.QUERY_TYPE_QUARTER);
                req.setMonthNum(null);
                req.setQuarterNum(String.valueOf(mQuarterNum));
                break;
            }
            req.setYearNum(String.valueOf(mYear));

            // A new manager is built for each request against the yejilocal server address, and
            // OncreateObservable supplies the Retrofit call to IMe.queryAchievement.
            BaseHttpManager<MeAchievementRes> manager = new BaseHttpManager<MeAchievementRes>(DNSUtil.getDNS(DNSUtil.ServerType.yejilocal)) {
                @Override
                public Observable<MeAchievementRes> OncreateObservable(Retrofit retrofit) {
                    return retrofit.create(IMe.class)
                            .queryAchievement(req);
                }
            };
            manager.sendRequest(new SimpleObserver<MeAchievementRes>(getActivity()) {
                @Override
                public void onNext(@NonNull MeAchievementRes res) {
                    // The status is not checked; a null or empty list keeps the rows already
                    // shown, such as the placeholders.
                    List<MeAchievementRes.Item> list = res.getDataList();
                    if (list != null && !list.isEmpty()) {
                        setTableLayoutValue(list);
                    }
                }
            });
        }

    }

    private void setTableLayoutValue(List<MeAchievementRes.Item> list) {
        // Removes every child except the first, so only the rows after it are rebuilt on each
        // call.
        mTableLayout.removeViews(1,  mTableLayout.getChildCount() - 1);
        int size = list.size();
        for (int i=0; i<size; i++) {
            MeAchievementRes.Item item = list.get(i);
            TableRow tableRow = (TableRow) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_tablerow_me_achievement, mTableLayout, false);
            // Only the last row gets a 1dp bottom padding, converted from dip to pixels.
            if (i == size - 1) {
                tableRow.setPadding(tableRow.getPaddingLeft(),
                        tableRow.getPaddingTop(),
                        tableRow.getPaddingRight(),
                        DisplayUtil.getInstance().dip2px(getActivity(), 1.0F));
            }
            TextView nameTv = (TextView) tableRow.findViewById(R.id.name_tv);
            TextView orderTvTv = (TextView) tableRow.findViewById(R.id.order_count_tv);
            TextView costTv = (TextView) tableRow.findViewById(R.id.cost_tv);

            nameTv.setText(item.getTypeName());
            orderTvTv.setText(item.getBdCount());
            costTv.setText(item.getBfSum());

            mTableLayout.addView(tableRow);
        }
    }
}

/*
 * Shows the user's task list under a header holding the avatar, the name, a completion bar and two
 * tabs: novice tasks (code "1") and daily tasks (code "2"). Inflating the header binds its views
 * and starts two requests: one for the profile card and one for the tasks of the selected tab. A
 * tab click, returning to this screen, and a finished novice list each call requestData again,
 * which rebuilds the shared data list from the response. Tapping a task row opens the screen or
 * web target that matches its task code.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.base.SimpleHeadAdapter;
import com.selvenor.utils.DisplayUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.finance.ChinaLifeShareActivity;
import com.galratec.personlife.business.me.help.MyHelpActivity;
import com.galratec.personlife.business.robot.RobotMainActivity;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.toast.CustomToast;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 我的任务页面
 */

public class MeMyTaskActivity extends ToolBarActivity implements SimpleHeadAdapter.OnHeadViewListener, BaseRecycleAdapter.OnItemClickListener<MeTaskItem.DataBean> {
    private RecyclerView mRecyclerView;

    private MeTaskAdapter mMeTaskAdapter;

    private ImageView headIv;
    private TextView nameTv;
    private ProgressBar taskPb;
    private TextView completeTv;
    private LinearLayout noviceTask;
    private TextView noviceTaskTv;
    private View vLine;
    private LinearLayout dailyTask;
    private TextView dailyTaskTv;
    /**
     * Rows for the current tab. requestData clears this list first, the response fills it, and it
     * is then handed to the adapter.
     */
    private List<MeTaskItem.DataBean> data;
    /**
     * Selected tab: "1" means novice and "2" means daily. requestData picks its endpoint from this
     * value and sends nothing for any other value.
     */
    private String taskBigCode;
    /**
     * Read from the launching intent. When true, tapping task 201 closes this screen instead of
     * opening the score screen.
     */
    private boolean isFinish;
    /**
     * Incremented by every requestData call. Callbacks of older requests are ignored.
     */
    private int requestId;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // The whole content is one RecyclerView. The header with the profile and the tabs is
        // supplied through OnCreateHeadView.
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setStatebarBackgroundDrawable(R.drawable.my_task_layout_bg);
        getToolbar().setNavigationIcon(R.drawable.back_icon_white);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
       titleView.setTextColor(Color.WHITE);
       // getDimension returns pixels, but setTextSize(float) expects scaled units, so the pixel
       // size is converted to a density-independent number first.
       titleView.setTextSize(DisplayUtil.getInstance().px2dip(this,getResources().getDimension(R.dimen.dimen_36px)));
       titleView.setText("我的任务");
    }

    @Override
    protected void initView() {

        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void setListener() {
        // mMeTaskAdapter is created in initData, so this needs initData to have run already, or it
        // fails with a null adapter.
        mMeTaskAdapter.setHeadViewListener(this);
        mMeTaskAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        // The novice tab is selected at start. This matches the first requestData sent from
        // OnCreateHeadView.
        taskBigCode = "1";
        data = new ArrayList<>();
        mMeTaskAdapter = new MeTaskAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMeTaskAdapter);
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected returns early, so no duplicate reload is sent.
        // Otherwise the code is switched, the selected tab turns green, the other turns grey, and
        // the list reloads.
        if (v == noviceTask) {
            //新手任务
            if("1".equals(taskBigCode)){
                return;
            }
            taskBigCode = "1";
            noviceTaskTv.setTextColor(getResources().getColor(R.color.c_009B63));
            dailyTaskTv.setTextColor(getResources().getColor(R.color.c_999999));
        } else if (v == dailyTask) {
            //日常任务
            if("2".equals(taskBigCode)){
                return;
            }
            taskBigCode = "2";
            dailyTaskTv.setTextColor(getResources().getColor(R.color.c_009B63));
            noviceTaskTv.setTextColor(getResources().getColor(R.color.c_999999));
        }
        // Also reached for any view that is neither tab, because such a view skips both branches
        // and still reloads.
        requestData();
    }

    //-------------------------------------------------Adapter-------------------------------------------------

    @Override
    public View OnCreateHeadView(ViewGroup parent) {
        // The header fields stay null until this runs. The callbacks below write into them, so
        // both requests are started only after binding.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_my_task_layout, parent, false);
        headIv = (ImageView) v.findViewById(R.id.my_task_head_iv);
        nameTv = (TextView) v.findViewById(R.id.my_task_name_tv);
        taskPb = (ProgressBar) v.findViewById(R.id.my_task_progress);
        completeTv = (TextView) v.findViewById(R.id.my_task_complete_tv);
        noviceTask = (LinearLayout) v.findViewById(R.id.my_novice_task_ll);
        noviceTaskTv = (TextView) v.findViewById(R.id.my_novice_task_tv);
        vLine = v.findViewById(R.id.my_task_line_v);
        dailyTask = (LinearLayout) v.findViewById(R.id.my_daily_task_ll);
        dailyTaskTv = (TextView) v.findViewById(R.id.my_daily_task_tv);
        noviceTask.setOnClickListener(this);
        dailyTask.setOnClickListener(this);
        searchInfoCard();
        requestData();
        return v;
    }

    public void searchInfoCard(){
        final CardReq req = new CardReq();
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        // TextUtils.isEmpty treats null and "" alike, so a user without a real name sends an empty
        // string rather than null.
        req.setTruename(TextUtils.isEmpty(userInfo.getTruename())?"":userInfo.getTruename());
        HttpManager<CardRes> manager = new HttpManager<CardRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {
            @Override
            public Observable<CardRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).searchInfoCard(req);
            }
        };
        manager.sendRequest(new BaseObserver<CardRes>(this) {
            @Override
            public void onSucceed(CardRes cardRes) {
                List<CardRes.DataBean> data = cardRes.getData();
                // Only the first card is used. An empty or null list leaves the default header
                // unchanged.
                if(data!=null&&data.size()>0){
                    CardRes.DataBean dataBean = data.get(0);
                    // An avatar is loaded only when a URL is present. The default head image shows
                    // while loading and on error.
                    if(!TextUtils.isEmpty(dataBean.getHead_url())){
                        Picasso.with(MeMyTaskActivity.this).load(dataBean.getHead_url()).placeholder(R.drawable.default_icon_head).error(R.drawable.default_icon_head).into(headIv);
                    }
                    nameTv.setText(dataBean.getTruename());
                }
            }
        });
    }

    public void requestData() {
        data.clear();
        final int id = ++requestId;
        final TaskReq req = new TaskReq(taskBigCode);
        // Both tabs call the same server and differ only in endpoint. The captured id lets each
        // callback drop a reply that a newer call has superseded.
        if ("1".equals(taskBigCode)) {
            HttpManager<MeTaskItem> manager = new HttpManager<MeTaskItem>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
                @Override
                public Observable<MeTaskItem> OncreateObservable(Retrofit retrofit) {
                    return retrofit.create(IMe.class).requestNoviceTask(req);
                }
            };
            manager.sendRequest(new BaseObserver<MeTaskItem>(this) {
                @Override
                public void onSucceed(MeTaskItem res) {
                    if (id != requestId) {
                        return;
                    }
                    // A null response shows the list that was cleared above, so the screen goes
                    // empty.
                    if (res==null){
                        mMeTaskAdapter.setList(data);
                        mMeTaskAdapter.notifyDataSetChanged();
                    }else{
                        // Any result other than "1" shows the server message and renders the
                        // cleared, empty list.
                        if (!"1".equals(res.getResult())) {
                            CustomToast.showToast(MeMyTaskActivity.this, 0, res.getMessage());
                            mMeTaskAdapter.setList(data);
                            mMeTaskAdapter.notifyDataSetChanged();
                            return;
                        }
                        // The count is read as a whole-number completion percentage in string
                        // form. A non-numeric value makes parseInt throw.
                        int count = Integer.parseInt(res.getCount());
                    // Example: count "100" hides the novice tab and its divider, selects daily,
                    // and reloads. Count "60" stays on novice and shows 60%.
                    if (count == 100) {
                        //100%跳到日常任务
                        noviceTask.setVisibility(View.GONE);
                        vLine.setVisibility(View.GONE);
                        taskBigCode = "2";
                        dailyTaskTv.setTextColor(getResources().getColor(R.color.c_009B63));

                        // This nested call increments requestId, so only the daily reply started
                        // here is applied after it.
                        requestData();
                        return;
                    }
                    // For example, count 40 shows "40%" and sets the bar's progress to 40.
                    completeTv.setText(count + "%");
                    taskPb.setProgress(count);
                    String result = res.getResult();
                    if ("1".equals(result)) {
                        List<MeTaskItem.DataBean> databeans = res.getData();
                        data.addAll(databeans);
                    } else {
                        CustomToast.showToast(MeMyTaskActivity.this, 0, res.getMessage());
                    }
                    mMeTaskAdapter.setList(data);
                    mMeTaskAdapter.notifyDataSetChanged();
                }
                }
            });
        } else if ("2".equals(taskBigCode)) {
            HttpManager<MeTaskItem> manager = new HttpManager<MeTaskItem>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
                @Override
                public Observable<MeTaskItem> OncreateObservable(Retrofit retrofit) {
                    return retrofit.create(IMe.class).requestDailyTask(req);
                }
            };
            manager.sendRequest(new BaseObserver<MeTaskItem>(this) {
                @Override
                public void onSucceed(MeTaskItem res) {
                    // The daily reply follows the same steps as the novice one, but it has no 100%
                    // switch, because daily is already the last tab.
                    if (id != requestId) {
                        return;
                    }
                    if (res==null){
                        mMeTaskAdapter.setList(data);
                        mMeTaskAdapter.notifyDataSetChanged();
                    }else{
                        if (!"1".equals(res.getResult())) {
                            CustomToast.showToast(MeMyTaskActivity.this, 0, res.getMessage());
                            mMeTaskAdapter.setList(data);
                            mMeTaskAdapter.notifyDataSetChanged();
                            return;
                        }
                        // The daily tab reuses the same header bar and percentage label, so
                        // switching tabs replaces the novice numbers.
                        int count = Integer.parseInt(res.getCount());
                        completeTv.setText(count + "%");
                        taskPb.setProgress(count);
                        String result = res.getResult();
                        if ("1".equals(result)) {
                            List<MeTaskItem.DataBean> databeans = res.getData();
                            data.addAll(databeans);
                        } else {
                            CustomToast.showToast(MeMyTaskActivity.this, 0, res.getMessage());
                        }
                        mMeTaskAdapter.setList(data);
                        mMeTaskAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }
    //当深度页面回来的时候刷新任务页面
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the current tab when the user comes back from a screen opened by a task tap, so
        // finished tasks show their new state.
        requestData();
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder, MeTaskItem.DataBean itemData) {
        // Nothing happens for position 0 or for a task whose taskMark parses to 1. taskMark must
        // be numeric, or parseInt throws.
        if(position != 0  && Integer.parseInt(itemData.getTaskMark()) !=1 ) {
            Intent intent = null;
            // Codes that call AiIntentManager handle navigation there and leave intent null. Codes
            // not listed also leave it null, so the tap does nothing.
            switch (itemData.getTaskCode()){
                case "101":
                    intent = new Intent(this, MeInfoBindPhoneActivity.class);
                    break;
                case "102":
                    AiIntentManager.getInstance().openYzt(this, itemData.getTaskUrl());
                    break;
                case "103":
                    AiIntentManager.getInstance().giftIntentTarget(this, itemData.getTaskUrl());
                    break;
                case "104":
                    AiIntentManager.getInstance().igoufxIntentTarget(this, itemData.getTaskUrl());
                    break;
                case "105":
                    intent = new Intent(this, MainActivity.class);
                    // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought forward
                    // and gets the extras through onNewIntent, and the activities above it are
                    // finished.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("KEY_FIANCE_TYPE", 3);
                    break;
                case "106":
                    intent = new Intent(this, ChinaLifeShareActivity.class);
                    intent.putExtra("activity_title", "分享国寿");
                    break;
                case "107":
                    intent = new Intent(this, MyHelpActivity.class);
                    break;
                case "108":
                    AiIntentManager.getInstance().zhjrghIntentTarget(this, itemData.getTaskUrl());
                    break;
                case "109":
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra(MainActivity.ToTag, 2);
                    break;
                case "110":
                    intent = new Intent(this, RobotMainActivity.class);
                    break;
                case "201":
                    // When this screen was itself opened with isFinish, it simply closes so the
                    // user returns to the screen below.
                    if (isFinish) {
                        //带isFinish打开时直接关闭自己，回到上一页面
                        IntentUtil.finishActivity(MeMyTaskActivity.this);
                        return;
                    }
                    intent = new Intent(this, MeMyScoreActivity.class);
                    // Passes the same flag this screen reads in initData, so the score screen
                    // receives isFinish set to true.
                    intent.putExtra("isFinish", true);
                    break;
                case "202":
                    // This intent matches the one for code 105, and code 206 matches 109.
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("KEY_FIANCE_TYPE", 3);
                    break;
                case "203":
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("KEY_FIANCE_TYPE", 1);
                    intent.putExtra("KEY_FIANCE_VALUE", "车险");
                    break;
                case "204":
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("KEY_FIANCE_TYPE", 2);
                    intent.putExtra("KEY_FIANCE_VALUE", "寿险公司,寿险电销（电商）");
                    break;
                case "205":
                    AiIntentManager.getInstance().igoufxIntentTarget(this, itemData.getTaskUrl());
                    break;
                case "206":
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra(MainActivity.ToTag, 2);
                    break;
                case "207":
                    intent = new Intent(this, ChinaLifeShareActivity.class);
                    intent.putExtra("activity_title", "分享国寿");
                    break;
            }
            // This is null for the AiIntentManager cases and for unknown codes, so only codes that
            // built an intent start an activity here.
            if(intent != null)
                IntentUtil.startActivity(this, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, because super can finish the activity, and a result set
        // after that would not be delivered.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean isActivitySlideBack() {
        // Slide-back closing is enabled, and onSlideBack reports RESULT_CANCELED just as the back
        // key does.
        return true;
    }


    @Override
    public void onSlideBack() {
        super.onSlideBack();
        setResult(RESULT_CANCELED);
    }
}

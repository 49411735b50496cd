/*
 * Builds the "me" tab as one pull-to-refresh XRecyclerView: a header with the user's name, phone,
 * a QR code, score and performance figures, then MeItem rows that open other screens. initData
 * registers this fragment as the adapter's head view listener, so the header comes from
 * OnCreateHeadView, which caches its views in fields. Several HTTP requests (performance, score
 * account, card info, bound code) each wrap a Retrofit interface in an anonymous HttpManager and
 * write their results into those cached views. Most methods read the cached user through
 * getUserInfo, and the boo flag set in onPause lets onResume refresh card info only after a first
 * pause.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.base.SimpleHeadAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.GsonUtil;
import com.selvenor.utils.IntentUtil;
import com.example.hello.CreateQRImageTest1;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.biz.BoundCodeRes;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.me.domain.ScoreAccountRes;
import com.galratec.personlife.business.me.help.MyHelpActivity;
import com.galratec.personlife.dialog.MeShareDialog;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.utils.base64.Base64;
import com.galratec.personlife.web.IgouWebViewActivity;
import com.galratec.personlife.widget.CircleImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.List;

import retrofit2.Retrofit;

/**
 * 首页“我的”
 */
public class MeFragment extends BaseFragment
        implements SimpleHeadAdapter.OnHeadViewListener, BaseRecycleAdapter.OnItemClickListener<MeItem>, XRecyclerView.LoadingListener {

    /**
     * Created in initData. It owns both the header (through OnCreateHeadView) and the MeItem rows.
     */
    private MeAdapter mMeAdapter;
    private XRecyclerView mRecyclerView;
    private CircleImageView mMeHeadImg;
    private TextView mMePhoneNoTv, mMeNameTv;
    private TextView mMeYearCountTv, mMeYearAchievementsTv, mMemonthAchievementsTv, mMeScoreRankingTv,
            mMeTotalsSoreTv, mMeCuerrntScoreTv;
    private ImageView mQrIv;
    private Button mSignInBtn, mShowScoreBtn;
    /**
     * Lazily filled cache of the logged-in user. getUserInfo fills it, but searchInfoCard reads it
     * directly and so sends nothing while it is still null.
     */
    private LoginRes.DataBean mUserInfo;
    private Button showAchievementsBtn;
    private RelativeLayout me_info_show_btn;
    /**
     * Stays false until the first onPause. From then on, each onResume may reload the card info.
     */
    private boolean boo;
    /**
     * Avatar URL from the last card response. It is passed to the feedback screen as the
     * "head_img_url" extra when it is not empty.
     */
    private String head_url;
    /**
     * Request code for the score screen. onActivityResult checks it before it reloads the score
     * account.
     */
    private final int REQUEST_CODE = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onHiddenChanged(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this flag the framework would never call onCreateOptionsMenu, and the settings
        // entry would not appear.
        setHasOptionsMenu(true);
        // The fragment's whole view is the list itself. The header and every row come from the
        // adapter set up in initData.
        mRecyclerView = new XRecyclerView(container.getContext());
        mRecyclerView.setLayoutParams(new WindowManager.LayoutParams
                (WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        // Load-more is off, so only a pull-down calls back into this fragment, through onRefresh.
        // onLoadMore is left empty.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        return mRecyclerView;
    }

    @Override
    public View OnCreateHeadView(ViewGroup parent) {

        // Inflates the header and keeps its views in fields, because network callbacks fill them
        // in later. Clicks go to this fragment's onClick, and name and phone are set at once from
        // the cached user.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me_info_item, parent, false);
        mMeYearCountTv = view.findViewById(R.id.me_year_count_value_tv);
        mMeYearAchievementsTv = view.findViewById(R.id.me_year_achievements_value_tv);
        mMemonthAchievementsTv = view.findViewById(R.id.me_month_achievements_value_tv);
        mMeScoreRankingTv = view.findViewById(R.id.me_score_ranking_value_tv);
        mMeTotalsSoreTv = view.findViewById(R.id.me_total_score_value_tv);
        mMeCuerrntScoreTv = view.findViewById(R.id.me_cuerrnt_score_value_tv);
        mMePhoneNoTv = view.findViewById(R.id.phone_no_tv);
        mMeNameTv = (TextView) view.findViewById(R.id.name_tv);
        mMeHeadImg = (CircleImageView) view.findViewById(R.id.user_img);
        View showCardBtn = view.findViewById(R.id.me_info_show_card_btn);
        mQrIv = (ImageView) view.findViewById(R.id.qr_iv);
        // Must run after mQrIv has been looked up, because getCode attaches a layout listener to
        // that view.
        getCode();
        mSignInBtn = view.findViewById(R.id.sign_in_btn);
        mShowScoreBtn = view.findViewById(R.id.show_score_btn);
        showAchievementsBtn = (Button) view.findViewById(R.id.show_achievements_btn);
        me_info_show_btn = (RelativeLayout) view.findViewById(R.id.me_info_show_btn);
        me_info_show_btn.setOnClickListener(this);
        mQrIv.setOnClickListener(this);
        mSignInBtn.setOnClickListener(this);
        mShowScoreBtn.setOnClickListener(this);
        showAchievementsBtn.setOnClickListener(this);
        showCardBtn.setOnClickListener(this);
        // Called last so the name and phone views exist. Through getUserInfo it also fills the
        // mUserInfo cache that searchInfoCard depends on.
        setUserInfo();
        return view;
    }

    public void getCode() {
        // Builds the URL encoded in the QR image: a server base from DNSUtil, the user's head_url,
        // "?param=", then the Base64 of HeadUrlParam serialized to JSON. With no user or an empty
        // head_url, the QR view stays blank.
        LoginRes.DataBean bean = UserUtil.getInstance().getUserInfo();
        if (bean != null && !TextUtils.isEmpty(bean.getHead_url())) {
            String mWebUrl = DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui) + bean.getHead_url() + "?param=";
            HeadUrlParam param = new HeadUrlParam();
            param.setPcard(bean.getUsername());
            param.setChannel(bean.getDlfs());
            param.setTruename(bean.getTruename());
            param.setTelphone(bean.getTelphone());
            String p = GsonUtil.getInstance().bean2Json(param);
            p = Base64.encode(p);
            final String url = mWebUrl + p;
            // The view has no size until layout has run, so the QR code is drawn in a global
            // layout callback. It uses the view's width and height as the requested image size.
            mQrIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes the listener first so the bitmap is built just once, not again on
                    // every later layout pass.
                    mQrIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    CreateQRImageTest1 qrImageTest1 = new CreateQRImageTest1();
                    Bitmap bitmap = qrImageTest1.createQRImage(url, mQrIv.getWidth(), mQrIv.getHeight());
                    mQrIv.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * 积分账户
     */
    public void requestScoreAccount() {
        // Loads the score account. A result of "0" counts as an error, and the server message is
        // shown as a toast. Any other result writes the current and total scores, and the ranking
        // is always shown as "-". Within this file, only onActivityResult calls it.
        HttpManager<ScoreAccountRes> httpManager = new HttpManager<ScoreAccountRes>
                (DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable<ScoreAccountRes> OncreateObservable(Retrofit retrofit) {
                IMe biz = retrofit.create(IMe.class);
                final Observable<ScoreAccountRes> observable = biz.requestScoreAccount(new BaseReq());
                return observable;
            }
        };
        httpManager.sendRequest(new BaseObserver<ScoreAccountRes>(getActivity()) {
            @Override
            public void onSucceed(ScoreAccountRes res) {
                if (res != null) {
                    if ("0".equals(res.getResult())) {
                        Toast.makeText(getActivity(), res.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        ScoreAccountRes.DataBean data = res.getData();
                        if (null != data) {
                            mMeCuerrntScoreTv.setText(data.getIntegral());
                            mMeTotalsSoreTv.setText(data.getTotal());
                            mMeScoreRankingTv.setText("-");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu, so this tab shows only its single text entry.
        menu.clear();
        inflater.inflate(R.menu.common_right_textview, menu);
        final MenuItem item = menu.findItem(R.id.meun_common_textview);
        // The item uses a custom TextView as its action view. Such a view takes the click itself,
        // so its listener records the event and then calls onOptionsItemSelected by hand.
        TextView txtView = (TextView) item.getActionView();
        txtView.setText("设置");
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEventStatisticsManager.getInstance().sendMeAction("设置","shezhi");
                LogUtil.i("埋点统计=>我的界面-二级栏目-设置");
                onOptionsItemSelected(item);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Ignores which item was chosen. Any selection opens the settings screen and reports the
        // event as handled.
        IntentUtil.startActivity(getActivity(), new Intent(getActivity(), MeSettingActivity.class));
        return true;
    }

    @Override
    protected void initView(View view) {
        ((ViewGroup) mRecyclerView.getParent()).setBackgroundResource(R.color.common_bg);
        mRecyclerView.setBackgroundResource(R.color.common_bg);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads only the performance figures. requestYeji ends the refresh indicator
        // on both success and failure.
        requestYeji();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The switch below then routes by view id to the
        // matching screen, dialog or request.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.me_info_show_btn:
                UserEventStatisticsManager.getInstance().sendMeAction("我的信息","wodexinxi");
                LogUtil.i("埋点统计=>我的界面-二级栏目-我的信息");
                startActivity(MeInfoBindPhoneActivity.class);
                break;
            case R.id.me_info_show_card_btn:
                UserEventStatisticsManager.getInstance().sendMeAction("查看名片","chakanmingpian");
                LogUtil.i("埋点统计=>我的界面-二级栏目-查看名片");
                startActivity(MeCardActivity.class);
                break;
            case R.id.qr_iv:
                MeShareDialog dialog = new MeShareDialog();
                // The share dialog goes through the activity's framework FragmentManager, tagged
                // with the dialog's simple class name.
                dialog.show(getActivity().getFragmentManager(), MeShareDialog.class.getSimpleName());
                break;
            case R.id.show_achievements_btn:
                UserEventStatisticsManager.getInstance().sendMeAction("查看业绩","chakanyeji");
                LogUtil.i("埋点统计=>我的界面-二级栏目-查看业绩");
                Intent intent2 = new Intent(getActivity(), MeAchievementsActivity.class);
                IntentUtil.startActivity(getActivity(), intent2);
                break;
            case R.id.sign_in_btn:
                // Passes this fragment along with the activity to the sign-in helper.
                ScoreSignInHelp.getScoreSignInHelp().requestSignIn(getActivity(), this);
                break;
            case R.id.show_score_btn:
                // Started for a result with REQUEST_CODE, so returning from the score screen
                // reloads the score account in onActivityResult.
                startActivityForResult(new Intent(getActivity(), MeMyScoreActivity.class), REQUEST_CODE);
                break;
        }

    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder, MeItem item) {
        // A row with no target class is logged and ignored. Otherwise the event is recorded before
        // the target-specific handling below.
        if (item != null) {
            final Class targetActivity = item.getTargetActivity();
            if (targetActivity == null) {
                LogUtil.e("没有设置要制定要跳转的界面");
                return;
            }
            sendEventStatistics(item);
            if (targetActivity == IgouWebViewActivity.class) {
                String linkUrl = "";
                // Picks one of two login links for the gift screen, depending on whether the
                // LinXia server address contains a particular host. It then hands the link to
                // AiIntentManager instead of starting IgouWebViewActivity directly.
                if (DNSUtil.getDNS(DNSUtil.ServerType.LinXia).contains("http://i.insurer.example")) {
                    linkUrl = "https://www.giftmall.example/auth/tologin.html";
                } else {
                    linkUrl = "http://test.giftmall.example/auth/tologin.html";
                }
                AiIntentManager.getInstance().giftIntentTarget(getActivity(), linkUrl);

            } else if (targetActivity == MeBindActivity.class) {
                // The bind row never opens MeBindActivity itself. requestBoundCode asks the server
                // and then picks between the bind and modify-bind screens.
                requestBoundCode();
            } else if (targetActivity == MeMyTaskActivity.class) {
                IntentUtil.startActivity(getActivity(), new Intent(getActivity(), MeMyTaskActivity.class));
            } else if (targetActivity == MeFeedbackActivity.class) {
                Intent intent = new Intent(getActivity(), MeFeedbackActivity.class);
                if (!TextUtils.isEmpty(head_url)) {
                    intent.putExtra("head_img_url", head_url);
                }
                startActivity(intent);
                // Started with a plain startActivity, so the slide-in animation is set here on the
                // activity.
                getActivity().overridePendingTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_left);
            } else if (targetActivity == MeTeamActivity.class) {
                IntentUtil.startActivity(getActivity(), new Intent(getActivity(), MeTeamActivity.class));
            } else {
                Intent targetIntent = new Intent(getActivity(), targetActivity);
                // Any other target is started only if the package manager can resolve it. If not,
                // a "feature not yet open" toast is shown.
                if (targetIntent.resolveActivity(getActivity().getPackageManager()) == null) {
                    Toast.makeText(getActivity(), "功能暂未开通", Toast.LENGTH_SHORT).show();
                } else {
                    IntentUtil.startActivity(getActivity(), targetIntent);
                }
            }
        }
    }

    /**
     * Decides which bind screen to open. A null response, result "0", or null or empty data opens
     * MeBindAttacheActivity. Otherwise only the first entry counts: relationStatus "0" opens
     * MeBindAttacheActivity, and any other value opens MeModifyBindAttacheActivity with that
     * entry's boundCode.
     */
    private void requestBoundCode() {
        HttpManager<BoundCodeRes> httpManager = new HttpManager<BoundCodeRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BoundCodeRes> OncreateObservable(Retrofit retrofit) {
                ILoginBiz biz = retrofit.create(ILoginBiz.class);
                final Observable<BoundCodeRes> observable = biz.queryBoundCode(new BaseReq());
                return observable;
            }
        };
        httpManager.sendRequest(new BaseObserver<BoundCodeRes>(getActivity()) {
            @Override
            public void onSucceed(BoundCodeRes boundCodeRes) {
                if (boundCodeRes != null) {
                    if ("0".equals(boundCodeRes.getResult())
                            || boundCodeRes.getData() == null || boundCodeRes.getData().isEmpty()) {
                        startActivity(MeBindAttacheActivity.class);
                    } else {
                        // Casts the first element to DataBean, because the list is read without
                        // that type.
                        BoundCodeRes.DataBean dataBean = (BoundCodeRes.DataBean) boundCodeRes.getData().get(0);
                        String relationStatus = dataBean.getRelationStatus();
                        if ("0".equals(relationStatus)) {
                            startActivity(MeBindAttacheActivity.class);
                        } else {
                            Intent intent = new Intent(getActivity(), MeModifyBindAttacheActivity.class);
                            intent.putExtra("boundCode", dataBean.getBoundCode());
                            IntentUtil.startActivity(getActivity(), intent);
                        }
                    }
                } else {
                    startActivity(MeBindAttacheActivity.class);
                }

            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // A failed request still takes the user to the bind screen, after the base
                // observer has handled the failure.
                startActivity(MeBindAttacheActivity.class);
            }
        });
    }

    /**
     * Sends one statistics event per tracked target, as a Chinese label and a pinyin key, and logs
     * it. The task and team targets, and any class not listed, send nothing.
     */
    private void sendEventStatistics(MeItem item) {
        final Class targetActivity = item.getTargetActivity();
        if (targetActivity == MeOrderCategoryActivity.class) {
            UserEventStatisticsManager.getInstance().sendMeAction("我的订单","wodedingdan");
            LogUtil.i("埋点统计=>我的界面-二级栏目-我的订单");
        } else if (targetActivity == MeMyTaskActivity.class) {
            // not tracked
        } else if (targetActivity == MeOnlineActionManagerActivity.class) {
            UserEventStatisticsManager.getInstance().sendMeAction("线上活动量管理","xianshanghuodong");
            LogUtil.i("埋点统计=>我的界面-二级栏目-线上活动量管理");
        } else if (targetActivity == MeTeamActivity.class) {
            // not tracked
        } else if (targetActivity == MyHelpActivity.class) {
            UserEventStatisticsManager.getInstance().sendMeAction("帮助","bangzhu");
            LogUtil.i("埋点统计=>我的界面-二级栏目-帮助");
        } else if (targetActivity == MeFeedbackActivity.class) {
            UserEventStatisticsManager.getInstance().sendMeAction("意见反馈","yijianfankui");
            LogUtil.i("埋点统计=>我的界面-二级栏目-意见反馈");
        } else if (targetActivity == MeBindActivity.class) {
            UserEventStatisticsManager.getInstance().sendMeAction("互动专员","hudongzhuanyuan");
            LogUtil.i("埋点统计=>我的界面-二级栏目-互动专员");
        } else if (targetActivity == IgouWebViewActivity.class) {
            UserEventStatisticsManager.getInstance().sendMeAction("礼品专区","lipinzhuanqu");
            LogUtil.i("埋点统计=>我的界面-二级栏目-礼品专区");
        }
    }

    @Override

    protected void initData() {
        // For dlfs values "2" and "5", the "互动专员" row is taken out of the list before the adapter
        // gets it. The break stops the loop right after the first removal, so indexes never move
        // past a removed item.
        List<MeItem> meItems = new MeDataManager().getMeItems();
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if ("2".equals(userInfo.getDlfs()) || "5".equals(userInfo.getDlfs())) {
            for (int i = 0; i < meItems.size(); i++) {
                if (meItems.get(i).getHintTxt().equals("互动专员")) {
                    meItems.remove(meItems.get(i));
                    break;
                }
            }
        }

        // Registers the head view listener before setting the list and the adapter, so the adapter
        // can build the header from OnCreateHeadView.
        mMeAdapter = new MeAdapter();
        mMeAdapter.setHeadViewListener(this);
        mMeAdapter.setList(meItems);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets the layout manager size its content while the header and rows are laid
        // out.
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mMeAdapter);
        mMeAdapter.setOnItemClickListener(this);


    }

    /**
     * Shows phoneNumber when it is not empty and falls back to telphone otherwise. For example, an
     * empty phoneNumber with telphone "13800000000" shows the telphone value.
     */
    private void setUserInfo() {
        mMeNameTv.setText(getUserInfo().getTruename());

        if (TextUtils.isEmpty(getUserInfo().getPhoneNumber())) {
            mMePhoneNoTv.setText(getUserInfo().getTelphone());
        } else {
            mMePhoneNoTv.setText(getUserInfo().getPhoneNumber());
        }

    }

    /**
     * On the first call it loads the user from UserUtil and caches it. Later calls return the
     * cached object even if UserUtil changes. If the load returns null, the next call tries again.
     */
    public LoginRes.DataBean getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = UserUtil.getInstance().getUserInfo();
            return mUserInfo;
        }

        return mUserInfo;
    }

    private void requestYeji() {
        // Builds the performance query from the cached user: dlfs is both the channel and the key
        // into Dic.sSysSrc for sysSrc, and username is the sales code.
        final MeYejiReq req = new MeYejiReq();
        req.setSysSrc(Dic.sSysSrc.get(getUserInfo().getDlfs()));
        req.setSalesCode(getUserInfo().getUsername());
        req.setChannel(getUserInfo().getDlfs());

        BaseHttpManager<MeYejiRes> httpManager =
                new BaseHttpManager<MeYejiRes>(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen2)) {
                    @Override
                    public Observable<MeYejiRes> OncreateObservable(Retrofit retrofit) {
                        IMe iMe = retrofit.create(IMe.class);
                        return iMe.queryPerformanceInfo(req);
                    }
                };

        // The refresh indicator is stopped in both onNext and onFailure, so a pull-down never
        // stays spinning after a response.
        httpManager.sendRequest(new SimpleObserver<MeYejiRes>(getActivity(), false) {
            @Override
            public void onNext(@NonNull MeYejiRes res) {
                mRecyclerView.refreshComplete();
                final MeYejiRes.Item data = res.getData();
                // Checks the header views because the response can arrive before OnCreateHeadView
                // has run, for example when setUserVisibleHint starts the request.
                if (data != null && mMemonthAchievementsTv != null) {
                    // Month text is amount and count. For example, 1234.5 and 3 give "1234.50/3".
                    // The year amount uses two decimals, and the year count is cast to int, so 7.0
                    // shows as "7".
                    mMemonthAchievementsTv.setText(String.format("%1$.2f/%2$d", data.getBfSumOfMonth(), data.getBdCountOfMonth()));
                    mMeYearAchievementsTv.setText(String.format("%.2f", data.getBfSumOfYear()));
                    mMeYearCountTv.setText(String.valueOf((int) data.getBdCountOfYear()));
                }
            }


            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                mRecyclerView.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, because boo is false until onPause has run once; the visibility
        // hint covers the first load. After that, card info reloads only when the host is
        // MainActivity and its pager shows index 3.
        if (boo) {
            if (getActivity() != null && getActivity() instanceof MainActivity)
                if (((MainActivity) getActivity()).getVp_content().getCurrentItem() == 3) {
                    searchInfoCard();
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores resultCode: any return from the score screen reloads the score account, as long
        // as the MainActivity pager is at index 3.
        if (requestCode == REQUEST_CODE && getActivity() != null && getActivity() instanceof MainActivity)
            if (((MainActivity) getActivity()).getVp_content().getCurrentItem() == 3) {
                requestScoreAccount();
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets boo once so later onResume calls reload the card info.
        if (!boo) {
            boo = true;
        }
    }


    public void searchInfoCard() {
        final CardReq req = new CardReq();
        // Sends nothing until the mUserInfo cache has been filled. A missing truename is sent as
        // an empty string.
        if (mUserInfo != null) {
            req.setTruename(TextUtils.isEmpty(mUserInfo.getTruename()) ? "" : mUserInfo.getTruename());
            HttpManager<CardRes> cardHttpManager = new HttpManager<CardRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {
                @Override
                public Observable<CardRes> OncreateObservable(Retrofit retrofit) {
                    IMe iMe = retrofit.create(IMe.class);
                    Observable<CardRes> insuranceInfoResObservable = iMe.searchInfoCard(req);
                    return insuranceInfoResObservable;
                }
            };
            cardHttpManager.sendRequest(new BaseObserver<CardRes>(getActivity()) {
                @Override
                public void onSucceed(CardRes cardRes) {
                    // Only the first card is used. A non-empty head_url is stored for the feedback
                    // screen and loaded with the default head image as placeholder and on error.
                    // The name then replaces the one shown from the cached user.
                    List<CardRes.DataBean> data = cardRes.getData();
                    if (data != null && data.size() > 0) {
                        CardRes.DataBean dataBean = data.get(0);
                        if (!TextUtils.isEmpty(dataBean.getHead_url())) {
                            head_url = dataBean.getHead_url();
                            // The header views may not exist yet when the response arrives, so
                            // each one is null-checked before use.
                            if (mMeHeadImg != null) {
                                Picasso.with(getActivity()).load(dataBean.getHead_url()).placeholder(R.drawable.default_icon_head).error(R.drawable.default_icon_head).into(mMeHeadImg);
                            }
                        }
                        if (mMeNameTv != null) {
                            mMeNameTv.setText(dataBean.getTruename());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this tab becomes visible, the card info and the performance figures are both
        // reloaded.
        if (getUserVisibleHint()) {
            searchInfoCard();

            requestYeji();
        }
    }
}

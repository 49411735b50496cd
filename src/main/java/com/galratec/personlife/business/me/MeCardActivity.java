/*
 * Shows the signed-in user's business card: login info fills name, phone and title at once, then
 * each onResume fetches the card record and, once it arrives, a second request for policy and
 * client counts. The fetched card is kept in dataBean and shared by the edit, photo preview and
 * call actions, which do nothing useful until it has loaded. The toolbar menu and the QR image
 * open share dialogs. The call button first goes through a CALL_PHONE permission check whose
 * outcome returns in OnPermissonResult. Most taps also send a statistics event and a log line.
 */
package com.galratec.personlife.business.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.IntentUtil;
import com.google.gson.Gson;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.PermissionActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.finance.ShopShareDialog;
import com.galratec.personlife.business.finance.biz.ShopShareParam;
import com.galratec.personlife.dialog.MeShareDialog;
import com.galratec.personlife.dialog.PhotoPreviewDialog;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.utils.base64.Base64;
import com.galratec.personlife.widget.CircleImageView;
import com.galratec.personlife.widget.ImageTextView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class MeCardActivity extends PermissionActivity {
    public static final String KEY_USER_INFO = "USER_INFO";

    private ImageTextView izhanyebtn;//我的展业宝
    private ImageTextView callbtn;//电话

    private TextView photobtn;//个人风采
    private TextView guosoubtn;//辉煌国寿

    private TextView introtv;//自我介绍
    private TextView meclientcounttv;//我的客户
    private TextView meordercounttv;//我的订单

    private LinearLayout ll_count_root;
    private LinearLayout ll_me_order_count;
    private LinearLayout ll_me_client_count;
    private LinearLayout ll_me_card_year;

    private TextView yeartv;//从业年份
    private ImageView qriv;//qr二维码

    private TextView mPhonenotv;//电话号码
    private TextView mJobtv;//职务
    private TextView mNametv;//姓名
    private CircleImageView headiv;

    private TextView mEditCardBtn;
    /**
     * Card record from the latest successful searchInfoCard. It stays null until one arrives, so
     * the edit, photo and call paths each check for null before using it.
     */
    private CardRes.DataBean dataBean;

    /**
     * Login info read in initData. It may be null, and then searchInfoCard sends no request at
     * all.
     */
    private LoginRes.DataBean mUserInfo;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.activity_me_card_layout, container, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_me_card, menu);
        return true;
    }

    /**
     * Every selected item, whatever its id, is handled as share and consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        UserEventStatisticsManager.getInstance().sendMeAction("分享", new String[]{"chakanmingpian", "fenxiang"});
        LogUtil.i("埋点统计=>我的-查看名片界面-三级栏目-分享");

        String name = UserUtil.getInstance().getUserInfo().getTruename();
        // The dialog title is the login true name followed by the card suffix.
        ShopShareDialog dialog = ShopShareDialog.newInstance(getCardUrl(), name + "的名片");
        dialog.show(getFragmentManager(), "ShopShareDialog");

        return true;
    }

    /**
     * Builds the share link from the server base address, the fixed personalInfo path and a param
     * value. That value is a newly built ShopShareParam, turned into JSON by Gson and then
     * Base64-encoded from its UTF-8 bytes. The path is appended with no leading slash, so the link
     * is well formed only if the base address ends with one.
     */
    public String getCardUrl() {
        StringBuilder stringBuilder = new StringBuilder(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2));
        stringBuilder.append("synfinance/zhanYeBao/personalInfo.do?param=");

        ShopShareParam shareParam = new ShopShareParam();
        String param = new Gson().toJson(shareParam);

        String encode = Base64.encode(param, "utf-8");
        stringBuilder.append(encode);


        return stringBuilder.toString();
    }

    @Override
    protected void setActivityTitle(TextView titlTv) {
        titlTv.setText("个人名片");
        titlTv.setTextColor(Color.WHITE);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setNavigationIcon(R.drawable.back_icon_white);
        setShowTopLine(false);
    }

    @Override
    protected void initView() {
        setStatebarBackgroundDrawable(R.drawable.my_task_head_bg);

        izhanyebtn = (ImageTextView) findViewById(R.id.me_card_i_zhanye_btn);
        callbtn = (ImageTextView) findViewById(R.id.me_card_call_btn);

        photobtn = (TextView) findViewById(R.id.me_card_photo_btn);
        guosoubtn = (TextView) findViewById(R.id.me_card_guosou_btn);

        introtv = (TextView) findViewById(R.id.me_card_intro_tv);
        meclientcounttv = (TextView) findViewById(R.id.me_client_count_tv);
        meordercounttv = (TextView) findViewById(R.id.me_order_count_tv);

        ll_count_root = (LinearLayout) findViewById(R.id.ll_count_root);
        ll_me_order_count = (LinearLayout) findViewById(R.id.ll_me_order_count);
        ll_me_client_count = (LinearLayout) findViewById(R.id.ll_me_client_count);
        ll_me_card_year = (LinearLayout) findViewById(R.id.ll_me_card_year);

        yeartv = (TextView) findViewById(R.id.me_card_year_tv);

        qriv = (ImageView) findViewById(R.id.me_card_qr_iv);

        mPhonenotv = (TextView) findViewById(R.id.me_card_phone_no_tv);
        mJobtv = (TextView) findViewById(R.id.me_card_job_tv);
        mNametv = (TextView) findViewById(R.id.me_card_name_tv);

        headiv = (CircleImageView) findViewById(R.id.me_card_head_iv);

        mEditCardBtn = (TextView) findViewById(R.id.me_card_edit_btn);

    }

    @Override
    protected void setListener() {
        guosoubtn.setOnClickListener(this);
        photobtn.setOnClickListener(this);
        callbtn.setOnClickListener(this);
        izhanyebtn.setOnClickListener(this);
        mEditCardBtn.setOnClickListener(this);
        qriv.setOnClickListener(this);
    }

    /**
     * Fills the header from cached login info so something shows before the network card arrives.
     * searchInfoCard later overwrites the name and title with values from the card record.
     */
    @Override
    protected void initData() {
        mUserInfo = UserUtil.getInstance().getUserInfo();
        if (mUserInfo != null) {
            mNametv.setText(mUserInfo.getTruename());

            // Uses phoneNumber and falls back to telphone when phoneNumber is null or empty.
            if (TextUtils.isEmpty(mUserInfo.getPhoneNumber())) {
                mPhonenotv.setText(mUserInfo.getTelphone());
            } else {
                mPhonenotv.setText(mUserInfo.getPhoneNumber());
            }
            mJobtv.setText(mUserInfo.getAgent_level());
        }
    }

    /**
     * Refetches on every resume, so changes saved in the edit screen appear when the user comes
     * back here. This relies on initData having set mUserInfo.
     */
    @Override
    protected void onResume() {
        super.onResume();
        searchInfoCard();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is identified by reference against the stored fields.
        if (v == guosoubtn) {
            UserEventStatisticsManager.getInstance().sendMeAction("辉煌国寿", new String[]{"chakanmingpian", "huihuangguoshou"});
            LogUtil.i("埋点统计=>我的-查看名片界面-三级栏目-辉煌国寿");

            startActivity(MeCardHHGJActivity.class);
        } else if (v == photobtn) {
            UserEventStatisticsManager.getInstance().sendMeAction("个人风采", new String[]{"chakanmingpian", "gerenfengcai"});
            LogUtil.i("埋点统计=>我的-查看名片界面-三级栏目-个人风采");

            List<MeEditCardPhotoItem> data = createData();
            // An empty list means either no card has loaded or it has no photo URLs. That case
            // shows a toast instead of an empty preview; otherwise the preview starts at index 0.
            if (data.isEmpty()) {
                Toast.makeText(this, "暂无图片", Toast.LENGTH_SHORT).show();
            } else {
                PhotoPreviewDialog dialog = PhotoPreviewDialog.newInstance(data, 0);
                dialog.show(getFragmentManager(), "PhotoPreviewDialog");
            }

        } else if (v == callbtn) {
            UserEventStatisticsManager.getInstance().sendMeAction("电话", new String[]{"chakanmingpian", "dianhua"});
            LogUtil.i("埋点统计=>我的-查看名片界面-三级栏目-电话");

            // Dialing waits for the permission outcome in OnPermissonResult; 1 is the request code
            // passed along.
            checkPermisson(1, Manifest.permission.CALL_PHONE);
        } else if (v == izhanyebtn) {
            UserEventStatisticsManager.getInstance().sendMeAction("我的展业宝", new String[]{"chakanmingpian", "wodezhanyebao"});
            LogUtil.i("埋点统计=>我的-查看名片界面-三级栏目-我的展业宝");

        } else if (v == mEditCardBtn) {
            UserEventStatisticsManager.getInstance().sendMeAction("编辑", new String[]{"chakanmingpian", "bianji"});
            LogUtil.i("埋点统计=>我的-查看名片界面-三级栏目-编辑");

            // Nothing opens until a card has loaded, because the edit screen receives the card
            // record as its extra. The extra key literal matches the value of KEY_USER_INFO.
            if (dataBean == null) return;
            Intent intent = new Intent(this, MeEditCardActivity.class);
            intent.putExtra("KEY_USER_INFO", dataBean);
            IntentUtil.startActivity(this, intent);

        } else if (v == qriv) {
            MeShareDialog dialog = new MeShareDialog();
            dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
        }
    }

    /**
     * Turns the comma-separated perstyle_url into preview items, each with an empty second
     * argument. For example, "a.jpg,b.jpg" gives two items, and null or empty input gives an empty
     * list. String.split drops trailing empty pieces, so "a.jpg," gives one item, while
     * "a.jpg,,b.jpg" keeps an empty middle entry.
     */
    private List<MeEditCardPhotoItem> createData() {
        // the card may not be loaded yet
        String perstyle_url = dataBean == null ? null : dataBean.getPerstyle_url();

        String[] urls = null;
        if (!TextUtils.isEmpty(perstyle_url)) {
            urls = perstyle_url.split(",");
        }
        List<MeEditCardPhotoItem> photos = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                MeEditCardPhotoItem item = new MeEditCardPhotoItem(url, "");
                photos.add(item);
            }
        }
        return photos;
    }

    /**
     * 获取界面的数据
     */
    private void requestCount() {
        // Called only from the card success callback, which runs only when mUserInfo is non-null.
        // The username and dlfs reads below therefore always have a user.
        String dns = DNSUtil.getDNS(DNSUtil.ServerType.ChangWen2);
        final MeCardCountInfoReq req = new MeCardCountInfoReq();
        req.setAgentId(mUserInfo.getUsername());
        req.setSysSrc(Dic.sSysSrc.get(mUserInfo.getDlfs()));
        // The anonymous subclass supplies only the Retrofit call for the count query; sendRequest
        // runs it and delivers the response to the observer.
        BaseHttpManager<MeCardCountInfoRes> httpManager = new BaseHttpManager<MeCardCountInfoRes>(dns) {
            @Override
            public Observable<MeCardCountInfoRes> OncreateObservable(Retrofit retrofit) {
                IMe iMe = retrofit.create(IMe.class);

                return iMe.queryMeCardCountInfo(req);
            }
        };

        httpManager.sendRequest(new SimpleObserver<MeCardCountInfoRes>(this) {
            @Override
            public void onNext(@NonNull MeCardCountInfoRes meCardCountInfoRes) {
                MeCardCountInfoRes.Info info = meCardCountInfoRes.getData();
                // If data is null, the counts already on screen stay as they are.
                if (info != null) {
                    // %.0f rounds the double count to a whole number, so 12.0 shows as "12". The
                    // default locale is used for formatting.
                    meordercounttv.setText(String.format("%.0f", info.getAssetCount()));
                    meclientcounttv.setText(String.format("%.0f", info.getCsrCount()));

                }
            }
        });
    }

    public void searchInfoCard() {
        final CardReq cardReq = new CardReq();
        if (mUserInfo != null) {
            // A null or empty true name is sent as "".
            cardReq.setTruename(TextUtils.isEmpty(mUserInfo.getTruename()) ? "" : mUserInfo.getTruename());
            HttpManager<CardRes> httpManager = new HttpManager<CardRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {

                @Override
                public Observable<CardRes> OncreateObservable(Retrofit retrofit) {
                    IMe iMe = retrofit.create(IMe.class);
                    return iMe.searchInfoCard(cardReq);
                }
            };

            httpManager.sendRequest(new BaseObserver<CardRes>(this) {
                @Override
                public void onSucceed(CardRes bean) {
                    List<CardRes.DataBean> datas = bean.getData();
                    // Only the first record is used. A null or empty list returns early and leaves
                    // both dataBean and the views unchanged.
                    if (datas == null || datas.size() == 0) return;

                    dataBean = datas.get(0);
                    // Picasso loads the avatar only when a URL exists, showing the default head
                    // while it loads and if loading fails.
                    if (!TextUtils.isEmpty(dataBean.getHead_url())) {
                        Picasso.with(MeCardActivity.this)
                                .load(dataBean.getHead_url())
                                .placeholder(R.drawable.default_icon_head)
                                .error(R.drawable.default_icon_head)
                                .into(headiv);
                    }
                    mNametv.setText(dataBean.getTruename());
                    mJobtv.setText(dataBean.getTitle_name());

                    // A flag of exactly "0" hides its row; any other value, including null, shows
                    // it.
                    if ("0".equals(dataBean.getIsshow_workstart())) {
                        ll_me_card_year.setVisibility(View.GONE);
                    } else {
                        ll_me_card_year.setVisibility(View.VISIBLE);
                        yeartv.setText(dataBean.getWorkyear());
                    }
                    if ("0".equals(dataBean.getIsshow_polinums())) {
                        ll_me_order_count.setVisibility(View.GONE);
                    } else {
                        ll_me_order_count.setVisibility(View.VISIBLE);
                    }
                    if ("0".equals(dataBean.getIsshow_custnums())) {
                        ll_me_client_count.setVisibility(View.GONE);
                    } else {
                        ll_me_client_count.setVisibility(View.VISIBLE);
                    }

                    // The whole stats block hides only when all three flags are "0". For example,
                    // workstart "0", polinums "0" and custnums "1" keep it visible with just the
                    // client row.
                    if ("0".equals(dataBean.getIsshow_custnums()) && "0".equals(dataBean.getIsshow_polinums())
                            && "0".equals(dataBean.getIsshow_workstart())) {
                        ll_count_root.setVisibility(View.GONE);
                    } else {
                        ll_count_root.setVisibility(View.VISIBLE);
                    }
                    introtv.setText(dataBean.getSelf_introduction());

                    // Counts are requested only after a card loads, so if the card fetch fails or
                    // comes back empty, no counts are fetched.
                    requestCount();
                }
            });
        }
    }

    @Override
    public void OnPermissonResult(boolean isAgree, int requestCode) {
        if (!isAgree) {
            Toast.makeText(MeCardActivity.this, "打电话的权限被拒绝", Toast.LENGTH_SHORT).show();
        } else {
            if (dataBean != null) {
                AppUtil.getInstance().callPhone(this, dataBean.getTelphone());
            }
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

/*
 * Presents a login form with an account field, a password field and a drop-down of five company
 * channels, and sends the credentials to a login service. Taps go through onClick: the popup
 * entries set the channel label, and sign-in checks the fields and calls login. login builds its
 * request in getEncodeParam and, on success, stores the user data and picks the next screen from
 * the returned login type. For some login types a second request, requestBoundCode, chooses
 * between a binding screen and the gesture screen. onStop and onRestart save and restore the typed
 * values while the activity is hidden.
 */
package com.galratec.personlife.business.account;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseActivity;
import com.selvenor.utils.AppUtil;
import com.selvenor.widget.DeleteEditText;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.UserInfo;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.biz.BoundCodeRes;
import com.galratec.personlife.business.account.biz.LoginNewReq;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.home.msg.ClientStateHomeActivity;
import com.galratec.personlife.business.home.msg.ImportantMsgActivity;
import com.galratec.personlife.business.home.msg.SystemMsgHomeActivity;
import com.galratec.personlife.http.AesConverterFactory;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.utils.SharedPreferenceUtils;
import com.galratec.personlife.utils.StringUtil;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_banben;

    private CheckBox cb_ispasswd;
    private DeleteEditText de_code;
    private DeleteEditText de_passwd;
    private TextView sign_in;
    private ImageView insurance_select;
    private TextView company_select_content;

    private LinearLayout view_pop;
    private TextView pop_rightup_shouxian;
    private TextView pop_rightup_caixian;
    private TextView pop_rightup_yanglao;

    private TextView pop_rightup_sxdianxiao;
    private TextView pop_rightup_cxdianxiao;

    /**
     * Highlight colour for the selected popup entry, while white marks the other four. Both are
     * read in onCreate before initView paints the first entry.
     */
    private int c_00A05D;
    private int white;

    /**
     * Created on the first tap of the company row in initPopupWindow and reused after that. Each
     * popup entry branch in onClick dismisses it.
     */
    PopupWindow mPopupwinow;

    /**
     * SharedPreferenceUtils存储key
     */
    private String FILE_NAME = "login_remeber_passwd";
    private String COMPANY_KEY = "company";
    private String CODE_KEY = "CODE";
    private String PASSWD_KEY = "passwd";
    private String ISCHECKED_KEY = "isChecked";


    /**
     * Channel labels loaded from string resources in initView. The same strings are written into
     * company_select_content and compared against it in getEncodeParam, so the label on screen
     * decides the channel number sent to the server.
     */
    private String shouxian = "";
    private String caixian = "";
    private String yanglao = "";

    private String shouxian_dianshang = "";
    private String caixian_dianshang = "";

    /**
     * Account name passed in by the launching Intent, which may be null. login compares it with
     * the name the server returns to decide whether the same user is logging back in.
     */
    private String username;

    /**
     * Password kept only in memory between onStop and onRestart, while the company and account go
     * to shared preferences. If the process is destroyed this value is lost and the other two
     * remain.
     */
    private String passwdTemp = "";

    /**
     * Enables sign-in only when both the account and the password hold non-blank text.
     * passwordTextWatcher applies the same rule from the other field.
     */
    TextWatcher userNaTextWatcher = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable s) {
            String pass = de_passwd.getText().toString().trim();
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(pass)) {
                sign_in.setEnabled(true);
            } else {
                sign_in.setEnabled(false);
            }
        }
    };

    TextWatcher passwordTextWatcher = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable s) {
            String na = de_code.getText().toString().trim();
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(na)) {
                sign_in.setEnabled(true);
            } else {
                sign_in.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Colours must be resolved before initView, which paints the first popup entry with
        // c_00A05D.
        c_00A05D = getResources().getColor(R.color.c_00A05D);
        white = getResources().getColor(R.color.white);

        initView();
        setListener();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The company label and account are stored in the user_info_temp file so that onRestart
        // can put them back. The password is only copied to passwdTemp.
        String compang = company_select_content.getText().toString().trim();
        String code = de_code.getText().toString().trim();
        String passwd = de_passwd.getText().toString().trim();

        SharedPreferenceUtils.put("user_info_temp",LoginActivity.this,"compang", compang);
        SharedPreferenceUtils.put("user_info_temp",LoginActivity.this,"code", code);
        passwdTemp = passwd;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart only runs after an earlier onStop, so these are the values saved there. A
        // missing key falls back to an empty string.
        String compang_temp=(String) SharedPreferenceUtils.get("user_info_temp",LoginActivity.this,"compang","");
        String code_temp=(String)SharedPreferenceUtils.get("user_info_temp",LoginActivity.this,"code","");
        String passwd_temp=passwdTemp;

        company_select_content.setText(compang_temp);
        de_code.setText(code_temp);
        de_passwd.setText(passwd_temp);

    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    protected void initView() {

        username = getIntent().getStringExtra("username");


        // Labels are loaded here, before any popup click or login, because onClick and
        // getEncodeParam both compare against them.
        shouxian = getResources().getString(R.string.btn_text_shouxian);
        caixian = getResources().getString(R.string.btn_text_caixian);
        yanglao = getResources().getString(R.string.btn_text_yanglao);
        shouxian_dianshang = getResources().getString(R.string.btn_text_shouxian_dianshang);
        caixian_dianshang = getResources().getString(R.string.btn_text_caixian_dianshang);

        tv_banben = (TextView) findViewByID(R.id.tv_banben);
        tv_banben.setText("V"+AppUtil.getInstance().getAppVersionName(this));

        sign_in = (TextView) findViewByID(R.id.sign_in);

        insurance_select = (ImageView) findViewByID(R.id.insurance_select);

        company_select_content = (TextView) findViewByID(R.id.company_select_content);

        cb_ispasswd = (CheckBox) findViewByID(R.id.cb_ispasswd);

        de_code = (DeleteEditText) findViewByID(R.id.de_code);
        de_code.setLeftDrawable(0);
        de_code.setRightDrawable(R.drawable.ic_edit_delete, false);

        de_passwd = (DeleteEditText) findViewByID(R.id.de_passwd);
        de_passwd.setLeftDrawable(0);
        de_passwd.setRightDrawable(R.drawable.ic_edit_delete, false);

        // The popup content is inflated without a parent, and its entries are looked up through
        // view_pop because they are not part of the activity layout. The first entry starts out
        // highlighted.
        view_pop = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_app_pop_rightup, null);
        pop_rightup_shouxian = (TextView) findViewByID(view_pop, R.id.pop_rightup_shouxian);
        pop_rightup_shouxian.setBackgroundColor(c_00A05D);
        pop_rightup_caixian = (TextView) findViewByID(view_pop, R.id.pop_rightup_caixian);
        pop_rightup_yanglao = (TextView) findViewByID(view_pop, R.id.pop_rightup_yanglao);
        pop_rightup_sxdianxiao = (TextView) findViewByID(view_pop, R.id.pop_rightup_sxdianxiao);
        pop_rightup_cxdianxiao = (TextView) findViewByID(view_pop, R.id.pop_rightup_cxdianxiao);

    }

    protected void setListener() {

        // Clearing the account also clears the password, so an old password is never paired with a
        // new account.
        de_code.setOnRightIconListener(new DeleteEditText.OnRightIconListener() {
            @Override
            public void rightIconClick() {
                de_code.setText("");
                de_passwd.setText("");
            }
        });

        findViewByID(R.id.ll_insurance).setOnClickListener(this);
        sign_in.setOnClickListener(this);

        pop_rightup_shouxian.setOnClickListener(this);
        pop_rightup_caixian.setOnClickListener(this);
        pop_rightup_yanglao.setOnClickListener(this);

        pop_rightup_sxdianxiao.setOnClickListener(this);
        pop_rightup_cxdianxiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Branches on the id of the tapped view: sign-in, the company row, or one of the five
        // popup entries.
        int i = v.getId();
        if (i == R.id.sign_in) {
            String loginName = de_code.getText().toString().trim();
            String comCode = company_select_content.getText().toString().trim();
            String password = de_passwd.getText().toString().trim();
            // The empty checks run on trimmed text. An account made only of spaces is rejected
            // with a toast, and login is not called.
            if (TextUtils.isEmpty(loginName)) {
                Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                login(loginName, password, comCode);
            }

        } else if (i == R.id.ll_insurance) {
            // v is the company row itself, so the popup is anchored under it and sized to its
            // width.
            initPopupWindow(v);

        } else if (i == R.id.pop_rightup_shouxian) {
            // Each popup branch paints its own entry with c_00A05D and the other four white,
            // writes the matching label into company_select_content, and dismisses the popup.
            // mPopupwinow is already set here, because these entries can only be tapped while the
            // popup created in initPopupWindow is showing.
            pop_rightup_shouxian.setBackgroundColor(c_00A05D);
            pop_rightup_caixian.setBackgroundColor(white);
            pop_rightup_yanglao.setBackgroundColor(white);
            pop_rightup_sxdianxiao.setBackgroundColor(white);
            pop_rightup_cxdianxiao.setBackgroundColor(white);
            company_select_content.setText(shouxian);
            mPopupwinow.dismiss();

        } else if (i == R.id.pop_rightup_caixian) {
            pop_rightup_caixian.setBackgroundColor(c_00A05D);
            pop_rightup_shouxian.setBackgroundColor(white);
            pop_rightup_yanglao.setBackgroundColor(white);
            pop_rightup_sxdianxiao.setBackgroundColor(white);
            pop_rightup_cxdianxiao.setBackgroundColor(white);
            company_select_content.setText(caixian);
            mPopupwinow.dismiss();

        } else if (i == R.id.pop_rightup_yanglao) {
            pop_rightup_yanglao.setBackgroundColor(c_00A05D);
            pop_rightup_caixian.setBackgroundColor(white);
            pop_rightup_shouxian.setBackgroundColor(white);
            pop_rightup_sxdianxiao.setBackgroundColor(white);
            pop_rightup_cxdianxiao.setBackgroundColor(white);
            company_select_content.setText(yanglao);
            mPopupwinow.dismiss();

        } else if (i == R.id.pop_rightup_sxdianxiao) {
            pop_rightup_sxdianxiao.setBackgroundColor(c_00A05D);
            pop_rightup_caixian.setBackgroundColor(white);
            pop_rightup_yanglao.setBackgroundColor(white);
            pop_rightup_shouxian.setBackgroundColor(white);
            pop_rightup_cxdianxiao.setBackgroundColor(white);
            company_select_content.setText(shouxian_dianshang);
            mPopupwinow.dismiss();

        } else if (i == R.id.pop_rightup_cxdianxiao) {
            pop_rightup_cxdianxiao.setBackgroundColor(c_00A05D);
            pop_rightup_caixian.setBackgroundColor(white);
            pop_rightup_yanglao.setBackgroundColor(white);
            pop_rightup_sxdianxiao.setBackgroundColor(white);
            pop_rightup_shouxian.setBackgroundColor(white);
            company_select_content.setText(caixian_dianshang);
            mPopupwinow.dismiss();

        }
    }

    /**
     * Sends the login request, with an empty device-info object, to the server chosen through
     * DNSUtil, using AesConverterFactory as the converter. All work after the response runs in the
     * BaseObserver callbacks.
     */
    private void login(String loginName, String password, String comCode)  {
        final LoginNewReq req = getEncodeParam(loginName, password, comCode);
        LoginNewReq.DeviceInfoBean deviceInfoBean=new LoginNewReq.DeviceInfoBean();
        req.setDeviceInfo(deviceInfoBean);
        HttpManager<LoginRes> httpManager = new HttpManager<LoginRes>(DNSUtil.getDNS(DNSUtil.ServerType.test223), AesConverterFactory.create()) {
            @Override
            public Observable<LoginRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(ILoginBiz.class).postLoginInfo(req);
            }
        };
        httpManager.sendRequest(new BaseObserver<LoginRes>(this) {
            @Override
            public void onSucceed(LoginRes loginRes) {
                // Only the first entry of the data list is used. saveUserInfo, the isShow flag,
                // UserInfo and the authority list all store this response before any navigation
                // starts.
                LoginRes.DataBean loginInfo = loginRes.getData().get(0);

                saveUserInfo(loginInfo);

                SharedPreferenceUtils.put("is_show_huodong",LoginActivity.this,"isShow",loginRes.getIsShow());

                UserInfo userInfo = new UserInfo(LoginActivity.this,loginInfo);
                userInfo.putUserInfo();

                List<LoginRes.AuthorityBean> authority = loginRes.getAuthority();
                // The authority list is saved only when it is present. A missing list does not
                // overwrite the stored authority object.
                if(authority!=null){
                    MyApplcation.getContext().saveObject((Serializable) authority,"authority");
                }

                // Login types 2, 3 and 5 go to the next screen directly. If the user matches the
                // Intent's username, MainActivity opens. Otherwise the GestureActivity.FILENAME
                // preferences and three message caches are cleared first, and GestureActivity
                // opens with the real name. A login type outside 1 to 5 leaves the user on this
                // screen.
                if("2".equals(loginInfo.getDlfs())||"3".equals(loginInfo.getDlfs())||"5".equals(loginInfo.getDlfs())) {
                    Intent intent;
                    if(!TextUtils.isEmpty(username)&&username.equals(loginInfo.getUsername())){
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                    }else{
                        SharedPreferenceUtils.clear(GestureActivity.FILENAME,LoginActivity.this);

                        //清除缓存的消息
                        MyApplcation.getContext().delFileData(SystemMsgHomeActivity.SysMsgFileCache);
                        MyApplcation.getContext().delFileData(ImportantMsgActivity.ImpMsgFileCache);
                        MyApplcation.getContext().delFileData(ClientStateHomeActivity.MsgFileSTATECache);

                        intent = new Intent(LoginActivity.this, GestureActivity.class);
                        intent.putExtra("truename",loginInfo.getTruename());
                    }
                    LoginActivity.this.startActivity(intent);
                    LoginActivity.this.finish();

                }else if("4".equals(loginInfo.getDlfs())||"1".equals(loginInfo.getDlfs())){
                    if(!TextUtils.isEmpty(username)&&username.equals(loginInfo.getUsername())){
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        LoginActivity.this.startActivity(intent);
                        LoginActivity.this.finish();
                        return;
                    }else{
                        SharedPreferenceUtils.clear(GestureActivity.FILENAME,LoginActivity.this);

                        //清除缓存的消息
                        MyApplcation.getContext().delFileData(SystemMsgHomeActivity.SysMsgFileCache);
                        MyApplcation.getContext().delFileData(ImportantMsgActivity.ImpMsgFileCache);
                        MyApplcation.getContext().delFileData(ClientStateHomeActivity.MsgFileSTATECache);

                        requestBoundCode(loginInfo.getTruename());
                    }
                }

            }

            @Override
            protected String loginError() {
                return "网络连接异常，请检查网络是否正常连接。";
            }
        });

    }

    /**
     * Queries another server for the account's binding status, using the default converter and an
     * empty BaseReq. It then opens BindPersonActivity or GestureActivity with truename and
     * finishes this screen.
     */
    private  void requestBoundCode(final String truename) {

        HttpManager<BoundCodeRes> httpManager = new HttpManager<BoundCodeRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BoundCodeRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(ILoginBiz.class).queryBoundCode(new BaseReq());
            }
        };
        httpManager.sendRequest(new BaseObserver<BoundCodeRes>(this) {
            @Override
            public void onSucceed(BoundCodeRes boundCodeRes) {
                // A null response, a result of "0", a first data entry whose relationStatus is
                // "0", or a failed request each lead to BindPersonActivity. Any other
                // relationStatus leads to GestureActivity; for example, result "1" with
                // relationStatus "1" opens GestureActivity.
                if(boundCodeRes == null){
                    Intent intent = new Intent(LoginActivity.this, BindPersonActivity.class);
                    intent.putExtra("truename",truename);
                    startActivity(intent);
                    LoginActivity.this.finish();
                    return ;
                }
                if("0".equals(boundCodeRes.getResult())){
                    Intent intent = new Intent(LoginActivity.this, BindPersonActivity.class);
                    intent.putExtra("truename",truename);
                    startActivity(intent);
                    LoginActivity.this.finish();
                    return;
                }

                List<BoundCodeRes.DataBean> data = boundCodeRes.getData();
                BoundCodeRes.DataBean dataBean = data.get(0);
                String relationStatus = dataBean.getRelationStatus();
                if("0".equals(relationStatus)){
                    Intent intent = new Intent(LoginActivity.this, BindPersonActivity.class);
                    intent.putExtra("truename",truename);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }else{
                    Intent intent = new Intent(LoginActivity.this, GestureActivity.class);
                    intent.putExtra("truename",truename);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The base failure handling runs first, and then the flow moves on to the binding
                // screen even though the query failed.
                super.onFailure(code, message);
                Intent intent = new Intent(LoginActivity.this, BindPersonActivity.class);
                intent.putExtra("truename",truename);
                startActivity(intent);
                LoginActivity.this.finish();

            }
        });
    }

    /**
     * Null data is skipped, so UserUtil is only updated with a real entry.
     */
    private void saveUserInfo(LoginRes.DataBean info){
        if(info!=null) {
            UserUtil.getInstance().updateUserInfo(info);
        }
    }

    /**
     * Maps the selected label to a channel number: 1 to 5 in the order shouxian, caixian, yanglao,
     * shouxian_dianshang, caixian_dianshang, or -1 when the label is empty or matches none. For
     * example, the caixian label gives 2, an MD5-hashed password and channel "2". Returns null
     * unless the account and password are non-empty and a channel was found.
     */
    private LoginNewReq getEncodeParam(String loginName, String password, String comCode) {
        //channel    1：寿险 2：财险 3：养老  4：寿险电销渠道  5：财险电销渠道
        int companyCode = -1;
        if (!TextUtils.isEmpty(comCode)) {
            if (comCode.equals(shouxian)) {
                companyCode = Integer.parseInt("1");
            } else if (comCode.equals(caixian)) {
                companyCode = Integer.parseInt("2");
            } else if (comCode.equals(yanglao)) {
                companyCode = Integer.parseInt("3");
            }else if (comCode.equals(shouxian_dianshang)) {
                companyCode = Integer.parseInt("4");
            }else if (comCode.equals(caixian_dianshang)) {
                companyCode = Integer.parseInt("5");
            }


        }

        LoginNewReq req = null;

        if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(password) && companyCode > 0) {

            String md5Pass;
            // Channels 4 and 5 send the password as typed, while channels 1 to 3 send its MD5
            // hash. The value that is sent is also stored in the user_info preferences before the
            // request goes out.
            if(companyCode==Integer.parseInt("4")||companyCode==Integer.parseInt("5")){
                md5Pass = password;
            }else {
                md5Pass = StringUtil.getMD5(password);
            }
            //存储userinfo密码
            SharedPreferenceUtils.put("user_info",LoginActivity.this,"password",md5Pass);

            req = new LoginNewReq();
            req.setPassword(md5Pass);
            req.setChannel(companyCode + "");
            req.setPcard(loginName);

        }
        return req;
    }

    /**
     * #初始化popwindow
     */
    private void initPopupWindow(View view) {
        insurance_select.setImageResource(R.drawable.right_jiantou);
        // Built only once. Its width comes from the anchor at that first creation, and later
        // openings reuse it. Outside touches are enabled so that tapping elsewhere can close it.
        if (null == mPopupwinow) {

            mPopupwinow = new PopupWindow(this);
            mPopupwinow.setContentView(view_pop);
            mPopupwinow.setBackgroundDrawable(new ColorDrawable(0xfff3f8ff));

            mPopupwinow.setWidth(view.getWidth());
            mPopupwinow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupwinow.setOutsideTouchable(true);
        }
        // Shown directly under the anchor, with no offset, each time the row is tapped.
        mPopupwinow.showAsDropDown(view,0,0);

    }
}

/*
 * Runs the lock screen shown before the main screen, working in one of two modes depending on
 * whether a gesture pattern is already stored in the "gesture_info" preferences. With no stored
 * pattern, the user draws a new one twice; a match of at least five points is saved and the app
 * moves to the main screen. With a stored pattern, the user unlocks by gesture or, if fingerprint
 * login was enabled, by fingerprint, and either success calls login() with the credentials saved
 * in "user_info". The fields type, errorCount and fingerprintError are shared by the lifecycle
 * callbacks, the fingerprint callbacks and the bottom dialogs, and together they decide when
 * fingerprint listening is started or stopped.
 */
package com.galratec.personlife.business.account;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseActivity;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.widget.GestureLockView;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.UserInfo;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.biz.ItemBean;
import com.galratec.personlife.business.account.biz.LoginNewReq;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.home.msg.ClientStateHomeActivity;
import com.galratec.personlife.business.home.msg.ImportantMsgActivity;
import com.galratec.personlife.business.home.msg.SystemMsgHomeActivity;
import com.galratec.personlife.dialog.FingerprintPromptDialog;
import com.galratec.personlife.dialog.LoginMoreBottomDialog;
import com.galratec.personlife.http.AesConverterFactory;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.utils.FingerprintUtil;
import com.galratec.personlife.utils.SharedPreferenceUtils;
import com.galratec.personlife.utils.StringUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Implements OnItemClickListener so that both bottom dialogs report the chosen login method back
 * to onItemClick.
 */
public class GestureActivity extends BaseActivity implements OnItemClickListener {
    private TextView tv_version, tv_welcome, tv_name, tv_setting;
    // 清除
    private ImageView iv_clear, iv_logo_zhjr;
    // 手势界面
    private GestureLockView glv_gesture;
    // 指纹识别
    private LinearLayout fingerprint_login, ll_Lock;
    /**
     * Created only when fingerprint login is enabled, so it stays null in setup mode and in plain
     * gesture mode.
     */
    private FingerprintUtil fingerprintUtil;
    /**
     * Stored pattern in List.toString() form; an empty string means no pattern exists yet and the
     * screen runs in setup mode.
     */
    private String gesturePasswd;
    /**
     * gestureDialog is shown while the fingerprint view is active and offers gesture or password
     * login; fingerprintDialog is shown otherwise and offers fingerprint (when enabled) or
     * password login.
     */
    private LoginMoreBottomDialog gestureDialog, fingerprintDialog;
    private List<ItemBean> gestureData, fingerprintData;
    //是否开启了指纹登录
    private boolean isSelect;
    //0:设置手势密码，1：指纹登录，2：手势解锁
    private int type;
    // 判断指纹识别是否出错
    private boolean fingerprintError, errorCount;
    /**
     * Preference key in FILENAME that records whether fingerprint login is enabled.
     */
    public static final String IS_SELECT = "is_select";
    //解锁手势密码
    public static String FILENAME = "gesture_info";
    /**
     * Preference key in FILENAME holding the saved gesture string.
     */
    public static String GESTURE_PASSWD = "gesture_passwd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_gesture);
        initView();
        setListener();
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    private void initView() {
        tv_version = (TextView) findViewByID(R.id.tv_version);
        tv_welcome = (TextView) findViewByID(R.id.tv_welcome);
        iv_clear = (ImageView) findViewByID(R.id.iv_clear);
        tv_name = (TextView) findViewByID(R.id.tv_name);
        iv_logo_zhjr = (ImageView) findViewByID(R.id.iv_logo_zhjr);
        tv_setting = (TextView) findViewByID(R.id.tv_setting);
        ll_Lock = (LinearLayout) findViewByID(R.id.ll_Lock);
        glv_gesture = (GestureLockView) findViewByID(R.id.glv_gesture);
        fingerprint_login = (LinearLayout) findViewByID(R.id.fingerprint_login);
        TextView tv_forget_passwd = (TextView) findViewByID(R.id.tv_forget_passwd);
        TextView tv_forget_passwd_gesture = (TextView) findViewByID(R.id.tv_forget_passwd_gesture);

        // An empty result selects setup mode in the else branch below and in the gesture listener.
        gesturePasswd = (String) SharedPreferenceUtils.get(FILENAME, this, GESTURE_PASSWD, "");
        errorCount = false;
        if (!"".equals(gesturePasswd)) {
            gestureDialog = new LoginMoreBottomDialog();
            fingerprintDialog = new LoginMoreBottomDialog();
            gestureData = new ArrayList<>();
            fingerprintData = new ArrayList<>();
            // Item flags are matched in onItemClick: 1 switches to gesture, 2 to fingerprint, 3
            // opens password login.
            gestureData.add(new ItemBean("手势密码登录", 1));
            gestureDialog.setOnItemClickListener(GestureActivity.this);
            fingerprintDialog.setOnItemClickListener(GestureActivity.this);

            isSelect = (Boolean) SharedPreferenceUtils.get(FILENAME, this, IS_SELECT, false);
            if (isSelect) {
                // The 108 bottom margin is applied whenever the fingerprint view is shown and
                // reset to 0 in onItemClick case 1.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tv_version.getLayoutParams());
                lp.setMargins(0, 0, 0, 108);
                tv_version.setLayoutParams(lp);
                type = 1;
                fingerprintData.add(new ItemBean("指纹登录", 2));
                ll_Lock.setVisibility(View.GONE);
                fingerprint_login.setVisibility(View.VISIBLE);
                fingerprintUtil = new FingerprintUtil(this);
                setFingerprintListener();
            } else {
                // With fingerprint disabled, fingerprintData gets only the password item below, so
                // the menu offers just that choice.
                type = 2;
                iv_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        glv_gesture.clear();
                        glv_gesture.notifyDataChanged();
                    }
                });
            }
            Calendar c = Calendar.getInstance();
            String year = String.valueOf(c.get(Calendar.YEAR));
            tv_welcome.setText(year);
            tv_name.setText(StringUtil.StringData());
            tv_version.setText("V" + AppUtil.getInstance().getAppVersionName(this));
            // The password option is added to both lists after the mode-specific entry, so it
            // always comes last in the menu.
            gestureData.add(new ItemBean("用户密码登录", 3));
            fingerprintData.add(new ItemBean("用户密码登录", 3));
            gestureDialog.setData(gestureData);
            fingerprintDialog.setData(fingerprintData);
            // The menu offered is the opposite of the current mode: in fingerprint mode (type 1)
            // it offers the gesture choice, and otherwise the fingerprint choice.
            tv_forget_passwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {
                        gestureDialog.show(getFragmentManager(), "gestureDialog");
                    } else {
                        fingerprintDialog.show(getFragmentManager(), "fingerprintDialog");
                    }
                }
            });
            tv_forget_passwd_gesture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {
                        gestureDialog.show(getFragmentManager(), "gestureDialog");
                    } else {
                        fingerprintDialog.show(getFragmentManager(), "fingerprintDialog");
                    }
                }
            });
        } else {
            // Setup mode: greets the user by the stored real name and hides the controls that only
            // apply to unlocking.
            String name = (String) SharedPreferenceUtils.get("user_info", this, "truename", "");
            tv_welcome.setText("欢迎您," + name + "!");
            iv_clear.setVisibility(View.INVISIBLE);
            tv_name.setVisibility(View.GONE);
            tv_forget_passwd.setVisibility(View.INVISIBLE);
            iv_logo_zhjr.setVisibility(View.INVISIBLE);
            tv_setting.setTextColor(getResources().getColor(R.color.c_333333));
            tv_setting.setTextSize(18);
            tv_setting.setText("请设置手势密码");
        }

    }

    /**
     * Holds the first pattern drawn during setup; an empty value means the next draw counts as the
     * first attempt, not the confirmation.
     */
    String temp = "";//保存临时值
    /**
     * Counts down wrong unlock attempts. The messages show 4, 3, 2 and 1, and the fifth mismatch
     * sees 0 and resets the gesture settings.
     */
    int time = 4;

    /**
     * Sends the credentials saved by an earlier password login. It is called after a gesture match
     * or a fingerprint success, and on success it replaces this screen with MainActivity.
     */
    private void login() {
        String dlf = (String) SharedPreferenceUtils.get("user_info", this,
                "dlfs", "");
        String pcard = (String) SharedPreferenceUtils.get("user_info", this,
                "username", "");
        String pass = (String) SharedPreferenceUtils.get("user_info", this,
                "password", "");

        final LoginNewReq req = new LoginNewReq();
        req.setPassword(pass);
        req.setPcard(pcard);
        req.setChannel(dlf);
        // The device info object is sent as constructed; no fields are set on it here.
        LoginNewReq.DeviceInfoBean deviceInfoBean = new LoginNewReq.DeviceInfoBean();
        req.setDeviceInfo(deviceInfoBean);

        // The anonymous subclass supplies only the Retrofit call; the base address comes from
        // DNSUtil and bodies pass through the AES converter.
        HttpManager<LoginRes> manager = new HttpManager<LoginRes>(DNSUtil.getDNS(DNSUtil.ServerType.test223), AesConverterFactory.create()) {
            @Override
            public Observable<LoginRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(ILoginBiz.class).postLoginInfo(req);
            }
        };
        manager.sendRequest(new BaseObserver<LoginRes>(this) {
            @Override
            public void onSucceed(LoginRes t) {
                // Only the first entry of the response data is used, so a successful response must
                // carry at least one.
                LoginRes.DataBean bean = (LoginRes.DataBean) t.getData().get(0);
                saveUserInfo(bean);
                SharedPreferenceUtils.put("is_show_huodong", GestureActivity.this, "isShow", t.getIsShow());
                UserInfo um = new UserInfo(GestureActivity.this, bean);
                um.putUserInfo();
                startActivity(new Intent(GestureActivity.this, MainActivity.class));
                GestureActivity.this.finish();
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                super.onFailure(resultCode, msg);
                // A fingerprint success cancels listening before calling login, so a failed login
                // restarts it, unless the fingerprint error lockout has been hit.
                if (isSelect && !fingerprintError) {
                    setFingerprintListener();
                }
            }

            @Override
            protected String loginError() {
                return "网络连接异常，请检查网络是否正常连接。";
            }
        });

    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(LoginRes.DataBean bean) {
        // A null bean is skipped, but the caller still builds a UserInfo from it.
        if (bean != null) {
            UserUtil.getInstance().updateUserInfo(bean);
        }
    }

    private void setListener() {
        glv_gesture.setOnGestureLockListener(new GestureLockView.OnGestureLockListener() {
            @Override
            public void OnResult(GestureLockView gv, @Nullable List<Integer> password, boolean isFinish) {
                // Setup branch: a stored pattern is empty only before the first successful setup.
                if ("".equals(gesturePasswd)) {
                    if (isFinish) {
                        // Patterns shorter than five points are rejected. If one comes during
                        // confirmation, temp is cleared, so the user starts over from the first
                        // draw.
                        if (password == null || password.size() < 5) {
                            if (!TextUtils.isEmpty(temp)) {
                                temp = "";
                                tv_setting.setText("与第一次设置的手势密码不一致，\n请重新设置");
                                tv_setting.setTextColor(getResources().getColor(R.color.c_AE3B3B));
                            } else {
                                tv_setting.setText("至少设置5个点");
                                tv_setting.setTextColor(getResources().getColor(R.color.c_333333));
                            }
                            gv.displayError();
                        } else if (temp.equals("")) {
                            // The first valid draw is remembered as its string form, e.g. "[0, 1,
                            // 2, 5, 8]", and the view is cleared for the confirmation draw.
                            temp = password.toString();//第一次使用，记录第一次设置的手势密码并提示用户第二次输入
                            gv.clear();
                            tv_setting.setText("请再次设置手势密码");
                            tv_setting.setTextColor(getResources().getColor(R.color.c_333333));
                        } else {
                            String pwd = "";
                            pwd += password;
                            // Both draws are compared by their List.toString() text, the same form
                            // that is saved and later compared in unlock mode.
                            if (temp.equals(password.toString())) {
                                // Before the new pattern is saved, any existing system,
                                // client-state and important message caches are deleted.
                                if (MyApplcation.getContext().isExistDataCache(SystemMsgHomeActivity.SysMsgFileCache)) {
                                    MyApplcation.getContext().delFileData(SystemMsgHomeActivity.SysMsgFileCache);
                                }
                                if (MyApplcation.getContext().isExistDataCache(ClientStateHomeActivity.MsgFileSTATECache)) {
                                    MyApplcation.getContext().delFileData(ClientStateHomeActivity.MsgFileSTATECache);
                                }
                                if (MyApplcation.getContext().isExistDataCache(ImportantMsgActivity.ImpMsgFileCache)) {
                                    MyApplcation.getContext().delFileData(ImportantMsgActivity.ImpMsgFileCache);
                                }
                                tv_setting.setText("手势密码设置成功");
                                tv_setting.setTextColor(getResources().getColor(R.color.c_333333));
                                // Saves the confirmed pattern under GESTURE_PASSWD; from then on
                                // initView takes the unlock branch.
                                SharedPreferenceUtils.put(FILENAME, GestureActivity.this, GESTURE_PASSWD, temp);
                                Intent intent = new Intent(GestureActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                temp = "";
                                tv_setting.setText("与第一次设置的手势密码不一致，\n请重新设置");
                                tv_setting.setTextColor(getResources().getColor(R.color.c_AE3B3B));
                                gv.displayError();
                            }
                        }
                    }
                } else {
                    // Unlock branch: only a finished, non-null pattern is checked against the
                    // stored string.
                    if (isFinish && password != null) {
                        if (gesturePasswd.equals(password.toString())) {
                            login();
                        } else {
                            // With time at 0, all gesture_info preferences are cleared, including
                            // the fingerprint flag, and the user is sent to password login. The
                            // message and decrement below still run because finish() does not
                            // return.
                            if (time == 0) {
                                SharedPreferenceUtils.clear(FILENAME, GestureActivity.this);
                                startActivity(new Intent(GestureActivity.this, LoginActivity.class));
                                finish();
                            }
                            tv_setting.setText("手势输入错误，您还有" + time + "次机会");
                            tv_setting.setTextColor(getResources().getColor(R.color.c_AE3B3B));
                            time--;
                            gv.displayError();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fingerprintUtil exists only when fingerprint login was enabled in initView.
        if (fingerprintUtil != null) {
            fingerprintUtil.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // errorCount doubles as a "listening stopped" flag: pausing in fingerprint mode cancels
        // authentication once and sets it, so onRestart knows to resume.
        if (type != 2 && isSelect && !errorCount) {
            errorCount = true;
            fingerprintUtil.cancelAuthenticate();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Listening resumes only if the pause stopped it and no fingerprint error has latched; in
        // gesture mode (type 2) both hooks do nothing.
        if (type != 2 && !fingerprintError && isSelect && errorCount) {
            errorCount = false;
            setFingerprintListener();
        }
    }

    /**
     * 指纹识别结果处理
     */
    public void setFingerprintListener() {
        // Does nothing when fingerprint login was never enabled, since the util is then null.
        if (fingerprintUtil != null) {
            fingerprintUtil.callFingerPrintVerify(new FingerprintUtil.IFingerprintResultListener() {

                /**
                 * 指纹不安全 设置此状态时手机必须为安全状态
                 */
                @Override
                public void onInSecurity() {
                    FingerprintPromptDialog dialog = new FingerprintPromptDialog();
                    dialog.setTitle("该设备未处于安全保护状态，请开启锁屏密码");
                    dialog.show(getFragmentManager(), "FingerprintPromptDialog");
                }

                /**
                 * 没有录入指纹
                 */
                @Override
                public void onNoEnroll() {

                    FingerprintPromptDialog dialog = new FingerprintPromptDialog();
                    dialog.setTitle("请先前往手机录入指纹");
                    dialog.show(getFragmentManager(), "FingerprintPromptDialog");
                }

                /**
                 * 指纹验证不支持
                 */
                @Override
                public void onSupportFailed() {
                    FingerprintPromptDialog dialog = new FingerprintPromptDialog();
                    dialog.setTitle("该设备不支持指纹登录");
                    dialog.show(getFragmentManager(), "FingerprintPromptDialog");
                }

                /**
                 * 指纹验证可使用
                 */
                @Override
                public void onAuthenticateStart() {
                    LogUtil.e("开始指纹识别 --》onAuthenticationStart");

                }

                /**
                 * 指纹验证出错
                 *
                 * @param errMsgId 错误id
                 * @param errStr   错误内容
                 */
                @Override
                public void onAuthenticateError(int errMsgId, CharSequence errStr) {
                    // A fingerprint error is handled once per stop. It latches fingerprintError in
                    // fingerprint mode, marks listening stopped and destroys the util, so
                    // onRestart and onItemClick case 2 will not restart it.
                    if (type != 2) {
                        if (!errorCount) {
                            if (type == 1) {
                                fingerprintError = true;
                            }
                            errorCount = true;
                            FingerprintPromptDialog dialog = new FingerprintPromptDialog();
                            dialog.setTitle("验证次数超限，请使用其他方式登录");
                            dialog.show(getFragmentManager(), "FingerprintPromptDialog");
                            fingerprintUtil.onDestroy();
                        }
                    }
                }

                /**
                 * 指纹识别帮助
                 *
                 * @param helpMsgId 帮助内容id
                 * @param helpString 帮助内容
                 */
                @Override
                public void onAuthenticateHelp(int helpMsgId, CharSequence helpString) {

                }

                /**
                 * 指纹验证失败，不是系统持认指纹
                 */
                @Override
                public void onAuthenticateFailed() {
                    // A non-matching finger only shows a toast; authentication keeps listening for
                    // another try.
                    Toast.makeText(GestureActivity.this, "解锁失败，请重试", Toast.LENGTH_SHORT).show();
                }

                /**
                 * 指纹验证成功
                 *
                 * @param result result
                 */
                @Override
                public void onAuthenticateSucceeded(FingerprintManager.AuthenticationResult result) {
                    // Stops listening before the network login; login's failure callback restarts
                    // it.
                    fingerprintUtil.cancelAuthenticate();
                    login();
                }
            });
        }
    }

    @Override
    public void onItemClick(int flag) {
        switch (flag) {
            case 1:
                type = 2;
                fingerprint_login.setVisibility(View.GONE);
                ll_Lock.setVisibility(View.VISIBLE);
                // fingerprintUtil is non-null here, because flag 1 is offered only by
                // gestureDialog, which is shown only while type is 1, and type becomes 1 only when
                // fingerprint login is enabled.
                fingerprintUtil.cancelAuthenticate();
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(tv_version.getLayoutParams());
                lp1.setMargins(0, 0, 0, 0);
                tv_version.setLayoutParams(lp1);
                break;
            case 2:
                type = 1;
                ll_Lock.setVisibility(View.GONE);
                fingerprint_login.setVisibility(View.VISIBLE);
                // Listening is restarted only if it is not already marked stopped. Case 1 cancels
                // without setting errorCount, so switching back normally resumes it.
                if (!errorCount) {
                    setFingerprintListener();
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tv_version.getLayoutParams());
                lp.setMargins(0, 0, 0, 108);
                tv_version.setLayoutParams(lp);
                // After a latched fingerprint error, switching back only repeats the over-limit
                // prompt, because listening stays stopped.
                if (fingerprintError) {
                    FingerprintPromptDialog dialog = new FingerprintPromptDialog();
                    dialog.setTitle("验证次数超限，请使用其他方式登录");
                    dialog.show(getFragmentManager(), "FingerprintPromptDialog");
                }
                break;
            case 3:
                // Marking listening as stopped keeps onRestart from restarting fingerprint checks
                // while the password screen is in front.
                errorCount = true;
                Intent intent = new Intent(GestureActivity.this, LoginActivity.class);
                // The username is passed only when the cached user has a non-empty real name.
                if (UserUtil.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserUtil.getInstance().getUserInfo().getTruename())) {
                    intent.putExtra("username", UserUtil.getInstance().getUserInfo().getUsername());
                }
                startActivity(intent);
                finish();
                break;
        }
    }
}

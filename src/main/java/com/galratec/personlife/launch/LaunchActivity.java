/*
 * Decides where the app goes at start-up. Unless isShowDailog is already true, it first sends the
 * installed version code to the server. A reply with update data goes to APKVersionUpdate; a reply
 * without data routes through toActivity. toActivity sends a first run to IntroduceActivity, a
 * saved gesture password to GestureActivity, and anyone else to login. The same check runs again
 * on every restart.
 */
package com.galratec.personlife.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvenor.base.BaseActivity;
import com.selvenor.data.AppInfoManager;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.business.account.GestureActivity;
import com.galratec.personlife.business.account.biz.VersionReq;
import com.galratec.personlife.business.account.biz.VersionRes;
import com.galratec.personlife.business.version.APKVersionUpdate;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.utils.SharedPreferenceUtils;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * 程序启动界面
 */
public class LaunchActivity extends BaseActivity {
    /**
     * Static, so it holds across activity instances for the process. This class only reads it;
     * when it is true, both onCreate and onRestart skip the version request and route at once.
     */
    public static boolean isShowDailog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        if(!isShowDailog){
            // On this path routing happens in the version callback (directly when the reply has no
            // data, otherwise through APKVersionUpdate); toActivity runs here only when
            // isShowDailog is already true.
            this.updateVersion();
        }else{
            toActivity();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //具备版本跟新功能的apk在启动的时候，回去更新的版本
        if(!isShowDailog){
            // Each return to this screen sends a new request, and its callback routes again.
            this.updateVersion();
        }else{
            toActivity();
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    public void toActivity(){
        //判断是否第一次启动本地APK
        if (isShowAppIntroduce()) {
            // 进入引导页
            IntentUtil.startNewActivity(this, IntroduceActivity.class);
        } else {
            // 获取手势密码
            String gesturePW = (String) SharedPreferenceUtils.get(GestureActivity.FILENAME,
                    this, GestureActivity.GESTURE_PASSWD, "");
            if (!TextUtils.isEmpty(gesturePW)) {
                Intent gesturePswIntent = new Intent(this, GestureActivity.class);
                IntentUtil.startActivity(this, gesturePswIntent);
                // Finishing here keeps Back on the gesture screen from returning to this launch
                // screen.
                finish();
            } else if (TextUtils.isEmpty(gesturePW)) {
                Intent loginIntent = new Intent("com.chinalife.business.account.LoginActivity");
                //关闭路由中所有的Activity，并且不启动新的LoginActivity
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                IntentUtil.startActivity(this, loginIntent);
                finish();
            }
        }
    }

    /**
     * 是否显示app功能介绍
     */
    private boolean isShowAppIntroduce() {
        // Worked example: a stored -1 also writes guide_show false and returns true, a stored 0
        // returns true, and a stored 12 returns false. The installed version code is read only for
        // the log line.
        boolean isShowGuide = false;
        // 保存在SharedPreference中的versionCode
        int savedVersion = AppInfoManager.getInstance().getAppVersionCode();
        if (savedVersion == -1) {
            SharedPreferenceUtils.put("guide_info",this, "guide_show",false);
        }
        // 当前版本的版本号
        int versionCode = AppUtil.getInstance().getPackageInfo(this).versionCode;
        LogUtil.i("保存在本地的version = " + savedVersion + " , 当前APK实际version = " + versionCode);
        isShowGuide = (savedVersion <= 0) ? true : false;
        return isShowGuide;
    }

    public void updateVersion() {
        // The version goes out as a string, so a versionCode of 25 becomes "25", and type is
        // always "android".
        final int versionCode = AppUtil.getInstance().getPackageInfo(this).versionCode;
        final String versionName = AppUtil.getInstance().getPackageInfo(this).versionName;
        final VersionReq req = new VersionReq();
        req.setType("android");
        req.setVersion(versionCode + "");
        // The base address comes from DNSUtil for the given server type. OncreateObservable builds
        // the Retrofit call when the manager sends it.
        HttpManager<VersionRes> mHttpManaget = new HttpManager<VersionRes>(DNSUtil.getDNS(DNSUtil.ServerType.test223)) {
            @Override
            public Observable<VersionRes> OncreateObservable(Retrofit retrofit) {
                ILoginBiz loginBiz = retrofit.create(ILoginBiz.class);
                return loginBiz.updateVersion2(req);
            }
        };
        // Only onSucceed is overridden, so after a failed request this class does no routing of
        // its own.
        mHttpManaget.sendRequest(new BaseObserver<VersionRes>(this) {
            @Override
            public void onSucceed(VersionRes loginRes) {
                VersionRes.DataBean versionBean = loginRes.getData();
                // With no data in the reply, this callback offers no update and routes
                // onward.
                if (versionBean != null) {
                    APKVersionUpdate mVersionUpdate = null;
                    mVersionUpdate = new APKVersionUpdate(LaunchActivity.this);
                    // The detail text, obliged flag, download URL and update flag go to
                    // APKVersionUpdate. This branch does not call toActivity, so what follows the
                    // prompt is left to that class.
                    mVersionUpdate.versionUpdate(versionBean.getDetail(), versionBean.getIsObliged(),
                            versionBean.getUrl(), versionBean.getIsUpdate());
                } else {
                    toActivity();
                }
            }
        });
    }
}

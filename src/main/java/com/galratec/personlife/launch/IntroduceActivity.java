/*
 * Shows a splash fragment as an intro screen and waits for its skip action. Skipping stores the
 * installed version code, which LaunchActivity compares against zero to decide whether to show
 * this screen. It then opens the gesture screen when a gesture password is saved, or the login
 * screen otherwise. Back presses and slide-back are both disabled, so skip is the only way
 * forward.
 */
package com.galratec.personlife.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selvenor.base.BaseActivity;
import com.selvenor.data.AppInfoManager;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.SplashFragment;
import com.galratec.personlife.business.account.GestureActivity;
import com.galratec.personlife.utils.SharedPreferenceUtils;

/**
 * 引导页
 */
public class IntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        SplashFragment splashFragment = new SplashFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.splash_fragment_content, splashFragment).commit();
        // The skip listener is handed to the fragment object directly, after the transaction has
        // been committed.
        splashFragment.setSkipListener(new SkipOnclikListener());
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    class SkipOnclikListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //保存最新的版本号
            int versionCode = AppUtil.getInstance().getAppVersionCode(v.getContext());
            AppInfoManager.getInstance().updateAppVersionCode(versionCode);
            LogUtil.i("更新本地verison为：" + versionCode);
            // 获取手势密码
            String gesturePW = (String) SharedPreferenceUtils.get(GestureActivity.FILENAME,
                    IntroduceActivity.this, GestureActivity.GESTURE_PASSWD, "");
            // The default is "" when nothing is stored, so a missing key and a blank saved value
            // both lead to login.
            if (!TextUtils.isEmpty(gesturePW)) {
                Intent gesturePswIntent = new Intent(IntroduceActivity.this, GestureActivity.class);
                IntentUtil.startActivity(IntroduceActivity.this, gesturePswIntent);
            } else if (TextUtils.isEmpty(gesturePW)) {
                // Login is opened by an implicit action string, so it must match an intent filter
                // declared elsewhere. Unlike LaunchActivity, no clear-top flags are set and this
                // activity is not finished.
                Intent loginIntent = new Intent("com.chinalife.business.account.LoginActivity");
                IntentUtil.startActivity(IntroduceActivity.this, loginIntent);
            }
        }
    }
}

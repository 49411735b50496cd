/*
 * Shared screen behaviour for every activity deriving from this class. onCreate chooses slide-back
 * through the abstract isActivitySlideBack and registers the activity with AppManager, which is
 * released again in onDestroy. From Lollipop on it draws content under a translucent status bar,
 * and it locks portrait orientation. Back presses go first to registered BaseFragments in order,
 * then to either a press-twice-to-exit toast or IntentUtil.finishActivity, depending on
 * onInterceptBackPressedFinishEvent. getResources pins the font scale to default, onStop pushes
 * statistics events through reflection, and most lifecycle callbacks are logged with the concrete
 * class name.
 */
package com.selvenor.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.slideback.SlideBackAppCompatActivity;
import com.selvenor.utils.IntentUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * activity基类
 */
public abstract class BaseActivity extends SlideBackAppCompatActivity {
    /**
     * Thread exceptions handler
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Created lazily on the first back press and then reused, so a second press can check whether
     * that same toast is still showing.
     */
    private Toast mToast;
    /**permission request code*/
    private static final int P_WRITE_EXTERNAL_STORAGE_CODE = 0;
    private static final int P_READ_PHONE_STATE_CODE = 1;

    /**
     * Fragments registered through addFragment, kept in insertion order without duplicates;
     * onBackPressed offers each back press to them in that order.
     */
    private List<Fragment> mFragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isActivitySlideBack runs before super.onCreate, so subclasses must answer it without
        // relying on views or fields set up in their own onCreate.
        setSlideable(isActivitySlideBack());
        super.onCreate(savedInstanceState);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onCreate(Bundle savedInstanceState)");
        // Paired with AppManager.finishActivity in onDestroy; both calls pass this same instance.
        AppManager.getAppManager().addActivity(this);
        LogUtil.i("当前界面activity = " + this.getClass().getName());

        // 内容延伸到状态栏下方，并设置半透明的状态栏背景色
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flags are cleared, and the layout flags let content extend under the
            // status and navigation bars. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
            // setStatusBarColor take effect. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only acts from API
            // 23, where it switches the status icons to dark.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The colour string is ARGB: alpha 0x66 is 102 of 255, about 40% opacity over a dark
            // grey.
            window.setStatusBarColor(   Color.parseColor("#66212121"));
        }
        //设置不要横竖屏切换
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);



    }

    /**
     * 兼容app的字体大小不受系统字体大小的影响
     * @return
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //app字体大小不随手机设置改变
        if (res.getConfiguration().fontScale != 1) {//非默认值
            // Any font scale other than 1 is replaced by a fresh default Configuration, which
            // resets every field, not only fontScale. For example, a system scale of 1.3 becomes
            // 1.0, and later calls then see 1 and return res untouched.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public abstract boolean isActivitySlideBack();

    /**
     * 为了简化流程，默认情况下，点击返回键就直接退出改APP
     * @return
     */
    protected boolean onInterceptBackPressedFinishEvent(){
        // Returning false sends back presses straight to IntentUtil.finishActivity. A subclass
        // that returns true switches onBackPressed to the press-twice flow in
        // onHandleActivityFinishEvent.
        return false;
    }

    public void onHandleActivityFinishEvent(){
        if (mToast == null) {
            mToast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
        }
        // isShown is true only while the toast's view is on screen. The first press shows it; a
        // second press within the LENGTH_SHORT window cancels it and finishes; a press after it
        // has faded just shows it again.
        boolean shown = mToast.getView().isShown();
        if (shown) {
            mToast.cancel();
            finish();
        } else {
            mToast.show();
        }
    }


    @Override
    public void onBackPressed() {
        // Only BaseFragment entries are asked. The first one that returns true consumes the press,
        // and the remaining fragments and the activity's own handling are skipped.
        for (Fragment fragment : mFragments) {
            if (fragment instanceof BaseFragment) {
                boolean isIntecepter = ((BaseFragment) fragment).onInterceptBackPressedEvent();
                if (isIntecepter) {
                    return;
                }
            }
        }
        if (onInterceptBackPressedFinishEvent()) {
            onHandleActivityFinishEvent();
        } else {
            IntentUtil.finishActivity(this);
        }

    }

    public void addFragment(Fragment fragment){
        // The contains check keeps each fragment in the list at most once, so it is asked only
        // once per back press.
        if (!mFragments.contains(fragment)) {
            mFragments.add(fragment);
        }
    }

    public void removeFragment(Fragment fragment){
        // Because addFragment prevents duplicates, removing the first match removes the fragment
        // entirely; a fragment that was never added is ignored.
        if (mFragments.contains(fragment)) {
            mFragments.remove(fragment);
        }
    }

    public List<Fragment> getFragments() {
        // Returns the backing list itself, so changes made by callers alter which fragments
        // onBackPressed consults.
        return mFragments;
    }

    public <T extends View> T  findViewByID(int id) {
        // The cast is unchecked: T is inferred from the assignment target, so a wrong type fails
        // with ClassCastException where the result is used, not inside this method.
        return (T) super.findViewById(id);
    }

    /**
     * Same lookup, but it searches the given view's hierarchy instead of the activity's content.
     */
    public <T extends View> T findViewByID(View view,int id) {
        return (T) view.findViewById(id);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onDestroy()");
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 获取正在显示的顶端Activity
     * @param context
     * @return
     */
    public static ComponentName getTopActivity(Context context){
        // Takes any Context, so callers outside an activity can use it; ACTIVITY_SERVICE is the
        // Context constant inherited here.
        ActivityManager activityManager = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
        // Only the most recent task is queried, and its top activity is returned. Null comes back
        // when no task is reported.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            return runningTaskInfos.get(0).topActivity;
        }
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onStop()");
        /**
         * 界面退出时发送埋点
          */
        try {
            // The statistics manager is located by class name at runtime, so this class builds and
            // runs without a compile-time dependency on it. getInstance is static, hence the null
            // receiver, and transmitAllEvents is then called on the returned instance. This runs
            // on every onStop of every subclass.
            Class<?> userEventClz = Class.forName("com.galratec.personlife.statistics.UserEventStatisticsManager");
            Method method = userEventClz.getMethod("getInstance");
            Object invoke = method.invoke(null);
            Method transmitMethod = userEventClz.getMethod("transmitAllEvents");
            transmitMethod.invoke(invoke);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


    /**
     * This override and the others below call super first and then only log the callback with the
     * concrete class's simple name, giving a per-screen trace of the order in which lifecycle
     * callbacks arrive.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onPostCreate(@Nullable Bundle savedInstanceState)");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onConfigurationChanged(Configuration newConfig)");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onPostResume()");
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onStart()");
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onTitleChanged(CharSequence title, int color)");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onSaveInstanceState(Bundle outState)");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onLowMemory()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onPause()");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onNewIntent(Intent intent)");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onResume()");
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onResumeFragments()");
    }

    /**
     * Logging only: attached fragments are not added to mFragments, which changes solely through
     * addFragment and removeFragment.
     */
    @Override
    public void onAttachFragment(android.support.v4.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onAttachFragment(android.support.v4.app.Fragment fragment)");
    }

    /**
     * The PersistableBundle variants of onCreate, onPostCreate, onRestoreInstanceState and
     * onSaveInstanceState are called only for activities declared with persistableMode
     * persistAcrossReboots.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState)");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onRestoreInstanceState(Bundle savedInstanceState)");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState)");
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState)");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onRestart()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)");
    }

    @Override
    public void onTrimMemory(int level) {
        // The trim level is passed to super but not written into the log message.
        super.onTrimMemory(level);
        LogUtil.i("生命周期activity=" + this.getClass().getSimpleName() + "-->onTrimMemory(int level)");
    }

}

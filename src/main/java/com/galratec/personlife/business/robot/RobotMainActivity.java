/*
 * Drives a voice assistant screen: it runs a chain of runtime permission requests, starts the
 * voice SDK manager, gets a device location, asks the SDK for today's weather and shows the
 * replies. The location permission result triggers the storage request, and storage approval
 * creates the SDK manager and, if no weather is shown yet, starts location. A local broadcast
 * carries the location back; when it has an address, audio and storage permissions are requested
 * and their approval sends a weather query by text. Pressing the microphone starts recognition
 * once its permissions pass, and releasing it ends the request. Recognized text is prepended to a
 * hint list, and render callbacks fill the weather panel, cards and web pages.
 */
package com.galratec.personlife.business.robot;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.duer.dcs.framework.location.Location;
import com.baidu.duer.dcs.framework.message.Directive;
import com.baidu.duer.dcs.framework.message.Payload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.ScreenDeviceModule;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.extend.card.ScreenExtendDeviceModule;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.extend.card.message.RenderWeatherPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.HtmlPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderCardPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderHintPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderVoiceInputTextPayload;
import com.baidu.duer.dcs.util.NetWorkUtil;
import com.baidu.location.BDLocation;
import com.selvenor.baidumap.BaiduLocationService;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.IntentUtil;
import com.google.gson.Gson;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.SimpleDefaultDialog;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.me.domain.SignInReq;
import com.galratec.personlife.business.me.domain.SignInRes;
import com.galratec.personlife.dialog.LocationOpenDialog;
import com.galratec.personlife.dialog.StorageOpenDialog;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.three.dumi.DumiSdkManager;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

public class RobotMainActivity extends RobotActivity implements ScreenDeviceModule.IScreenListener,
        Location.LocationHandler, ScreenExtendDeviceModule.IRenderExtendListener, DumiSdkManager
        .OnVoiceToStringListner {
    /**
     * Created in initData; not used by any of the methods here.
     */
    private Gson mGson;
    /**
     * Null until storage permission is granted, and set back to null in onStop, so every touch and
     * render path must cope with it being absent.
     */
    private DumiSdkManager mDumiSdkManager;
    private AsrHelp mAsrHelp;
    /**
     * Last location taken from the broadcast; it counts as usable only when its address string is
     * non-empty.
     */
    private BDLocation mBDLocation;


    //ui
    private View mASRBtn;
    private TextView mCreateScheduleBtn;
    private TextView mWeatherStrTv;
    private ImageView mWeatherIv;
    private TextView mMinTempTv;
    private TextView mMaxTempTv;
    private TextView iv_voice_txt;
    private LocationOpenDialog locationOpenDialog;
    private StorageOpenDialog storageOpenDialog;
    private TextView mCityTv;
    private RecyclerView mHintTxtRecyclerView;

    private View mWeatherLayout;
    private TextView mCommandOrHintTv;

    //数据
    private AsrHintAdapter mHintAdapter;

    /**
     * Each code names one step of the permission chain and is matched in OnPermissonResult; codes
     * 3 and 6 are only passed when settings pages are opened.
     */
    private final int REQUEST_LOCATION_CODE = 1;
    private final int REQUEST_ASR_CODE = 2;
    private final int REQUEST_OPEN_LOCATION_SETTING_CODE = 3;
    private final int PERMISSION_REQUEST_CODE = 4;
    private final int REQUEST_CODE = 5;
    private final int REQUEST_OPEN_SETTING_CODE = 6;

    /**
     * Set true when the user is sent to the location settings page, so that onRestart skips the
     * storage request and onResume restarts the location chain instead.
     */
    private boolean mResultOk = false;
    /**
     * Despite its name, this becomes true only once a weather forecast has been drawn, and it
     * stops later storage grants from starting location again.
     */
    private boolean isLocation = false;
    // 只在首次按下麦克风时上报一次任务统计
    private boolean click = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_robot_main_layout, parent, false);
        return view;
    }

    @Override
    protected void initView() {
        mASRBtn = findViewById(R.id.robot_main_microphone_btn);
        mCreateScheduleBtn = (TextView) findViewById(R.id.robot_main_create_schedule_tv);
        mWeatherStrTv = (TextView) findViewById(R.id.robot_main_weather_txtdes_iv);
        iv_voice_txt = (TextView) findViewById(R.id.iv_voice_txt);
        mCityTv = (TextView) findViewById(R.id.city_tv);
        mWeatherLayout = findViewById(R.id.weather_layout);
        mMinTempTv = (TextView) findViewById(R.id.robot_main_min_temp_iv);
        mMaxTempTv = (TextView) findViewById(R.id.robot_main_max_temp_iv);
        mWeatherIv = (ImageView) findViewById(R.id.robot_main_weather_iv);
        mHintTxtRecyclerView = (RecyclerView) findViewById(R.id.hint_txt_recycleview);
        mCommandOrHintTv = (TextView) findViewById(R.id.robot_main_hint_tv);
    }

    @Override
    protected void setListener() {
        // All three views share the activity's onClick; the microphone id falls to the default
        // branch, so its behaviour lives in the touch listener.
        mASRBtn.setOnClickListener(this);
        mCreateScheduleBtn.setOnClickListener(this);
        mWeatherLayout.setOnClickListener(this);
        mASRBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String[] permissions;
                boolean isNetWorkConnected;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press with no network is consumed at once and neither records nor
                        // starts voice input.
                        isNetWorkConnected = NetWorkUtil.isNetworkConnected(getApplication());
                        if (!isNetWorkConnected) {
                            Toast.makeText(getApplication(), "当前网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // With no SDK manager, the press re-enters the chain at the storage
                        // request, whose approval creates the manager; the user has to press again
                        // after that.
                        if (mDumiSdkManager == null) {
                            requestStoragePermisson();
                            return true;
                        }
                        // The click flag keeps the statistics upload to the first press that
                        // reaches this point during the activity's life.
                        if (click) {
                            click = false;
                            doTask();
                        }
                        permissions = new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        // Recognition starts only in OnPermissonResult under
                        // PERMISSION_REQUEST_CODE, so a denial shows a toast and never begins a
                        // voice request.
                        checkPermisson(PERMISSION_REQUEST_CODE, permissions);
                        //显示语音正在识别中
                        iv_voice_txt.setText("语音识别中...");
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mDumiSdkManager == null) {
                            return true;
                        }
                        // Releasing the button ends the request so the SDK can finish recognizing
                        // what was recorded.
                        mDumiSdkManager.endVoiceRequest();
                        iv_voice_txt.setText("点击麦克风，语音录入");
                        break;
                    // A cancelled gesture drops the voice request rather than ending it.
                    case MotionEvent.ACTION_CANCEL:
                        if (mDumiSdkManager == null) {
                            return true;
                        }
                        mDumiSdkManager.cancelVoiceRequest();
                        break;
                }
                // Returning false lets the view's own touch handling run as well.
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        // Called once at setup; the final step opens the permission chain with the location
        // request.
        mAsrHelp = new AsrHelp(this);
        mCommandOrHintTv.setText(mAsrHelp.createtIntHintMsg());
        //初始化话术列表
        mHintAdapter = new AsrHintAdapter();
        // The reversed linear layout shows index 0 at the bottom, which matches appendAndShowTxt
        // inserting new text at position 0.
        mHintTxtRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        mHintTxtRecyclerView.setAdapter(mHintAdapter);
        mGson = new Gson();

        requestLocatonPermisson();
    }

    private void requestLocatonPermisson() {
        checkPermisson(REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 申请SDCard相关的权限
     */
    private void requestStoragePermisson() {
        // Approval here creates the SDK manager, so this call is the way back from any path that
        // found the manager null.
        checkPermisson(REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * @describe 埋点统计上传
     */
    private void doTask() {
        // When no user info is cached, nothing is sent; otherwise the user's name and phone fill
        // both the staff and the user fields of one request.
        SignInReq signInReq = new SignInReq();
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            signInReq.setStaffName(userInfo.getTruename());
            signInReq.setStaffTele(userInfo.getTelphone());
            signInReq.setTaskBigCode("1");
            signInReq.setTaskCode("110");
            signInReq.setTaskName("使用一次国寿小智");
            signInReq.setUserName(userInfo.getTruename());
            signInReq.setPhone(userInfo.getTelphone());
            signInReq.setUserId(userInfo.getUsername());
            // The request goes to the server address looked up for this server type, and the reply
            // is only logged.
            BaseHttpManager<SignInRes> manager = new BaseHttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
                @Override
                public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                    return retrofit.create(IMe.class).requestNovice(signInReq);
                }
            };
            manager.sendRequest(new SimpleObserver<SignInRes>(this) {
                @Override
                public void onNext(SignInRes signInRes) {
                    if (signInRes != null) {
                        LogUtil.i("result ----> " + signInRes.getResult());

                    }
                }
            });
        }

    }

    /**
     * 请求定位，如果网络定位已开启，则直接开始定位，否则弹窗引导用户打开位置设置界面
     */
    private void requestLocaton() {
        // Location starts only when network location is enabled; otherwise a dialog offers the
        // location settings page.
        boolean networkLocationOpen = AppUtil.getInstance().isNetworkLocationOpen(this);
        if (networkLocationOpen) {
            try {
                LogUtil.i("度秘sdk 有网络定位权限，真正开始定位");
                BaiduLocationService.startAction(this);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i("度秘sdk 有网络定位权限，真正开始定位,定位异常:" + e.getMessage());
            }
        } else {
            // The dialog and its listener are built once and reused on later calls.
            if (locationOpenDialog == null) {
                locationOpenDialog = new LocationOpenDialog();
                locationOpenDialog.setPositiveClickListener(new SimpleDefaultDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        locationOpenDialog.dismiss();
                        LogUtil.i("度秘sdk 没有网络定位权限，打开位置设置界面");
                        Intent intent = AppUtil.getInstance().buildLocationSettingPage(RobotMainActivity.this);
                        IntentUtil.startNewActivityForResult(RobotMainActivity.this, REQUEST_OPEN_LOCATION_SETTING_CODE, intent);
                        // The flag is set after the settings page is launched so onResume can tell
                        // that the user came back from it.
                        mResultOk = true;
                    }
                });

            }
            locationOpenDialog.show(getFragmentManager(), "LocationOpenDialog");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered in onStart and removed in onStop, so locations that arrive
        // while the activity is stopped are not delivered to it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter(BaiduLocationService.ACTION_LOCATION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting from the location permission replays the whole chain, which also recreates
        // the SDK manager that onStop released.
        if (mResultOk) {
            LogUtil.i("度秘sdk onResume 从位置信息设置界面回来,重新开始定位");
            requestLocatonPermisson();
            mResultOk = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cleared the manager, so each return to the screen asks for storage again, unless
        // the location branch in onResume will do it.
        if (!mResultOk) {
            requestStoragePermisson();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Showing dialogs are dismissed before the state is saved, so none is restored after the
        // activity is recreated.
        if (locationOpenDialog != null && locationOpenDialog.getDialog() != null && locationOpenDialog.getDialog().isShowing()) {
            locationOpenDialog.dismiss();
        }
        if (storageOpenDialog != null && storageOpenDialog.getDialog() != null && storageOpenDialog.getDialog().isShowing()) {
            storageOpenDialog.dismiss();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The manager is released on every stop, which is why the touch handler and onRestart have
        // to rebuild it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        // 页面退出 关闭语音识别
        if (mDumiSdkManager != null) {
            mDumiSdkManager.cancelVoiceRequest();
            mDumiSdkManager.unRegisterDumiSdk();
            mDumiSdkManager = null;
        }
    }

    /**
     * 权限申请结果回调
     *
     * @param agreed
     * @param requestCode
     */
    @Override
    public void OnPermissonResult(boolean agreed, int requestCode) {
        // A denied storage request opens a dialog leading to the storage settings page; any other
        // denial only shows a toast.
        if (!agreed) {
            if (requestCode == REQUEST_CODE) {
                if (storageOpenDialog == null) {
                    storageOpenDialog = new StorageOpenDialog();
                    storageOpenDialog.setPositiveClickListener(new SimpleDefaultDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(View view) {
                            storageOpenDialog.dismiss();
                            LogUtil.i("度秘sdk 没有存储权限，打开位置设置界面");
                            Intent intent = AppUtil.getInstance().buildStorageStetting(RobotMainActivity.this);
                            IntentUtil.startNewActivityForResult(RobotMainActivity.this, REQUEST_OPEN_SETTING_CODE, intent);
                        }
                    });
                }
                storageOpenDialog.show(getFragmentManager(), "StorageOpenDialog");
            } else {
                Toast.makeText(getApplicationContext(), "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no network, every granted request stops here, so the chain pauses until some
            // later call restarts it.
            boolean isNetWorkConnected = NetWorkUtil.isNetworkConnected(this);
            if (!isNetWorkConnected) {
                Toast.makeText(this, "当前网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                LogUtil.i("度秘sdk 当前网络连接失败 终止后续操作");
                return;
            }
            // A granted location permission does not start locating yet; the location request
            // itself comes from the storage branch below.
            if (requestCode == REQUEST_LOCATION_CODE) {
                LogUtil.i("度秘sdk 动态申请定位权限通过 发送请求定位操作");
                //请求定位权限成功
                requestStoragePermisson();
            } else if (requestCode == REQUEST_CODE) {
                //进行度秘sdk实例化
                mDumiSdkManager = new DumiSdkManager(this);
                // Location runs only while no forecast has been shown, so later storage grants
                // rebuild the manager without locating again.
                if (!isLocation) {
                    //开始请求定位
                    requestLocaton();
                }
            } else if (requestCode == REQUEST_ASR_CODE) {
                // The weather query is sent as plain text, and the answer comes back through
                // onRenderDirective.
                LogUtil.i("度秘sdk 动态申请度秘天气权限通过 开始请求天气信息");
                //请求天气权限成功 然后询问天气相关的信息
                dumiSendMessage("今日天气");
            } else if (requestCode == PERMISSION_REQUEST_CODE) {
                //开启语音识别
                UserEventStatisticsManager.getInstance().sendXiaoZhiAction("小话筒", "xiaohuatong");
                LogUtil.i("埋点统计=>国寿小智界面-二级栏目-小话筒");
                // This runs only after every microphone permission is granted, and it relies on
                // the manager set up by the storage branch.
                mDumiSdkManager.beginVoiceRequest();
            }
        }
    }

    /**
     * 将文字发送给度秘sdk
     *
     * @param txt
     */
    public void dumiSendMessage(String txt) {
        // Without a manager the text is dropped silently, for example when the weather grant
        // arrives after onStop.
        if (mDumiSdkManager != null) {
            //发送语言给sdk
            mDumiSdkManager.sendText(txt);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the schedule entry navigates; the weather entry records a statistics event and
        // nothing else.
        int id = v.getId();
        switch (id) {
            case R.id.robot_main_create_schedule_tv://新建日程
                UserEventStatisticsManager.getInstance().sendXiaoZhiAction("新建日程", "xinjianricheng");
                LogUtil.i("埋点统计=>国寿小智界面-二级栏目-新建日程");
                IntentUtil.startActivity(this, new Intent(this, RobotScheduleActivity.class));
                break;
            case R.id.weather_layout://天气
                UserEventStatisticsManager.getInstance().sendXiaoZhiAction("天气", "tianqi");
                LogUtil.i("埋点统计=>国寿小智界面-二级栏目-天气");
                break;
            default:
                break;
        }
    }

    /**
     * 重新请求天气权限
     */
    private void reqeustWeatherPermisson() {
        /**
         *  天气请求需要的权限：
         *android.permission.RECORD_AUDIO
         *android.permission.READ_EXTERNAL_STORAGE
         *android.permission.WRITE_EXTERNAL_STORAGE
         */
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Approval under REQUEST_ASR_CODE sends the weather question.
        checkPermisson(REQUEST_ASR_CODE, permissions);
    }

    /**
     * 展示天气数据
     *
     * @param content
     */
    private void showTemperature(RenderWeatherPayload.WeatherForecast content) {

        // The text reads as condition, a comma, then wind; the high temperature has a tilde in
        // front so the two values read as a range.
        mWeatherStrTv.setText(content.weatherCondition + "，" + content.windCondition);
        mMinTempTv.setText(content.lowTemperature);
        mMaxTempTv.setText("～" + content.highTemperature);
        Picasso.with(RobotMainActivity.this).load(content.weatherIcon.src).into(mWeatherIv);
        // Marking the weather as shown stops later storage grants from starting location again.
        isLocation = true;
    }

    @Override
    public void onRenderVoiceInputText(RenderVoiceInputTextPayload textPayload) {
        // The interim recognized text is only logged; on-screen text comes from
        // OnVoiceToStringResult.
        LogUtil.i("度秘sdk RenderVoiceInputText=》" + textPayload.text);
        String statusDes = textPayload.text;
        LogUtil.i("=====>RenderVoiceInputText text = " + statusDes);
    }

    /**
     * 展示文字话术
     *
     * @param txt
     */
    private void appendAndShowTxt(String txt) {
        //展示历史话术
        mHintAdapter.appendList(0, txt);
        // The whole list is refreshed after the insert, then scrolled to position 0, which in the
        // reversed layout is the bottom row.
        mHintAdapter.notifyDataSetChanged();
        int size = mHintAdapter.getList().size();
        if (size > 0)
            mHintTxtRecyclerView.smoothScrollToPosition(0);
    }


    @Override
    public void onHtmlPayload(HtmlPayload htmlPayload, int id) {
        //停止语音识别
        mDumiSdkManager.cancelVoiceRequest();

        // Voice input is cancelled first, then the page address is handed to the helper to open.
        String htmlUrl = htmlPayload.getUrl();
        mAsrHelp.startWebActivity(htmlUrl);

        LogUtil.i("度秘sdk HtmlView=》" + htmlUrl);
    }

    @Override
    public void onRenderCard(RenderCardPayload renderCardPayload, int id) {
        //停止语音识别
        mDumiSdkManager.cancelVoiceRequest();

        // The helper handles the card first; the hint view then shows the content only if it
        // contains neither brace, so "今日晴" is shown while "{...}" is not.
        mAsrHelp.onRenderCard(renderCardPayload, id);
        String content = renderCardPayload.content;
        if (!content.contains("{") && !content.contains("}")) {
            mCommandOrHintTv.setText(content);
        }
    }

    @Override
    public void onRenderHint(RenderHintPayload renderHintPayload, int id) {
        // Cue words are only logged and do not change the screen.
        List<String> cueWords = renderHintPayload.cueWords;
        LogUtil.i("度秘sdk renderHintPayload.cueWords == " + cueWords);
        if (cueWords != null && !cueWords.isEmpty()) {
            LogUtil.i("度秘sdk onRenderHint == " + cueWords.toString());
        }
    }

    @Override
    public double getLongitude() {
        double lon;
        // Used by the SDK to locate requests; without a location that has an address, a fixed
        // default longitude is returned.
        if (this.mBDLocation != null && !TextUtils.isEmpty(mBDLocation.getAddrStr()))
            lon = mBDLocation.getLongitude();
        else {
            LogUtil.i("天气定位结果：定位失败，获取不到经度信息，使用默认的北京地区的经度116.404");
            lon = 116.404;
        }
        return lon;
    }


    @Override
    public double getLatitude() {
        double lat;
        // Uses the same address check as getLongitude, so the two coordinates always come from the
        // same source.
        if (this.mBDLocation != null && !TextUtils.isEmpty(mBDLocation.getAddrStr()))
            lat = mBDLocation.getLatitude();
        else {
            LogUtil.i("天气定位结果：定位失败，获取不到纬度信息，使用默认的北京地区的纬度39.915");
            lat = 39.915;
        }
        return lat;
    }

    @Override
    public String getCity() {
        String city;
        // Without a usable location the city falls back to the same default name the receiver
        // shows.
        if (this.mBDLocation != null && !TextUtils.isEmpty(mBDLocation.getAddrStr()))
            city = this.mBDLocation.getCity();
        else
            city = "北京";
        LogUtil.i("天气定位结果：定位失败，获取不到城市信息，使用默认的城市名北京");
        return city;
    }

    @Override
    public Location.EGeoCoordinateSystem getGeoCoordinateSystem() {
        // Declares the coordinate system in which the longitude and latitude above are given.
        return Location.EGeoCoordinateSystem.BD09LL;
    }


    @Override
    protected void onDestroy() {
        // onStop usually clears the manager already, so this only acts if a manager still exists
        // at destroy time.
        super.onDestroy();
        //解绑语音识别
        if (mDumiSdkManager != null)
            mDumiSdkManager.unRegisterDumiSdk();
    }


    /**
     * Receives results from the location service under the "keyLocation" extra and continues the
     * chain to weather.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // The stored location is replaced on every broadcast, even by null, so the getters
                // fall back to defaults after a failed result.
                mBDLocation = intent.getParcelableExtra("keyLocation");
                if (null != mBDLocation) {
                    LogUtil.i("定位结果：" + mBDLocation.getAddrStr() + " , 定位操作信息=> " + mBDLocation.getLocTypeDescription() + " ,定位code = " + mBDLocation.getLocType());
                }
                // A fix counts as successful only if its address string is non-empty; for example,
                // a result with coordinates but no address shows the default city and a failure
                // toast.
                boolean isLocationSucces = mBDLocation != null && (!TextUtils.isEmpty(mBDLocation.getAddrStr()));
                //显示定位结果
                mCityTv.setText(isLocationSucces ? mBDLocation.getProvince() + "-" + mBDLocation.getCity() : "北京");
                //发起获取天气相关的权限申请
                if (isLocationSucces) {
                    LogUtil.i("度秘sdk 定位成功 发送请求天气信息的动态权限申请");
                    // Only a successful fix goes on to the weather permission request and then the
                    // weather query.
                    reqeustWeatherPermisson();
                } else {
                    LogUtil.i("度秘sdk 定位失败");
                    Toast.makeText(context, "获取位置信息失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    @Override
    public void onRenderDirective(Directive directive) {
        // Only weather payloads are handled; any other directive is ignored.
        Payload payload = directive.getPayload();
        if (payload instanceof RenderWeatherPayload) {
            RenderWeatherPayload weatherPayload = (RenderWeatherPayload) payload;
            // The forecast whose date equals the asked date is chosen, and the first match wins.
            String todayStr = weatherPayload.askingDate;
            RenderWeatherPayload.WeatherForecast showForecast = null;
            for (RenderWeatherPayload.WeatherForecast forecast : weatherPayload.weatherForecast) {
                String date = forecast.date;
                if (todayStr.equals(date)) {
                    showForecast = forecast;
                    break;
                }
            }
            LogUtil.i("度秘sdk 获取到天气信息，开始刷新界面");
            //刷新天气信息
            if (showForecast != null) {
                // If no day matches, the panel keeps its old values and isLocation stays false.
                showTemperature(showForecast);
            }
        }
    }


    @Override
    public void OnVoiceToStringResult(String voiceStr) {
        // Empty results are skipped so no blank row is added to the list.
        if (!TextUtils.isEmpty(voiceStr)) {
            //展示语音话术
            appendAndShowTxt(voiceStr);
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        // Returns true unconditionally for this screen.
        return true;
    }

}

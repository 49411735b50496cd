/*
 * Asks a remote endpoint for a per-user login path for a business channel and opens it in a web
 * page. startAction packs the channel and base URL into an Intent and starts the service.
 * onStartCommand reads them back and calls getLoginUrl, which builds a request from the current
 * user's login mode and username plus the channel, then sends it through Retrofit. When the
 * response reports success, the path it returns is joined to the base URL and handed to one of two
 * web activities. For agent logins on channels other than 1, an account that is not yet bound is
 * sent to a binding screen instead.
 */
package com.galratec.personlife.business.home;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.home.biz.GuoShouReq;
import com.galratec.personlife.business.home.biz.GuoShouRes;
import com.galratec.personlife.business.me.MeModifyBindActivity;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HalfConverterFactory;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.web.GuoShouEWebViewActivity;
import com.galratec.personlife.web.InterrupWebViewActivity;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class StartWebByNetService extends Service {
    /**
     * Intent extra keys shared by startAction, which writes them, and onStartCommand, which reads
     * them.
     */
    public static final String KEY_CHANNEL = "KEY_CHANNEL";//业务类型
    public static final String KEY_LINK_URL = "KEY_LINK_URL";//url

    /**
     * 启动服务
     *
     * @param channel 业务类型
     * @param linkUrl 基础url
     */
    public static void startAction(String channel, String linkUrl) {
        // Uses the application context, so a caller needs no Context of its own to start the
        // lookup.
        Intent starter = new Intent(MyApplcation.getContext(), StartWebByNetService.class);
        starter.putExtra(KEY_CHANNEL, channel);
        starter .putExtra(KEY_LINK_URL, linkUrl);
        MyApplcation.getContext().startService(starter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a sticky service with a null Intent; with no extras to read, the
        // lookup is skipped.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);
        //业务类型
        String channel = intent.getStringExtra(KEY_CHANNEL);
        //基础url
        String linkUrl = intent.getStringExtra(KEY_LINK_URL);

        // Only sends the request and returns; the response arrives later in the observer, which is
        // where the service stops itself.
        getLoginUrl(channel,linkUrl);

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }

    /**
     * 拼接url
     *
     * @param channel 对应的业务 1-国寿E学 2-国寿E惠
     * @param linkUrl 基础url
     */
    public void getLoginUrl(String channel,String linkUrl) {

        // Declared final so the anonymous BaseHttpManager below can capture it for the request
        // body.
        final GuoShouReq req = new GuoShouReq();
        req.setDlfs(UserUtil.getInstance().getUserInfo().getDlfs());
        req.setPcard(UserUtil.getInstance().getUserInfo().getUsername());
        req.setChannel(channel);

        // The base address comes from DNSUtil for the ChangWen server type, and
        // HalfConverterFactory converts the request and response bodies.
        BaseHttpManager<GuoShouRes> manager = new BaseHttpManager<GuoShouRes>(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen), HalfConverterFactory.create()) {
            @Override
            public Observable<GuoShouRes> OncreateObservable(Retrofit retrofit) {
                IMainBiz iMainBiz = retrofit.create(IMainBiz.class);
                return iMainBiz.postLoginUrl(req);
            }
        };
        manager.sendRequest(new SimpleObserver<GuoShouRes>(this) {
            @Override
            public void onNext(@NonNull GuoShouRes guoShouRes) {
                // The result is a numeric string; only a value that parses to 1 opens a page, and
                // any other value goes straight on to stopSelf.
                if (guoShouRes.getResult() != null) {
                    if (Integer.parseInt(guoShouRes.getResult()) == 1) {
                        // A success with an empty data list has no path to open, so the service
                        // ends here.
                        if(guoShouRes.getData().isEmpty()) {
                            stopSelf();
                            return;
                        }

                        //国寿E学 带toolbar,不可分享
                        if (Integer.parseInt(channel) == 1) {
                            // The first data element is the path, and the final URL is linkUrl
                            // followed by it; for example, a base "a/" and a path "b" give "a/b".
                            String data = (String) guoShouRes.getData().get(0);
                            Intent intent = new Intent(getApplication(), GuoShouEWebViewActivity.class);
                            intent.putExtra("key_activity_toolbar", true);
                            intent.putExtra("key_share_setting", false);
                            String url = linkUrl + data;
                            intent.putExtra("key_http_url",url);
                            // NEW_TASK is needed because the activity is started from an
                            // application context rather than from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplication().startActivity(intent);
                        } else {//国寿E惠  无toolbar,不可分享
                            //登录方式 1,4:代理人登录
                            String dlfs = UserUtil.getInstance().getUserInfo().getDlfs();
                            // Login modes 1 and 4 are agent logins. "1".equals also treats a null
                            // relation status as unbound, so such an account is sent to the
                            // binding screen.
                            if ((dlfs.equals("1") || dlfs.equals("4")) && !"1".equals(guoShouRes.getRelationStatus())) {//需要绑定代理人
                                Intent intent = new Intent(MyApplcation.getContext(), MeModifyBindActivity.class);
                                // A bind type of 2 asks the binding screen to bind an E-benefit
                                // agent.
                                intent.putExtra("KEY_BIND_TYPE", 2);//去绑定 E惠 代理人
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApplcation.getContext().startActivity(intent);
                                stopSelf();
                                return;
                            }
                            //不用绑定代理人或者绑定了代理人

                            String data = (String) guoShouRes.getData().get(0);
                            Intent intent = new Intent(getApplication(), InterrupWebViewActivity.class);
                            intent.putExtra("key_activity_toolbar", false);
                            intent.putExtra("key_share_setting", false);
                            String url = linkUrl + data;
                            intent.putExtra("key_http_url",url);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplication().startActivity(intent);
                        }
                    }
                    // Reached after a page has been started, or when the result is not 1.
                    stopSelf();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A null message is logged as an empty string, and the service still stops.
                LogUtil.e("获取web的url失败：" + (message == null ? "" : message));
                stopSelf();
            }

        });
    }

}

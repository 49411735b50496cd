package com.galratec.personlife;

import com.galratec.personlife.wxapi.WechatShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The web pages, JavaScript bridges and sharing jobs (issue 5).
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends AppTestBase {

    private static final List<SendMessageToWX.Req> SENT = new ArrayList<>();

    /**
     * Puts a recorder in front of the app's WeChat API (the real SDK, which refuses to send with no WeChat app
     * here): the requests the app gives it, in order.
     */
    static List<SendMessageToWX.Req> spyWeChat() {
        try {
            Field f = WechatShareManager.class.getDeclaredField("sWXapi");
            f.setAccessible(true);
            IWXAPI real = (IWXAPI) f.get(null);
            if (real == null) {
                real = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WECHAT_APP_ID", true);
            }
            if (!Proxy.isProxyClass(real.getClass())) {
                IWXAPI sdk = real;
                f.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
                    if ("sendReq".equals(m.getName()) && a[0] instanceof SendMessageToWX.Req) {
                        SENT.add((SendMessageToWX.Req) a[0]);
                    }
                    try {
                        return m.invoke(sdk, a);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
            }
            return SENT;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

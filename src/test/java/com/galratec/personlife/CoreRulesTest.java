/*
 * Exercises the app's core classes under Robolectric. Each request goes through HttpManager with
 * either the AES converter or the default one, and its result lands in a recording BaseObserver
 * subclass that the test then inspects. Setup builds a plain Activity to host the observer and its
 * toasts, and it deletes the stored "userInfo" object so every test starts without a stored user.
 * The later groups check the object store, that the Dic code maps invert each other, that
 * LunarCalendar agrees with ICU's Chinese calendar month by month, and that generated QR bitmaps
 * decode back through ZXing's reader.
 */
package com.galratec.personlife;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.example.hello.CreateQRImageTest1;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.account.biz.BindPersonReq;
import com.galratec.personlife.business.account.biz.BindPersonRes;
import com.galratec.personlife.business.account.biz.LoginNewReq;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.account.biz.VersionReq;
import com.galratec.personlife.business.account.biz.VersionRes;
import com.galratec.personlife.calendar.LunarCalendar;
import com.galratec.personlife.http.AesConverterFactory;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.utils.StringUtil;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.function.Function;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the app's core classes: the object store, the converters and BaseObserver against the stand-in
 * server, the dictionary maps, the lunar calendar, the QR codes.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends AppTestBase {

    /**
     * Host passed to every observer; BaseObserver shows its failure toast through it.
     */
    private Activity activity;
    private MyApplcation app;

    @Before
    public void host() {
        // setup() drives the activity through create, start and resume, so it is a live host
        // before any request is sent.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Taken from the app's static accessor; objectStore_roundTripOverwriteAndDelete checks it
        // is the same instance Robolectric created.
        app = MyApplcation.getContext();
        // Without this a user saved by an earlier test would ride along in later requests, and the
        // anonymous bind check would not get its refusal.
        app.delFileData("userInfo");
    }

    // ---------------------------------------------------------------- requests through HttpManager + BaseObserver

    /** Records what BaseObserver hands on, after its own handling (the failure toast). */
    private static class Got<T extends BaseRes> extends BaseObserver<T> {
        /**
         * Set only by onSucceed; send() keeps polling while both this and failure are null.
         */
        T answer;
        /**
         * Code and message joined by one space, for example "-1 " plus the server's message, or
         * "404 " plus BaseObserver's connection message.
         */
        String failure;

        Got(Activity activity) {
            super(activity);
        }

        @Override
        public void onSucceed(T t) {
            answer = t;
        }

        @Override
        public void onFailure(int code, String message) {
            // Calling the parent first keeps BaseObserver's own handling, so the toast the tests
            // read with ShadowToast is still shown.
            super.onFailure(code, message);
            failure = code + " " + message;
        }
    }

    /** Sends a request as the screens do: the app's HttpManager with the given converter, answered on the main thread. */
    private <T extends BaseRes> Got<T> send(boolean aes, Function<Retrofit, Observable<T>> call) {
        String url = DNSUtil.getDNS(DNSUtil.ServerType.test223);
        // The two branches differ only in the converter passed to the constructor. Both hand
        // OncreateObservable to the caller's function, which builds the Retrofit service and picks
        // the call.
        HttpManager<T> manager = aes
                ? new HttpManager<T>(url, AesConverterFactory.create()) {
                    @Override
                    public Observable<T> OncreateObservable(Retrofit retrofit) {
                        return call.apply(retrofit);
                    }
                }
                : new HttpManager<T>(url) {
                    @Override
                    public Observable<T> OncreateObservable(Retrofit retrofit) {
                        return call.apply(retrofit);
                    }
                };
        Got<T> got = new Got<>(activity);
        manager.sendRequest(got);
        // Polls for at most 500 rounds. Each round moves the main looper's clock 100 ms and sleeps
        // 20 ms of real time, so the network thread can post its result, giving up after roughly
        // 10 real seconds.
        for (int i = 0; i < 500 && got.answer == null && got.failure == null; i++) {
            // the main looper's clock moves on: an answer reaches the main thread a while after it came
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything already posted once the loop ends, so callbacks queued in the last round
        // finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer reached the observer", got.answer != null || got.failure != null);
        return got;
    }

    /** The login request as LoginActivity builds it. */
    private Got<LoginRes> login(String pcard, String password) {
        LoginNewReq req = new LoginNewReq();
        // The password is sent as its MD5 digest, never in plain text.
        req.setPassword(StringUtil.getMD5(password));
        req.setChannel("1");
        req.setPcard(pcard);
        // An empty device info bean is enough for the request to be built.
        req.setDeviceInfo(new LoginNewReq.DeviceInfoBean());
        // Login goes through the AES converter; the other requests in this class use the default
        // one.
        return send(true, r -> r.create(ILoginBiz.class).postLoginInfo(req));
    }

    @Test
    public void aesLogin_comesBackAsLoginRes() {
        Got<LoginRes> got = login("10000002", "life456");
        assertNull(got.failure);
        LoginRes.DataBean agent = got.answer.getData().get(0);
        assertEquals("1", got.answer.getResult());
        assertEquals("10000002", agent.getUsername());
        assertEquals("李娜", agent.getTruename());
        assertEquals("1", agent.getDlfs());
        assertEquals("10000002", agent.getSalesPersonEntity().get(0).getPid());
        assertEquals("1", got.answer.getIsShow());
        assertNotNull(got.answer.getAuthority());
    }

    @Test
    public void baseObserver_refusalAndHttpErrorGoToOnFailure() {
        // A wrong password comes back as a refusal: BaseObserver passes code -1 and the server's
        // message to onFailure and shows that same message as a toast.
        Got<LoginRes> refused = login("10000002", "life457");
        assertNull(refused.answer);
        assertEquals("-1 工号或密码错误", refused.failure);
        assertEquals("工号或密码错误", ShadowToast.getTextOfLatestToast());

        // A path the server does not know yields HTTP 404, which BaseObserver turns into code 404
        // with its own message instead of an answer.
        Got<BaseRes> missing = send(false, r -> r.create(NoSuchEndpoint.class).call(new VersionReq()));
        assertNull(missing.answer);
        assertEquals("404 连接服务器失败", missing.failure);
        assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
    }

    /** A path the stand-in server does not serve. */
    interface NoSuchEndpoint {
        /**
         * Resolved against the base URL from DNSUtil, like the real endpoints.
         */
        @POST("user/core/noSuchEndpoint.do")
        Observable<BaseRes> call(@Body VersionReq req);
    }

    @Test
    public void defaultConverter_postBodyReachesServerAndAnswerDecodes() {
        // Each row holds the version sent, the expected isUpdate flag and the expected message:
        // sending "0" gives "1", and sending "1" gives "0".
        for (String[] c : new String[][]{{"0", "1", "有新版本"}, {"1", "0", "已是最新版本"}}) {
            VersionReq req = new VersionReq();
            req.setType("android");
            req.setVersion(c[0]);
            Got<VersionRes> got = send(false, r -> r.create(ILoginBiz.class).updateVersion2(req));
            assertEquals(c[1], got.answer.getData().getIsUpdate());
            assertEquals(c[2], got.answer.getMessage());
            assertTrue(got.answer.getData().getDetail().startsWith("1.0 版本：代理人展业"));
        }
    }

    @Test
    public void defaultConverter_queryParamCarriesTheLoggedInAgent() {
        // before login BaseReq sends no agent: the server can't tell who binds
        Got<BindPersonRes> anonymous = send(false, r -> r.create(ILoginBiz.class).getBindPerson(new BindPersonReq("20000001")));
        assertEquals("-1 用户不存在，请重新登录", anonymous.failure);

        // the agent stored at login goes into every request (GET: the "param" query)
        assertTrue(UserUtil.getInstance().saveUserInfo(login("10000001", "life123").answer.getData().get(0)));
        Got<BindPersonRes> bound = send(false, r -> r.create(ILoginBiz.class).getBindPerson(new BindPersonReq("20000001")));
        assertEquals("1", bound.answer.getResult());
        // The agent's record now holds the code just bound, so the server credited the binding to
        // the stored agent.
        assertEquals("20000001", agent("10000001").get("boundCode").getAsString());
    }

    // ---------------------------------------------------------------- the object store

    @Test
    public void objectStore_roundTripOverwriteAndDelete() throws IOException {
        assertTrue(RuntimeEnvironment.getApplication() == app);
        assertFalse(app.isExistDataCache("authority"));
        assertNull(app.readObject("authority"));

        LoginRes res = login("10000002", "life456").answer;
        LoginRes.DataBean saved = res.getData().get(0);
        assertTrue(UserUtil.getInstance().saveUserInfo(saved));
        LoginRes.DataBean read = UserUtil.getInstance().getUserInfo();
        // The read returns a different object from the one saved, since it comes back from the
        // file rather than from memory.
        assertNotSame(saved, read);
        assertEquals("李娜", read.getTruename());
        assertEquals("20000001", UserUtil.getInstance().getBoundCode(activity));
        assertEquals("10000002", read.getSalesPersonEntity().get(0).getPid());

        // a list under another key, then overwritten
        assertTrue(app.saveObject(new ArrayList<>(Arrays.asList("a", "b")), "authority"));
        assertTrue(app.saveObject(new ArrayList<>(Arrays.asList("c")), "authority"));
        assertEquals(Arrays.asList("c"), app.readObject("authority"));
        // Writing under "authority" leaves "userInfo" alone, because each key has its own file.
        assertEquals("10000002", UserUtil.getInstance().getUserInfo().getUsername());

        assertTrue(app.delFileData("authority"));
        assertFalse(app.isExistDataCache("authority"));
        assertNull(app.readObject("authority"));
        // Deleting a key that no longer exists still returns true.
        assertTrue(app.delFileData("authority"));
        assertTrue(app.isExistDataCache("userInfo"));

        // a broken file reads as nothing
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "userInfo.data"))) {
            out.write("not an object".getBytes("UTF-8"));
        }
        assertNull(app.readObject("userInfo"));
    }

    // ---------------------------------------------------------------- Dic

    @Test
    public void dic_codeMapsRoundTrip() {
        for (String name : new String[]{"未婚", "已婚", "离异", "丧偶", "未知"}) {
            // Name to code and back must give the starting name for each marital status.
            assertEquals(name, Dic.dicCustMaritalType.get(Dic.dicCustMarital.get(name)));
        }
        assertEquals("40", Dic.dicCustMarital.get("丧偶"));
        assertEquals("30", Dic.dicCustMarital.get("离异"));
        for (Map.Entry<String, String> e : Dic.dicCustSex.entrySet()) {
            assertEquals(e.getKey(), Dic.RedicCustSex.get(e.getValue()));
        }
        for (Map.Entry<String, String> e : Dic.dicCertificate.entrySet()) {
            assertEquals(e.getKey(), Dic.dicCertificateType.get(e.getValue()));
        }
        // Equal sizes show that no two certificate names share a code, because a shared code would
        // collapse into one entry of the reverse map.
        assertEquals(Dic.dicCertificate.size(), Dic.dicCertificateType.size());
        // getKey finds a code by its exact name, and with the extra flag set it also accepts the
        // partial name "离".
        assertEquals("30", Dic.getKey(Dic.dicCustMaritalType, "离异"));
        assertNull(Dic.getKey(Dic.dicCustMaritalType, "离"));
        assertEquals("30", Dic.getKey(Dic.dicCustMaritalType, "离", true));
    }

    // ---------------------------------------------------------------- lunar dates

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /**
     * Only slots 28 and 29 are filled, because the test checks only the last day of each month,
     * which is day 29 or day 30.
     */
    private static final String[] DAYS = new String[30];

    static {
        DAYS[28] = "廿九";
        DAYS[29] = "三十";
    }

    /** Each lunar month from 1990 to 2099, as ICU's Chinese calendar has it: its first day and its last day. */
    @Test
    public void lunar_everyMonth1990To2099MatchesIcu() {
        LunarCalendar lunar = new LunarCalendar();
        android.icu.util.ChineseCalendar icu = new android.icu.util.ChineseCalendar();
        // Starts in the lunar month that contains 1990-01-01, then moves to its first day.
        icu.setTimeInMillis(new GregorianCalendar(1990, Calendar.JANUARY, 1).getTimeInMillis());
        icu.set(android.icu.util.ChineseCalendar.DAY_OF_MONTH, 1);
        GregorianCalendar day = new GregorianCalendar();
        for (int months = 0; ; months++) {
            day.setTimeInMillis(icu.getTimeInMillis());
            if (day.get(Calendar.YEAR) >= 2100) {
                // The loop ends at the first month that begins in 2100; more than 1350 months must
                // have been checked by then.
                assertTrue(months > 1350);
                break;
            }
            boolean leap = icu.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
            String name = (leap ? "闰" : "") + MONTHS[icu.get(android.icu.util.ChineseCalendar.MONTH)] + "月";
            // On a month's first day the lunar name is the month's name, with the leap prefix when
            // ICU flags a leap month; the date string identifies the failing day.
            assertEquals(day.getTime().toString(), name, lunarOf(lunar, day));
            int length = icu.getActualMaximum(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            // Moving length - 1 days lands on the last day, for example day 30 of a 30-day month.
            day.add(Calendar.DAY_OF_MONTH, length - 1);
            assertEquals(day.getTime().toString(), DAYS[length - 1], lunarOf(lunar, day));
            // ICU advances one lunar month and stays on day 1, ready for the next round.
            icu.add(android.icu.util.ChineseCalendar.MONTH, 1);
        }
    }

    private static String lunarOf(LunarCalendar lunar, GregorianCalendar day) {
        // Calendar months run from 0 to 11, so one is added because getLunarDate takes a month
        // from 1 to 12.
        return lunar.getLunarDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), true);
    }

    @Test
    public void lunar_festivalsAndRange() {
        LunarCalendar lunar = new LunarCalendar();
        // With the flag false, festivals replace the lunar date: the first day of the first month,
        // and New Year's Eve on the last day of the twelfth month, whether that is day 29 or day
        // 30.
        assertEquals("春节", lunar.getLunarDate(2020, 1, 25, false));
        assertEquals("正月", lunar.getLunarDate(2020, 1, 25, true));
        assertEquals("除夕", lunar.getLunarDate(2020, 1, 24, false));     // 腊月三十
        assertEquals("除夕", lunar.getLunarDate(2025, 1, 28, false));     // 腊月廿九: that year has no 三十
        assertEquals("中秋节", lunar.getLunarDate(2023, 9, 29, false));
        assertEquals("端午节", lunar.getLunarDate(2009, 5, 28, false));
        // The fifth day of a leap fifth month shows its plain day name, not the festival.
        assertEquals("初五", lunar.getLunarDate(2009, 6, 27, false));      // 闰五月初五 is no festival
        assertEquals("闰五月", lunar.getLunarDate(2009, 6, 23, true));
        // Solar festivals also appear with the flag false, while the flag true gives the lunar day
        // for the same date.
        assertEquals("国庆节", lunar.getLunarDate(2024, 10, 1, false));
        assertEquals("廿九", lunar.getLunarDate(2024, 10, 1, true));
        // Dates outside the supported range give an empty string whatever the flag.
        assertEquals("", lunar.getLunarDate(1980, 6, 1, false));
        assertEquals("", lunar.getLunarDate(1989, 1, 1, true));
    }

    // ---------------------------------------------------------------- QR codes

    private static String readQr(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies the ARGB pixels row by row into one array of w * h ints for ZXing's luminance
        // source.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Throws if no QR code is found, so a bitmap that does not decode fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    /**
     * Native graphics mode is needed so the bitmaps hold real pixels that can be read back and
     * decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qr_textRoundTripThroughZxingReader() throws Exception {
        CreateQRImageTest1 qr = new CreateQRImageTest1();
        // With no photo the method returns null.
        assertNull(qr.createQRImageWithHeadPhoto(null));
        String url = "http://shop.example/share?agent=10000002&name=李娜";
        Bitmap plain = qr.createQRImage(url, 300, 300);
        assertEquals(300, plain.getWidth());
        assertEquals(url, readQr(plain));

        // with the agent's photo over the middle it still reads
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Only the photo is passed in, yet the result must decode to the URL, so the earlier
        // createQRImage call on this instance must come first.
        Bitmap withPhoto = qr.createQRImageWithHeadPhoto(photo);
        // The pixel at (150, 150), the middle of the 300-pixel code, is red, which shows the photo
        // is drawn over the centre.
        assertEquals(Color.RED, withPhoto.getPixel(150, 150));
        assertEquals(url, readQr(withPhoto));

        // Empty text or a zero width gives null rather than a bitmap.
        assertNull(qr.createQRImage("", 300, 300));
        assertNull(qr.createQRImage(url, 0, 300));
    }
}

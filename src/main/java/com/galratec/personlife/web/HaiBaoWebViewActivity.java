/*
 * A poster web page that offers two kinds of sharing, chosen by the remark extra. When remark is
 * "0", it captures the whole rendered page as a bitmap for HaiBaoShareDialog; otherwise it shares
 * the page link through CommonShareWebPageDialog. onCreate builds both dialogs from the title, URL
 * and image extras. After a WeChat share, WXEntryActivity sets a static flag. onRestart then
 * reports the share count to the server, using details from the dialog that remark selects, and
 * clears the flag.
 */
package com.galratec.personlife.web;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoContentRes;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoReq;
import com.galratec.personlife.dialog.CommonShareWebPageDialog;
import com.galratec.personlife.dialog.HaiBaoShareDialog;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.jsapi.ShareBean;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.wxapi.WXEntryActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.FileOutputStream;

import retrofit2.Retrofit;

/**
 * 海报界面WebViewActivity
 */

public class HaiBaoWebViewActivity extends ToolKitWebViewActivity {

    public static final String KEY_ACTIVITY_IMG_URL = "img_url";
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200;
    /**
     * Zero-based poster index from the intent; statistics show it one-based.
     */
    private int position;

    private String remark;
    private Bitmap bitmap;
    private HaiBaoShareDialog dialog;
    private CommonShareWebPageDialog dialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because enableSlowWholeDocumentDraw only takes effect if
        // it is called before any WebView is created.
        checkSdkVersion();
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("key_activity_title");
        String url = getIntent().getStringExtra("key_http_url");
        remark = getIntent().getStringExtra("remark");
        position = getIntent().getIntExtra("position",0);
        String imgUrl = getIntent().getStringExtra(KEY_ACTIVITY_IMG_URL);
        dialog = new HaiBaoShareDialog();
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        shareBean.setUrl(url);
        dialog.setmShareBean(shareBean);
        dialog.setPosition(position);

        dialog1 = new CommonShareWebPageDialog();
        WebPageShareBean bean = new WebPageShareBean();
        bean.setThumbUrl(imgUrl);
        bean.setTitle(title);
        bean.setUrl(url);
        Bundle extra = new Bundle();
        // The link-share dialog gets its data through fragment arguments, while the poster dialog
        // gets its data through setters.
        extra.putSerializable("KEY_ORBJECT_DATA",bean);
        extra.putSerializable("key_show_all_share",true);
        dialog1.setArguments(extra);
        dialog1.setPosition(position);
    }

    //绘制整个网页内容，供截图使用
    private void checkSdkVersion(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    @Override
    protected void onRestart() {
        //微信分享成功后上报分享次数
        if (WXEntryActivity.is_share_success) {
            saveSendCount();
            WXEntryActivity.is_share_success = false;
        }
        super.onRestart();
    }

    private void saveSendCount() {
        final HaiBaoReq req = new HaiBaoReq();
        req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        req.setType(getIntent().getStringExtra("type"));

        req.setBizId(getIntent().getStringExtra("bizId"));
        // Details come from the dialog that remark selects, which is the same one
        // onOptionsItemSelected shows.
        if ("0".equals(remark)) {
            req.setShareDetails(dialog.getShareDetails());
        }else{
            req.setShareDetails(dialog1.getShareDetails());
        }
        BaseHttpManager<HaiBaoContentRes> webXml = new BaseHttpManager<HaiBaoContentRes>(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)) {

            @Override
            public Observable<HaiBaoContentRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postSaveSendCount(req);
            }
        };
        webXml.sendRequest(new SimpleObserver<HaiBaoContentRes>(this) {

            @Override
            public void onNext(@NonNull HaiBaoContentRes haiBaoContentRes) {
                // The response status is only logged; nothing on screen changes.
                if (haiBaoContentRes != null) {
                    LogUtil.i(haiBaoContentRes.getStatus());
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // position+1 turns the zero-based index into the poster number, so position 0 is reported
        // as 海报1 and hb1.
        UserEventStatisticsManager.getInstance().sendFenXiangAction("海报"+(position+1),"hb"+(position+1));
        LogUtil.i("埋点流程统计-海报"+position+"-一级栏目-分享按钮");
        if ("0".equals(remark)) {
            bitmap = getSnapshot();
            // No dialog opens while the page has no measurable content height.
            if (bitmap == null) {
                return true;
            }
            dialog.setBitmap(bitmap);
            dialog.show(getFragmentManager(), "IGouShareDialog");
        }else{
            dialog1.show(getFragmentManager(),"HaiBaoShareWebPageDialog");
        }

        return true;
    }

    private Bitmap getSnapshot() {
        // Height is the content height times the current scale, rounded by adding 0.5 before
        // truncating. For example, 401 at scale 1.5 gives 601.5 + 0.5 = 602.
        float contentScale = getWebView().getScale();
        int h = (int) (getWebView().getContentHeight() * contentScale + 0.5);
        if (h <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel, so a tall page gives a large bitmap. It is kept in
        // the bitmap field and recycled in onDestroy.
        Bitmap picture = Bitmap.createBitmap(getWebView().getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        //把webView的内容绘制到canvas上
        getWebView().draw(canvas);
        //存储为本地文件
        try {
            //截图后保存的文件路径
            String path = AppUtil.getInstance().getAppDir(MyApplcation.getContext()) + "/webview_capture.jpg";
            LogUtil.i("截图后保存的本地文件路径"+path);
            // Each capture writes to the same file name in the app directory and replaces the last
            // one. A write failure is only logged, and the bitmap is still returned.
            FileOutputStream fos = new FileOutputStream(path);
            picture.compress(Bitmap.CompressFormat.JPEG, 70, fos);//压缩格式为JPEG,质量为70
            fos.close();
        } catch (Exception e) {
            LogUtil.e("将图片写入本地异常：" + e.getMessage());
        }
        return picture;
    }

    @Override
    protected void onDestroy() {
        //清理掉内存中的bitmap
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }
}

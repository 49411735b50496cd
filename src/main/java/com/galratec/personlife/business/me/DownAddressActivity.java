/*
 * Shows the signed-in user's download page as a QR code, along with counts of recommended
 * downloads and logins. initData builds a URL from a server base address plus the Base64 of a JSON
 * object holding the user's name and channel. It stores that URL in url, draws the QR once the
 * image view has been laid out, and then starts the count request. The share menu reuses the same
 * url; if no user is logged in nothing is built and url stays null.
 */
package com.galratec.personlife.business.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.utils.GsonUtil;
import com.example.hello.CreateQRImageTest1;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.me.domain.DownInfoRes;
import com.galratec.personlife.dialog.CXTBShareDialog;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.jsapi.ShareBean;
import com.galratec.personlife.utils.base64.Base64;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * Description:  下载地址页
 */

public class DownAddressActivity extends ToolBarActivity {
    private ImageView iv_down_ewm;
    private TextView tv_tj_count;
    /**
     * Null until initData finds a user; read later by the layout listener and by the share action.
     */
    private String url;//拼装的二维码url

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.activity_down_address_layout, parent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("下载地址");
    }

    @Override
    protected void initView() {
        tv_tj_count = findViewById(R.id.tv_tj_count);
        iv_down_ewm = findViewById(R.id.iv_down_ewm);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        LoginRes.DataBean bean = UserUtil.getInstance().getUserInfo();
        if (bean != null) {
            String mWebUrl = DNSUtil.getDNS(DNSUtil.ServerType.ChangWen) + "sys/withinRecommend/forwardDownloadPage.do?param=";
            HeadUrlParam param = new HeadUrlParam();
            param.setPcard(bean.getUsername());
            param.setChannel(bean.getDlfs());
            // The user name goes in as pcard and dlfs as channel; the JSON is then Base64 encoded
            // so it fits in the single param query value appended to the page path.
            String p = GsonUtil.getInstance().bean2Json(param);
            p = Base64.encode(p);
            url = mWebUrl + p;

            //布局完成后按控件尺寸绘制二维码
            iv_down_ewm.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the QR is drawn once; without this
                    // every later layout pass would build a new bitmap.
                    iv_down_ewm.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    CreateQRImageTest1 qrImageTest1 = new CreateQRImageTest1();
                    // Width and height are read only here because before layout they are 0; the
                    // bitmap is made at the view's laid-out size.
                    Bitmap bitmap = qrImageTest1.createQRImage(url, iv_down_ewm.getWidth(), iv_down_ewm.getHeight());
                    iv_down_ewm.setImageBitmap(bitmap);
                }
            });

            // The count request is sent only when a user exists, after the QR drawing has been
            // scheduled.
            getDownAndLoginCount();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_common_green_web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //share
        CXTBShareDialog dialog = new CXTBShareDialog();
        // Every menu item opens the share dialog and returns true, sharing the same url shown in
        // the QR code.
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("国寿通");
        shareBean.setUrl(url);//下载地址
        dialog.setShareBean(shareBean);
        dialog.show(getFragmentManager(), "CXTBShareDialog");
        return true;
    }

    /**
     * 获取推荐用户的下载和登录量
     */
    public void getDownAndLoginCount() {
        // The count comes from the ServerOne address, while the QR url is built on the ChangWen
        // address.
        HttpManager<DownInfoRes> manager = new HttpManager<DownInfoRes>(DNSUtil.getDNS(DNSUtil.ServerType.ServerOne)) {
            @Override
            public Observable<DownInfoRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).selectCountRecommend(new BaseReq());
            }
        };
        manager.sendRequest(new BaseObserver<DownInfoRes>(this) {
            @Override
            public void onSucceed(DownInfoRes res) {
                DownInfoRes.DataBean data = res.getData();
                if (data != null) {
                    // Shown as downloads/logins, so 12 downloads and 5 logins read 12/5; a null
                    // data leaves the text as it was.
                    tv_tj_count.setText(data.getDownloadCount() + "/" + data.getLoginCount());
                }
            }
        });
    }
}

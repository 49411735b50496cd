/*
 * Shows a share sheet with two share buttons that sends a web-page share bean through
 * ShareManager. It reuses the card-share layout and hides that layout's SMS button. Each share tap
 * first fires a statistics request whose body is the separately set KHJShareBean. It then writes a
 * share type and a time-based id onto the web-page bean and hands it on. Both setShareBean
 * overloads are meant to be called before the dialog is shown, because onClick reads both beans.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.account.biz.KHJShareBean;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.manager.ShareManager;
import com.galratec.personlife.web.WebPageShareBean;
import com.galratec.personlife.widget.ImageTextView;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class KHJShareDialog extends BaseFragmentDialog implements View.OnClickListener {

    private ShareManager mShareManager;
    /**
     * The default instance lets a click work even if no web-page bean is set. Once the setter
     * runs, the caller's own object is the one whose type and id are overwritten on each share.
     */
    private WebPageShareBean mShareBean = new WebPageShareBean();
    private TextView cancelBtn;
    private ImageTextView wechatShareBtn;
    private ImageTextView friendShareBtn;

    /**
     * Used only as the request body in share(). It is kept apart from mShareBean, which is what
     * actually gets shared.
     */
    private KHJShareBean shareBean;


    public void setShareBean(KHJShareBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Built here and not in a field initializer because getActivity() is only usable once the
        // fragment is attached.
        mShareManager = new ShareManager(getActivity());
        View view = inflater.inflate(R.layout.dialog_me_card_share, container, false);
        initView(view);
        setListener();
        return view;
    }

    public void setShareBean(WebPageShareBean shareBean) {
        mShareBean = shareBean;
    }

    private void setListener() {
        cancelBtn.setOnClickListener(this);
        wechatShareBtn.setOnClickListener(this);
        friendShareBtn.setOnClickListener(this);
    }

    private void initView(View v) {
        cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
        wechatShareBtn = (ImageTextView) v.findViewById(R.id.wechat_share_btn);
        friendShareBtn = (ImageTextView) v.findViewById(R.id.friend_share_btn);
        ((ImageTextView) v.findViewById(R.id.sms_share_btn)).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.wechat_share_btn:
                // The statistics request goes out before the share, and its result is only logged,
                // so its outcome does not affect the share call below.
                share();
                mShareBean.setSharetype(2);
                // The type is 2 for this button and 1 for the friend button. The id is the current
                // time in milliseconds as a decimal string.
                mShareBean.setShareId(String.valueOf(System.currentTimeMillis()));
                mShareManager.sendWeChatWebPage(mShareBean);
                break;
            case R.id.friend_share_btn:
                share();
                mShareBean.setSharetype(1);
                mShareBean.setShareId(String.valueOf(System.currentTimeMillis()));
                mShareManager.sendWeChatWebPage(mShareBean);
                break;
        }
        // Every click path ends here, so the sheet always closes after a share attempt.
        dismiss();
    }

    private void share() {
        // The anonymous HttpManager only supplies the Retrofit observable for the statistics
        // endpoint. Its base address comes from DNSUtil.
        HttpManager<BaseRes> manager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.liuxin)) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).KHJShareStatistics(shareBean);
            }
        };

        manager.sendRequest(new BaseObserver<BaseRes>(getActivity(), false) {
            @Override
            public void onSucceed(BaseRes baseRes) {

                if (baseRes != null)
                    LogUtil.e("result ==> " + baseRes.getResult());
            }
        });
    }
}

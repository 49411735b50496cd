/*
 * Shows the installed app version, an introduction text and, when the server reports a newer
 * build, a download link. initData reads the installed version first and then starts two
 * independent requests. One fills the introduction. The other decides whether the up-to-date label
 * or the download link is visible, and keeps the server's version record in data. A tap on the
 * download link hands that stored record to APKVersionUpdate, so the link does nothing until the
 * version response has arrived.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.utils.AppUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.VersionReq;
import com.galratec.personlife.business.account.biz.VersionRes;
import com.galratec.personlife.business.version.APKVersionUpdate;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 *关于页面
 */

public class AboutActivity extends ToolBarActivity {
    private TextView tv_version_name;
    private TextView tv_new;
    private TextView tv_down_load;
    private View view;
    /**
     * Last version record from the server. It stays null until updateVersion succeeds, and upDate
     * does nothing while it is null.
     */
    private VersionRes.DataBean data;

    /**
     * Installed build number, read in initData and sent as the version string of the update
     * request.
     */
    private int versionCode;
    private String versionName;
    private TextView tv_about_content;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // Kept in a field because initView looks up its child views in this inflated layout.
        view = getLayoutInflater().inflate(R.layout.activity_about_layout, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("关于");
    }

    @Override
    protected void initView() {
        tv_version_name = (TextView) view.findViewById(R.id.tv_version_name);
        tv_new = (TextView) view.findViewById(R.id.tv_new);
        tv_down_load = (TextView) view.findViewById(R.id.tv_down_load);
        tv_about_content = (TextView) view.findViewById(R.id.tv_about_content);
    }

    @Override
    protected void setListener() {
        tv_down_load.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // This must run before updateVersion, which sends versionCode; for example, build 27 is
        // sent as the string "27".
        versionCode = AppUtil.getInstance().getPackageInfo(this).versionCode;
        versionName = AppUtil.getInstance().getPackageInfo(this).versionName;
        tv_version_name.setText("版本号" + versionName);
        updateVersion();
        getAboutInfo();
    }
    /**
     * 介绍
     */
    private void getAboutInfo() {
        HttpManager<MeAboutInfoRes>httpManager = new HttpManager<MeAboutInfoRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<MeAboutInfoRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).requestAboutInfo();
            }
        };
        httpManager.sendRequest(new BaseObserver<MeAboutInfoRes>(this) {
            @Override
            public void onSucceed(MeAboutInfoRes meAboutInfoRes) {
                // Only the first entry's introduction is shown. A null response, a null list or an
                // empty list falls back to the built-in text below.
                if (meAboutInfoRes != null && meAboutInfoRes.getData() != null && meAboutInfoRes.getData().size()>0){
                    tv_about_content.setText(meAboutInfoRes.getData().get(0).getIntroductionDetails());
                }else {
                    tv_about_content.setText("        国寿通是为全系统所有销售人员提供的综合化移动应用APP，是支持跨公司、跨渠道展业的一站式、智能化销售服务工具，是中国人寿综合金融门户的业务员端；主要包括综合金融、客户经营、辅助管理三大模块，可以支持支持综合金融产品销售、客户的多维度数据经营、销售人员的自我学习与管理。\n" +
                            "        国寿通由集团公司牵头，各专业公司配合，电商公司承建，在此感谢所有项目组成员以及参与试用的相关单位和个人。");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == tv_down_load){
            upDate();
        }
    }

    public void updateVersion() {

        final VersionReq versionReq = new VersionReq();
        versionReq.setType("android");
        versionReq.setVersion(versionCode + "");//数字代表版本
        HttpManager<VersionRes> httpManager = new HttpManager<VersionRes>(DNSUtil.getDNS(DNSUtil.ServerType.test223)) {
            @Override
            public Observable<VersionRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(ILoginBiz.class).updateVersion2(versionReq);
            }
        };

        httpManager.sendRequest(new BaseObserver<VersionRes>(this) {
            @Override
            public void onSucceed(VersionRes loginRes) {
                // Stored even when the payload is null, which makes a later tap on the download
                // link do nothing.
                data = loginRes.getData();
                if (data != null) {
                    // An isUpdate of "0" shows the up-to-date label and hides the link. Any other
                    // value, including null, hides the label and shows the link. With a null
                    // payload neither view is touched, so both keep their layout defaults.
                    if ("0".equals(data.getIsUpdate())) {
                        //不需要更新
                        noNeedUpDate();
                    } else {
                        tv_new.setVisibility(View.GONE);
                        tv_down_load.setVisibility(View.VISIBLE);
                    }
                }


            }

        });
    }

    public void noNeedUpDate() {
        tv_new.setVisibility(View.VISIBLE);
        tv_down_load.setVisibility(View.GONE);
    }


    /**
     * 更新版本
     */
    private void upDate() {
        // Passes on the stored record's detail, isObliged, url and isUpdate values. With no
        // record, the helper is created but not used.
        APKVersionUpdate apkDownLoad = new APKVersionUpdate((this));
        if (data != null)
            apkDownLoad.versionUpdate(data.getDetail(), data.getIsObliged(), data.getUrl(), data.getIsUpdate());
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

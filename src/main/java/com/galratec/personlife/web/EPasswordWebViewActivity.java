package com.galratec.personlife.web;

/**
 * E分宝密码设置界面(积分中心)
 * 网页设置完成后发回 goback?do= 链接，由基类关闭界面
 */
public class EPasswordWebViewActivity extends CommonWebViewActivity {

    @Override
    public void setShowShareBtn(boolean showShareBtn) {
        //密码页面不能分享
        super.setShowShareBtn(false);
    }
}

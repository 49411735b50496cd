/*
 * Help center web screen; a back press closes it when page history exists, otherwise default back
 * handling applies.
 */
package com.galratec.personlife.web;

/**
 * 帮助中心
 */
public class MeHelpWebViewActivity extends CommonWebViewActivity {

    @Override
    public void onBackPressed() {
        if (getWebView().canGoBack()) {
            finish();
        }else {
            super.onBackPressed();
        }
    }
}

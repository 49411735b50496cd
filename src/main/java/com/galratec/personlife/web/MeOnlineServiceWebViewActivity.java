/*
 * Online service web screen; a back press finishes it when history exists, otherwise default
 * handling applies.
 */
package com.galratec.personlife.web;

/**
 * 在线客服
 */
public class MeOnlineServiceWebViewActivity extends CommonWebViewActivity {

    @Override
    public void onBackPressed() {
        if (getWebView().canGoBack()) {
            finish();
        }else {
            super.onBackPressed();
        }

    }
}

/*
 * Web screen for the 安全100 pages. It always shows the title and share button and gates sharing on
 * a boolean intent extra. When allowed, it opens a share dialog filled with the page's share bean
 * and the request object from the intent, and records a statistics event.
 */
package com.galratec.personlife.web;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.business.finance.FinanShareResultReq;
import com.galratec.personlife.dialog.CommonShareWebPageDialog;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.toast.CustomToast;

public class Anquan100WebActivity extends FinanWebViewActivity {

    /**
     * A missing extra reads as false, which blocks sharing.
     */
    public static final String KEY_AUTH = "key_auth";//是否有开权限

    @Override
    protected void setActivityTitle(TextView activityTitle) {
        super.setActivityTitle(activityTitle);
        activityTitle.setVisibility(View.VISIBLE);
    }


    @Override
    public void setShowShareBtn(boolean showShareBtn) {
        // The argument is ignored, so the share button stays visible whatever the caller requests.
        super.setShowShareBtn(true);//安全100始终要显示有分享按钮
    }

    /**
     * Every menu item is treated as the share action, and true is returned in every branch, so the
     * superclass handler is never reached.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean hasAuth = getIntent().getBooleanExtra(KEY_AUTH, false);
        if (!hasAuth) {
            CustomToast.showToast(this, 0, "没有权限");
            return true;
        }

        // May be null when the intent carries no "share_data"; it is passed to the dialog as is.
        FinanShareResultReq finanShareResultReq = (FinanShareResultReq) getIntent().getSerializableExtra("share_data");
        WebPageShareBean shareUrl = getShareBean();
        // With no share bean, nothing is shown, yet the selection is still reported as handled.
        if (shareUrl != null) {
            CommonShareWebPageDialog shareDialog = new CommonShareWebPageDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_ORBJECT_DATA", shareUrl);

            bundle.putSerializable("KEY_ORBJECT_HTTP_REQ_DATE", finanShareResultReq);

            bundle.putSerializable("key_show_all_share", true);
            shareDialog.setArguments(bundle);
            shareDialog.show(getFragmentManager(), "CommonShareWebPageDialog");
            UserEventStatisticsManager.getInstance().sendZhjrAction("分享", new String[]{"igoufenqi4", "fenxiang4"});
            LogUtil.i("埋点统计=>综合金融界面-web界面-三级栏目-分享");

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Web page share dialog that behaves like its parent except that the SMS button is hidden.
 */
package com.galratec.personlife.dialog;

import android.view.View;

public class FinanCommonShareDialog extends CommonShareWebPageDialog {
    @Override
    public void onInitedView() {
        super.onInitedView();
        getSmsShareBtn().setVisibility(View.GONE);
    }
}

/*
 * Hides the SMS share button of the inherited share dialog once its views are initialised.
 */
package com.galratec.personlife.dialog;

import android.view.View;

/**
 * 类的介绍: 车险团保分享
 */

public class CXTBShareDialog extends ThreeShareDialog {
    @Override
    public  void onInitedView( ){
        super.onInitedView();
        getSmsShareBtn().setVisibility(View.GONE);
    }
}

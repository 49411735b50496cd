/*
 * Common web page share dialog with its friend share button hidden once views are initialised.
 */
package com.galratec.personlife.dialog;

import android.view.View;

public class HeKaShareWebPageDialog extends CommonShareWebPageDialog {

    @Override
    public void onInitedView() {
        getFriendShareBtn().setVisibility(View.GONE);
    }

}

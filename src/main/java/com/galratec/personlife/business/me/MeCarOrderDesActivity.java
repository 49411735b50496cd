/*
 * Shows the details of one policy, a MeCarOrderDetails passed as the "data" extra, which
 * SimpleDetailsActivity renders through an AdapterItemHelper. mDetails is read in
 * setActivityTitle, so that must run before onCreateAdapterItemHelper or the helper receives null.
 */
package com.galratec.personlife.business.me;

import android.widget.TextView;

/**
 * 保单详情界面
 */

public class MeCarOrderDesActivity extends SimpleDetailsActivity<MeCarOrderDetails> {

    public static final String KEY_DATA = "data";
    private MeCarOrderDetails mDetails;

    @Override
    protected void setActivityTitle(TextView titleTv) {
        titleTv.setText("保单详情");

        mDetails = (MeCarOrderDetails) getIntent().getSerializableExtra(KEY_DATA);
    }

    @Override
    public AdapterItemHelper<MeCarOrderDetails> onCreateAdapterItemHelper() {
        return new AdapterItemHelper<>(mDetails);
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

/*
 * Shows a toolbar screen with a fixed title, inflates its layout and looks up the editable field,
 * but attaches no listeners, loads no data and ignores clicks.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.widget.DeleteEditText;
import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

public class MeModifyWXCodeActivity extends ToolBarActivity {
    private DeleteEditText et_me_modify_wxcode;

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
      // attachToRoot is false; the view is returned for the caller to attach to parent.
      View view= getLayoutInflater().inflate(R.layout.activity_me_modify_wxcode_layout, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("我的信息");
    }

    @Override
    protected void initView() {
        et_me_modify_wxcode = (DeleteEditText) findViewByID(R.id.et_me_modify_wxcode);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows the currently bound attaché code and lets the user pick a new one in
 * MeBindAttacheActivity. initData takes the starting code from the "boundCode" extra. The update
 * button sends the current code under ATTACHE_CODE and waits for a result, and onActivityResult
 * writes a returned non-empty "code" extra back into the code field.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

/**
 * @功能 用户更改绑定的互动专员账号
 */

public class MeModifyBindAttacheActivity extends ToolBarActivity {

    private TextView et_attache_name;
    private TextView et_attache_code;
    private TextView et_attache_jigou;
    private TextView et_attache_channel;
    private TextView tv_update_btn;
    /**
     * Request code that onActivityResult matches, so results from other launches are ignored.
     */
    private final int REQUEST_CODE = 10;
    /**
     * Bundle key under which the current code is sent to MeBindAttacheActivity.
     */
    public static final String ATTACHE_CODE = "attache_code" ;

    @Override
    protected View onCreateView(final Bundle savedInstanceState, final ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_me_modify_bind_attache_layout, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(final TextView titleView) {
        titleView.setText("互动专员信息");
    }

    @Override
    protected void initView() {
        et_attache_name = findViewByID(R.id.et_attache_name);
        et_attache_code = findViewByID(R.id.et_attache_code);
        et_attache_jigou = findViewByID(R.id.et_attache_jigou);
        et_attache_channel = findViewByID(R.id.et_attache_channel);
        tv_update_btn = findViewByID(R.id.tv_update_btn);
    }

    @Override
    protected void setListener() {
        tv_update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, and it may be empty when no code has been bound yet.
                String code = et_attache_code.getText().toString().trim();
                Intent intent = new Intent(MeModifyBindAttacheActivity.this, MeBindAttacheActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(ATTACHE_CODE,code);
                intent.putExtras(bundle);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is accepted here; RESULT_OK or a cancel leaves the field unchanged.
        if (requestCode == REQUEST_CODE && resultCode == 100) {
            String code = data.getStringExtra("code");
            // An empty or missing code keeps the value already shown.
            if (!TextUtils.isEmpty(code)) {
                et_attache_code.setText(code);
            }
        }
    }

    @Override
    protected void initData() {
        String boundCode = getIntent().getStringExtra("boundCode");
        // Without the extra, the code field keeps its layout text.
        if (!TextUtils.isEmpty(boundCode)) {
            et_attache_code.setText(boundCode);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

/*
 * Shows the phone number and user number bound to the cached user, each with a button that opens
 * MeModifyBindActivity. initData reads UserUtil's user info and labels each button by whether its
 * value is empty. It also hides the market-number row for property-type users. Both launches use
 * request code 0, and any RESULT_OK result runs initData again so the screen reflects the updated
 * user info.
 */
package com.galratec.personlife.business.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;

/**
 * 绑定与更改
 */

public class MeBindActivity extends ToolBarActivity {

    private TextView mPhoneNoTv;
    private TextView mUserNoTv;
    private TextView mModifyPhoneBtn;
    private TextView mModifyUserBtn;
    private View mMarketNoLayout;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View rootView= LayoutInflater.from(this).inflate(R.layout.activity_me_bind_des_layout,parent,false);
        return rootView;
    }

    @Override
    protected void setActivityTitle(TextView titleTv) {
        titleTv.setText("绑定与更改");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so an OK result from either edit screen refreshes both
        // values.
        if(resultCode== Activity.RESULT_OK){
            initData();
        }
    }
    @Override
    protected void initView() {
        mPhoneNoTv = (TextView) findViewById(R.id.me_bind_des_phone_no_tv);
        mUserNoTv = (TextView) findViewById(R.id.me_bind_des_user_no_tv);
        mModifyPhoneBtn = (TextView) findViewById(R.id.me_bind_des_modify_phone_btn);
        mModifyUserBtn = (TextView) findViewById(R.id.me_bind_des_modify_user_no_btn);
        mMarketNoLayout = findViewById(R.id.me_bind_market_no_layout);
    }

    @Override
    protected void setListener() {
        mModifyPhoneBtn.setOnClickListener(this);
        mModifyUserBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mMarketNoLayout.setVisibility(UserUtil.getInstance().userIsPropertyType()?View.GONE:View.VISIBLE);
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        String userNo = userInfo.getBoundCode();
        String phoneNo = userInfo.getPhoneNumber();

        // TextUtils.isEmpty treats null and "" alike, so either one shows an empty number and the
        // bind label.
        if(TextUtils.isEmpty(userNo)){
            mUserNoTv.setText("");
            mModifyUserBtn.setText("绑定");
        }else {
            mUserNoTv.setText(userNo);
            mModifyUserBtn.setText("更改");
        }
        if(TextUtils.isEmpty(phoneNo)){
            mPhoneNoTv.setText("");
            mModifyPhoneBtn.setText("绑定");
        }else {
            mPhoneNoTv.setText(phoneNo);
            mModifyPhoneBtn.setText("更改");
        }

    }

    private String getPhoneByView(){
        return mPhoneNoTv.getText().toString().trim();
    }
    private String getUserNoByView(){
        return mUserNoTv.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent=null;
        switch (id){
            case R.id.me_bind_des_modify_phone_btn:
                // Passes the displayed text, which is empty when nothing is bound, as the current
                // value to edit.
                String phoneNo=getPhoneByView();
                intent=new Intent(this,MeModifyBindActivity.class);
                // Type 1 is what this code sends for the phone button and type 2 for the
                // user-number button. MeModifyBindActivity tells the two cases apart by this
                // extra.
                intent.putExtra("KEY_BIND_TYPE",1);
                intent.putExtra("KEY_BIND_NO_VALUE",phoneNo);
                IntentUtil.startNewActivityForResult(this,0,intent);
                break;
            case R.id.me_bind_des_modify_user_no_btn:
                String userNo=getUserNoByView();
                intent=new Intent(this,MeModifyBindActivity.class);
                intent.putExtra("KEY_BIND_TYPE",2);
                intent.putExtra("KEY_BIND_NO_VALUE",userNo);
                IntentUtil.startNewActivityForResult(this,0,intent);
                break;
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

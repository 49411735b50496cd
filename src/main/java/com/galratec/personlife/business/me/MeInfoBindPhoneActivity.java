/*
 * Shows the signed-in user's details from UserUtil's cached login data and opens
 * MeBindPhoneActivity to bind or change the phone number. initView looks up the views and blanks
 * several of them, setListener wires the bind/change link, and initData fills in the name, the
 * phone and, for one login type, an extra account block. onResume repeats only the name and phone
 * part, so a number changed in MeBindPhoneActivity appears on return. onResume uses the view
 * fields, so it needs initView to have run first.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;

public class MeInfoBindPhoneActivity extends ToolBarActivity {

    /**
     * Intent extra key; the link always sends true under it when it opens MeBindPhoneActivity.
     */
    public static  String BIND_PHONE = "bind_phone";
    private LinearLayout ll_info_root;
    private TextView tv_info_name;
    private TextView et_info_phone;
    private TextView tv_bind_modify;
    private TextView et_info_wxcode;
    private TextView tv_wxcode_bind;
    private ImageView tv_info_wxsm;
    private TextView tv_wxsm_bind;
    private TextView tv_info_code;
    private TextView tv_info_jigou;
    private TextView tv_info_tuandui;
    private TextView tv_info_qudao;
    private String code;

    @Override
    protected View onCreateView(final Bundle savedInstanceState, final ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_me_info_layout, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(final TextView titleView) {
        titleView.setText("我的信息");
    }

    @Override
    protected void initView() {
        ll_info_root = findViewByID(R.id.ll_info_root);
        tv_info_name = findViewByID(R.id.tv_info_name);
        et_info_phone = findViewByID(R.id.et_info_phone);
        tv_bind_modify = findViewByID(R.id.tv_bind_modify);
        et_info_wxcode = findViewByID(R.id.et_info_wxcode);
        // These rows start blank with fixed action labels ("添加", "上传"), and nothing in this class
        // fills them from user data later.
        et_info_wxcode.setText("");
        tv_wxcode_bind = findViewByID(R.id.tv_wxcode_bind);
        tv_wxcode_bind.setText("添加");
        tv_info_wxsm = findViewByID(R.id.tv_info_wxsm);
        tv_wxsm_bind = findViewByID(R.id.tv_wxsm_bind);
        tv_wxsm_bind.setText("上传");
        tv_info_code = findViewByID(R.id.tv_info_code);
        tv_info_jigou = findViewByID(R.id.tv_info_jigou);
        tv_info_tuandui = findViewByID(R.id.tv_info_tuandui);
        tv_info_tuandui.setText("");
        tv_info_qudao = findViewByID(R.id.tv_info_qudao);
        tv_info_qudao.setText("");
    }

    @Override
    protected void setListener() {
        tv_bind_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same screen whether or not a number is bound; only the link text
                // differs.
                Intent intent = new Intent(MeInfoBindPhoneActivity.this,MeBindPhoneActivity.class);
                intent.putExtra(BIND_PHONE, true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        LoginRes.DataBean uInfo = UserUtil.getInstance().getUserInfo();
        // With no cached user info, every view keeps the value set in initView or in the layout.
        if (uInfo != null) {
            tv_info_name.setText(uInfo.getTruename());//姓名
            String phoneNo = uInfo.getPhoneNumber();
            // The link text follows the phone: an empty or null number gives "绑定" (bind), and any
            // number gives "更改" (change).
            if (TextUtils.isEmpty(phoneNo)) {
                et_info_phone.setText("");
                tv_bind_modify.setText("绑定");
            } else {
                et_info_phone.setText(phoneNo);
                tv_bind_modify.setText("更改");
            }
            // The ll_info_root block is shown only when dlfs is exactly "2", filled with the
            // username as the code and the town branch name; any other value hides the whole
            // block.
            if (!uInfo.getDlfs().equals("2")) {
               ll_info_root.setVisibility(View.GONE);
            }else {
                ll_info_root.setVisibility(View.VISIBLE);
                tv_info_code.setText(uInfo.getUsername());
                String townbranchname = uInfo.getTownbranchname();
                if (TextUtils.isEmpty(townbranchname)){
                    tv_info_jigou.setText("");
                }else {
                    tv_info_jigou.setText(townbranchname);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Re-reads the cache each time the screen returns to the foreground, for example after
     * MeBindPhoneActivity finishes, but leaves the ll_info_root block as initData set it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoginRes.DataBean uInfo = UserUtil.getInstance().getUserInfo();
        if (uInfo != null) {

            tv_info_name.setText(uInfo.getTruename());//姓名
            String phoneNo = uInfo.getPhoneNumber();
            if (TextUtils.isEmpty(phoneNo)) {
                // phoneNo is empty or null here, and TextView.setText shows null as empty text, so
                // the result matches initData.
                et_info_phone.setText(phoneNo);
                tv_bind_modify.setText("绑定");
            } else {
                et_info_phone.setText(phoneNo);
                tv_bind_modify.setText("更改");
            }

        }
    }
}

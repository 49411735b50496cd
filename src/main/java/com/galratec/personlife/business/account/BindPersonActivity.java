/*
 * Lets a signed-in user bind their account to a staff member's work number, greeting them with the
 * real name saved in preferences. The bind button sends the trimmed code through HttpManager. On
 * success the code is stored through UserUtil and the gesture screen opens. On failure a result
 * dialog appears. The skip button goes straight to the gesture screen, and both ways forward
 * finish this activity.
 */
package com.galratec.personlife.business.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseActivity;
import com.selvenor.widget.DeleteEditText;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.business.account.biz.BindPersonReq;
import com.galratec.personlife.business.account.biz.BindPersonRes;
import com.galratec.personlife.dialog.DialogLoginResult;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.utils.SharedPreferenceUtils;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class BindPersonActivity extends BaseActivity implements View.OnClickListener {
    private DeleteEditText de_bind_code;
    private Button b_bind_sure;
    private TextView tv_truename;
    private ImageButton ib_skip;
    /**
     * Shared by both failure paths; each dialog's button dismisses whatever instance this field
     * holds when it is clicked, so it is assigned before show().
     */
    DialogLoginResult dialog;
    private boolean flag=false;
    private int recLen = 5;
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind_person);
        initView();
        setListener();
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    private void initView() {
        ib_skip = (ImageButton) findViewByID(R.id.ib_skip);
        de_bind_code = (DeleteEditText) findViewByID(R.id.de_bind_code);
        de_bind_code.setLeftDrawable(0);
        de_bind_code.setRightDrawable(R.drawable.ic_edit_delete, false);
        b_bind_sure = (Button) findViewByID(R.id.b_bind_sure);
        tv_truename = (TextView) findViewByID(R.id.tv_truename);
        //显示保存的真实姓名
       String name= (String) SharedPreferenceUtils.get("user_info",this,"truename","");
       tv_truename.setText(name+"!");
    }
    private void setListener() {
        ib_skip.setOnClickListener(this);
        b_bind_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_bind_sure:

                // Trimming first means input made only of spaces counts as empty and gets the
                // toast instead of a request.
                final String code = de_bind_code.getText().toString().trim();
                if (!TextUtils.isEmpty(code )) {
                    bindPerson(code);
                } else {
                    Toast.makeText(this, "请输入财险互动专员工号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ib_skip://进入手势password界面
                startActivity(new Intent(this, GestureActivity.class));
                // Finishing removes this screen from the back stack, so back from the gesture
                // screen does not return here.
                finish();
                break;
        }
    }

    /**
     * The code is final because the success callback reuses it to record the binding.
     */
    private void bindPerson(final String code) {
        final BindPersonReq bindPersonReq = getParam(code);

        // The server address comes from DNSUtil's test223 entry; the anonymous subclass only
        // supplies the Retrofit call, capturing the request built above.
        HttpManager<BindPersonRes> oriTaskHttpManager = new HttpManager<BindPersonRes>(DNSUtil.getDNS(DNSUtil.ServerType.test223)) {
            @Override
            public Observable OncreateObservable(Retrofit retrofit) {
                ILoginBiz loginBiz = retrofit.create(ILoginBiz.class);
                return loginBiz.postBindPerson(bindPersonReq);
            }
        };
        oriTaskHttpManager.sendRequest(new BaseObserver<BindPersonRes>(BindPersonActivity.this) {
            @Override
            public void onSucceed(BindPersonRes response) {
                        // The bind code is saved only after the server confirms success, before
                        // leaving for the gesture screen.
                        UserUtil.getInstance().updateUserBindCode(code);
                        //绑定成功，进入手势密码界面
                        startActivity(new Intent(BindPersonActivity.this, GestureActivity.class));
                        finish();
            }
            @Override
            public void onFailure(int code, String message) {
                // The base observer's failure handling runs first; the dialog is shown afterwards
                // on top of it.
                super.onFailure(code, message);

                //request失败，弹出结果对话框
                dialog = new DialogLoginResult(BindPersonActivity.this) {
                    @Override
                    protected void onCreate() {
                        login_re_input.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BindPersonActivity.this.dialog.dismiss();
                            }
                        });

                    }

                };
                dialog.show();

            }
        });
    }

    /**
     * The channel comes from the saved "dlfs" value and the card number from the saved "username",
     * each defaulting to "". An empty code yields null, but onClick only calls this with a
     * non-empty trimmed code.
     */
    private BindPersonReq getParam(String code) {
        String dlf= (String) SharedPreferenceUtils.get("user_info",this,"dlfs","");
        String pcard = (String) SharedPreferenceUtils.get("user_info", this, "username", "");
        BindPersonReq bindPersonReq=null;
        if (!"".equals(code)) {
            bindPersonReq = new BindPersonReq(code);
            bindPersonReq.setPcard(pcard);
            bindPersonReq.setChannel(dlf);
        }

        return bindPersonReq;
    }
    /**
     * A result of exactly 1 opens the gesture screen and finishes; any other value, such as 0 or
     * -1, shows the same dismissible result dialog as a failed request, and msg is not shown.
     */
    private void toLoadData(int result, final String msg) {
        if (result==1){
            startActivity(new Intent(BindPersonActivity.this, GestureActivity.class));
            finish();

        }else {
         dialog=new DialogLoginResult(this){
             @Override
             protected void onCreate() {
                 login_re_input.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         BindPersonActivity.this.dialog.dismiss();
                     }
                 });
             }


         };
          dialog.show();


        }
    }
}

/*
 * Lets the user submit a code to bind or replace their interactive specialist, and uses the
 * "attache_code" intent extra to choose between those two flows. setActivityTitle reads that extra
 * into code, the submit listener rejects blank input, and sendRequestModifyUserNo posts the code
 * to the api223 server. On success it saves the new code in UserUtil, then either opens
 * MeModifyBindAttacheActivity (bind) or returns the code to the caller (change), and finishes. The
 * success handler relies on code having already been read by setActivityTitle.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.BindPersonReq;
import com.galratec.personlife.business.account.biz.BindPersonRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class MeBindAttacheActivity extends ToolBarActivity {

    private TextView submit_btn;
    private EditText et_bind_code;
    /**
     * Result code passed to setResult only in the change flow, when an existing binding is
     * replaced.
     */
    private final int RESULT_CODE = 100;
    /**
     * Value of the "attache_code" extra. Null or empty selects the bind flow; anything else
     * selects the change flow, both for the title and for what happens after success.
     */
    private String code;


    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup container) {
        View view = getLayoutInflater().inflate(R.layout.activity_me_bind_attache_layout, container, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleTv) {
        // Stored in a field so the later success callback picks the same flow that the title
        // shows.
        code = getIntent().getStringExtra("attache_code");
        if (TextUtils.isEmpty(code)) {
            titleTv.setText("绑定互动专员");
        } else {
            titleTv.setText("更换互动专员");
        }
    }

    @Override
    protected void initView() {
        et_bind_code= (EditText) findViewByID(R.id.et_bind_code);
        submit_btn= (TextView) findViewByID(R.id.submit_btn);
    }

    @Override
    protected void setListener() {
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so whitespace-only input counts as empty, and the field's hint text is
                // reused as the error toast.
                final String userNo = et_bind_code.getText().toString().trim();
                if(TextUtils.isEmpty(userNo)){
                    Toast.makeText(MeBindAttacheActivity.this,et_bind_code.getHint(),Toast.LENGTH_SHORT).show();
                }else{
                    sendRequestModifyUserNo(userNo);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 提交绑定互动专员
     */
    private void sendRequestModifyUserNo(final String userNo) {
        // final so the anonymous HttpManager can capture it when OncreateObservable builds the
        // Retrofit call.
        final BindPersonReq req=new BindPersonReq(userNo);
        HttpManager<BindPersonRes> manager=new HttpManager<BindPersonRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable OncreateObservable(Retrofit retrofit) {
                return retrofit.create(ILoginBiz.class).postBindPerson(req);
            }
        };
        // Only onSucceed is overridden, so failures are handled by whatever BaseObserver does by
        // default.
        manager.sendRequest(new BaseObserver<BindPersonRes>(this) {
            @Override
            public void onSucceed(BindPersonRes bindPersonRes) {
                // Saves the new code locally before branching, so both flows see the updated
                // value.
                UserUtil.getInstance().updateUserBindCode(userNo);

                if(TextUtils.isEmpty(code)){ // 绑定：跳转到更改界面
                    Intent intent=new Intent(MeBindAttacheActivity.this,MeModifyBindAttacheActivity.class);
                    intent.putExtra("boundCode",userNo);
                    IntentUtil.startActivity(MeBindAttacheActivity.this, intent);
                }else{ // 更换：结果返回到原先的界面
                    // Reuses the launching intent, so any extras it already carried are returned
                    // along with the new "code" extra.
                    Intent intent=getIntent();
                    intent.putExtra("code",userNo);
                    setResult(RESULT_CODE,intent);
                }
                // Finishes in both branches. The server's message is toasted with this activity as
                // context after the finish request.
                IntentUtil.finishActivity(MeBindAttacheActivity.this);
                Toast.makeText(MeBindAttacheActivity.this,bindPersonRes.getMessage(),Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }


}

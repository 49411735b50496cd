/*
 * Lets the user type a user number and submit it to the bind-person API on the api223 host.
 * newInstance puts the action type into the arguments, and onCreate reads it back into
 * mActionType. A submit click trims the input and shows the field's hint as a toast when it is
 * empty; otherwise it sends the request. On success the number is written to UserUtil, the host
 * activity gets RESULT_OK and is closed, and the server's message is shown as a toast.
 */
package com.galratec.personlife.business.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.business.account.biz.BindPersonReq;
import com.galratec.personlife.business.account.biz.BindPersonRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.Retrofit;

@Deprecated
public class MeModifyUserNoFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance, which writes the action type, and onCreate, which reads
     * it.
     */
    private static final String KEY_STATE = "STATE";
    public static final String KEY_USER_NO = "userNo";
    private View mRootView;
    private EditText mUserNoEd;
    private TextView mSubmitBtn;
    private int mActionType;


    /**
     * Source-retained marker for int values that must be one of the two constants below; it is
     * dropped at compile time and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
        int STATE_BUIND_USER_NUMBER = 1;//绑定用户号
        int STATE_MODIFY_USER_NUMBER = 2;//修改用户号
    }

    public static MeModifyUserNoFragment newInstance(@ActionType int state) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATE, state);
        MeModifyUserNoFragment fragment = new MeModifyUserNoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null if the fragment was built without newInstance; mActionType then keeps
        // its default of 0, which matches neither constant.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mActionType = bundle.getInt(KEY_STATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_me_modify_user_no_layout, container, false);
        initView(mRootView);
        return mRootView;
    }

    @Override
    protected void initView(View view) {
        mUserNoEd = (EditText) view.findViewById(R.id.me_bind_des_phone_no_tv);
        mSubmitBtn = (TextView) view.findViewById(R.id.submit_btn);
    }

    @Override
    protected void setListener() {
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_btn: {
                // Trimming makes input of only spaces count as empty, so such input never reaches
                // the server.
                String userNo = mUserNoEd.getText().toString().trim();
                if (TextUtils.isEmpty(userNo)) {
                    Toast.makeText(v.getContext(), mUserNoEd.getHint(), Toast.LENGTH_SHORT).show();
                } else {
                    sendRequestModifyUserNo(userNo);
                }
                break;
            }
        }
    }

    private void sendRequestModifyUserNo(final String userNo) {
        final BindPersonReq req = new BindPersonReq(userNo);
        // The anonymous HttpManager only supplies the Retrofit call; the request is sent, and its
        // result delivered, through sendRequest with the observer below.
        HttpManager<BindPersonRes> manager = new HttpManager<BindPersonRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable OncreateObservable(Retrofit retrofit) {
                return retrofit.create(ILoginBiz.class).postBindPerson(req);
            }
        };

        manager.sendRequest(new BaseObserver<BindPersonRes>(getActivity()) {
            @Override
            public void onSucceed(BindPersonRes bindPersonRes) {
                // The local cache is updated before the activity finishes, so whatever handles
                // RESULT_OK can read the new number from UserUtil.
                UserUtil.getInstance().updateUserBindCode(userNo);
                MeModifyUserNoFragment.this.getActivity().setResult(Activity.RESULT_OK);
                IntentUtil.finishActivity(MeModifyUserNoFragment.this.getActivity());
                Toast.makeText(MeModifyUserNoFragment.this.getActivity(), bindPersonRes.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

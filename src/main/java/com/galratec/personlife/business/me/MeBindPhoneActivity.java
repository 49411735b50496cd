/*
 * Collects a phone number and an SMS verification code to bind a new phone or change the current
 * one. A tap on the verify button checks the number, starts a 60-second countdown on that button
 * and asks the LinXia server to send a code. A tap on submit checks the number and the code, then
 * posts both. On success it stores the phone in UserUtil, sets RESULT_OK and finishes. The
 * countdown observable is built once in initView and subscribed again on each tap. The latest
 * subscription's Disposable is kept so onDestroy can stop a running countdown.
 */
package com.galratec.personlife.business.me;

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
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.utils.PhoneFormatCheckUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

/**
 * Description：绑定手机时会用到，重新获取
 */
public class MeBindPhoneActivity extends ToolBarActivity {

    public static final String TEXT_HINT_NORMAL = "获取验证码";
    public static final String TEXT_HINT_AGAIN = "重新获取验证码";
    /**
     * Appended to the remaining seconds, so the first frame reads 60 followed by this suffix.
     */
    public static final String TEXT_HINT_WAIT_SUFFIX ="s后重新获取";

    /**
     * True when the MeInfoBindPhoneActivity.BIND_PHONE extra is set, meaning a phone is already
     * bound and this screen changes it. Only the title depends on it.
     */
    private boolean bind_phone;
    private TextView mVerifyBtn;
    private EditText mPhoneEd;
    private EditText mVerifyCodeEd;
    private TextView mSubmitBtn;

    /**
     * Cold observable: each subscribe starts its own countdown from 60.
     */
    private Observable<Integer> mIntegerObservable;
    /**
     * Disposable of the most recent countdown subscription, captured in doOnSubscribe and disposed
     * in onDestroy.
     */
    private Disposable mCountdownDisposable;


    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup container) {
        View view=getLayoutInflater().inflate(R.layout.fragment_me_modify_phone_layout,container,false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleTv) {
        bind_phone = getIntent().getBooleanExtra(MeInfoBindPhoneActivity.BIND_PHONE,false);
        if (bind_phone){
            titleTv.setText("更改手机号");
        }else {
            titleTv.setText("绑定手机号");
        }
    }

    @Override
    protected void initView() {
        mIntegerObservable = createCountdownObervale();
        mVerifyBtn = (TextView) findViewById(R.id.me_bind_modify_verfy_btn);
        mPhoneEd = (EditText) findViewById(R.id.me_bind_modify_phone_no_et);
        mVerifyCodeEd = (EditText) findViewById(R.id.me_bind_modify_verification_code_et);
        mSubmitBtn = (TextView) findViewById(R.id.submit_btn);
    }

    private Observable<Integer> createCountdownObervale(){
        // interval(0, 1 s) emits 0, 1, 2, … starting at once. map turns tick n into 60 - n, and
        // take(61) keeps 60 down to 0 and then completes. The final observeOn moves emissions to
        // the main thread, so the observer can update the button.
        Observable<Integer> observable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        // Example: tick 0 gives 60, tick 59 gives 1, tick 60 gives 0.
                        return 60 - aLong.intValue();
                    }
                })
                .take(61);
        return observable;
    }

    @Override
    protected void setListener() {
        // Both buttons route to this activity's onClick, which switches on the view id.
        mVerifyBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Initial label. It is replaced by the countdown text on the first tap and by the "again"
        // label when a countdown ends.
        mVerifyBtn.setText(TEXT_HINT_NORMAL);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.me_bind_modify_verfy_btn:
                // The countdown starts before the request is sent and runs whether or not the
                // request succeeds.
                if (checkPhoneOk()){
                    startCountdown(mIntegerObservable);// 开始倒计时
                    requestVerityCodeByNet();// 请求验证码
                }
                break;
            case R.id.submit_btn:
                // && short-circuits, so the code field is checked only after the phone passes, and
                // at most one toast is shown per tap.
                if (checkPhoneOk() && checkEmpty(mVerifyCodeEd)){
                    // Both values are read trimmed at submit time, independent of the number used
                    // for the earlier code request.
                    MeBindingPhoneReq bindingPhoneReq = new MeBindingPhoneReq(getPhoneNoByView(),getVerityCodeByView());
                    requestModifyPhoneByNet(bindingPhoneReq);
                }
                break;
        }
    }

    /**
     * Checks the trimmed text with PhoneFormatCheckUtils. An invalid number shows a toast and
     * returns false.
     */
    private boolean checkPhoneOk() {
        boolean ok = false;
        if (PhoneFormatCheckUtils.isPhoneLegal(mPhoneEd.getText().toString().trim())) {
            ok = true;
        } else {
            Toast.makeText(this, "手机号输入不正确", Toast.LENGTH_SHORT).show();
        }
        return ok;
    }

    private void startCountdown(Observable<Integer> countdownObvable){
        // doOnSubscribe stores the Disposable before the first emission, so onDestroy can cancel a
        // countdown that is still running.
        countdownObvable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mCountdownDisposable = disposable;
            }
        }).subscribe(new DefaultObserver<Integer>() {
            @Override
            protected void onStart() {
                // Runs on subscribe, before the first tick. It disables the button so further taps
                // can't start overlapping countdowns, and shows 60 right away.
                super.onStart();
                mVerifyBtn.setEnabled(false);
                mVerifyBtn.setText(60+TEXT_HINT_WAIT_SUFFIX);
            }

            @Override
            public void onNext(@NonNull Integer integer) {
                mVerifyBtn.setText(integer + TEXT_HINT_WAIT_SUFFIX);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                // Called after the 0 emission. It re-enables the button with the "again" label so
                // a new code can be requested.
                mVerifyBtn.setEnabled(true);
                mVerifyBtn.setText(TEXT_HINT_AGAIN);
            }
        });
    }

    /**
     * Generic empty check: trimmed text that is empty shows the view's own hint as a toast and
     * returns false.
     */
    private boolean checkEmpty(TextView tv){
        boolean ok = false;
        String hintTex = tv.getText().toString().trim();
        if (TextUtils.isEmpty(hintTex)){
            Toast.makeText(tv.getContext(),tv.getHint(),Toast.LENGTH_SHORT).show();
        }else {
            ok = true;
        }
        return ok;
    }

    private String getPhoneNoByView(){
        return mPhoneEd.getText().toString().trim();
    }
    private String getVerityCodeByView(){
        return mVerifyCodeEd.getText().toString().trim();
    }

    private void requestVerityCodeByNet(){
        String phoneNo = getPhoneNoByView();
        final MeVerityCodeReq modifyPhoneReq = new MeVerityCodeReq(phoneNo);
        // The request uses the trimmed phone number read at the moment of the tap.
        HttpManager<BaseRes> baseResHttpManager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).getVerityCode(modifyPhoneReq);
            }
        };

        // Created with false as a second argument, unlike the submit request. Only success shows
        // the server message.
        baseResHttpManager.sendRequest(new BaseObserver<BaseRes>(this,false) {
            @Override
            public void onSucceed(BaseRes baseRes) {
                Toast.makeText(MeBindPhoneActivity.this, baseRes.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestModifyPhoneByNet(final MeBindingPhoneReq req){
        HttpManager<BaseRes> hm = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).modifyPhone(req);
            }
        };
        hm.sendRequest(new BaseObserver<BaseRes>(this) {
            @Override
            public void onSucceed(BaseRes baseRes) {

                // Stores the number taken from the request object, which is the number checked at
                // submit time.
                UserUtil.getInstance().updateBindingPhone(req.getPhoneNumber());
                Toast.makeText(MeBindPhoneActivity.this, baseRes.getMessage(), Toast.LENGTH_SHORT).show();
                // RESULT_OK reports the change to whichever screen started this one for a result.
                setResult(RESULT_OK);
                IntentUtil.finishActivity(MeBindPhoneActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Still null if the verify button was never tapped with a valid number.
        if (mCountdownDisposable != null) {
            mCountdownDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

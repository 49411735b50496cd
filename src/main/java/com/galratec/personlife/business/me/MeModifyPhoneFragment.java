/*
 * Binds or changes the user's phone number using an SMS verification code. Tapping the verify
 * button checks the number's format, starts a 60-second countdown that disables the button, and
 * requests a code through IFinance.getVerityCode. Submit needs a valid number and a non-empty
 * code; it sends both in a MeBindingPhoneReq to IFinance.modifyPhone. On success it updates the
 * cached phone in UserUtil, sets RESULT_OK and finishes the host activity. The countdown
 * Observable is built once in onCreate and re-subscribed on each tap, and its Disposable is kept
 * so that onDestroyView can stop it.
 */
package com.galratec.personlife.business.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IntDef;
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
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.base.BaseRes;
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

/**
 * @功能 负责更改或绑定手机号码
 */
@Deprecated
public class MeModifyPhoneFragment extends BaseFragment {


	/**
	 * Verify button texts: the idle label, the suffix shown after the remaining seconds, and the
	 * label shown once the countdown ends.
	 */
	public static final String TEXT_HINT_NORMAL = "获取验证码";
	public static final String TEXT_HINT_WAIT_SUFFIX = "s后重新获取";
	public static final String TEXT_HINT_AGAIN = "重新获取验证码";

	/**
	 * Source-retention IntDef, so the values stay plain ints and are checked only by lint at call
	 * sites such as newInstance.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({ActionType.STATE_BUIND_PHONE, ActionType.STATE_MODIFY_PHONE})
	public @interface ActionType {
		int STATE_BUIND_PHONE = 0X01;
		int STATE_MODIFY_PHONE = 0X02;
	}

	/**
	 * Arguments key holding the ActionType passed to newInstance.
	 */
	private static final String KEY_STATE = "STATE";
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({VerityButtonState.VERITY_BUTTON_STATE_NOMARL, VerityButtonState.VERITY_BUTTON_STATE_WAITING, VerityButtonState.VERITY_BUTTON_STATE_AGAIN})
	public @interface VerityButtonState {
		int VERITY_BUTTON_STATE_NOMARL = 1;
		int VERITY_BUTTON_STATE_WAITING = 2;
		int VERITY_BUTTON_STATE_AGAIN = 3;
	}


	private TextView mVerifyBtn;
	private TextView mSubmitBtn;
	private EditText mVerifyCodeEd;
	private EditText mPhoneEd;
	private int state = VerityButtonState.VERITY_BUTTON_STATE_NOMARL;
	private int mActionType;
	private View mRooView;
	/**
	 * Cold Observable, so every subscription starts its own timer from zero.
	 */
	private Observable<Integer> mIntegerObservable;
	/**
	 * Handle of the latest countdown subscription, set in startCountdown.
	 */
	private Disposable mCountdownDisposable;

	/**
	 * Passing the type through arguments lets it survive fragment recreation, which a constructor
	 * field would not.
	 */
	public static MeModifyPhoneFragment newInstance(@ActionType int state) {
		Bundle args = new Bundle();
		args.putInt(KEY_STATE, state);
		MeModifyPhoneFragment fragment = new MeModifyPhoneFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntegerObservable = createCountdownObervale();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// With no arguments, mActionType stays 0, which is neither ActionType value.
			mActionType = bundle.getInt(KEY_STATE);
		}
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		//从xml解析布局文件为view
		mRooView = inflater.inflate(R.layout.fragment_me_modify_phone_layout, container, false);
		initView(mRooView);
		return mRooView;
	}

	@Override
	public void onDestroyView() {
		// Stops the timer so that onNext and onComplete no longer touch the verify button once the
		// views are gone.
		if (mCountdownDisposable != null && !mCountdownDisposable.isDisposed()) {
			mCountdownDisposable.dispose();
		}
		super.onDestroyView();
	}

	@Override
	protected void initView(final View view) {
		mVerifyBtn = (TextView) view.findViewById(R.id.me_bind_modify_verfy_btn);
		mPhoneEd = (EditText) view.findViewById(R.id.me_bind_modify_phone_no_et);
		mVerifyCodeEd = (EditText) view.findViewById(R.id.me_bind_modify_verification_code_et);
		mSubmitBtn = (TextView) view.findViewById(R.id.submit_btn);
	}

	@Override
	protected void setListener() {
		// The fragment itself handles both clicks, and onClick tells them apart by view id.
		mVerifyBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mVerifyBtn.setText(TEXT_HINT_NORMAL);
	}

	private String getPhoneNoByView(){
		return mPhoneEd.getText().toString().trim();
	}

	private String getVerityCodeByView(){
		return mVerifyCodeEd.getText().toString().trim();
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		final int id = v.getId();
		switch (id) {
			case R.id.me_bind_modify_verfy_btn:    /*获取验证码*/
				// The countdown starts before the request is sent, so the button stays disabled
				// for 60 seconds whatever the request returns.
				if (checkPhoneOk()) {
					startCountdown(mIntegerObservable);
					requestVerityCodeByNet();
				}
				break;
			case R.id.submit_btn:    /*提交*/
				// Short-circuit evaluation: with a bad number, checkEmpty is not called, so only
				// one toast appears.
				if (checkPhoneOk() && checkEmpty(mVerifyCodeEd)) {
					MeBindingPhoneReq req = new MeBindingPhoneReq(getPhoneNoByView(),getVerityCodeByView());
					requestModifyPhoneByNet(req);
				}
				break;
		}
	}

	private boolean checkPhoneOk() {
		boolean result = false;
		if (!PhoneFormatCheckUtils.isPhoneLegal(mPhoneEd.getText().toString().trim())) {
			Toast.makeText(getActivity(), "手机号输入不正确", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 发送修改手机网络请求
	 * @param req
	 */
	private void requestModifyPhoneByNet(final MeBindingPhoneReq req){
		// Each request builds its own HttpManager against the LinXia server address from DNSUtil.
		HttpManager<BaseRes> hm = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
			@Override
			public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
				Observable<BaseRes> result = retrofit.create(IFinance.class).modifyPhone(req);
				return result;
			}
		};
		hm.sendRequest(new BaseObserver<BaseRes>(getActivity()) {
			@Override
			public void onSucceed(BaseRes baseRes) {
				//更改内存Userinfo里手机号至最新值,避免再次请求userinfo
				UserUtil.getInstance().updateBindingPhone(req.getPhoneNumber());
				// The toast shows the message returned by the server.
				Toast.makeText(getActivity(),baseRes.getMessage(),Toast.LENGTH_SHORT).show();
				// RESULT_OK tells the starting screen that the number changed before the host
				// activity closes.
				getActivity().setResult(Activity.RESULT_OK);
				IntentUtil.finishActivity(getActivity());
			}
		});
	}

	/**
	 * 发送请求验证码网络请求
	 */
	private void requestVerityCodeByNet(){
		String phoneNo = getPhoneNoByView();
		final MeVerityCodeReq req = new MeVerityCodeReq(phoneNo);
		HttpManager<BaseRes> manager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
			@Override
			public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
				Observable<BaseRes> result = retrofit.create(IFinance.class).getVerityCode(req);
				return result;
			}
		};
		manager.sendRequest(new BaseObserver<BaseRes>(getActivity(),false) {
			@Override
			public void onSucceed(BaseRes baseRes) {
				Toast.makeText(getActivity(),baseRes.getMessage(),Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 初始化倒计数Observable
	 * @return
	 */
	private Observable<Integer> createCountdownObervale(){
		// interval with zero initial delay emits 0 at once and then one value each second. The
		// last observeOn puts map and the observer on the main thread, so they can update the
		// button.
		Observable<Integer> result = Observable.interval(0,1, TimeUnit.SECONDS)//定义一个每秒发送一次的发送器
				.observeOn(Schedulers.io())//切换到io线程
				.observeOn(AndroidSchedulers.mainThread())//规定观察者观察发送的事件的线程，主线程中则进行相关订阅的处理
				.unsubscribeOn(Schedulers.io())//取消订阅在io中
				.map(new Function<Long, Integer>() {
					@Override
					public Integer apply(@NonNull Long aLong) throws Exception {
						// Turns each tick into seconds left: tick 0 gives 60 and tick 1 gives 59.
						// take(61) below stops after tick 60, which gives 0, so the button counts
						// from 60 down to 0 and then completes.
						return 60-aLong.intValue();
					}
				})
				.take(60+1)//发送61次数据
				;
		return result;
	}

	/**
	 * 开始倒计数
	 * @param observable
	 */
	private void startCountdown(Observable<Integer> observable)
	{
		// doOnSubscribe records the Disposable before any value arrives, so onDestroyView can
		// cancel even the very first tick.
		observable.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(@NonNull Disposable disposable) throws Exception {
						mCountdownDisposable = disposable;
					}
		})
				.subscribe(new DefaultObserver<Integer>() {
					// onStart runs at subscription on the clicking thread, so the button is
					// disabled and shows 60 seconds before the first tick; onNext(60) then repeats
					// the same text.
					@Override
					protected void onStart() {
						super.onStart();
						mVerifyBtn.setEnabled(false);
						mVerifyBtn.setText("60" + TEXT_HINT_WAIT_SUFFIX);
					}

					@Override
					public void onNext(@NonNull Integer integer) {
						// Shows the remaining seconds; for example, 45 becomes "45s后重新获取".
						mVerifyBtn.setText(integer + TEXT_HINT_WAIT_SUFFIX);
					}

					@Override
					public void onError(@NonNull Throwable e) {
					}

					@Override
					public void onComplete() {
						// After the value 0, the button is usable again and offers to resend the
						// code.
						mVerifyBtn.setEnabled(true);
						mVerifyBtn.setText(TEXT_HINT_AGAIN);

					}
				});
	}

	/**
	 * 看相关输入框是否为空
	 */
	private boolean checkEmpty(TextView tv){
		// When the field is empty after trimming, the toast shows the field's own hint, so the
		// message depends on the hint set in the layout.
		boolean result = false;
		String trim = tv.getText().toString().trim();
		if (TextUtils.isEmpty(trim)) {
			Toast.makeText(tv.getContext(),tv.getHint(),Toast.LENGTH_SHORT).show();
		}else {
			result = true;
		}
		return result;
	}
}

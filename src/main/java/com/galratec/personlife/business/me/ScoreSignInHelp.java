/*
 * Sends the sign-in request for the logged-in user and reacts to the server's answer.
 * requestSignIn copies the name and phone from the stored user info into a SignInReq with fixed
 * task codes and sends it through an HttpManager aimed at the api223 server. A result of "1"
 * refreshes the score on the calling screen and shows a dialog with the points; any other result
 * shows the server message in a toast.
 */
package com.galratec.personlife.business.me;

import android.app.Activity;

import com.selvenor.base.BaseFragment;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.me.domain.SignInReq;
import com.galratec.personlife.business.me.domain.SignInRes;
import com.galratec.personlife.dialog.MeSignSuccedDialog;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.toast.CustomToast;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class ScoreSignInHelp {
    /**
     * Created eagerly; the class has no other fields, so sharing it across screens carries no
     * per-call state.
     */
    private static ScoreSignInHelp scoreSignInHelp=new ScoreSignInHelp();

    private ScoreSignInHelp() {
    }

    public static ScoreSignInHelp getScoreSignInHelp() {
        return scoreSignInHelp;
    }

    public  void requestSignIn(Activity context, BaseFragment fagment) {
        SignInReq req = new SignInReq();

        final LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        // With no stored user info, nothing is sent and the caller gets no callback or message.
        if (userInfo != null) {
            req.setStaffName(userInfo.getTruename());
            req.setStaffTele(userInfo.getTelphone());
            req.setTaskBigCode("2");
            req.setTaskCode("201");
            req.setTaskName("每日签到");
            // userName repeats the true name sent as staffName, and the phone goes into both
            // staffTele and phone.
            req.setUserName(userInfo.getTruename());
            req.setPhone(userInfo.getTelphone());
            req.setUserId(userInfo.getUsername());
            HttpManager<SignInRes> manager = new HttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
                @Override
                public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                    return retrofit.create(IMe.class).requestSignIn(req);
                }
            };
            manager.sendRequest(new BaseObserver<SignInRes>(context) {
                @Override
                public void onSucceed(SignInRes res) {
                    String result = res.getResult();
                    if ("1".equals(result)) {
                        // The two caller checks are independent. An activity caller refreshes both
                        // its score account and its list, a MeFragment caller refreshes only its
                        // score account, and any other caller gets just the dialog.
                        if (context instanceof MeMyScoreActivity) {
                            MeMyScoreActivity meMyScoreActivity = (MeMyScoreActivity) context;
                            meMyScoreActivity.requestScoreAccount();
                            meMyScoreActivity.onRefresh();
                        }
                        if (fagment != null) {
                            if (fagment instanceof MeFragment) {
                                MeFragment meFragment = (MeFragment) fagment;
                                meFragment.requestScoreAccount();
                            }
                        }
                        MeSignSuccedDialog dialog = new MeSignSuccedDialog(context) {
                            @Override
                            protected void onCreate() {
                                // For example, a count string of 5 displays as +5.
                                tv_score_count.setText("+" + res.getCountStr());
                            }
                        };
                        dialog.show();
                    } else {
                        CustomToast.showToast(context, 0, res.getMessage());
                    }
                }
            });
        }
    }

}

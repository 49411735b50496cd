/*
 * Runs the search form: the user picks a query type from a selection dialog and types a value, and
 * both land in one request object. The type is set by onDialogPickerSelected and the value by the
 * text watcher, so the request tracks what is on screen. The submit button validates the pair,
 * records a usage event and sends the query. A successful response is handed to the hosting
 * BaoDanQueryActivity, which replaces this form with the result list.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.business.account.TextWatcherImpl;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanQueryReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanQueryRes;
import com.galratec.personlife.dialog.BaoDanSelectDialog;
import com.galratec.personlife.dialog.OnDialogSelectedListener;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class BaoDanQueryFragment extends BaseFragment implements OnDialogSelectedListener {
    private TextView mQueryOptionTv;
    private RelativeLayout mSelectBtnIv;
    private TextView mSubmitBtn;
    private EditText mQueryMsgTv;

    /**
     * Built up field by field and reused for every submit, so a type picked earlier stays in place
     * until another of the five known options is chosen.
     */
    private BaoDanQueryReq mQueryReq = new BaoDanQueryReq();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bao_dan_query, container, false);
    }

    @Override
    protected void initView(View view) {
        mQueryMsgTv = (EditText) view.findViewById(R.id.query_msg_et);
        mQueryOptionTv = (TextView) view.findViewById(R.id.select_option_tv);
        mSelectBtnIv = (RelativeLayout) view.findViewById(R.id.select_btn_iv);
        mSubmitBtn = (TextView) view.findViewById(R.id.query_btn_tv);
    }

    @Override
    protected void setListener() {
        // The fragment itself is the click listener for both buttons; onClick tells them apart by
        // view id.
        mSelectBtnIv.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mQueryMsgTv.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String s1 = s.toString();
                // Stores the text only when it differs from the current value. Clearing the field
                // stores "", which checkEmptyPass then rejects.
                if (!s1.equals(mQueryReq.getQueryVal())) {
                    mQueryReq.setQueryVal(s1);
                }
            }
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_btn_iv:
                BaoDanSelectDialog idDialog = BaoDanSelectDialog.newInstance(1);
                idDialog.setOnDialogSelectedListener(this);
                // The dialog is shown on the activity's framework fragment manager, not the
                // support manager; the chosen option comes back through onDialogPickerSelected.
                idDialog.show(getActivity().getFragmentManager(), "");
                break;
            case R.id.query_btn_tv:
                // The usage event is sent on every tap, before validation, so submits that
                // checkEmptyPass rejects are counted too.
                UserEventStatisticsManager.getInstance().sendHomeAction("查询", new String[]{"zdygnq", "bdcx", "chaxun"});
                LogUtil.i("埋点统计=>首页-四级栏目-查询");
                if (checkEmptyPass()) {
                    sendQuery(mQueryReq);
                }
                break;
        }
    }

    private void sendQuery(BaoDanQueryReq req) {

        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        // The source code is looked up from the user's getDlfs value in Dic.clientSysSrc, and the
        // logged-in username becomes the agent id. The activity's direct query fills these fields
        // the same way.
        String src = Dic.clientSysSrc.get(userInfo.getDlfs());
        req.setSysSrc(src);
        req.setAgentId(userInfo.getUsername());

        String url = DNSUtil.getDNS(DNSUtil.ServerType.caisheng);
        BaseHttpManager<BaoDanQueryRes> manager = new BaseHttpManager<BaoDanQueryRes>(url) {
            @Override
            public Observable<BaoDanQueryRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).queryBaoDan(req);
            }
        };
        manager.sendRequest(new SimpleObserver<BaoDanQueryRes>(getActivity()) {
            @Override
            public void onNext(BaoDanQueryRes res) {
                if (res != null && res.getStatus() != null && res.getDataList() != null && !res.getDataList().isEmpty()) {
                    // A status other than "0" is reported as not found even when the list has
                    // entries, and the server message is logged.
                    if (!"0".equals(res.getStatus())) {
                        onFailure(0, null);
                        LogUtil.e("查询保单失败：" + (res.getMessage() == null ? "" : res.getMessage()));
                        return;
                    }

                    // Results are shown only when the fragment is hosted by BaoDanQueryActivity;
                    // any other host drops them. Exceptions from showing the list are caught,
                    // printed and reported with the not-found toast, so the form stays on screen.
                    if (BaoDanQueryFragment.this.getActivity() instanceof BaoDanQueryActivity) {
                        try {
                            ((BaoDanQueryActivity) BaoDanQueryFragment.this.getActivity()).showBaoDanList(res.getDataList());
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(0, null);
                        }
                    }
                } else {
                    onFailure(0, null);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // One toast covers a bad status, empty data, an exception while showing results
                // and whatever SimpleObserver routes to onFailure.
                Toast.makeText(BaoDanQueryFragment.this.getActivity(), "未查询到保单", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks the type before the value and reports only the first gap, using that field's hint
     * text as the message. With both fields empty, only the type hint is shown.
     */
    private boolean checkEmptyPass() {
        boolean isAll = true;
        if (TextUtils.isEmpty(mQueryReq.getQueryType())) {
            Toast.makeText(getActivity(), mQueryOptionTv.getHint().toString(), Toast.LENGTH_SHORT).show();
            isAll = false;
        } else if (TextUtils.isEmpty(mQueryReq.getQueryVal())) {
            Toast.makeText(getActivity(), mQueryMsgTv.getHint().toString(), Toast.LENGTH_SHORT).show();
            isAll = false;
        }
        return isAll;
    }

    @Override
    public void onDialogPickerSelected(int pickerId, Object data) {
        // data must be a String, or the cast throws ClassCastException. The label is displayed as
        // picked and then mapped to the server field name. A label outside the five listed changes
        // the displayed text but keeps the previous query type in the request.
        String queryType = (String) data;
        mQueryOptionTv.setText(queryType);

        if ("投保人姓名".equals(queryType)) {
            mQueryReq.setQueryType("policyHolderName");
        } else if ("被保险人姓名".equals(queryType)) {
            mQueryReq.setQueryType("insuredName");
        } else if ("保单号".equals(queryType)) {
            mQueryReq.setQueryType("assetNum");
        } else if ("车牌号".equals(queryType)) {
            mQueryReq.setQueryType("plateNum");
        } else if ("证件号".equals(queryType)) {
            mQueryReq.setQueryType("cardNum");
        }
    }
}

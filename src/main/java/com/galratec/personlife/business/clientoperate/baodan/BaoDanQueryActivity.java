/*
 * Runs the policy search screen. When the launching intent carries a query value, it sends the
 * query at once; otherwise it places the search form fragment in the root container. Both paths
 * end in showBaoDanList, which swaps in a result fragment tagged with its class simple name.
 * onBackPressed looks up that tag and returns to a fresh form only when the screen was opened
 * without a query value. queryName is set once in initData and read again by onBackPressed.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanQueryReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanQueryRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanRes;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class BaoDanQueryActivity extends ToolBarActivity {
    /**
     * Intent extra key read in initData. A non-empty value skips the form and queries by that
     * value alone, and this class sets no query type on that request.
     */
    public static final String KEY_QUERY_NAME = "query_name";
    private String queryName;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_bao_dan_query_layout, parent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("保单查询");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        queryName = getIntent().getStringExtra(KEY_QUERY_NAME);
        // TextUtils.isEmpty treats both a missing extra (null) and "" as empty, so either case
        // shows the search form.
        if (TextUtils.isEmpty(queryName)) {
            BaoDanQueryFragment queryFragment = new BaoDanQueryFragment();
            replaceFragment(queryFragment);
        } else {
            BaoDanQueryReq req = new BaoDanQueryReq();
            req.setQueryVal(queryName);
            sendQuery(req);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void showBaoDanList(List<BaoDanRes.DataListBean.AssetListBean> list) {
        // A null or empty list leaves the current fragment on screen and shows nothing new.
        if (list == null || list.isEmpty()) {
            return;
        }

        BaoDanFragment fragment = BaoDanFragment.newInstance((ArrayList<BaoDanRes.DataListBean.AssetListBean>) list);
        replaceFragment(fragment);
    }

    private void replaceFragment(BaseFragment fragment) {
        // commitAllowingStateLoss lets the swap run even when a network callback arrives after the
        // activity state was saved, at the cost that the transaction may not survive a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rootview, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BaoDanFragment.class.getSimpleName());
        // Only the form-first flow goes back to the form. A screen opened with a query value has
        // no form to return to, so back closes it.
        if (TextUtils.isEmpty(queryName) && fragment != null) {
            replaceFragment(new BaoDanQueryFragment());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    private void sendQuery(BaoDanQueryReq req) {

        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        // The user's getDlfs value is looked up in Dic.clientSysSrc to get the source code sent
        // with the request. The agent id is the logged-in username.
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
        manager.sendRequest(new SimpleObserver<BaoDanQueryRes>(this) {
            @Override
            public void onNext(BaoDanQueryRes res) {
                // A response counts as usable only with a non-null status and a non-empty data
                // list. Anything else, including a null response, shows the not-found toast.
                if (res != null && res.getStatus() != null && res.getDataList() != null && !res.getDataList().isEmpty()) {
                    // "0" is the only accepted status. For example, status "1" with a filled list
                    // is still shown as not found, and its message is logged.
                    if (!"0".equals(res.getStatus())) {
                        onFailure(0, null);
                        LogUtil.e("查询保单失败：" + (res.getMessage() == null ? "" : res.getMessage()));
                        return;
                    }
                    showBaoDanList(res.getDataList());
                } else {
                    onFailure(0, null);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Server-reported failures and the onFailure(0, null) calls from onNext all show
                // the same toast; errorCode and msg are not used.
                Toast.makeText(BaoDanQueryActivity.this, "未查询到保单", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Lists the logged-in staff member's appointment orders page by page and lets the user call a
 * customer from a row. onHttpRequest sends the page request, and data from a successful reply goes
 * to onResponse in OrderListFragment. A call click reaches onCall, which stores the number and
 * checks CALL_PHONE. The system's answer comes back through onRequestPermissionsResult, which
 * routes it to the helper kept for request code 1. That helper ends in OnPermissonResult, which
 * either dials the stored number or shows a denial toast.
 */
package com.galratec.personlife.business.me;

import android.Manifest;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.permission.DefaultPermissHelper;
import com.selvenor.permission.OnPermissionListener;
import com.selvenor.permission.PermissionHelper;
import com.selvenor.utils.AppUtil;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public class YuYueOrderListFragment extends OrderListFragment implements OnPermissionListener, YuYueOrderListAdapter.OnCallPhoneListener {
    /**
     * Holds the number between onCall and the permission callback, because that callback runs
     * later and carries only the request code.
     */
    private String mCallPhoneNo;

    @Override
    public BaseRecycleAdapter onCreateAdapter() {
        YuYueOrderListAdapter yueOrderListAdapter = new YuYueOrderListAdapter();
        yueOrderListAdapter.setPhoneListener(this);
        return yueOrderListAdapter;
    }

    @Override
    protected void onHttpRequest() {
        final LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        final String url = DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui2);
        final YuYueOrderListReq req = new YuYueOrderListReq();
        // Paging values go out as strings, so page 2 with 20 rows per page is sent as "2" and
        // "20".
        req.setPageNo(String.valueOf(getPageNo()));
        req.setPageRows(String.valueOf(getMaxPageCount()));
        req.setStaffName(userInfo.getTruename());
        req.setStaffTele(userInfo.getTelphone());
        HttpManager<YuYueOrderListRes> manager = new HttpManager<YuYueOrderListRes>(url) {
            @Override
            public Observable<YuYueOrderListRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).queryYuyueOrderList(req);
            }
        };
        manager.sendRequest(new BaseObserver<YuYueOrderListRes>(getActivity()) {
            @Override
            public void onSucceed(YuYueOrderListRes res) {
                List<YuYueOrderListRes.Item> data = res.getData();

                // A null list is ignored entirely. An empty list shows the no-more-orders toast
                // and is still passed to onResponse.
                if (data != null) {
                    if (data.isEmpty()) {
                        Toast.makeText(getActivity(), "无更多订单", Toast.LENGTH_SHORT).show();
                    }
                    onResponse(data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    @Override
    public void onCall(String phoneNo) {
        this.mCallPhoneNo = phoneNo;
        // Request code 1 decides which cached helper receives the system's answer.
        checkPermisson(1, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void OnPermissonResult(boolean agreed, int requestCode) {
        if (agreed) {
            AppUtil.getInstance().callPhone(getActivity(), this.mCallPhoneNo);
        } else {
            Toast.makeText(getActivity(), "拨打电话权限被拒绝！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper helper = mHelperMap.get(requestCode);
        if (helper != null) {
            helper.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Holds one helper per request code, created on first use and reused for later checks with the
     * same code.
     */
    private Map<Integer, DefaultPermissHelper> mHelperMap = new HashMap<>();

    protected void checkPermisson(@NonNull int requestCode, @NonNull String... permission) {
        DefaultPermissHelper helper = mHelperMap.get(requestCode);
        if (helper == null) {
            helper = new DefaultPermissHelper(requestCode);
            mHelperMap.put(requestCode, helper);
        }
        helper.checkPermission(this, this, permission);
    }
}

/*
 * Loads the user's car insurance orders page by page into the list provided by OrderListFragment.
 * onRefresh and onLoadMore set pageNo and call onHttpRequest, which builds the query from the
 * logged-in user and posts it. The response replaces the list for page 1 and is appended for later
 * pages. When a later page fails or the server rejects it, pageNo is stepped back so the next
 * load-more asks for the same page again.
 */
package com.galratec.personlife.business.me;

import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.List;

import retrofit2.Retrofit;

/**
 * 车险订单
 */

public class CarOrderListFragment extends OrderListFragment {

    /**
     * Current page, counted from 1. It is raised before a load-more request and lowered again if
     * that page fails.
     */
    private int pageNo = 1;
    private LoginRes.DataBean mUserInfo;

    public CarOrderListFragment(){
        // Captured once when the fragment is created and used for userCode. The other user-based
        // request fields read the user afresh on each request.
        mUserInfo = UserUtil.getInstance().getUserInfo();
    }

    @Override
    public BaseRecycleAdapter onCreateAdapter() {
        return new CarOrderListAdapter();
    }

    @Override
    protected void onHttpRequest() {

        UserUtil instance = UserUtil.getInstance();
        LoginRes.DataBean userInfo = instance.getUserInfo();

        final MeCarOrderListReq body = new MeCarOrderListReq();
        body.setPageNO(String.valueOf(pageNo));
        body.setNumber(String.valueOf(getMaxPageCount()));
        body.setUserCode(mUserInfo.getUsername());
        // handler1Code is the username for property-type users and the bound code otherwise.
        body.setHandler1Code(instance.userIsPropertyType() ? userInfo.getUsername() : userInfo.getBoundCode());

        String dlfs = userInfo.getDlfs();
        // The login mode maps to a role: "1" or "4" gives "1", "2" or "5" gives "2", and anything
        // else, such as "3", gives "3".
        if (dlfs.equals("1") || dlfs.equals("4")) {
            body.setLogonRole("1");

        } else if (dlfs.equals("2") || dlfs.equals("5")) {
            body.setLogonRole("2");

        } else {
            body.setLogonRole("3");
        }

        String url = DNSUtil.getDNS(DNSUtil.ServerType.api223);
        BaseHttpManager<MeCarOrderListRes> manager = new BaseHttpManager<MeCarOrderListRes>(url) {
            @Override
            public Observable<MeCarOrderListRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).queryCarOrderList(body);
            }
        };

        manager.sendRequest(new SimpleObserver<MeCarOrderListRes>(getActivity()) {
            @Override
            public void onNext(@NonNull MeCarOrderListRes orderListRes) {

                // The indicator is stopped first, so it stops even when the parsing below finds
                // nothing to show.
                if (pageNo == 1) {
                    getRecyclerView().refreshComplete();
                } else {
                    getRecyclerView().loadMoreComplete();
                }

                List<MeCarOrderListRes.Item> itemList = orderListRes.getData();
                if (itemList != null && !itemList.isEmpty()) {

                    // Only the first item of the response is read.
                    MeCarOrderListRes.Item item = itemList.get(0);
                    if (item != null) {

                        MeCarOrderListRes.Item.ResBizInfo resBizInfo = item.getRes_biz_info();
                        if (resBizInfo != null) {

                            MeCarOrderListRes.Item.ResBizInfo.ResponseHeadDto responseHeadDto =
                                    resBizInfo.getResponseHeadDto();

                            // Only "000000" counts as success; any other code shows the server's
                            // message as a toast.
                            if ("000000".equals(responseHeadDto.getResponsCode())) {

                                MeCarOrderListRes.Item.ResBizInfo.OrderQueryResVo orderQueryResVo =
                                        resBizInfo.getOrderQueryResVo();

                                if (orderQueryResVo != null) {

                                    List<MeCarOrderListRes.Item.ResBizInfo.OrderQueryResVo.OrderListData> data =
                                            orderQueryResVo.getOrderList();
                                    if (data != null) {

                                        // An empty later page marks the end of the list. Page 1
                                        // always replaces the list, so an empty first page clears
                                        // it.
                                        if (pageNo > 1) {
                                            if (!data.isEmpty()) {
                                                getListAdapter().appendList(data);
                                            } else {
                                                getRecyclerView().setNoMore(true);
                                            }
                                        } else {
                                            getListAdapter().setList(data);
                                        }
                                        getListAdapter().notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // Steps back so the rejected page is requested again on the next
                                // load-more; page 1 stays at 1.
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                                Toast.makeText(getActivity(), responseHeadDto.getResponsMsg(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);

                if (pageNo == 1) {
                    getRecyclerView().refreshComplete();
                } else {
                    getRecyclerView().loadMoreComplete();
                    // Undoes the increment from onLoadMore, so a failed page 3 leaves pageNo at 2.
                    pageNo--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        onHttpRequest();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        onHttpRequest();
    }
}

/*
 * Runs the paged non-car order list on two shared fields. status is 1 for a pull-to-refresh and 2
 * for a load-more. timestamps is the paging cursor. onRefresh resets both, onLoadMore changes only
 * status, and onHttpRequest sends them. The reply either replaces or appends the list and moves
 * the cursor to the last item's timestamps. Tapping a row opens MeNoCarOrderDesActivity with that
 * row's p_pid.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class NoCarOrderListFragment extends OrderListFragment {

    /**
     * "0" is the cursor sent for a first page; it is reset on each refresh.
     */
    private String timestamps = "0";
    private String status = "1";

    @Override
    public BaseRecycleAdapter onCreateAdapter() {
        NoCarOrderListAdapter noCarAdapter = new NoCarOrderListAdapter();
        noCarAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<NoCarOrderListRes.Item>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, NoCarOrderListRes.Item itemData) {
                Intent intent = new Intent(getActivity(), MeNoCarOrderDesActivity.class);
                intent.putExtra("key_order_id", itemData.getP_pid());
                IntentUtil.startActivity(getActivity(), intent);
            }
        });
        return noCarAdapter;
    }

    /**
     * Ends the right pull state for the current status. Status 1 always completes the refresh.
     * Status 2 marks no more data when isListEmpty is true, otherwise completes the load-more. Any
     * other status does nothing.
     */
    private void handlePullState(boolean isListEmpty) {
        if ("1".equals(status)) {
            getRecyclerView().refreshComplete();
        } else if ("2".equals(status)) {
            if (isListEmpty) {
                getRecyclerView().setNoMore(true);
            } else {
                getRecyclerView().loadMoreComplete();
            }
        }
    }


    @Override
    public void onRefresh() {
        timestamps = "0";
        status = "1";
        onHttpRequest();
    }

    @Override
    public void onLoadMore() {
        // The cursor is kept, so the next page starts after the last item already loaded.
        status = "2";
        onHttpRequest();
    }

    @Override
    protected void onHttpRequest() {
        final String url = DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2);
        final NoCarOrderListReq req = new NoCarOrderListReq();
        req.setStatus(status);
        req.setTimestamps(timestamps);
        HttpManager<NoCarOrderListRes> manager = new HttpManager<NoCarOrderListRes>(url) {
            @Override
            public Observable<NoCarOrderListRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).queryNoCarOrderList(req);
            }
        };

        manager.sendRequest(new BaseObserver<NoCarOrderListRes>(getActivity()) {
            @Override
            public void onSucceed(NoCarOrderListRes res) {
                List<NoCarOrderListRes.Item> data = res.getData();
                String msg = res.getMessage();


                // status is read again here, when the reply arrives, not captured at send time. An
                // empty refresh clears the shown list, while an empty load-more keeps it and marks
                // no more data.
                if (data == null || data.isEmpty()) {
                    Toast.makeText(getActivity(), "无更多订单", Toast.LENGTH_SHORT).show();
                    if ("1".equals(status)) {
                        getListAdapter().setList(new ArrayList<NoCarOrderListRes.Item>());
                        getListAdapter().notifyDataSetChanged();
                    }
                    handlePullState(true);
                    return;
                }
                int size = data.size();
                NoCarOrderListRes.Item lastItem = data.get(size - 1);
                // A null timestamps leaves the old cursor, and an empty one resets it to "0". For
                // example, if a refresh returns 10 items whose last has timestamps t10, the next
                // load-more sends status 2 with timestamps t10.
                if (lastItem != null && lastItem.getTimestamps() != null) {
                    timestamps = lastItem.getTimestamps();
                    if (TextUtils.isEmpty(timestamps)) {
                        timestamps = "0";
                    }
                }
                boolean isLoadMore = "2".equals(status);
                if (isLoadMore) {
                    getListAdapter().appendList(data);
                } else {
                    getListAdapter().setList(data);
                }
                getListAdapter().notifyDataSetChanged();
                handlePullState(false);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // Calling handlePullState with true means a failed load-more is marked as having
                // no more data, while a failed refresh just completes.
                handlePullState(true);
            }
        });
    }


}

/*
 * Shows the general headline feed as a paged, pull-to-refresh list built in code from an
 * XRecyclerView. Each request asks the ChangWen server for one page with an empty keyword; refresh
 * resets to page 1 and load-more advances currentPage before requesting. Answers are matched
 * against the page they were sent for, page 1 restarts the accumulated allList, and later pages
 * are added to it and shown whole. Item taps open the headline link in ToolKitWebViewActivity.
 */
package com.galratec.personlife.business.home.toutiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.base.BaseFragment;
import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.business.home.biz.TouTiaoReq;
import com.galratec.personlife.business.home.biz.TouTiaoRes;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.RetrofitUtil;
import com.galratec.personlife.web.ToolKitWebViewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TouTiaoFragment extends BaseFragment {
    private XRecyclerView mRecyclerView;
    private int mItemMargin;
    private TouTiaoAdapter mTouTiaoAdapter;
    private int currentPage = 1;
    /**
     * Every headline received since the last page 1, in page order; the adapter is handed this
     * whole list after each later page.
     */
    List<TouTiaoRes> allList = new ArrayList<TouTiaoRes>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //实例化对象
        mRecyclerView = new XRecyclerView(getActivity());
        // The list is the fragment's whole view and fills its container.
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void initView(View view) {
        mItemMargin = (int) getActivity().getResources().getDimension(R.dimen.dimen_30px);
    }

    @Override
    protected void setListener() {
        mTouTiaoAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<TouTiaoRes>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, TouTiaoRes itemData) {
                //头条详情
                Intent intent = new Intent(TouTiaoFragment.this.getActivity(), ToolKitWebViewActivity.class);
                intent.putExtra("key_activity_title", itemData.getTtTitle());
                intent.putExtra("key_activity_content", itemData.getTtAbstract());
                intent.putExtra("key_share_setting", true);
                intent.putExtra("show_all", false);
                if (!TextUtils.isEmpty(itemData.getTtLink())) {
                    intent.putExtra("key_http_url", itemData.getTtLink());
                } else {
                    // A missing link is sent as an empty string, so the extra is never null.
                    intent.putExtra("key_http_url", "");
                }
                IntentUtil.startActivity(TouTiaoFragment.this.getActivity(), intent);
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getTouTiaoList();
                // The indicator is closed right after the request is queued, not when the answer
                // arrives.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page moves forward before the request; finishLoadMore moves it back if that
                // page fails.
                currentPage = ++currentPage;
                LogUtil.e("currentPage" + currentPage);
                getTouTiaoList();
            }
        });
    }


    @Override
    protected void initData() {
        mTouTiaoAdapter = new TouTiaoAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mTouTiaoAdapter);
        // The first page is requested as soon as the adapter is attached.
        getTouTiaoList();
    }

    /**
     * Replaces the accumulated list in place without touching the adapter; notifyDataSetChanged is
     * what pushes a list to the screen.
     */
    public void setData(List<TouTiaoRes> toutiaos) {
        allList.clear();
        allList.addAll(toutiaos);
    }

    public void notifyDataSetChanged(List<TouTiaoRes> toutiao) {
        mTouTiaoAdapter.setList(toutiao);
        mTouTiaoAdapter.notifyDataSetChanged();
    }

    public void getTouTiaoList() {
        // The page is captured so the callback can tell whether its answer is still wanted after a
        // later refresh or load-more.
        final int page = currentPage;
        TouTiaoReq touTiaoReq = new TouTiaoReq("" + currentPage, "");
        Retrofit retrofit = RetrofitUtil.getInstance(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)).getRetrofit();
        IMainBiz mainBiz = retrofit.create(IMainBiz.class);
        Call<List<TouTiaoRes>> call = mainBiz.postTouTiaoByKey(touTiaoReq);
        call.enqueue(new Callback<List<TouTiaoRes>>() {
            @Override
            public void onResponse(Call<List<TouTiaoRes>> call, Response<List<TouTiaoRes>> response) {
                List<TouTiaoRes> list = response.body();
                // 请求失败时没有响应体
                if (list == null || page != currentPage) {
                    finishLoadMore(page);
                    return;
                }
                if (list.size() == 0) {
                    // An empty page ends paging, even on page 1, and leaves currentPage where it
                    // is.
                    mRecyclerView.setNoMore(true);
                } else {
                    // 第一页重新开始累计
                    if (currentPage == 1) {
                        allList.clear();
                    }
                    allList.addAll(list);
                    if (currentPage > 1) {
                        mTouTiaoAdapter.setList(allList);
                        mTouTiaoAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.hiddenFooterText();
                    } else {
                        // Page 1 shows the received list directly; allList holds the same items
                        // after the clear above.
                        mTouTiaoAdapter.setList(list);
                        mTouTiaoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TouTiaoRes>> call, Throwable t) {
                finishLoadMore(page);
            }
        });
    }

    private void finishLoadMore(int page) {
        // Only load-more pages are rolled back: a failed page 2 sets currentPage to 1, so the next
        // load-more asks for page 2 again; a stale page leaves the newer value alone.
        if (page > 1) {
            if (page == currentPage) {
                currentPage--;
            }
            mRecyclerView.loadMoreComplete();
        }
    }
}

/*
 * Shows a paged three-column grid of posters for one type code and opens a poster's web page on a
 * tap. initData sets up the grid and loads page 1; pull-to-refresh resets the page and the
 * accumulated list, load-more advances the page, and both call getHaiBaoList, which posts the
 * request and merges each reply into allDataBeanList. A tap sends two statistics events tagged
 * with pinyin and starts HaiBaoWebViewActivity with the item's title, link, image URL, position
 * and id as extras. setTypeCode has to be called before initData for the first page to use it.
 */
package com.galratec.personlife.business.clientoperate.gongjuxiang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.base.BaseFragment;
import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoContentRes;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoReq;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.RetrofitUtil;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.web.HaiBaoWebViewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HaiBaoFragment extends BaseFragment {

    private XRecyclerView mRecyclerView;
    private HaiBaoAdapter adapter;

    /**
     * One-based page sent with each request; load-more raises it and a failed load-more lowers it
     * back.
     */
    private int currentPage = 1;
    /**
     * First argument of each request; change it through setTypeCode before initData to affect the
     * first load.
     */
    private String typeCode = "1";
    /**
     * Goes into the statistics tag arrays on each tap; it stays null unless setPinyin is called.
     */
    private String pinyin;

    /**
     * Holds every page received since the last refresh; from page 2 on the adapter shows this
     * list.
     */
    List<HaiBaoContentRes.DataListBean> allDataBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new XRecyclerView(getActivity());
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void initView(View view) {

    }


    @Override
    protected void setListener() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page and accumulated list are reset before the request, so the next reply is
                // treated as page 1.
                currentPage = 1;
                allDataBeanList.clear();
                getHaiBaoList();
                // The refresh indicator is closed here without waiting for the asynchronous reply.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page, e.g. from 1 to 2, before getHaiBaoList reads
                // currentPage.
                currentPage = ++currentPage;
                LogUtil.e("currentPage" + currentPage);
                getHaiBaoList();
            }
        });
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<HaiBaoContentRes.DataListBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, HaiBaoContentRes.DataListBean itemData) {
                // Two statistics events go out per tap with a one-based position: the cell at
                // position 2 gets label suffix 3 and tag "haibao3".
                UserEventStatisticsManager.getInstance().sendHomeAction("海报" + (position + 1), new String[]{"zdygnq", "hb", pinyin, "haibao" + (position + 1)});
                UserEventStatisticsManager.getInstance().sendHomeAction("海报" + (position + 1), "WT.ac", 4, new String[]{"zdygnq", "hb", pinyin, "haibao" + (position + 1)});
                LogUtil.i("埋点统计=>首页-海报界面-五级栏目-海报" + (position + 1));
                Intent intent = new Intent(getActivity(), HaiBaoWebViewActivity.class);
                String url = itemData.getH5Link();
                // Built the same way the adapter builds the displayed picture's URL.
                String imgUrl = adapter.getImgDomain() + itemData.getImgUrl();
                // Without a link nothing opens, but the statistics events above are still sent.
                if (url != null) {
                    intent.putExtra("key_activity_title", itemData.getName());
                    intent.putExtra("key_http_url", url);
                    intent.putExtra("img_url", imgUrl);
                    // Extras carry the one-based position, the fixed type "10" and the item id as
                    // a string.
                    intent.putExtra("position", position+1);
                    intent.putExtra("remark", itemData.getRemark());
                    intent.putExtra("type","10");
                    intent.putExtra("bizId",""+itemData.getId());
                    IntentUtil.startActivity(getActivity(), intent);
                }
            }
        });
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    protected void initData() {
        adapter = new HaiBaoAdapter();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        getHaiBaoList();
    }

    public void getHaiBaoList() {
        // Sends the type code, the current page as a string and the fixed third argument "9".
        HaiBaoReq req = new HaiBaoReq(getTypeCode(), "" + currentPage, "9");
        req.setAgentName(UserUtil.getInstance().getUserInfo().getTruename());
        // A bound phone takes the number from the user info; otherwise UserUtil.getPhone reads it
        // with the activity.
        if (UserUtil.getInstance().isBindPhone()) {
            req.setMobile(UserUtil.getInstance().getUserInfo().getPhoneNumber());
        } else {
            req.setMobile(UserUtil.getInstance().getPhone(getActivity()));
        }
        req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        Retrofit retrofit = RetrofitUtil.getInstance(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)).getRetrofit();
        IClientBiz clientBiz = retrofit.create(IClientBiz.class);
        Call<HaiBaoContentRes> call = clientBiz.postPosterByType(req);
        call.enqueue(new Callback<HaiBaoContentRes>() {
            @Override
            public void onResponse(Call<HaiBaoContentRes> call, Response<HaiBaoContentRes> response) {
                HaiBaoContentRes contentRes = response.body();
                // The reply is used only when a body exists and its status parses to a number
                // other than 1; any other reply changes nothing on screen.
                if (contentRes != null && Integer.parseInt(contentRes.getStatus()) != 1) {
                    String imgDomain = contentRes.getImgDomain();
                    List<HaiBaoContentRes.DataListBean> dataListBeenList = contentRes.getDataList();
                    // An empty page marks the end of the list and leaves the accumulated items as
                    // they are.
                    if (dataListBeenList.size() == 0) {
                        mRecyclerView.setNoMore(true);
                    } else {
                        allDataBeanList.addAll(dataListBeenList);
                        adapter.setImgDomain(imgDomain);
                        // Example: page 1 returns 9 items and page 2 returns 4, so after page 2
                        // the grid shows all 13 from allDataBeanList and the load-more indicator
                        // closes.
                        if (currentPage > 1) {
                            adapter.setList(allDataBeanList);
                            adapter.notifyDataSetChanged();
                            mRecyclerView.hiddenFooterText();
                            mRecyclerView.loadMoreComplete();
                        } else {
                            // On page 1 the reply list itself is shown; allDataBeanList, just
                            // cleared by a refresh, now holds the same items.
                            adapter.setList(dataListBeenList);
                            adapter.notifyDataSetChanged();
                            mRecyclerView.refreshComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HaiBaoContentRes> call, Throwable t) {
                // Failures are logged. A failed load-more steps currentPage back, so the next
                // load-more asks for the same page again.
                LogUtil.e(t.getMessage());
                if (currentPage > 1) {
                    currentPage--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}

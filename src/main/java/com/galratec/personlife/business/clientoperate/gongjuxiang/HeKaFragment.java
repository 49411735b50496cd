/*
 * Shows a paged three-column grid of cards for one type code and opens a card's web page on a tap.
 * initData sets up the grid and loads page 1; pull-to-refresh resets the page and the accumulated
 * list, load-more advances the page, and both call getHeKaList, which posts a request carrying the
 * client name and merges each reply into allDataBeanList. A tap sends two statistics events tagged
 * with pinyin and starts ToolKitWebViewActivity with sharing set off. setTypeCode and
 * setClientName must be called before initData for the first page to use them.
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
import com.galratec.personlife.web.ToolKitWebViewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HeKaFragment extends BaseFragment {

    private XRecyclerView mRecyclerView;
    private HaiBaoAdapter adapter;

    /**
     * One-based page sent with each request; load-more raises it and a failed load-more lowers it
     * back.
     */
    private int currentPage = 1;
    /**
     * First argument of each request; setTypeCode replaces it before the first load.
     */
    private String typeCode = "5";

    /**
     * Sent as the request's consignee; null unless setClientName is called.
     */
    private String clientName;
    /**
     * Goes into the statistics tag arrays on each tap; null unless setPinyin is called.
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
                // The reset comes before the request, so the next reply is treated as page 1; the
                // indicator then closes without waiting for it.
                currentPage = 1;
                allDataBeanList.clear();
                getHeKaList();
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page, e.g. from 1 to 2, before getHeKaList reads currentPage.
                currentPage = ++currentPage;
                LogUtil.e("currentPage" + currentPage);
                getHeKaList();
            }
        });

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<HaiBaoContentRes.DataListBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, HaiBaoContentRes.DataListBean itemData) {
                // Two statistics events go out per tap with a one-based position: the cell at
                // position 0 gets label suffix 1 and tag "heka1".
                UserEventStatisticsManager.getInstance().sendHomeAction("贺卡" + (position + 1), new String[]{"zdygnq", "hk", pinyin, "heka" + (position + 1)});
                UserEventStatisticsManager.getInstance().sendHomeAction("贺卡" + (position + 1), "WT.ac", 4, new String[]{"zdygnq", "hk", pinyin, "heka" + (position + 1)});
                LogUtil.i("埋点统计=>首页-贺卡界面-五级栏目-贺卡" + (position + 1));
                Intent intent = new Intent(getActivity(), ToolKitWebViewActivity.class);
                // Title and the false share setting go on the intent before the link check, yet
                // the activity starts only when a link exists.
                intent.putExtra("key_activity_title", itemData.getName());
                intent.putExtra("key_share_setting", false);
                String url = itemData.getH5Link();
                String imgUrl = adapter.getImgDomain() + itemData.getImgUrl();
                if (url != null) {
                    intent.putExtra("img_url", imgUrl);
                    intent.putExtra("key_http_url", url);
                    // Extras carry the image URL, link, the fixed type "20" and the item id as a
                    // string.
                    intent.putExtra("type","20");
                    intent.putExtra("bizId",""+itemData.getId());
                    IntentUtil.startActivity(getActivity(), intent);
                }
            }
        });
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    @Override
    protected void initData() {
        adapter = new HaiBaoAdapter();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        getHeKaList();
    }

    public void getHeKaList() {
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
        req.setConsignee(clientName);
        Retrofit retrofit = RetrofitUtil.getInstance(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)).getRetrofit();
        IClientBiz clientBiz = retrofit.create(IClientBiz.class);
        // Posts through postCardByType on the same DNSUtil server type the request is built for.
        Call<HaiBaoContentRes> call = clientBiz.postCardByType(req);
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
                        // Example: pages of 9 and then 5 items leave 14 in allDataBeanList, all
                        // shown after page 2.
                        if (currentPage > 1) {
                            adapter.setList(allDataBeanList);
                            adapter.notifyDataSetChanged();
                            mRecyclerView.hiddenFooterText();
                            mRecyclerView.loadMoreComplete();
                        } else {
                            // This branch does not close the refresh indicator; onRefresh closes
                            // it right after starting the request.
                            adapter.setList(dataListBeenList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // A failed load-more steps currentPage back and closes the loading indicator.
            @Override
            public void onFailure(Call<HaiBaoContentRes> call, Throwable t) {
                LogUtil.e("getHeKaList failed: " + t);
                if (currentPage > 1) {
                    currentPage--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}

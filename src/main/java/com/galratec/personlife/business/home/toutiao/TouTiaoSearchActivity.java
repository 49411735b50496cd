/*
 * Searches headlines by keyword: the search icon resets to page 1 and posts the trimmed keyword
 * with the page number to the ChangWen server, and the list's refresh and load-more gestures
 * repeat the search for page 1 or the next page. Page 1 answers replace the adapter's list and
 * later pages are appended through the adapter itself, with no separate store. Failures and blank
 * keywords step the page back through undoLoadMore so the next load-more retries it. Taps open the
 * headline in ToolKitWebViewActivity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.home.biz.TouTiaoReq;
import com.galratec.personlife.business.home.biz.TouTiaoRes;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.RetrofitUtil;
import com.galratec.personlife.web.ToolKitWebViewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TouTiaoSearchActivity extends ToolBarActivity {

    private XRecyclerView xrl_search_content;
    private TouTiaoAdapter mTouTiaoAdapter;
    private EditText et_search_keyword;
    private ImageView iv_search;
    /**
     * Page of the next or pending request, shared by the search icon, both list gestures and the
     * callbacks, which read it when the answer arrives.
     */
    private int currentPage = 1;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_main_toutiao_search, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("头条搜索");
    }

    @Override
    protected void initView() {
        xrl_search_content = findViewByID(R.id.xrl_search_content);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        // The layout manager is set here while the adapter is attached in initData.
        xrl_search_content.setLayoutManager(manager);
        et_search_keyword = findViewByID(R.id.et_search_keyword);
        iv_search = findViewByID(R.id.iv_search);
    }

    @Override
    protected void setListener() {
        iv_search.setOnClickListener(this);
        xrl_search_content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getTouTiaoList();
                // The refresh indicator closes once the request is queued, not when it answers.
                xrl_search_content.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the search runs; undoLoadMore reverses it when no page
                // arrives.
                currentPage = ++currentPage;
                LogUtil.e("currentPage" + currentPage);
                getTouTiaoList();
            }
        });
        // mTouTiaoAdapter is created in initData, so this listener needs initData to have run
        // first.
        mTouTiaoAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<TouTiaoRes>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, TouTiaoRes itemData) {
                //头条详情
                Intent intent = new Intent(TouTiaoSearchActivity.this, ToolKitWebViewActivity.class);
                intent.putExtra("key_activity_title", itemData.getTtTitle());
                intent.putExtra("key_activity_content", itemData.getTtAbstract());
                intent.putExtra("key_share_setting", true);
                intent.putExtra("show_all", false);
                if (!TextUtils.isEmpty(itemData.getTtLink())) {
                    intent.putExtra("key_http_url", itemData.getTtLink());
                } else {
                    // A missing link is passed as an empty string rather than left out.
                    intent.putExtra("key_http_url", "");
                }
                IntentUtil.startActivity(TouTiaoSearchActivity.this, intent);
            }
        });
    }

    @Override
    protected void initData() {
        mTouTiaoAdapter = new TouTiaoAdapter();
        // The adapter starts empty; nothing is loaded until a search is made.
        xrl_search_content.setAdapter(mTouTiaoAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // A new search restarts at page 1 with the keyword typed now; later load-mores
                // reuse whatever the box holds at that time.
                currentPage = 1;
                getTouTiaoList();
                break;
        }
    }


    @Override
    public boolean isActivitySlideBack() {
        return true;
    }


    public void getTouTiaoList() {
        String content = et_search_keyword.getText().toString().trim();
        // A blank keyword sends no request, and a pending load-more is closed with its page undone.
        if (!"".equals(content)) {
            // The page goes as a decimal string and the keyword trimmed; the general feed sends
            // the same request type with an empty keyword.
            TouTiaoReq touTiaoReq = new TouTiaoReq(currentPage + "", content);
            Retrofit retrofit = RetrofitUtil.getInstance(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)).getRetrofit();
            IMainBiz mainBiz = retrofit.create(IMainBiz.class);
            Call<List<TouTiaoRes>> call = mainBiz.postTouTiaoByKey(touTiaoReq);
            call.enqueue(new retrofit2.Callback<List<TouTiaoRes>>() {
                @Override
                public void onResponse(Call<List<TouTiaoRes>> call, Response<List<TouTiaoRes>> response) {
                    List<TouTiaoRes> list = response.body();
                    // 请求失败时没有响应体
                    if (list == null) {
                        // No body means the call did not succeed, so the page step is undone
                        // before the toast.
                        undoLoadMore();
                        Toast.makeText(TouTiaoSearchActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (list.size() == 0) {
                        // On page 1 the empty list is set so results of an earlier keyword
                        // disappear; on later pages the rows already shown stay.
                        if (currentPage == 1) {
                            mTouTiaoAdapter.setList(list);
                            mTouTiaoAdapter.notifyDataSetChanged();
                        }
                        // Paging ends whenever a page comes back empty.
                        xrl_search_content.setNoMore(true);
                    } else {
                        // Page 1 replaces the adapter list, later pages are appended to it and
                        // also close the load-more footer.
                        if (currentPage > 1) {
                            mTouTiaoAdapter.appendList(list);
                            mTouTiaoAdapter.notifyDataSetChanged();
                            xrl_search_content.loadMoreComplete();
                            xrl_search_content.hiddenFooterText();
                        } else {
                            mTouTiaoAdapter.setList(list);
                            mTouTiaoAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<TouTiaoRes>> call, Throwable t) {
                    undoLoadMore();
                    Toast.makeText(TouTiaoSearchActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            undoLoadMore();
        }
    }

    private void undoLoadMore() {
        // Page 1 has nothing to undo; a failed page 3 sets currentPage to 2 and closes the footer,
        // so the next load-more asks for page 3 again.
        if (currentPage > 1) {
            currentPage--;
            xrl_search_content.loadMoreComplete();
        }
    }
}

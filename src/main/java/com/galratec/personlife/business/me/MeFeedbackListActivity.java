/*
 * Shows the user's past feedback in a pull-to-refresh, load-more list, paging with a cursor: mId
 * holds the feedback_id of the last row received. An empty mId asks for the first page and
 * replaces the adapter's list; a non-empty one asks for the rows after it and appends them.
 * Refresh clears mId before loading, while load-more reuses it.
 */
package com.galratec.personlife.business.me;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.R;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class MeFeedbackListActivity extends ToolBarActivity {
    private XRecyclerView rv_list;
    private FeedBackListAdapter adapter;
    /**
     * Paging cursor shared by getDate and its callbacks; for example, a first page ending in id
     * "c" sets it to "c", and the next load-more sends "c".
     */
    private String mId;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_feed_back_list_layout, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText( "反馈记录");
    }

    @Override
    protected void initView() {
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void setListener() {
        rv_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mId = "";
                getDate();
            }

            @Override
            public void onLoadMore() {
                getDate();
            }
        });
    }

    @Override
    protected void initData() {
        mId = "";
        String head_img_url = getIntent().getStringExtra("head_img_url");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the item at adapter position 0 gets a top gap of dimen_20px; other rows get
                // no extra offset.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = (int) view.getResources().getDimension(R.dimen.dimen_20px);
                }
            }
        });
        adapter = new FeedBackListAdapter();
        // The avatar URL from the launching Intent is passed to the adapter, and it may be null
        // when the feedback screen had none.
        adapter.setHead_img_url(head_img_url);
        rv_list.setAdapter(adapter);
        getDate();
    }

    private void getDate() {
        // The request carries only the cursor; the server at DNSUtil's LinXia address answers
        // through IMe.queryOpinionList.
        final FeedBackListReq req = new FeedBackListReq(mId);
        HttpManager<FeedBackListRes> manager = new HttpManager<FeedBackListRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<FeedBackListRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).queryOpinionList(req);
            }
        };

        manager.sendRequest(new BaseObserver<FeedBackListRes>(this) {
            @Override
            public void onSucceed(FeedBackListRes feedbackRes) {
                if (feedbackRes != null && feedbackRes.getData() != null && feedbackRes.getData().size() > 0) {
                    // mId is tested before it is overwritten, which is what tells a first load or
                    // refresh apart from a load-more.
                    if (TextUtils.isEmpty(mId)) {
                        mId = feedbackRes.getData().get(feedbackRes.getData().size() - 1).getFeedback_id();
                        adapter.setList(feedbackRes.getData());
                        adapter.notifyDataSetChanged();
                        rv_list.refreshComplete();
                    } else {
                        adapter.appendList(feedbackRes.getData());
                        adapter.notifyDataSetChanged();
                        rv_list.loadMoreComplete();
                        mId = feedbackRes.getData().get(feedbackRes.getData().size() - 1).getFeedback_id();
                    }
                } else {
                    // An empty or missing page finishes whichever indicator is running, turns off
                    // further load-more and shows a "no more" toast, even when the first load is
                    // empty.
                    if (TextUtils.isEmpty(mId)) {
                        rv_list.refreshComplete();
                    } else {
                        rv_list.loadMoreComplete();
                    }
                    rv_list.setNoMore(true);
                    Toast.makeText(MeFeedbackListActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A failure also finishes the running indicator but keeps load-more available, and
                // mId is left unchanged so the next load-more sends the same cursor.
                if (TextUtils.isEmpty(mId)) {
                    rv_list.refreshComplete();
                } else {
                    rv_list.loadMoreComplete();
                }
                rv_list.setNoMore(false);
                // After any failure pull-to-refresh stays on, so the screen can retry by
                // pulling.
                rv_list.setPullRefreshEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

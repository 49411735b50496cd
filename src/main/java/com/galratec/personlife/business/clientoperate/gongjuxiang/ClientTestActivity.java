/*
 * Lists test entries from the ChangWen server using timestamp-based paging, and opens a web page
 * when an entry's test button is tapped. The status field selects the mode: onRefresh sets it to 1
 * and resets lastTime, while onLoadMore sets it to 2 and keeps lastTime. requestTestList sends
 * both values, so each request carries the timestamp of the last row already shown. The response
 * handler replaces or appends the adapter's rows and moves lastTime to the last row's timestamp.
 * onCreateView starts the first refresh itself, and initData reports two task codes through
 * doTask.
 */
package com.galratec.personlife.business.clientoperate.gongjuxiang;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.biz.NewTestRes;
import com.galratec.personlife.business.clientoperate.biz.TestReq;
import com.galratec.personlife.business.me.domain.SignInReq;
import com.galratec.personlife.business.me.domain.SignInRes;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.web.ToolKitWebViewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.List;

import retrofit2.Retrofit;

/**
 * 测试活动页面
 */
public class ClientTestActivity extends ToolBarActivity implements XRecyclerView.LoadingListener {

    private XRecyclerView mRecyclerView;
    private TestAdapter mAdapter;
    /**
     * Paging cursor: the timestamp of the last row shown, or 0 for a fresh load. It is not changed
     * on failure, so a retried load-more sends the same value.
     */
    private long lastTime;
    /**
     * Read by the response callbacks to decide whether to replace the rows or append to them.
     */
    private int status = 1;//1、下拉刷新 2、上拉加载

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_client_test_layout, parent, false);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.client_test_xrecycleview);
        mRecyclerView.setLoadingListener(this);
        mAdapter = new TestAdapter();
        // The same dimension is used as padding on all four sides of every row, so two adjacent
        // rows are separated by twice that value.
        final int pading = (int) getResources().getDimension(R.dimen.dimen_20px);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = pading;
                outRect.left = pading;
                outRect.right = pading;
                outRect.bottom = pading;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The first page is requested while the view is still being built, so the list loads
        // without a manual pull-down.
        onRefresh();
        return view;
    }

    private void requestTestList() {
        final TestReq req = new TestReq();
        // A missing or empty phone number is sent as an empty string.
        req.setTelphone(TextUtils.isEmpty(UserUtil.getInstance().getUserInfo().getTelphone()) ? ""
                : UserUtil.getInstance().getUserInfo().getTelphone());
        req.setStatus(String.valueOf(status));
        req.setTimestamps(lastTime);
        req.setRealName(UserUtil.getInstance().getUserInfo().getTruename());
        BaseHttpManager<NewTestRes> manager = new BaseHttpManager<NewTestRes>(DNSUtil.getDNS(DNSUtil
                .ServerType.ChangWen)) {
            @Override
            public Observable<NewTestRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).queryNewTestList(req);
            }
        };
        manager.sendRequest(new SimpleObserver<NewTestRes>(this) {
            @Override
            public void onNext(@NonNull NewTestRes testRes) {
                List<NewTestRes.DataBean> dataList = testRes.getData();
                // On refresh, lastTime is taken from the last row only when the page is non-empty.
                // An empty refresh keeps lastTime at 0 and leaves the list empty.
                if (status == 1) {
                    if (!dataList.isEmpty()) {
                        lastTime = dataList.get(dataList.size() - 1).getTimestamps();
                    }
                    mAdapter.setList(dataList);
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.refreshComplete();
                } else {
                    // An empty load-more page marks the list as having no more data, so further
                    // load-mores stop until a refresh.
                    if (dataList.isEmpty()) {
                        mRecyclerView.setNoMore(true);
                    } else {
                        mAdapter.appendList(dataList);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        // For example, if the appended rows end with timestamp 1500, the next
                        // load-more sends 1500 as its timestamps value.
                        lastTime = dataList.get(dataList.size() - 1).getTimestamps();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // A failure ends whichever indicator matches the current mode; the rows and
                // lastTime stay as they were.
                if (status == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }


    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("测试");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        lastTime = 0;
        // Both task reports are sent once per creation; doTask does nothing if no user info is
        // stored.
        doTask("1", "109", "使用一次营销工具箱");
        doTask("2", "206", "每日营销工具使用5次");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Must be set before requestTestList, because both the request and its callback read
        // status.
        status = 1;
        // Sending 0 asks for the list from its start again rather than after the last row shown.
        lastTime = 0L;
        requestTestList();
    }

    @Override
    public void onLoadMore() {
        // lastTime is kept, so the request continues after the last row already shown.
        status = 2;
        requestTestList();
    }

    /**
     * Sends one task-completion report for the logged-in user. It copies the real name and phone
     * into both the staff fields and the user fields, and the username into userId.
     */
    private void doTask(String taskBigCode, String taskCode, String taskName) {
        SignInReq req = new SignInReq();
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            req.setStaffName(userInfo.getTruename());
            req.setStaffTele(userInfo.getTelphone());
            req.setTaskBigCode(taskBigCode);
            req.setTaskCode(taskCode);
            req.setTaskName(taskName);
            req.setUserName(userInfo.getTruename());
            req.setPhone(userInfo.getTelphone());
            req.setUserId(userInfo.getUsername());
            // Big code "1" goes to requestNovice and every other code goes to requestSignIn; both
            // use the same request body and the LinXia server, and the result is only logged.
            if ("1".equals(taskBigCode)) {
                // 新手任务
                BaseHttpManager<SignInRes> mHttpManager = new BaseHttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil
                        .ServerType.LinXia)) {
                    @Override
                    public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                        return retrofit.create(IMe.class).requestNovice(req);
                    }
                };
                mHttpManager.sendRequest(new SimpleObserver<SignInRes>(this) {
                    @Override
                    public void onNext(SignInRes signInRes) {
                        if (signInRes != null) {
                            LogUtil.i("result ----> " + signInRes.getResult());
                        }
                    }
                });
            } else {
                BaseHttpManager<SignInRes> mHttpManager = new BaseHttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil
                        .ServerType.LinXia)) {
                    @Override
                    public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                        return retrofit.create(IMe.class).requestSignIn(req);
                    }
                };
                mHttpManager.sendRequest(new SimpleObserver<SignInRes>(this) {
                    @Override
                    public void onNext(SignInRes signInRes) {
                        if (signInRes != null) {
                            LogUtil.i("result ----> " + signInRes.getResult());
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Fills each row's image, title and test button from the item at its position, using the list
     * set or appended by requestTestList.
     */
    class TestAdapter extends BaseRecycleAdapter<NewTestRes.DataBean> {
        @Override
        public void onBindView(RecyclerView.ViewHolder holder, int position) {
            ImageView iv = (ImageView) holder.itemView.findViewById(R.id.item_test1_iv_bg);
            TextView con = (TextView) holder.itemView.findViewById(R.id.item_test1_tv_content);
            TextView test = (TextView) holder.itemView.findViewById(R.id.item_test1_tv_test);
            final NewTestRes.DataBean item = getItem(position);
            // Picasso loads the image with the default picture as placeholder and error image.
            // Without a URL, any pending load for this recycled view is cancelled first, so it
            // cannot later overwrite the default picture.
            if (!TextUtils.isEmpty(item.getMain_picture_url())) {
                Picasso.with(iv.getContext()).load(item.getMain_picture_url()).placeholder(R.drawable
                        .default_icon_igou_img).error(R.drawable.default_icon_igou_img).into(iv);
            } else {
                Picasso.with(iv.getContext()).cancelRequest(iv);
                iv.setImageResource(R.drawable.default_icon_igou_img);
            }
            con.setText(item.getMain_name());
            // A new listener is set on each bind, so a recycled row always opens the item it
            // currently shows.
            test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClientTestActivity.this, ToolKitWebViewActivity.class);
                    // The page URL is the ChangWen server address joined directly with the item's
                    // H5 path.
                    String url = DNSUtil.getDNS(DNSUtil.ServerType.ChangWen) + item.getH5Domain();
                    intent.putExtra("key_http_url", url);
                    intent.putExtra("key_activity_title", item.getMain_name());
                    intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                    intent.putExtra("key_share_setting", false);
                    // The share image and the entry's id are passed along with a fixed type value
                    // of 30.
                    intent.putExtra("share_img", item.getMain_share_url());
                    intent.putExtra("type", "30");
                    intent.putExtra("bizId", item.getMain_id() + "");
                    IntentUtil.startActivity(ClientTestActivity.this, intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Returns a plain holder, so onBindView looks up the child views again on every bind.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_test1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}

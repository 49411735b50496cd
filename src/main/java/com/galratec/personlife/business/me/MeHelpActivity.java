/*
 * Shows a help screen made of a header with shortcut rows above a list of help topics loaded from
 * the server. initData builds the adapter and header, attaches them to the list and starts the
 * topic request, whose result fills the adapter. setListener uses mHelpAdapter and the header rows
 * that initData creates, so it must run after initData. Tapping a topic passes the Serializable
 * item to MeHelpDetailsActivity. Two of the header rows open web pages in web-view activities.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.base.SimpleHeadAdapter;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.RecycleViewActivity;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.web.MeHelpWebViewActivity;
import com.galratec.personlife.web.MeOnlineServiceWebViewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.List;

import retrofit2.Retrofit;

/**
 * 帮助中心
 */
@Deprecated
public class MeHelpActivity extends RecycleViewActivity {
    /**
     * Created in initData and shared by setListener, the item decoration setup and the list
     * request callback.
     */
    private MeHelpAdapter mHelpAdapter;
    /**
     * Looked up from the inflated header in initData; only ll_xszn and ll_zxkf get click listeners
     * here.
     */
    private LinearLayout ll_dhkf, ll_zxkf, ll_xszn;

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("帮助");
    }

    @Override
    protected void setListener() {
        mHelpAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<MeHelpListRes.Item>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, MeHelpListRes.Item itemData) {
                // A null item starts nothing, so tapping a row with no data is ignored.
                if (itemData != null) {
                    Intent detailsIntent = new Intent(MeHelpActivity.this, MeHelpDetailsActivity.class);
                    // Item is Serializable, so it can travel as an extra; MeHelpDetailsActivity
                    // reads it back under the same KEY_DATA key.
                    detailsIntent.putExtra(MeHelpDetailsActivity.KEY_DATA, itemData);
                    IntentUtil.startActivity(MeHelpActivity.this, detailsIntent);
                }
            }
        });
        ll_xszn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeHelpActivity.this, MeHelpWebViewActivity.class);
                // Toolbar, title-text and share options travel as extras under string keys, so the
                // receiving activity must read exactly these keys.
                intent.putExtra("key_activity_toolbar", true);
                intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                intent.putExtra("key_share_setting", false);
                intent.putExtra("key_activity_title", "新手指南");
                String dns = DNSUtil.getDNS(DNSUtil.ServerType.LinXia);
                // The page address is the LinXia server base from DNSUtil with a relative path
                // appended, so the base must end in '/' for the path to join correctly.
                String url = dns + "user/public/index.html";
                intent.putExtra("key_http_url", url);
                IntentUtil.startActivity(MeHelpActivity.this, intent);
            }
        });

        ll_zxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeHelpActivity.this, MeOnlineServiceWebViewActivity.class);
                intent.putExtra("key_activity_toolbar", true);
                intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                intent.putExtra("key_share_setting", false);
                intent.putExtra("key_activity_title", "在线客服");
                // Unlike the guide link, this address is fixed in code and not taken from DNSUtil,
                // so changing servers there does not affect it.
                String url = "http://10.31.56.97/chat/chatClient/chatbox.jsp?companyID=8929&configID=46&pagereferrer=%e5%9b%bd%e5%af%bf%e9%80%9aAPP&codeType=custom&live800_ud_from=GuoShouTong";
                intent.putExtra("key_http_url", url);
                IntentUtil.startActivity(MeHelpActivity.this, intent);
            }
        });


    }

    @Override
    protected void initData() {
        mHelpAdapter = new MeHelpAdapter();
        XRecyclerView recyclerView = getRecyclerView();
        // Inflating against the root view with attachToRoot false gives the header proper layout
        // params without adding it to the screen, so the adapter can insert it itself.
        View head = getLayoutInflater().inflate(R.layout.item_help_head, (ViewGroup) getRootView(), false);
        ll_dhkf = (LinearLayout) head.findViewById(R.id.ll_dhkf);
        ll_zxkf = (LinearLayout) head.findViewById(R.id.ll_zxkf);
        ll_xszn = (LinearLayout) head.findViewById(R.id.ll_xszn);

        // Always returns the single header view inflated above, so the click listeners set on its
        // rows stay with the view the list shows.
        mHelpAdapter.setHeadViewListener(new SimpleHeadAdapter.OnHeadViewListener() {
            @Override
            public View OnCreateHeadView(ViewGroup parent) {
                return head;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The dimension is converted to pixels once and truncated by the int cast.
        final int top = (int) getResources().getDimension(R.dimen.dimen_4px);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only adapter position 0 gets a top gap; for example, a 4-pixel dimension gives
                // outRect.top = 4 for that row and 0 for every other row.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = top;
                }
            }
        });

        recyclerView.setAdapter(mHelpAdapter);


        // Runs last, after the adapter is attached, so the callback can fill a list that is
        // already on screen.
        requestHelpList();
    }

    /**
     * 请求帮助列表数据
     */
    private void requestHelpList() {
        // The anonymous subclass supplies only the Retrofit call; the base URL comes from the
        // liuxin server entry.
        BaseHttpManager<MeHelpListRes> httpManager = new BaseHttpManager<MeHelpListRes>(DNSUtil.getDNS(DNSUtil.ServerType.liuxin)) {
            @Override
            public Observable<MeHelpListRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).findHelpPages();
            }
        };

        httpManager.sendRequest(new SimpleObserver<MeHelpListRes>(this) {
            @Override
            public void onNext(@NonNull MeHelpListRes meHelpListRes) {
                List<MeHelpListRes.Item> datas = meHelpListRes.getDataList();
                // A null or empty list leaves the adapter untouched, so only the header stays
                // visible.
                if (datas != null && !datas.isEmpty()) {
                    mHelpAdapter.setList(datas);
                    mHelpAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * SimpleHeadAdapter places the header; this subclass only creates and binds the topic rows.
     */
    class MeHelpAdapter extends SimpleHeadAdapter<MeHelpListRes.Item> {


        @Override
        public void onBindItemContentView(RecyclerView.ViewHolder holder, int position) {
            // getItem's result is cast to Item, and only its help name is shown in the row.
            MeHelpListRes.Item item = (MeHelpListRes.Item) getItem(position);
            TextView helpNameTv = (TextView) holder.itemView.findViewById(R.id.me_item_help_name_tv);
            helpNameTv.setText(item.getHelpName());
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemContentViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_help, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // wrap the row view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}

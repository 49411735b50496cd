/*
 * Shows the list of message categories returned by the api223 server and routes a tap by type
 * code: "1" opens system messages, "2" client states and "3" important reminders. Each time the
 * screen resumes, the list is fetched again and every category's unread flag is recomputed. The
 * read state cached on the device, queried through MsgIsReadUtil, takes priority over the unread
 * counts passed in the "MsgNumRes" extra. Leaving by back press or slide sets RESULT_OK for the
 * caller.
 */
package com.galratec.personlife.business.home.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.home.biz.MsgKindRes;
import com.galratec.personlife.business.home.biz.MsgNumRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

public class MsgHomeActivity extends ToolBarActivity {

    private RecyclerView mRecyclerView;
    private MsgHomeAdapter msgMainAdapter;
    /**
     * Unread counts handed over by the opening screen; this is null if the extra was not sent, and
     * then every count below stays an empty string.
     */
    private MsgNumRes.DataBean msgNum;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("消息");
    }

    @Override
    protected void initView() {
        // Read once here, so every later fetch on this screen reuses the same counts while the
        // cached state may change.
        msgNum = (MsgNumRes.DataBean) getIntent().getSerializableExtra("MsgNumRes");
    }

    @Override
    protected void setListener() {
        msgMainAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<MsgKindRes.DataBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, MsgKindRes.DataBean itemData) {
                // Type codes other than "1" to "3" are listed but do nothing on tap.
                switch (itemData.getType()) {
                    case "1":
                        startActivity(SystemMsgHomeActivity.class);
                        break;
                    case "2":
                        startActivity(ClientStateHomeActivity.class);
                        break;
                    case "3":
                        startActivity(ImportantMsgActivity.class);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than initData means that returning from a category screen
        // recomputes that category's unread flag from the freshly updated cache.
        getMsgHomeList();
    }

    @Override
    protected void initData() {
        msgMainAdapter = new MsgHomeAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(msgMainAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    public void getMsgHomeList() {
            HttpManager<MsgKindRes> manager = new HttpManager<MsgKindRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable<MsgKindRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).postMsgHome(new BaseReq());
            }
        };
        manager.sendRequest(new BaseObserver<MsgKindRes>(MsgHomeActivity.this) {
            @Override
            public void onSucceed(MsgKindRes msgRes) {
                List<MsgKindRes.DataBean> data = msgRes.getData();
                // An empty or missing list only shows a toast; the adapter keeps whatever it
                // showed before.
                if (data == null || data.isEmpty()) {
                    Toast.makeText(MsgHomeActivity.this, "没有消息了", Toast.LENGTH_SHORT).show();
                } else {
                    //本地缓存的已读状态优先；没有缓存时才按传入的未读数判断
                    String system_count="";
                    String state_count="";
                    String rem_count="";
                    // The counts are consulted only when a category has no cache, so the empty
                    // string left by a null msgNum counts as having unread items.
                    if (msgNum!=null){
                        system_count = msgNum.getSystem_count();
                        state_count = msgNum.getMessage_count();
                        rem_count = msgNum.getRem_count();
                    }

                    for (int i=0;i<data.size();i++) {
                        // For each type the cache result decides: 1 marks unread, 0 marks read,
                        // and -1 (no cached list) falls back to the count, where only the exact
                        // string "0" means read. E.g. with no cached system list and system_count
                        // "3", hasNoRead becomes true; a null count also gives true.
                        switch (data.get(i).getType()) {
                            case "1":
                                // Each isHas call reads the cache from storage again, so one item
                                // may trigger up to three reads.
                                if (MsgIsReadUtil.getInstance().isHasSysMsgNoRead()==-1){
                                    if ("0".equals(system_count)){
                                        data.get(i).setHasNoRead(false);
                                    }else {
                                        data.get(i).setHasNoRead(true);
                                    }
                                }else if (MsgIsReadUtil.getInstance().isHasSysMsgNoRead()==1){
                                    data.get(i).setHasNoRead(true);
                                }else if (MsgIsReadUtil.getInstance().isHasSysMsgNoRead()==0){
                                    data.get(i).setHasNoRead(false);
                                }
                                break;
                            case "2":
                                if (MsgIsReadUtil.getInstance().isHasStateMsgNoRead()==-1){
                                    if ("0".equals(state_count)){
                                        data.get(i).setHasNoRead(false);
                                    }else {
                                        data.get(i).setHasNoRead(true);
                                    }
                                }else if (MsgIsReadUtil.getInstance().isHasStateMsgNoRead()==1){
                                    data.get(i).setHasNoRead(true);
                                }else if (MsgIsReadUtil.getInstance().isHasStateMsgNoRead()==0){
                                    data.get(i).setHasNoRead(false);
                                }
                                break;
                            case "3":
                                if (MsgIsReadUtil.getInstance().isHasImpMsgNoRead()==-1){
                                    if ("0".equals(rem_count)){
                                        data.get(i).setHasNoRead(false);
                                    }else {
                                        data.get(i).setHasNoRead(true);
                                    }
                                }else if (MsgIsReadUtil.getInstance().isHasImpMsgNoRead()==1){
                                    data.get(i).setHasNoRead(true);
                                }else if (MsgIsReadUtil.getInstance().isHasImpMsgNoRead()==0){
                                    data.get(i).setHasNoRead(false);
                                }
                                break;
                            // Unknown types keep whatever hasNoRead value the server sent.
                            default:
                        }
                    }
                    msgMainAdapter.setList(data);
                    msgMainAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity, so the result goes back with it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        setResult(RESULT_OK);
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

/*
 * Shows the cached clients that match a pinyin filter passed in the launching intent, under a
 * title also taken from the intent. The type extra is handed to RobotClientAdapter. Type 1 gives
 * rows a call button. Any other type, including the default -1 when the extra is absent, opens
 * BaoDanQueryActivity for the tapped client's name instead.
 */
package com.galratec.personlife.business.robot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseActivity;
import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.ClientUtil;
import com.galratec.personlife.business.clientoperate.baodan.BaoDanQueryActivity;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;

import java.util.List;

public class RobotClientListActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate; callers must use them when starting this screen.
     */
    public static final String KEY_TYPE ="type";
    public static final String KEY_FILTER_NAME ="filterName";
    public static final String KEY_TITLE_NAME ="titleName";
    private String filterPinYin;
    private ImageView mBackBtnIv;
    private RecyclerView mRecyclerView;
    private RobotClientAdapter mClientAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterPinYin = getIntent().getStringExtra(KEY_FILTER_NAME);
        LayoutInflater inflater = LayoutInflater.from(RobotClientListActivity.this);
        View rootView = inflater.inflate(R.layout.activity_robot_client_list_layout, null, false);
        setContentView(rootView);
        mBackBtnIv = (ImageView) this.findViewById(R.id.back_btn_iv);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.robot_client_recycle_view);
        TextView  title_tv = (TextView) this.findViewById(R.id.title_tv);
        title_tv.setText(getIntent().getStringExtra(KEY_TITLE_NAME));
        // -1 when the caller sends no type, which counts as not 1 below.
        int type =getIntent().getIntExtra(KEY_TYPE,-1);
        mBackBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.finishActivity(RobotClientListActivity.this);
            }
        });
        mClientAdapter = new RobotClientAdapter();
        mClientAdapter.setType(type);
        // 显示线性列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(RobotClientListActivity.this));
        mRecyclerView.setAdapter(mClientAdapter);
        // With an empty or absent filter nothing is loaded and no click listener is attached, so
        // the list stays empty.
        if(!TextUtils.isEmpty(filterPinYin)){
            // Served from ClientUtil's client cache, looked up by the filter value.
            List<ClientAllRes.DataListBean> filterLs = ClientUtil.getInstance().getClientListCache(filterPinYin);
            // An empty match leaves the adapter without a list and skips the refresh.
            if(!filterLs.isEmpty()){
                mClientAdapter.setList(filterLs);
                mClientAdapter.notifyDataSetChanged();
            }
            // Rows either dial through their call button (type 1) or open BaoDanQueryActivity on
            // tap, never both.
            if(type!=1){
                mClientAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ClientAllRes.DataListBean>() {
                    @Override
                    public void onItemClick(int position, RecyclerView.ViewHolder holder, ClientAllRes.DataListBean itemData) {
                        Intent intent = new Intent(RobotClientListActivity.this, BaoDanQueryActivity.class);
                        // Only the client's name is passed, under the query_name key.
                        intent.putExtra("query_name", itemData.getName());
                        IntentUtil.startActivity(RobotClientListActivity.this, intent);
                    }
                });
            }

        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

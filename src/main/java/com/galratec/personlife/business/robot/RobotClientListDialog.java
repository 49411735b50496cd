/*
 * Shows a numbered list of clients in a dialog and opens the tapped client's record. The list
 * arrives as a serialized ArrayList in the fragment arguments under KEY_CLIENT_DATA. onCreate
 * copies it and builds the adapter, and onCreateContentView builds the RecyclerView in code around
 * that adapter. A tap builds an intent through AiIntentManager from the client's name and id,
 * starts it and dismisses the dialog.
 */
package com.galratec.personlife.business.robot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.base.OnRecycleViewItemClickListener;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.business.clientoperate.biz.ClientRes;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表dialog
 */

public class RobotClientListDialog extends BaseFragmentDialog {
    /**
     * Argument key for the client list; the value must be an ArrayList whose elements are
     * ClientRes.DataBean.
     */
    public static final String KEY_CLIENT_DATA = "CLIENT_DATA";
    //////////////////通讯录/////////////////////////////
    private RecyclerView mRecyclerView;
    private ClientAdapter mAdapter;
    private IndexBarDataHelperImpl mIndexBarDataHelper;

    //IndexBar
    private ArrayList<? extends BaseIndexPinyinBean> mDatas = new ArrayList<>();

    //////////////////通讯录////////////////////////////
    public RobotClientListDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first so a re-created dialog does not append the arguments a second time.
        mDatas.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable data = bundle.getSerializable(KEY_CLIENT_DATA);
            // The adapter is created only when the argument is an ArrayList; any other or missing
            // value leaves mAdapter unset.
            if (data != null && (data instanceof ArrayList)) {
                mDatas.addAll((ArrayList) data);
                mAdapter = new ClientAdapter();
                // Unchecked cast: elements that are not ClientRes.DataBean pass here and fail only
                // when an item is read.
                mAdapter.setList((List<ClientRes.DataBean>) mDatas);
            }
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mIndexBarDataHelper = new IndexBarDataHelperImpl();
        mRecyclerView = new RecyclerView(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Lets the list measure its own height inside the dialog rather than take a fixed size.
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        //RecyclerView的Item间分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnRecycleViewItemClickListener() {
            @Override
            public void OnItemClick(RecyclerView.ViewHolder holder, int position) {
                ClientRes.DataBean item = mAdapter.getItem(position);
                Intent intent = AiIntentManager.getInstance().buildClientRecordIntent(item.getCust_name(),item.getCust_id());
                IntentUtil.startActivity(getActivity(), intent);
                // Dismissed after starting the record screen so the dialog does not stay above it.
                dismiss();
            }
        });
        return mRecyclerView;
    }

    private class ClientAdapter extends BaseRecycleAdapter<ClientRes.DataBean> {

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, int position) {
            ClientRes.DataBean item = getItem(position);
            // A null item leaves the row's previous text as it was.
            if (item != null) {
                TextView tv = (TextView) holder.itemView.findViewById(R.id.content_client_tv);
                // Numbers rows from 1: position 0 for client A shows as 1 A.
                tv.setText(String.format("%1$d %2$s", position + 1, item.getCust_name()));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(RobotClientListDialog.this.getActivity()).inflate(R.layout.item_robot_client_list, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(v) {
            };
            return holder;
        }
    }
}

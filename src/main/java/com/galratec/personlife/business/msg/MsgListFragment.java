/*
 * Shows a vertical, scrolling list of Msg rows through a MsgAdapter, with a margin gutter around
 * each row. onCreateViewHolder is not involved here: the RecyclerView is built in code in
 * onCreateView. initData then attaches the layout manager, decoration and adapter, and
 * notifyDataSetChanged replaces the adapter's contents when the parent fragment switches tabs.
 * Calls depend on that order: initData needs the view, while setListener and notifyDataSetChanged
 * need the adapter created in initData.
 */
package com.galratec.personlife.business.msg;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selvenor.base.BaseFragment;
import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;

import java.util.ArrayList;
import java.util.List;

public class MsgListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private List<Msg> mMsgs=new ArrayList<>();
    private MsgAdapter mMsgAdapter;
    /**
     * Side and bottom gap for each row in pixels, read in initView; it stays 0 until then.
     */
    private int mItemMargin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getActivity());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(lp);
        return mRecyclerView;
    }

    @Override
    protected void initView(View view) {
        // getDimension returns pixels as a float, and the cast truncates, so 30.6 becomes 30.
        mItemMargin = (int) getActivity().getResources().getDimension(R.dimen.dimen_30px);

    }

    @Override
    protected void setListener() {
        mMsgAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<Msg>() {
            @Override
            public void onItemClick(int posotion, RecyclerView.ViewHolder holder, Msg itemData) {

            }
        });
    }

    @Override
    protected void initData() {

        mMsgAdapter = new MsgAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the bottom gets the margin, and top stays 0, so two rows are separated by
                // one margin rather than two. With a margin of 30, each row is inset 30 on both
                // sides and followed by a 30 gap.
                outRect.left = mItemMargin;
                outRect.top = 0;
                outRect.right = mItemMargin;
                outRect.bottom = mItemMargin;
            }
        });
        mRecyclerView.setAdapter(mMsgAdapter);
    }

    public void setData(List<Msg> msgs) {
        // The rows are copied into mMsgs rather than keeping the caller's list, so later changes
        // to that list don't reach this field.
        this.mMsgs.clear();
        this.mMsgs.addAll(msgs);
    }

    public void notifyDataSetChanged(List<Msg> msgs) {
        // The given list goes to the adapter through setList, and the full refresh then rebinds
        // every visible row.
        mMsgAdapter.setList(msgs);
        mMsgAdapter.notifyDataSetChanged();
    }
}

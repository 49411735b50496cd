/*
 * Shows team messages in a plain RecyclerView with vertical dividers. The rows are a fixed list of
 * three Team entries built in memory by create1. There is no network loading, caching or list
 * listener, and the only interaction is the per-row button handled in TeamMsgAdapter.
 */
package com.galratec.personlife.business.home.msg;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队消息
 */
public class TeamMsgActivity extends ToolBarActivity {

    private RecyclerView mRecyclerView;
    private TeamMsgAdapter teamMsgAdapter;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {

        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The divider is drawn between rows along the vertical orientation set on the layout
        // manager in initData.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));


        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("消息");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

        // The adapter keeps this activity as the context for its button toasts.
        teamMsgAdapter = new TeamMsgAdapter(this);
        // The list is filled before the adapter is attached, so the first layout already has all
        // three rows and needs no notify call.
        teamMsgAdapter.setList(create1());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //适配自适配高度
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(teamMsgAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Returns three entries in the order t3, t1, t2, and the adapter shows them in that order. Two
     * of them share the same image URL and date string.
     */
    private List<Team> create1() {
        List<Team> ts = new ArrayList<>();
        Team t3 = new Team("管理员张三邀请您成他的组员", "https://cdn.example/resource/img/team_1.jpg", "2017-02-08");
        Team t1 = new Team("管理员李四邀请您成他的组员", "https://cdn.example/resource/img/team_2.jpg", "2017-02-09");
        Team t2 = new Team("管理员王二邀请您成他的组员", "https://cdn.example/resource/img/team_1.jpg", "2017-02-08");
        ts.add(t3);
        ts.add(t1);
        ts.add(t2);
        return ts;
    }

}

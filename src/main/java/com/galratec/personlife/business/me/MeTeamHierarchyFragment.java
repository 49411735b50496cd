/*
 * Shows the team hierarchy in a fragment whose whole view is a RecyclerView driven by
 * MeTeamHierarchyAdapter, one row per inner list. initData sets up the vertical layout, the row
 * spacing and the adapter, then fills it with the three fixed rows built by createTest.
 * refreshMeTeamHierarchy can later replace the rows with any list of lists.
 */
package com.galratec.personlife.business.me;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selvenor.base.BaseFragment;
import com.galratec.personlife.R;

import java.util.ArrayList;
import java.util.List;

public class MeTeamHierarchyFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private MeTeamHierarchyAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getActivity());
        mRecyclerView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        return mRecyclerView;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView.setBackgroundResource(R.color.common_bg);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        mAdapter = new MeTeamHierarchyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Auto-measure lets the wrap-content list size itself from its rows.
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Both dimensions are read once as pixel floats and cast to int when applied.
        final float itemSpace = getResources().getDimension(R.dimen.dimen_10px);
        final float firstitemTop = getResources().getDimension(R.dimen.dimen_4px);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Row 0 gets only a top offset of the 4px dimension; every other row gets a bottom
                // offset of the 10px dimension. Example with three rows: 4px above row 0, no
                // offset between rows 0 and 1, then 10px below row 1 and below row 2.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = (int) firstitemTop;
                } else {
                    outRect.bottom = (int) itemSpace;
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        refreshMeTeamHierarchy(createTest());
    }

    /**
     * Requires initData to have run, since mAdapter is created there. The whole list is replaced
     * and redrawn with notifyDataSetChanged, and each inner list becomes one horizontal row.
     */
    public void refreshMeTeamHierarchy(List<List<MeTeamHierarchyItem>> teamHierarchyInfos) {
        mAdapter.setList(teamHierarchyInfos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds three rows of 3, 5 and 14 cards. Each row repeats one shared item instance, so every
     * card in a row shows the same name and icon.
     */
    private List<List<MeTeamHierarchyItem>> createTest(){
        List<List<MeTeamHierarchyItem>> ls = new ArrayList<>();
        List<MeTeamHierarchyItem> ls1 = new ArrayList<>();
        MeTeamHierarchyItem item01 = new MeTeamHierarchyItem("张三","https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1995126625,745022017&fm=117&gp=0.jpg");
        ls1.add(item01);
        ls1.add(item01);
        ls1.add(item01);

        List<MeTeamHierarchyItem> ls2 = new ArrayList<>();
        MeTeamHierarchyItem item02 = new MeTeamHierarchyItem("李四","https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1995126625,745022017&fm=117&gp=0.jpg");
        ls2.add(item02);
        ls2.add(item02);
        ls2.add(item02);
        ls2.add(item02);
        ls2.add(item02);

        List<MeTeamHierarchyItem> ls3 = new ArrayList<>();
        MeTeamHierarchyItem item03 = new MeTeamHierarchyItem("王五","https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1995126625,745022017&fm=117&gp=0.jpg");
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);
        ls3.add(item03);

        ls.add(ls1);
        ls.add(ls2);
        ls.add(ls3);
        return ls;
    }

}

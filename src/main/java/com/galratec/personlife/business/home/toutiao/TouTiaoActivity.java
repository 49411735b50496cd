/*
 * Hosts the headline list screen: the list itself lives in a TouTiaoFragment declared in the
 * layout, and this activity only sets the title and opens the search screen when the search bar is
 * tapped.
 */
package com.galratec.personlife.business.home.toutiao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

public class TouTiaoActivity extends ToolBarActivity {

    private LinearLayout ll_sousuo;
    private TouTiaoFragment mListFragment;
    private int c_47966B, c_dddddd;
    private int currentPage = 1;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.main_toutiao, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("示例头条");
    }

    @Override
    protected void initView() {
        ll_sousuo = findViewByID(R.id.ll_sousuo);
        // The fragment is found by id in the inflated layout, so the layout must declare a
        // TouTiaoFragment under that id or the cast fails.
        mListFragment = (TouTiaoFragment) getSupportFragmentManager().findFragmentById(R.id.f_content_list);
    }

    @Override
    protected void setListener() {
        ll_sousuo.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sousuo:
                startActivity(TouTiaoSearchActivity.class);
                break;
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

/*
 * Shows the clients that can still be added to one group and lets the user tick several of them,
 * then returns the ticked ones to the calling screen. initData fetches the list from the server
 * for the group passed in the "groupbean" extra. The result is pushed into three consumers that
 * must always see the same list: the adapter, the side IndexBar and the SuspensionDecoration. A
 * select-all toggle rebuilds that shared list as copies with every flag set or cleared. The OK
 * button gathers the flagged rows into a result intent.
 */
package com.galratec.personlife.business.clientoperate.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.biz.GroupAddListRes;
import com.galratec.personlife.business.clientoperate.biz.GroupListReq;
import com.galratec.personlife.business.clientoperate.biz.GroupListRes;
import android.support.v7.widget.DividerItemDecoration;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class AddAllClientListActivity extends ToolBarActivity {
    private FrameLayout fl_root;
    private XRecyclerView mRv;
    /**
     * Refilled on each select-all tap with fresh copies of mDatas. After such a tap, the adapter,
     * index bar and decoration all point at this list rather than mDatas.
     */
    private List<GroupAddListRes.DataBean> isAllSelectDatas = new ArrayList<>();
    /**
     * Scratch list for the result. It is cleared on every OK tap, so a second tap never adds the
     * same client twice.
     */
    private List<GroupAddListRes.DataBean> selectDatas = new ArrayList<>();
    private int currentPage = 1;//页码
    /**
     * Server list from the last successful fetch. It stays null until then, which the adapter
     * tolerates by reporting zero rows.
     */
    private List<GroupAddListRes.DataBean> mDatas;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private AddAllClientListAdapter mAdapter;
    private LinearLayoutManager mManager;
    private TextView mTvSideBarHint;
    private TextView cb_isselect_all;

    private static final String INDEX_STRING_TOP = "↑";
    protected Button btn_baifang_all_ok;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_all_client, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        // The same extra drives the request in getGroupAddCustomerList; without it the title falls
        // back to a generic text.
        GroupListRes.DataBean groupBean = (GroupListRes.DataBean) getIntent().getSerializableExtra("groupbean");
        if (groupBean == null) {
            titleView.setText("群组添加的客户列表");
        } else {
            titleView.setText("添加" + groupBean.getGroupName());
        }
    }

    @Override
    protected void initView() {
        fl_root = (FrameLayout) findViewByID(R.id.fl_root);
        btn_baifang_all_ok = (Button) findViewByID(R.id.btn_baifang_all_ok);
        cb_isselect_all = (TextView) findViewByID(R.id.cb_isselect_all);
        mRv = (XRecyclerView) findViewByID(R.id.rv);

        mRv.setPullRefreshEnabled(false);
        mRv.setLoadingMoreEnabled(false);

        mManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mManager);

        // mDatas is still null here, so the adapter starts empty and is given real data only after
        // the request succeeds.
        mAdapter = new AddAllClientListAdapter(this, mDatas);
        mRv.setAdapter(mAdapter);

        mDecoration = new SuspensionDecoration(this, mDatas);
        // Shifts the decoration's position counting by one leading header view, so the letter
        // headers line up with the data rows.
        mDecoration.setHeaderViewCount(1);
        mRv.addItemDecoration(mDecoration);

        // The value 1 is the vertical orientation constant, giving a horizontal divider line
        // between stacked rows.
        mRv.addItemDecoration(new DividerItemDecoration(this, 1));

        // 初始化右侧指示器
        mTvSideBarHint = (TextView) findViewByID(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewByID(R.id.indexBar);//IndexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);
        // 底部选中的
        drawable_yes = getResources().getDrawable(R.drawable.login_check_yes);
        // setCompoundDrawables draws only drawables whose bounds are already set, so both check
        // images get their intrinsic minimum size here.
        drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(),
                drawable_yes.getMinimumHeight());

        // 底部没有选中的，需重新设置成宽，高
        drawable_no = getResources().getDrawable(R.drawable.login_check_no);
        drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(),
                drawable_no.getMinimumHeight());
    }

    //选中文本背景
    protected Drawable drawable_no;
    protected Drawable drawable_yes;
    /**
     * Decides what the next select-all tap does. It starts true, so the first tap selects
     * everything.
     */
    private boolean is_select_all = true;

    /**
     * Called both from the select-all branch and by the adapter after a single row is toggled, so
     * the bottom check icon follows the real selection.
     */
    public void onSelectStateChanged(boolean isSelectAll) {
        cb_isselect_all.setCompoundDrawables(
                isSelectAll ? drawable_yes : drawable_no, null, null, null);
    }


    @Override
    protected void setListener() {
        cb_isselect_all.setOnClickListener(this);
        btn_baifang_all_ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getGroupAddCustomerList();//获取群组可新增的客户列表
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_baifang_all_ok:
                selectDatas.clear();//先清除一遍
                // The OK button does nothing but toast when no row is flagged, and the screen
                // stays open.
                if (mAdapter.isSeclectNoOne()) {//判断是否选中客户
                    Toast.makeText(this, "请先选择客户", Toast.LENGTH_SHORT).show();
                } else {//已经选中客户集合，并且需要跳转
                    // Walks the adapter's current list, which after a select-all tap holds the
                    // copies, not the beans in mDatas.
                    for (int i = 0; i < mAdapter.getDatas().size(); i++) {//将选中的客户全部加入到selectDatas集合里面
                        if (mAdapter.getDatas().get(i).isSelect()) {
                            selectDatas.add(mAdapter.getDatas().get(i));
                        }
                    }

                    Intent intent = new Intent(this, ZhunClientActivity.class);
                    // The caller reads the chosen clients back under the "selectDatas" key from
                    // the RESULT_OK intent.
                    intent.putExtra("selectDatas", (Serializable) selectDatas);//序列化集合
                    setResult(Activity.RESULT_OK, intent);
                    finish();// 返回结果关闭当前activity
                }
                break;
            case R.id.cb_isselect_all://全选
                isAllSelectDatas.clear();
                // Example: with three fetched clients, the first tap yields three copies with
                // select true and a checked icon, and the next tap yields three copies with select
                // false.
                if (is_select_all) {
                    onSelectStateChanged(true);
                    if (mDatas != null && mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            // Each copy carries only select, head portrait, name, id, source, age
                            // and sex. Other fields of the fetched bean are left at their
                            // defaults.
                            GroupAddListRes.DataBean clientBean = new GroupAddListRes.DataBean();
                            clientBean.setSelect(true);
                            clientBean.setHeadPortrait(mDatas.get(i).getHeadPortrait());
                            clientBean.setName(mDatas.get(i).getName());
                            clientBean.setCsrId(mDatas.get(i).getCsrId());
                            clientBean.setCsrSrc(mDatas.get(i).getCsrSrc());
                            clientBean.setAge(mDatas.get(i).getAge());
                            clientBean.setSex(mDatas.get(i).getSex());
                            isAllSelectDatas.add(clientBean);
                        }
                    }
                } else {
                    onSelectStateChanged(false);
                    if (mDatas != null && mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            GroupAddListRes.DataBean clientBean = new GroupAddListRes.DataBean();
                            clientBean.setSelect(false);
                            clientBean.setHeadPortrait(mDatas.get(i).getHeadPortrait());
                            clientBean.setName(mDatas.get(i).getName());
                            clientBean.setCsrId(mDatas.get(i).getCsrId());
                            clientBean.setCsrSrc(mDatas.get(i).getCsrSrc());
                            clientBean.setAge(mDatas.get(i).getAge());
                            clientBean.setSex(mDatas.get(i).getSex());
                            isAllSelectDatas.add(clientBean);
                        }


                    }
                }
                mAdapter.setDatas(isAllSelectDatas);
                mAdapter.notifyDataSetChanged();
                // Must call!!
                mIndexBar.setmSourceDatas(isAllSelectDatas).invalidate();

                // Must call!!
                mDecoration.setmDatas(isAllSelectDatas);
                // Flips on every tap, whatever single-row toggles happened in between. The next
                // tap therefore always does the opposite of the last one.
                is_select_all = !is_select_all;
                break;

        }
    }


    /**
     * 获取群组可以新增的客户列表(已经在群组里的客户，不能出现在这个列表里)
     */
    public void getGroupAddCustomerList() {

        // The launching intent must supply this group bean; its id, name and type form the
        // request.
        final GroupListRes.DataBean groupBean = (GroupListRes.DataBean) getIntent().getSerializableExtra("groupbean");

        final GroupListReq req = new GroupListReq();//按姓名搜索
        req.setCsrName("");
        req.setGroupId(groupBean.getGroupId());
        req.setGroupName(groupBean.getGroupName());
        req.setGroupType(groupBean.getGroupType());

        // The request goes to the LinXia server entry from DNSUtil. The observable is created
        // lazily from the Retrofit instance that the manager builds.
        HttpManager<GroupAddListRes> manager = new HttpManager<GroupAddListRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<GroupAddListRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).addGroupClientList(req);
            }
        };

        manager.sendRequest(new BaseObserver<GroupAddListRes>(this) {
            @Override
            public void onSucceed(GroupAddListRes groupAddListRes) {
                mDatas = groupAddListRes.getData();

                // An empty result hides the list container and the OK button, leaving only the
                // toast, so the user cannot confirm an empty selection.
                if (mDatas.isEmpty()) {
                    fl_root.setVisibility(View.GONE);
                    btn_baifang_all_ok.setVisibility(View.GONE);
                    Toast.makeText(AddAllClientListActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                } else {
                    // The raw server beans are shared with the adapter, so row taps set flags
                    // directly on mDatas items until a select-all tap swaps in copies.
                    mAdapter.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                    // Must call!!
                    mIndexBar.setmSourceDatas(mDatas).invalidate();

                    // Must call!!
                    mDecoration.setmDatas(mDatas);
                }


            }
        });
    }


    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

/*
 * Shows the members of one client group and lets the user open a member, remove members, send a
 * group SMS, or add members picked on another screen. The group comes from the starting intent,
 * and its member number decides at start whether the list or the add entry is shown. Each resume
 * with a non-zero number reloads the members from the server into memberList. That same list is
 * handed to the adapter, so selection flags set here are what the rows draw and what the remove
 * and SMS actions read. btn_del's visibility and label act as the mode flag that item taps and
 * button clicks check.
 */
package com.galratec.personlife.business.clientoperate.fragment.group;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.AppUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.base.PermissionActivity;
import com.galratec.personlife.business.clientoperate.ClientInfoActivity;
import com.galratec.personlife.business.clientoperate.biz.GroupAddListRes;
import com.galratec.personlife.business.clientoperate.biz.GroupListReq;
import com.galratec.personlife.business.clientoperate.biz.GroupListRes;
import com.galratec.personlife.business.clientoperate.biz.GroupMemberAddReq;
import com.galratec.personlife.business.clientoperate.biz.GroupMemberDelReq;
import com.galratec.personlife.business.clientoperate.biz.GroupMemberRes;
import com.galratec.personlife.dialog.SimpleDialogTwoBtn;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class ZhunClientActivity extends PermissionActivity {
    private ZhunClientAdapter adapter;
    private Button btn_qunfa_msg;
    private Button btn_add_client;
    private XRecyclerView rv_zhunclient;
    private RelativeLayout rl_client_list;
    private LinearLayout ll_add_client;
    private TextView iv_check;
    private LinearLayout ll_two_btn;
    private Button btn_del;
    /**
     * Selections made in SMS mode, capped at 30. Only the SMS branch of the item click changes it,
     * and each successful member query resets it to 0. Remove mode and the select-all toggle leave
     * it unchanged.
     */
    private int selectCount = 0;
    /**
     * Left-hand icons for the select-all toggle. Their bounds are set in initView because
     * setCompoundDrawables draws a drawable at its existing bounds.
     */
    protected Drawable drawable_yes, drawable_no;
    /**
     * Flips on every iv_check tap and nowhere else. The toggle itself decides from the adapter's
     * current selection state; individual item taps do not update it.
     */
    private GroupListRes.DataBean groupBean;
    private TextView editer, titleView;
    /**
     * Last member list from the server. The same instance is given to the adapter, so setSelect
     * and setVisiable calls on these beans change what the rows draw.
     */
    private List<GroupMemberRes.DataBean> memberList;
    /**
     * Group number text from the intent's group bean. It is parsed with Integer.parseInt in the
     * menu, initView and onResume, so it must hold a decimal integer; parseInt throws
     * NumberFormatException on null or non-numeric text. Zero selects the add entry.
     */
    private String number;
    /**
     * Request code for the add-members screen. onActivityResult checks only the result code, not
     * this value.
     */
    public static int group_client_request_code = 2;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.activity_client_zhun, parent, false);
    }

    /**
     * Sets number and groupBean from the intent. The menu, initView and onResume all parse number,
     * so this must run before them.
     */
    @Override
    protected void setActivityTitle(TextView titleView) {
        this.titleView = titleView;
        groupBean = (GroupListRes.DataBean) getIntent().getSerializableExtra(GroupFragment.GROUPBEAN);
        if (groupBean == null){
            titleView.setText("组内客户列表");
        }else {
            number = groupBean.getGroupNum();
            titleView.setText(groupBean.getGroupName());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_right_textview, menu);
        editer = (TextView) menu.findItem(R.id.meun_common_textview).getActionView();
        // The label is set only for a non-zero group; the click listener is attached either way.
        if (Integer.parseInt(number) != 0) {
            editer.setText("编辑");
        }
        editer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enters remove mode, showing the select-all toggle. Clearing the menu label hides
                // the edit entry while the mode is active.
                ZhunClientActivity.this.titleView.setText("编辑" + groupBean.getGroupName());
                editer.setText("");
                visAllCheck("移除", true);
            }
        });
        return true;
    }

    /**
     * Enters a selection mode: btn_del is shown with the given label, and that label tells the
     * item handler and onClick which mode is active. isVisible controls only the select-all
     * toggle. Every row's check icon is then made visible and the list is rebound. With a null or
     * empty memberList the buttons still change, but nothing is rebound.
     */
    public void visAllCheck(String btnContent, boolean isVisible) {
        btn_del.setVisibility(View.VISIBLE);
        btn_del.setText(btnContent);
        if (isVisible) {
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_check.setVisibility(View.GONE);
        }
        ll_two_btn.setVisibility(View.GONE);
        if (memberList != null && !memberList.isEmpty()) {
            for(GroupMemberRes.DataBean bean : memberList){
                bean.setVisiable(true);
            }
            adapter.setList(memberList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        ll_add_client = (LinearLayout) findViewByID(R.id.ll_add_client);
        rl_client_list = (RelativeLayout) findViewByID(R.id.rl_client_list);

        // Initial choice from the intent's number. Later queries override it through updateView.
        if ( Integer.parseInt(number) == 0) {
            ll_add_client.setVisibility(View.VISIBLE);
            rl_client_list.setVisibility(View.GONE);
        } else {
            ll_add_client.setVisibility(View.GONE);
            rl_client_list.setVisibility(View.VISIBLE);
        }

        rv_zhunclient = (XRecyclerView) findViewByID(R.id.rv_zhunclient);
        // Pull-to-refresh and load-more are off, so the list changes only through
        // queryGroupMemberList.
        rv_zhunclient.setPullRefreshEnabled(false);
        rv_zhunclient.setLoadingMoreEnabled(false);
        rv_zhunclient.setLayoutManager(new LinearLayoutManager(this));

        btn_qunfa_msg =(Button) findViewByID(R.id.btn_qunfa_msg);
        btn_add_client =(Button) findViewByID(R.id.btn_add_client);
        iv_check =(TextView) findViewByID(R.id.iv_check);
        ll_two_btn =(LinearLayout) findViewByID(R.id.ll_two_btn);
        btn_del =(Button) findViewByID(R.id.btn_del);

        drawable_yes = getResources().getDrawable(R.drawable.login_check_yes);
        drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
        drawable_no = getResources().getDrawable(R.drawable.login_check_no);
        drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
    }

    /**
     * Uses the adapter created in initData and views found in initView, so both must run before
     * this.
     */
    @Override
    protected void setListener() {
        btn_qunfa_msg.setOnClickListener(this);
        btn_add_client.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        ll_add_client.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<GroupMemberRes.DataBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, GroupMemberRes.DataBean itemData) {
                // A hidden btn_del means browse mode, so a tap opens the client's detail screen.
                if (btn_del.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(ZhunClientActivity.this, ClientInfoActivity.class);
                    intent.putExtra("CsrId", itemData.getCsrId());
                    intent.putExtra("CsrSrc", itemData.getCsrSrc());
                    startActivity(intent);
                } else {
                    // SMS mode caps the selection at 30. With selectCount at 30, tapping an
                    // unselected row shows the toast, skips both branches and returns without
                    // change. Tapping a selected row drops the count to 29.
                    if ("群发短信".equals(btn_del.getText())) {
                        if (selectCount >= 30 && !itemData.isSelect()) {
                            Toast.makeText(ZhunClientActivity.this, "最多可以选30个客户群发短信", Toast.LENGTH_SHORT).show();
                        }
                        ImageView view = (ImageView) holder.itemView.findViewById(R.id.iv_check);
                        if (!itemData.isSelect() && selectCount < 30) {
                            itemData.setSelect(true);
                            selectCount++;
                        } else if(itemData.isSelect() && selectCount <= 30) {
                            selectCount--;
                            itemData.setSelect(false);
                        }else {
                            return;
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Remove mode toggles with no cap. The select-all icon is then synced from
                        // the adapter.
                        itemData.setSelect(itemData.isSelect()?false:true);
                        adapter.notifyDataSetChanged();
                        onSelectStateChanged(adapter.isSelectAll());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, for example back from a client's detail or the
        // add screen. A zero-number group is not queried here.
        if (Integer.parseInt(number) != 0){
            queryGroupMemberList();
        }
    }

    @Override
    protected void initData() {
        // rv_zhunclient is found in initView, so this must run after it.
        adapter = new ZhunClientAdapter(this);
        rv_zhunclient.setAdapter(adapter);
    }

    /**
     * 查询分组组内成员列表
     */
    public void queryGroupMemberList(){
        // Without a group bean, the query is sent with empty id and type.
        final GroupListReq req = new GroupListReq();
        if (null != groupBean) {
            req.setGroupId(groupBean.getGroupId());
            req.setGroupType(groupBean.getGroupType());
        } else {
            req.setGroupId("");
            req.setGroupType("");
        }
        // The member query uses the ZhangQing server type, while the add and remove calls use
        // LinXia.
        HttpManager<GroupMemberRes> manager = new HttpManager<GroupMemberRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<GroupMemberRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).queryGroupMemberList(req);
            }
        };
        manager.sendRequest(new BaseObserver<GroupMemberRes>(this) {
            @Override
            public void onSucceed(GroupMemberRes groupRes) {
                // Success replaces memberList with fresh beans, so earlier selections are dropped.
                // The rows' check icons are hidden and the count is reset, which puts the screen
                // back in browse mode. An empty or null list shows the add entry instead.
                memberList = groupRes.getData();
                if (memberList != null && !memberList.isEmpty()) {
                    updateView(true);
                    for(GroupMemberRes.DataBean bean : memberList){
                        bean.setVisiable(false);
                    }
                    selectCount = 0;
                    adapter.setList(memberList);
                    adapter.notifyDataSetChanged();
                } else {
                    updateView(false);
                }
            }
        });
    }


    /**
     * 根据是否有客户切换显示客户列表或添加入口
     */
    private void updateView(Boolean isHaveClient) {
        // Browse mode hides btn_del so item taps open the detail screen, and shows the two-button
        // bar. The editor label is null-checked because the options menu may not exist yet. The
        // empty branch sets the label without that check and reads groupBean in both branches, so
        // it needs the menu created and a group bean present.
        if (isHaveClient) {
            ll_add_client.setVisibility(View.GONE);
            rl_client_list.setVisibility(View.VISIBLE);
            btn_del.setVisibility(View.GONE);
            iv_check.setVisibility(View.GONE);
            ll_two_btn.setVisibility(View.VISIBLE);
            if (editer != null) {
                editer.setText("编辑");
            }
            titleView.setText(groupBean.getGroupName());
        } else {
            ll_add_client.setVisibility(View.VISIBLE);
            rl_client_list.setVisibility(View.GONE);
            editer.setText("");
            titleView.setText(groupBean.getGroupName());
        }
    }

    /**
     * The null arguments clear the top, right and bottom drawables.
     */
    public void onSelectStateChanged(boolean selected) {
        iv_check.setCompoundDrawables(selected ? drawable_yes : drawable_no, null, null, null);
    }

    /**
     * Sets every bean's select flag to the same value and rebinds. A null or empty list changes
     * nothing.
     */
    public void isSelectAll(ArrayList<GroupMemberRes.DataBean> datas, boolean isSelect){
        if (datas != null && !datas.isEmpty()){
            for (GroupMemberRes.DataBean b : datas){
                b.setSelect(isSelect);
            }
            adapter.setList(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_client:
            case R.id.ll_add_client:
                Intent intent = new Intent(ZhunClientActivity.this, AddAllClientListActivity.class);
                intent.putExtra("groupbean",groupBean);
                startActivityForResult(intent, group_client_request_code);
                break;
            case R.id.btn_del:
                // isSeclectNoOne is also true for an empty list, so the toast appears then too.
                if (adapter.isSeclectNoOne()){
                    Toast.makeText(this,"请先选择客户",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The label set by visAllCheck picks the action: "移除" removes and anything else
                // sends SMS.
                if ("移除".equals(btn_del.getText().toString())) {
                    delPerInGroup();
                } else {
                    sendPerInGroupMsg();
                }
                break;
            case R.id.btn_qunfa_msg:
                // SMS mode hides the select-all toggle, so up to 30 rows are picked one by one.
                // editer must already exist here.
                visAllCheck("群发短信", false);
                editer.setText("");
                break;
            case R.id.iv_check:
                if (!adapter.isSelectAll()){
                    onSelectStateChanged(true);
                    // The raw cast needs memberList to be an ArrayList at runtime, otherwise it
                    // throws ClassCastException.
                    isSelectAll((ArrayList) memberList,true);
                }else {
                    onSelectStateChanged(false);
                    isSelectAll((ArrayList) memberList,false);
                }
                break;
        }
    }

    /**
     * In this dialog the right button cancels and the left confirms, the reverse of the SMS
     * dialog.
     */
    public void delPerInGroup(){
        SimpleDialogTwoBtn mDialog = new SimpleDialogTwoBtn(ZhunClientActivity.this){
            @Override
            protected void onCreate() {
                content.setVisibility(View.GONE);
                title.setText("所选用户将从该群组移除");
                btnRight.setText("取消");
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        // Cancel reloads the list, which drops the selections, and switches to
                        // browse mode at once without waiting for the response.
                        queryGroupMemberList();
                        updateView(true);
                    }
                });
                btnLeft.setText("确认");
                btnLeft.setTextColor(ZhunClientActivity.this.getResources().getColor(R.color.c_B6B6B6));
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        delGroupMember();
                    }
                });
            }
        };
        mDialog.show();
    }

    /**
     * Sends the RId of each selected member, converted to Integer. With an empty memberList no
     * request is made.
     */
    public void delGroupMember(){
        if (!memberList.isEmpty()){
            final GroupMemberDelReq req = new GroupMemberDelReq();
            List<Integer> ids = new ArrayList<>();
            for(GroupMemberRes.DataBean bean : memberList){
                if (bean.isSelect()){
                    ids.add(Integer.valueOf(bean.getRId()));
                }
            }
            req.setDataList(ids);
            HttpManager<BaseRes> manager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
                @Override
                public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                    return retrofit.create(IClientBiz.class).delGroupMembers(req);
                }
            };
            manager.sendRequest(new BaseObserver<BaseRes>(this) {
                @Override
                public void onSucceed(BaseRes groupRes) {
                    // The list is reloaded only when the server returns a non-empty message.
                    // Otherwise the screen stays in remove mode with its selections.
                    if (!TextUtils.isEmpty(groupRes.getMessage())) {
                        Toast.makeText(ZhunClientActivity.this, groupRes.getMessage(), Toast.LENGTH_SHORT).show();
                        queryGroupMemberList();
                    }
                }
            });
        }
    }

    public void sendPerInGroupMsg(){
        SimpleDialogTwoBtn mDialog = new SimpleDialogTwoBtn(ZhunClientActivity.this){
            @Override
            protected void onCreate() {
                content.setVisibility(View.GONE);
                title.setText("给所选用户群发短信");
                btnRight.setText("确认");
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        // The permission result arrives in OnPermissonResult, which ignores this
                        // request code.
                        checkPermisson( 2, Manifest.permission.SEND_SMS);
                    }
                });
                btnLeft.setText("取消");
                btnLeft.setTextColor(ZhunClientActivity.this.getResources().getColor(R.color.c_B6B6B6));
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        };
        mDialog.show();
    }

    /**
     * Joins each selected member's mobile with a trailing ";". For example, two selected members
     * with mobiles A and B give "A;B;". This is passed to sendSMS along with an empty second
     * argument.
     */
    @Override
    public void OnPermissonResult(boolean agreed, int requestCode) {
        if(!agreed) {
            Toast.makeText(ZhunClientActivity.this, "发短信的权限被拒绝", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!memberList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (GroupMemberRes.DataBean b : memberList) {
                if (b.isSelect()) {
                    builder.append(b.getMobile()).append(";");
                }
            }
            AppUtil.getInstance().sendSMS(this, "", builder.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reads "selectDatas". data must be non-null and
        // carry that list. An empty list sends nothing.
        if (resultCode == RESULT_OK) {
            List<GroupAddListRes.DataBean> selectDatas = (List<GroupAddListRes.DataBean>) data.getSerializableExtra("selectDatas");
            if (!selectDatas.isEmpty()){
                addGroupMember(selectDatas);
            }
        }
    }

    /**
     * 分组成员添加
     */
    public void addGroupMember(List<GroupAddListRes.DataBean> selectDatas){
        final GroupMemberAddReq req = new GroupMemberAddReq();
        List<GroupMemberAddReq.DataListBean> dataList = new ArrayList<>();
        dataList.clear();
        for (int i = 0; i < selectDatas.size(); i++) {
            GroupMemberAddReq.DataListBean bean = new GroupMemberAddReq.DataListBean();
            bean.setMemberId(selectDatas.get(i).getCsrId());
            bean.setCustomerSource(selectDatas.get(i).getCsrSrc());
            bean.setGroupId(groupBean.getGroupId());
            dataList.add(bean);
        }
        req.setDataList(dataList);

        HttpManager<BaseRes> manager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).addGroupMembers(req);
            }
        };
        manager.sendRequest(new BaseObserver<BaseRes>(this) {
            @Override
            public void onSucceed(BaseRes groupRes) {
                if (!TextUtils.isEmpty(groupRes.getMessage())) {
                    Toast.makeText(ZhunClientActivity.this, groupRes.getMessage(), Toast.LENGTH_SHORT).show();
                    updateView(true);
                    queryGroupMemberList();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity. RESULT_OK is reported whether
        // or not anything changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        // Slide-back reports the same RESULT_OK as the back key.
        setResult(RESULT_OK);
    }
}

/*
 * An activity that lists the members of the group passed in the intent and reloads them each time
 * it resumes. The menu action enters edit mode, which shows checkboxes and the send button. The
 * visibility of that button is the only flag that onItemClick uses to tell edit mode from
 * browsing. Up to 30 members can be selected, and selectCount tracks how many. Sending goes from a
 * confirmation dialog, to a SEND_SMS permission check with request code 2, to OnPermissonResult,
 * which hands the selected mobile numbers to AppUtil.sendSMS.
 */
package com.galratec.personlife.business.clientoperate.fragment.group;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.AppUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.PermissionActivity;
import com.galratec.personlife.business.clientoperate.ClientInfoActivity;
import com.galratec.personlife.business.clientoperate.biz.GroupListReq;
import com.galratec.personlife.business.clientoperate.biz.GroupListRes;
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

public class SignBillClientActivity extends PermissionActivity {


    /**
     * Hidden in initView and not used again here.
     */
    private LinearLayout ll_two_btn;
    private Button btn_del;
    /**
     * A TextView that works as the select-all toggle, showing its state as a left drawable.
     */
    private TextView iv_check;
    private XRecyclerView rv_zhunclient;
    /**
     * Action view from the options menu. It stays null until onCreateOptionsMenu runs, which is
     * why onSucceed checks it.
     */
    private TextView editer;
    private List<GroupMemberRes.DataBean> memberList;
    private ZhunClientAdapter adapter;
    /**
     * Kept between 0 and 30. It is reset on each successful non-empty load, recomputed by
     * isSelectAll and moved by one on each tap in edit mode.
     */
    private int selectCount = 0; //最多可选30个客户
    /**
     * True means the next select-all tap selects. It flips on every tap and is not reset on
     * reload.
     */
    private boolean is_select_all = true;
    protected Drawable drawable_yes;
    protected Drawable drawable_no;
    /**
     * Set in setActivityTitle. While it is still null, queryGroupMemberList sends an empty group
     * id and type.
     */
    private GroupListRes.DataBean groupBean;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_client_zhun, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        groupBean = (GroupListRes.DataBean) getIntent().getSerializableExtra(GroupFragment.GROUPBEAN);
        if(groupBean==null){
            titleView.setText("组内客户列表");
        }else{
            titleView.setText(groupBean.getGroupName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_right_textview, menu);
        MenuItem item = menu.findItem(R.id.meun_common_textview);
        editer = (TextView) item.getActionView();
        editer.setText("群发短信");
        editer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing btn_del is what puts onItemClick into edit mode. Blanking the menu text
                // leaves no visible action to tap again.
                editer.setText("");
                btn_del.setVisibility(View.VISIBLE);
                //编辑模式下的所有列表
                if(memberList!=null&&!memberList.isEmpty()){
                    for (GroupMemberRes.DataBean bean : memberList) {
                        bean.setVisiable(true);
                    }
                    adapter.setList(memberList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return true;
    }

    @Override
    protected void initView() {
        ll_two_btn = findViewByID(R.id.ll_two_btn);
        ll_two_btn.setVisibility(View.GONE);
        btn_del = findViewByID(R.id.btn_del);
        btn_del.setText("群发短信");
        rv_zhunclient = findViewByID(R.id.rv_zhunclient);
        rv_zhunclient.setLoadingMoreEnabled(false);
        rv_zhunclient.setPullRefreshEnabled(false);
        rv_zhunclient.setLayoutManager(new LinearLayoutManager(this));
        iv_check = findViewByID(R.id.iv_check);
        drawable_yes = getResources().getDrawable(R.drawable.login_check_yes);
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // check icons would not appear.
        drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
        drawable_no = getResources().getDrawable(R.drawable.login_check_no);
        drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
    }

    @Override
    protected void setListener() {
        // Both clicks go to this activity's onClick switch.
        iv_check.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        // Relies on adapter from initData.
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<GroupMemberRes.DataBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, GroupMemberRes.DataBean itemData) {
                //1.编辑状态
               if(btn_del.getVisibility()==View.VISIBLE){
                   // At 30 selected, tapping an unselected row shows the toast and then reaches
                   // the final else branch, which changes nothing. Tapping a selected row still
                   // deselects it, taking 30 down to 29.
                   if(selectCount>=30&&!itemData.isSelect()){  //支持手动选30个，超过30个提示
                       Toast.makeText(SignBillClientActivity.this,"最多可以选30个客户群发短信",Toast.LENGTH_SHORT).show();
                   }
                   ImageView view = holder.itemView.findViewById(R.id.iv_check);
                   if(!itemData.isSelect()&&selectCount<30){
                       itemData.setSelect(true);
                       selectCount++;
                   }else if(itemData.isSelect()&&selectCount<=30){
                       selectCount--;
                       itemData.setSelect(false);
                   }else{
                       return;
                   }
                   adapter.notifyDataSetChanged();
               }else{
                   //2.非编辑状态
                   Intent intent = new Intent(SignBillClientActivity.this,ClientInfoActivity.class);
                   // Outside edit mode, a tap opens the client's detail screen, identified by
                   // CsrId and CsrSrc.
                   intent.putExtra("CsrId",itemData.getCsrId());
                   intent.putExtra("CsrSrc",itemData.getCsrSrc());
                   startActivity(intent);
               }
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new ZhunClientAdapter(this);
        rv_zhunclient.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also leaves edit mode: a non-empty result clears selectCount,
        // hides btn_del and restores the menu text.
        queryGroupMemberList();
    }

    public void queryGroupMemberList() {
        final GroupListReq req = new GroupListReq();
        // Without a group, empty strings go to the server as the id and type.
        if(groupBean!=null){
            req.setGroupId(groupBean.getGroupId());
            req.setGroupType(groupBean.getGroupType());
        }else{
            req.setGroupId("");
            req.setGroupType("");
        }
        HttpManager<GroupMemberRes> manager = new HttpManager<GroupMemberRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<GroupMemberRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).queryGroupMemberList(req);
            }
        };
        manager.sendRequest(new BaseObserver<GroupMemberRes>(this) {
            @Override
            public void onSucceed(GroupMemberRes groupRes) {
                memberList = groupRes.getData();
                // An empty result hides the menu action but leaves whatever the adapter already
                // shows.
                if(memberList.isEmpty()){
                    Toast.makeText(SignBillClientActivity.this,"没有成员",Toast.LENGTH_SHORT).show();
                    if(editer!=null){
                        editer.setVisibility(View.INVISIBLE);
                    }
                }else{
                    selectCount = 0;
                    adapter.setList(memberList);
                    adapter.notifyDataSetChanged();
                    if(editer!=null){
                        editer.setText("群发短信");
                    }
                    if(btn_del!=null){
                        btn_del.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    public void onSelectStateChanged(boolean is_select) {
        Drawable d = is_select ? drawable_yes : drawable_no;
        iv_check.setCompoundDrawables(d, null, null, null);
    }

    /**
     * Sets the selection flag of every item, selecting at most 30, keeps selectCount in step and
     * redraws. A null or empty list is a no-op.
     */
    public void isSelectAll(ArrayList<GroupMemberRes.DataBean> datas, boolean isSelect) {
        if(datas==null||datas.isEmpty()){
            return;
        }
        // Counting restarts from zero, so the cap holds. With 45 members and isSelect true, the
        // first 30 are selected, the other 15 are cleared, and selectCount ends at 30. With false,
        // all are cleared and it ends at 0.
        selectCount = 0;
        for (GroupMemberRes.DataBean b : datas) {
            b.setSelect(isSelect&&selectCount<30);
            if(b.isSelect()){
                selectCount++;
            }
        }
        adapter.setList(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_check:
                if (is_select_all) {
                    // The icon is updated first, then the members, and only then does the flag
                    // flip. Taps therefore alternate between selecting and clearing.
                    onSelectStateChanged(true);
                    isSelectAll((ArrayList<GroupMemberRes.DataBean>) memberList, true);
                } else {
                    onSelectStateChanged(false);
                    isSelectAll((ArrayList<GroupMemberRes.DataBean>) memberList, false);
                }
                is_select_all = !is_select_all;
                break;
            case R.id.btn_del: //若为"群发短信"
                //1.判断是否至少选择了一名客户
                if(adapter.isSeclectNoOne()){
                    Toast.makeText(this,"请先选择客户",Toast.LENGTH_SHORT).show();
                    return;
                }
                sendPerInGroupMsg();
                break;
        }
    }

    /**
     * @description 点击发送短信
     * @return void
     */
    public void sendPerInGroupMsg() {
        SimpleDialogTwoBtn mDialog = new SimpleDialogTwoBtn(this) {
            @Override
            protected void onCreate() {
                // The dialog's body text is hidden, so only the title and the two buttons show.
                content.setVisibility(View.GONE);
                title.setText("给所选用户群发短信");
                btnRight.setText("确认");
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The dialog closes before the permission check, and request code 2 comes
                        // back through OnPermissonResult.
                        SignBillClientActivity.this.checkPermisson(2,Manifest.permission.SEND_SMS);
                    }
                });
                btnLeft.setText("取消");
                btnLeft.setTextColor(SignBillClientActivity.this.getResources().getColor(R.color.c_B6B6B6));
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
        mDialog.show();
    }

    @Override
    public void OnPermissonResult(boolean success, int rquestCode) {
        if(!success){
            Toast.makeText(this,"发短信的权限被拒绝",Toast.LENGTH_SHORT).show();
        }else{
            //直接发短信
            if(memberList.isEmpty()){
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (GroupMemberRes.DataBean b : memberList) {
                if(b.isSelect()){
                    // Each number is followed by ";", so two selected members give "m1;m2;" with a
                    // trailing separator. The message body passed along is empty.
                    builder.append(b.getMobile()).append(";");
                }
            }
            AppUtil.getInstance().sendSMS(this,"",builder.toString());
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

/*
 * A fragment that loads the client groups from the server into a vertical list and reports an
 * estimated scroll offset to an optional listener. A tap on a row either opens that group's member
 * screen or, when navigation is switched off, relabels the bottom button to "删除". The button
 * chooses its action from its own label. With "删除" it asks for confirmation once per selected
 * group and then deletes. Otherwise it opens CreateGroupActivity. beanList is shared by loading,
 * deleting and getList, and any RESULT_OK coming back to this fragment reloads it.
 */
package com.galratec.personlife.business.clientoperate.fragment.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.base.SimpleDefaultDialog;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.clientoperate.ClientFragment;
import com.galratec.personlife.business.clientoperate.adapter.GroupAdapter;
import com.galratec.personlife.business.clientoperate.biz.GroupDelReq;
import com.galratec.personlife.business.clientoperate.biz.GroupListReq;
import com.galratec.personlife.business.clientoperate.biz.GroupListRes;
import com.galratec.personlife.business.clientoperate.fragment.OnGroupScrollListener;
import com.galratec.personlife.dialog.DelGroupDialog;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class GroupFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    public Button btn_add_group;
    private RecyclerView rv_group;
    private GroupAdapter groupAdapter;
    /**
     * Holds the last group list the server returned and stays null until the first successful
     * load. getList hands out this same list object, and delDialogData reads it.
     */
    private List<GroupListRes.DataBean> beanList = null;
    /**
     * Optional. Scroll events are only logged while it is null.
     */
    private OnGroupScrollListener onScrollListener;
    /**
     * Bundle key under which the tapped group is stored, and under which SignBillClientActivity
     * reads it back.
     */
    public static String GROUPBEAN;
    //true：则点击进入组内详细信息
    //false :选择删除指定组
    private boolean isToOtherActivity ;

    public boolean isToOtherActivity() {
        return isToOtherActivity;
    }

    public void setToOtherActivity(boolean toOtherActivity) {
        isToOtherActivity = toOtherActivity;
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_client_group;
    }

    public void setOnScrollListener(OnGroupScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void initView(View view) {
        // Starts in navigation mode, so a tap opens the group rather than marking it for deletion.
        isToOtherActivity = true;
        btn_add_group = findViewByID(view, R.id.btn_add_group);
        rv_group = findViewByID(view,R.id.rv_group);
        LinearLayoutManager linear = new LinearLayoutManager(getActivity());
        rv_group.setLayoutManager(linear);
        rv_group.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recomputed on every scroll event from the current layout, not accumulated from
                // dy.
                int scrollY = getScollYDistance(linear);
                if(onScrollListener!=null){
                    onScrollListener.onGroupListScrollY(scrollY);
                }
                LogUtil.i("GroupFragment::scrollY::"+scrollY);
            }

        });
    }

    /**
     * @description 返回RecyclerView的偏移量
     * @param layoutManager
     * @return int
     */
    protected int getScollYDistance(LinearLayoutManager layoutManager) {
        // Estimates the offset by assuming every row has the height of the first visible one.
        // Position 3, height 100 and top -40 give 3*100 - (-40) = 340.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        // No view laid out for that position, for example with an empty list, counts as offset 0.
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    @Override
    protected void setListener() {
        // Uses groupAdapter, so initData must already have created it.
        groupAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<GroupListRes.DataBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, GroupListRes.DataBean itemData) {
                //选择删除模式：按钮切换为“删除”
                if(!isToOtherActivity()){
                    // In selection mode a tap changes only the button label, and the button's
                    // click handler reads that label to pick deletion.
                    btn_add_group.setText("删除");
                }else{
                    //进入组内详情
                    Bundle b = new Bundle();
                    b.putSerializable(GROUPBEAN,itemData);
                    // The group named "已签单客户" opens SignBillClientActivity without waiting for a
                    // result. Every other group opens ZhunClientActivity for result with request
                    // code 1, so onActivityResult can reload the list.
                    if("已签单客户".equals(itemData.getGroupName())){
                            startActivity(SignBillClientActivity.class,b);
                    }else{
                        Intent intent = new Intent(getActivity(),ZhunClientActivity.class);
                        intent.putExtras(b);
                        startActivityForResult(intent,1);
                    }
                }
            }
        });

        btn_add_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any code that sets the label to "删除" (item tap, refreshList) switches this
                // button to delete mode. refreshTitle switches it back.
                if("删除".equals(btn_add_group.getText())){
                    //跳转到删除对话框
                    delDialogData();
                }else{
                    Intent intent = new Intent(getActivity(),CreateGroupActivity.class);
                    startActivityForResult(intent,1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        groupAdapter = new GroupAdapter(this);
        rv_group.setAdapter(groupAdapter);
        // The first request goes out as soon as the adapter is attached. Later reloads come from
        // delGroup and onActivityResult.
        loadGroupList();
    }

    public List<GroupListRes.DataBean> getList() {
        return beanList;
    }

    /**
     * Displays the given list and enters delete mode. beanList is not replaced, so delDialogData
     * still looks for selected groups in the last loaded list.
     */
    public void refreshList(ArrayList<GroupListRes.DataBean> list) {
        groupAdapter.setList(list);
        groupAdapter.notifyDataSetChanged();
        btn_add_group.setText("删除");
    }

    /**
     * The XRecyclerView loading callbacks do nothing in this fragment.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
    /**
     * Leaves edit mode: the parent ClientFragment's menu shows "编辑", the button shows "新增群组" and
     * taps navigate again. Nothing happens unless the host is MainActivity.
     */
    public void refreshTitle() {
        if(getActivity()!=null&&getActivity() instanceof MainActivity){
            MainActivity ac = (MainActivity)getActivity();
            ClientFragment cf = (ClientFragment) ac.getAdapter().getCurrClientFragment();
            cf.getMenuText().setText("编辑");
            btn_add_group.setText("新增群组");
            isToOtherActivity = true;
        }
    }

    /**
     * 加载客户端组
     */
    public void loadGroupList() {
        final GroupListReq req = new GroupListReq();
        // The group list is requested with an empty customer name.
        req.setCsrName("");
        // The anonymous HttpManager supplies the Retrofit call for the chosen server. sendRequest
        // subscribes with a BaseObserver, and only onSucceed is handled here.
        HttpManager<GroupListRes> manager = new HttpManager<GroupListRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<GroupListRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).queryGroupList(req);
            }
        };
        manager.sendRequest(new BaseObserver<GroupListRes>(getActivity()) {
            @Override
            public void onSucceed(GroupListRes groupListRes) {
                beanList = groupListRes.getData();
                // An empty result still replaces beanList but leaves the adapter, menu and button
                // as they were.
                if(!beanList.isEmpty()){
                    MainActivity activity = (MainActivity) GroupFragment.this.getActivity();
                    if(activity!=null){
                        ClientFragment cf = (ClientFragment) activity.getAdapter().getCurrClientFragment();
                        if(cf!=null){
                            //如果主动点击了“编辑”，显示选框
                            if("完成".equals(cf.getMenuText().getText().toString())){
                                for (GroupListRes.DataBean bean : beanList) {
                                    if(TextUtils.isEmpty(bean.getGroupType())){
                                        bean.setVisiable(true);
                                    }
                                }
                            }
                        }
                        // Two or fewer groups clear the menu text and reset the button. Three or
                        // more show "编辑", unless editing ("完成") is already under way.
                        if(beanList.size() <= 2){
                            if(cf!=null&&cf.getMenuText()!=null){
                                cf.getMenuText().setText("");
                            }
                            btn_add_group.setText("新增群组");
                        }else {
                            if(cf!=null&&cf.getMenuText()!=null){
                                if(!"完成".equals(cf.getMenuText().getText().toString())){
                                    cf.getMenuText().setText("编辑");
                                }
                            }
                        }
                    }

                    groupAdapter.setList(beanList);
                    groupAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 删除客户组
     */
    public void delGroup(GroupListRes.DataBean bean) {
        final GroupDelReq req = new GroupDelReq();
        // Only the group id is sent.
        req.setGroupId(bean.getGroupId());
        HttpManager<BaseRes> manager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).delGroup(req);
            }
        };
        manager.sendRequest(new BaseObserver<BaseRes>(getActivity()) {
            @Override
            public void onSucceed(BaseRes groupRes) {
               // The toast and the reload both depend on a non-empty server message. An empty
               // message leaves the list as it was.
               if(!TextUtils.isEmpty(groupRes.getMessage())){
                   Toast.makeText(GroupFragment.this.getActivity(),groupRes.getMessage(),Toast.LENGTH_SHORT).show();
                   loadGroupList();
               }
            }
        });
    }

    /**
     * Opens one confirmation dialog per selected group, and each dialog deletes only the group it
     * was opened for. Returns at once when the list is null or empty.
     */
    public void delDialogData() {
        if(beanList==null||beanList.isEmpty()){
            return;
        }
        for (int i = 0; i < beanList.size(); i++) {
            if(beanList.get(i).isSelect()){
                final SimpleDefaultDialog simpleDefaultDialog = new DelGroupDialog();
                final GroupListRes.DataBean selectedBean = beanList.get(i);
                simpleDefaultDialog.setPositiveClickListener(new SimpleDefaultDialog.OnPositiveClickListener(){
                    @Override
                    public void onClick(View view) {
                        //确定
                        simpleDefaultDialog.dismiss();
                        // The group is the one captured when the dialog was opened, so a reload
                        // of beanList in between does not change it.
                        delGroup(selectedBean);
                    }
                });
                // Every dialog is shown under the same tag, the dialog class's simple name.
                simpleDefaultDialog.show(getActivity().getFragmentManager(), simpleDefaultDialog.getClass().getSimpleName());
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from an activity started here reloads the group list.
        if(resultCode==android.app.Activity.RESULT_OK){
            loadGroupList();
        }
    }

}

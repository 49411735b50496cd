/*
 * Lists client groups, showing a selection circle and an edit pencil in edit mode or an arrow
 * otherwise, driven by each group's isVisiable and isSelect flags. Tapping the circle leaves at
 * most one differently named group selected and redraws the list. The pencil opens
 * EditerGroupDialog; a valid name is shown at once and then sent by editGroup, whose success
 * reloads the owning GroupFragment's list and title.
 */
package com.galratec.personlife.business.clientoperate.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.clientoperate.biz.GroupListReq;
import com.galratec.personlife.business.clientoperate.biz.GroupListRes;
import com.galratec.personlife.business.clientoperate.fragment.group.GroupFragment;
import com.galratec.personlife.dialog.EditerGroupDialog;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.toast.CreateFailToast;
import com.galratec.personlife.utils.StringUtil;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class GroupAdapter extends BaseRecycleAdapter<GroupListRes.DataBean> {

    private GroupFragment fragment;
    /**
     * Holds this adapter for the anonymous listeners below, where this would refer to the listener
     * itself.
     */
    private GroupAdapter adapter = this;

    public GroupAdapter(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_group, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        GroupListRes.DataBean group = getItem(position);
        TextView tv_circle = holder.itemView.findViewById(R.id.tv_circle);//圆圈
        ImageView iv_editer = holder.itemView.findViewById(R.id.iv_editer);
        ImageView iv_right_jiantou = holder.itemView.findViewById(R.id.iv_right_jiantou);
        TextView tv_group = holder.itemView.findViewById(R.id.tv_group);
        TextView tv_group_number = holder.itemView.findViewById(R.id.tv_group_number);
        tv_group.setText(group.getGroupName());
        tv_group_number.setText(group.getGroupNum());
        // The circle drawable mirrors the selection flag on every bind, so changes made in the
        // click handler take effect after notifyDataSetChanged.
        if (group.isSelect()) {
            tv_circle.setBackgroundResource(R.drawable.login_check_yes);
        } else {
            tv_circle.setBackgroundResource(R.drawable.login_check_no);
        }
        //编辑状态判断
        if (group.isVisiable()) {//编辑状态
            //不显示尖头
            tv_circle.setVisibility(View.VISIBLE);
            iv_editer.setVisibility(View.VISIBLE);
            iv_right_jiantou.setVisibility(View.GONE);
        } else {//完成状态
            //显示尖头
            tv_circle.setVisibility(View.GONE);
            iv_editer.setVisibility(View.GONE);
            iv_right_jiantou.setVisibility(View.VISIBLE);
        }
        tv_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears every group whose name differs, then toggles this one. For example, with
                // A selected, tapping B leaves only B selected, and tapping B again leaves none.
                // Groups sharing this name keep their flag.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    if (!adapter.getList().get(i).getGroupName().equals(group.getGroupName())) {
                        adapter.getList().get(i).setSelect(false);
                    }
                }
                // The drawable is set at once for feedback; the rebind that follows replaces it
                // with login_check_no when the toggle turned selection off.
                tv_circle.setBackgroundResource(R.drawable.login_check_yes);
                group.setSelect(!group.isSelect());
                adapter.notifyDataSetChanged();
            }
        });
        iv_editer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditerGroupDialog dialog = new EditerGroupDialog();
                dialog.setName(group.getGroupName());
                dialog.setPositiveClickListener(new EditerGroupDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The trimmed text is checked first for emptiness, showing a toast asking
                        // for a group name, then against StringUtil.matchStr, showing
                        // CreateFailToast on failure. dismiss is called only on the valid path.
                        String name = dialog.getDialogTitle().getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(fragment.getActivity(), "请输入群组名称", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!StringUtil.matchStr(name)) {
                                CreateFailToast.showToast(fragment.getActivity());
                            } else {
                                // The row shows the new name before the server answers; only a
                                // successful reply reloads the list through the fragment.
                                tv_group.setText(name);
                                dialog.dismiss();
                                editGroup(name, group.getGroupId());
                            }
                        }
                    }
                });
                // Shown through the activity's framework FragmentManager, tagged with the dialog
                // class's simple name.
                dialog.show(fragment.getActivity().getFragmentManager(), dialog.getClass().getSimpleName());

            }
        });

    }

    /**
     * 编辑群组
     */
    public void editGroup(final String groupName, final String groupId) {
        // Sends the new name and the group id in one GroupListReq to the server DNSUtil picks for
        // ZhangQing, using the IClientBiz.editGroup Retrofit call.
        final GroupListReq req = new GroupListReq();
        req.setGroupName(groupName);
        req.setGroupId(groupId);
        HttpManager<BaseRes> httpManager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {

            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).editGroup(req);
            }
        };
        httpManager.sendRequest(new BaseObserver<BaseRes>(fragment.getActivity()) {
            @Override
            public void onSucceed(BaseRes groupRes) {
                // The list and title reload only when the reply carries a non-empty message. A
                // success with an empty message leaves the locally set name on screen without
                // refreshing.
                if (!TextUtils.isEmpty(groupRes.getMessage())) {
                    Toast.makeText(fragment.getActivity(), groupRes.getMessage(), Toast.LENGTH_SHORT).show();
                    fragment.loadGroupList();
                    fragment.refreshTitle();
                }
            }
        });
    }
}

/*
 * Runs the client-management screen: a header of shortcut rows above two child tabs (all clients
 * and groups), which ClientFragmentManager swaps in. The toolbar menu text works as a small state
 * machine that decides whether a click opens the add popup or toggles group editing. Clients
 * arrive from four paths: manual entry, contacts import (permission code 0, contacts query, sync
 * post, re-fetch), a remote fetch that puts focus clients ahead of the regular list, and card
 * scanning (codes 1 or 2, recognition engine, onCardDetected, prefilled manual entry). Scroll
 * callbacks from either child list collapse or restore the header, and the recognition engine
 * lives from onCreate to onDestroy.
 */
package com.galratec.personlife.business.clientoperate;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.base.PermissionFragment;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.DisplayUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.clientoperate.biz.AddClientReq;
import com.galratec.personlife.business.clientoperate.biz.ClientAllReq;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import com.galratec.personlife.business.clientoperate.biz.ClientEditRes;
import com.galratec.personlife.business.clientoperate.biz.ContactReq;
import com.galratec.personlife.business.clientoperate.biz.GroupListRes;
import com.galratec.personlife.business.clientoperate.clientStatistics.ClientStatisticsActivity;
import com.galratec.personlife.business.clientoperate.fragment.AllFragment;
import com.galratec.personlife.business.clientoperate.fragment.ClientFragmentManager;
import com.galratec.personlife.business.clientoperate.fragment.OnGroupScrollListener;
import com.galratec.personlife.business.clientoperate.fragment.OnRVScrollListener;
import com.galratec.personlife.business.clientoperate.fragment.group.GroupFragment;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHaiBaoActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHeKaActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHuoDongActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientTestActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientZengXianActivity;
import com.galratec.personlife.business.clientoperate.model.ToolBean;
import com.galratec.personlife.business.clientoperate.search.ClientSearchActivity;
import com.galratec.personlife.business.home.msg.ClientStateHomeActivity;
import com.galratec.personlife.dialog.DialogBottom;
import com.galratec.personlife.dialog.DialogRightTop;
import com.galratec.personlife.dialog.SaoDialogBottom;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.toast.CustomToast;

import dalravex.drcard.DRManager;
import dalravex.engine.DataCallBack;
import dalravex.engine.EngineManager;
import dalravex.exocrengine.EXDRCardResult;
import dalravex.exocrengine.EXIDCardResult;
import dalravex.idcard.IDCardManager;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 客户经营
 */
public class ClientFragment extends PermissionFragment implements OnRVScrollListener, OnGroupScrollListener, DataCallBack {
    /**
     * Tab buttons; the current tab is shown only by swapping each button's background between its
     * selected and unselected drawable.
     */
    private ImageView iv_all;
    private ImageView iv_group;
    /**
     * Shortcut rows in the header; all of them are dispatched by view ID in onClick.
     */
    private LinearLayout ll_client_zhjrgh;
    private LinearLayout ll_client_yxgjx;
    private LinearLayout ll_client_khtj;
    private LinearLayout ll_client_khdt;
    private LinearLayout ll_search;
    /**
     * Created in initData, so it is null before that; refreshAllFData and scrollToPosition check
     * for this, the group-edit methods do not.
     */
    private ClientFragmentManager fm;
    /**
     * Its text is read at click time and picks the action: "新增" opens the add popup, "编辑" switches
     * to "完成" and marks groups, "完成" switches back, and empty text makes a click do nothing.
     */
    private TextView menuText;
    private DialogBottom dialogBottom;
    /**
     * Kept as fields because the anonymous listeners inside each dialog dismiss it through this
     * reference.
     */
    DialogRightTop dialogRightTop;
    SaoDialogBottom saoDialogBottom;
    private LinearLayout ll_head_one;
    /**
     * Distance in pixels the header is pulled up by; set in initView from 80dp.
     */
    private int size;
    /**
     * Written by the scan dialog just before the camera permission request, and read later in
     * onCardDetected to choose which engine's result to read.
     */
    private int idCardOrDrCard = 1;//1:驾驶证 2：身份证

    /**
     * Returns null until onCreateOptionsMenu has inflated the menu.
     */
    public TextView getMenuText() {
        return menuText;
    }

    public void setMenuText(TextView menuText) {
        this.menuText = menuText;
    }

    /**
     * Clearing the menu before inflating keeps repeated calls from stacking duplicate items. The
     * action view of the single item becomes menuText, and its listener is attached once per call.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        menu.clear();
        inflater.inflate(R.menu.common_right_textview, menu);
        menuText = (TextView) menu.findItem(R.id.meun_common_textview).getActionView();

        // Example: dlfs "4" gives empty text, so none of the three click branches match and the
        // add entry is effectively disabled; any other value shows "新增".
        if("4".equals(UserUtil.getInstance().getUserInfo().getDlfs())){
            menuText.setText("");
        }
        else{
            menuText.setText("新增");
        }

        // The listener compares the trimmed text on every click, so when onClick rewrites the text
        // on a tab switch, the next click here behaves differently.
        menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了新增
                if ("新增".equals(menuText.getText().toString().trim())) {
                    // A new popup is built on every click; its onCreate override wires four
                    // entries, and each entry dismisses the popup before starting its action.
                    dialogRightTop = new DialogRightTop(getActivity()) {
                        @Override
                        protected void onCreate() {
                            pop_rightup_luru.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogRightTop.dismiss();
                                    Intent intent = new Intent(getActivity(), ShouGongLuRuActivity.class);
                                    // Request code 1; a RESULT_OK from the entry screen reloads
                                    // the all tab through onActivityResult.
                                    startActivityForResult(intent, 1);
                                }
                            });
                            pop_rightup_daoru.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogRightTop.dismiss();
                                    fromPhoneDaoRu();
                                }
                            });
                            pop_rightup_tongbu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogRightTop.dismiss();
                                    sysncClient();
                                }
                            });
                            pop_rightup_saosao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogRightTop.dismiss();
                                    alertSao();
                                }
                            });
                        }
                    };
                    dialogRightTop.show();

                }
                //点击了编辑
                else if ("编辑".equals(menuText.getText().toString().trim())) {
                    // The text is flipped before the group list is marked, so the next click takes
                    // the "完成" branch and calls editerGroupFData.
                    menuText.setText("完成");
                    delGroupFData();
                } else if ("完成".equals(menuText.getText().toString().trim())) {
                    //点击了完成
                    menuText.setText("编辑");
                    editerGroupFData();

                }
            }
        });
    }

    /**
     * Only the result code is checked, so manual entry, search and prefilled scan entry (all
     * started with code 1) share this refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //刷新列表数据
            refreshAllFData();
        }
    }

    /**
     * Asks the all tab to reload its own list, unlike getCustomerList, which fetches here and
     * pushes the result into the tab.
     */
    public void refreshAllFData() {
        if (fm != null) {
            AllFragment allFragment = fm.getClildAllFragment();
            if (allFragment != null) {
                allFragment.getCustomerList();

            }
        }
    }

    /**
     * Mutates the group fragment's own list objects in place and hands the same list back to
     * refreshList. The flag is set to false here and back to true by editerGroupFData.
     */
    public void delGroupFData() {
        GroupFragment groupFragment = fm.getClildGroupFragment();
        if (groupFragment != null) {
            groupFragment.setToOtherActivity(false);
            ArrayList<GroupListRes.DataBean> list = (ArrayList<GroupListRes.DataBean>) groupFragment.getList();
            if (list == null || list.isEmpty()) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                // Only entries whose groupType is exactly the empty string are flagged; a null
                // groupType does not match because "".equals(null) is false.
                if ("".equals(list.get(i).getGroupType())) {
                    list.get(i).setVisiable(true);
                }
            }
            groupFragment.refreshList(list);
        }
    }

    /**
     * Reverses delGroupFData: sets the fragment flag back to true, restores the button label to
     * "新增群组" and reloads the group list through loadGroupList.
     */
    public void editerGroupFData() {
        GroupFragment groupFragment = fm.getClildGroupFragment();
        if (groupFragment != null) {
            groupFragment.setToOtherActivity(true);
            groupFragment.btn_add_group.setText("新增群组");
            groupFragment.loadGroupList();
        }
    }

    /**
     * The user's choice is recorded both in idCardOrDrCard and as permission request code 1 or 2,
     * so OnPermissonResult starts the matching recognizer and onCardDetected reads the matching
     * result.
     */
    private void alertSao() {
        saoDialogBottom = new SaoDialogBottom(getActivity()) {
            @Override
            protected void onCreate() {
                ll_jsz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        idCardOrDrCard = 1;
                        saoDialogBottom.dismiss();
                        checkPermisson(1, android.Manifest.permission.CAMERA);
                    }
                });
                ll_idcard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        idCardOrDrCard = 2;
                        saoDialogBottom.dismiss();
                        checkPermisson(2, android.Manifest.permission.CAMERA);
                    }
                });
            }
        };
        saoDialogBottom.show();
    }

    /**
     * Syncing is a full fetch with toasts enabled.
     */
    private void sysncClient() {
        getCustomerList(true);
    }

    /**
     * Focus entries from the last successful response; each one is copied into mAllDatas as a
     * pinned row.
     */
    private List<ClientAllRes.DataListFocusBean> dataListFocusBeanList;
    //转后全部集合
    private List<ClientAllRes.DataListBean> mAllDatas = new ArrayList<>();

    /**
     * sysSrc is looked up in Dic.clientSysSrc with the same key as dlfs for values "1" to "5"; any
     * other value leaves sysSrc unset. HttpManager calls OncreateObservable with its Retrofit
     * instance to build the call, and the response arrives in onNext.
     */
    public void getCustomerList(boolean showToast) {
        ClientAllReq req = new ClientAllReq();
        req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        // Example: dlfs "3" sends Dic.clientSysSrc.get("3") as sysSrc.
        if ("1".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("1"));
        } else if ("2".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("2"));
        } else if ("3".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("3"));
        } else if ("4".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("4"));
        } else if ("5".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("5"));
        }
        req.setCsrName("");
        HttpManager<ClientAllRes> manager = new HttpManager<ClientAllRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {

            @Override
            public Observable<ClientAllRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postCustomerList(req);
            }
        };
        // showToast is passed to SimpleObserver, controls the failure toast below, and is
        // forwarded to refreshCustomerList.
        manager.sendRequest(new SimpleObserver<ClientAllRes>(getActivity(), showToast) {
            @Override
            public void onNext(@NonNull ClientAllRes res) {
                // Cleared before the status check, so a failed response leaves mAllDatas empty,
                // and the all tab is not refreshed in that case.
                mAllDatas.clear();
                //同步失败手动提示
                if (Integer.parseInt(res.getStatus()) == 1) {
                    if (showToast) {
                        CustomToast.showToast(getActivity(), R.drawable.fail, "同步失败");
                    }
                }
                //同步成功不提示
                else {
                    dataListFocusBeanList = res.getDataListFocus();
                    if (dataListFocusBeanList != null && dataListFocusBeanList.size() > 0) {
                        //这里是重点客户的固定值
                        for (int i = 0; i < dataListFocusBeanList.size(); i++) {
                            // Each focus entry becomes an anonymous DataListBean whose
                            // isShowSuspension and isShowAliasIndex return true. Nine fields are
                            // copied, and the bean is marked top, tagged "焦点客户" and given alias
                            // index "↑". Example: 2 focus and 30 regular entries give 32 rows, and
                            // the first 2 are these copies.
                            ClientAllRes.DataListBean bean = new ClientAllRes.DataListBean() {
                                @Override
                                public boolean isShowSuspension() {
                                    return true;
                                }

                                @Override
                                public boolean isShowAliasIndex() {
                                    return true;
                                }
                            };
                            bean.setCsrId(dataListFocusBeanList.get(i).getCsrId());
                            bean.setHeadPortrait(dataListFocusBeanList.get(i).getHeadPortrait());
                            bean.setName(dataListFocusBeanList.get(i).getName());
                            bean.setCsrLabel(dataListFocusBeanList.get(i).getCsrLabel());
                            bean.setAge(dataListFocusBeanList.get(i).getAge());
                            bean.setSex(dataListFocusBeanList.get(i).getSex());
                            bean.setFocusType(dataListFocusBeanList.get(i).getFocusType());
                            bean.setFocusText(dataListFocusBeanList.get(i).getFocusText());
                            bean.setCsrSrc(dataListFocusBeanList.get(i).getCsrSrc());
                            bean.setTop(true);
                            bean.setBaseIndexTag("焦点客户");
                            bean.setAliasIndex(INDEX_STRING_TOP);
                            mAllDatas.add(bean);
                        }

                    }

                    // Only the regular list is saved under "CLIENT_LIST", without the focus
                    // copies. If getDataList is null, the all tab is not refreshed even when focus
                    // entries were built.
                    if (res.getDataList() != null) {
                        mAllDatas.addAll(res.getDataList());
                        MyApplcation.getContext().saveObject((Serializable) res.getDataList(), "CLIENT_LIST");
                        AllFragment allFragment = fm.getClildAllFragment();
                        if (allFragment != null) {
                            allFragment.refreshCustomerList(mAllDatas, showToast);
                        }

                    }
                }

            }
        });
    }

    /**
     * Reused by getContacts, which clears and refills it and returns this same list object.
     */
    private List<ContactReq.CsrListBean> beanList = new ArrayList<>();

    /**
     * Request code 0 routes the permission result to the contacts import branch.
     */
    private void fromPhoneDaoRu() {
        checkPermisson(0, android.Manifest.permission.READ_CONTACTS);
    }

    /**
     * Engine start is paired with finishEngine in onDestroy, so it covers the fragment's lifetime,
     * including any scan started from OnPermissonResult.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EngineManager.getInstance().initEngine(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EngineManager.getInstance().finishEngine();

    }

    /**
     * setHasOptionsMenu is required for onCreateOptionsMenu to be called and menuText to exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View mRootView = inflater.inflate(R.layout.activity_client_operate, container, false);
        return mRootView;
    }

    @Override
    protected void initView(View view) {
        ll_search = view.findViewById(R.id.ll_search);
        iv_all = view.findViewById(R.id.iv_all);
        iv_group = view.findViewById(R.id.iv_group);
        ll_client_zhjrgh = view.findViewById(R.id.ll_client_zhjrgh);
        ll_client_yxgjx = view.findViewById(R.id.ll_client_yxgjx);
        ll_client_khtj = view.findViewById(R.id.ll_client_khtj);
        ll_client_khdt = view.findViewById(R.id.ll_client_khdt);

        //头部上移隐藏的距离，固定为80dp
        ll_head_one = view.findViewById(R.id.ll_head_one);
        // Example: at a density of 3.0, 80dp becomes 240px, which onRVScrollY and
        // onGroupListScrollY use as the negative top margin.
        size = DisplayUtil.getInstance().dip2px(getActivity(), 80);
    }

    /**
     * All seven views route to this fragment's onClick, which tells them apart by view ID.
     */
    @Override
    protected void setListener() {
        iv_all.setOnClickListener(this);
        iv_group.setOnClickListener(this);
        ll_client_zhjrgh.setOnClickListener(this);
        ll_client_yxgjx.setOnClickListener(this);
        ll_client_khtj.setOnClickListener(this);
        ll_client_khdt.setOnClickListener(this);
        ll_search.setOnClickListener(this);
    }

    /**
     * fm is created here; until then refreshAllFData and scrollToPosition return early, and the
     * tab buttons start with the all tab marked.
     */
    @Override
    protected void initData() {
        fm = new ClientFragmentManager(getChildFragmentManager());
        iv_all.setBackgroundResource(R.drawable.quanbu_selected);
        iv_group.setBackgroundResource(R.drawable.qunzu);

    }

    /**
     * The robot flag is checked on every resume, so a jump that happens while the fragment is
     * already showing is also handled.
     */
    @Override
    public void onResume() {
        super.onResume();
        handleRobotIntnet();
    }

    /**
     * 处理机器人意图跳转到这个fragment
     */
    private void handleRobotIntnet() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            MainActivity ac = (MainActivity) activity;
            if (ac.isRobotToClient()) {
                iv_group.callOnClick();
                ac.setRobotToClient(false);
            }
        }

    }

    /**
     * Each navigation branch sends a statistics event and writes a log line before acting.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_all:
                UserEventStatisticsManager.getInstance().sendClientAction("全部","quanbu");
                LogUtil.i("埋点统计=>客户经营-二级栏目-全部");

                // Same rule as in onCreateOptionsMenu: dlfs "4" hides the add action, and any
                // other value restores "新增".
                if (menuText != null) {
                    if ("4".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
                        menuText.setText("");
                    } else {
                        menuText.setText("新增");
                    }
                }
                // The child tab is switched only when it differs, so a repeat click leaves the tab
                // alone. This fragment is passed in the slot matching the tab, so it receives that
                // list's scroll callbacks.
                if (fm.getCurrTab() != 0) {

                    fm.setCurrentTab(0, this, null);
                    iv_all.setBackgroundResource(R.drawable.quanbu_selected);
                    iv_group.setBackgroundResource(R.drawable.qunzu);
                }
                break;
            case R.id.iv_group:
                UserEventStatisticsManager.getInstance().sendClientAction("群组","qunzu");
                LogUtil.i("埋点统计=>客户经营-二级栏目-群组");

                if (fm.getCurrTab() != 1) {
                    iv_all.setBackgroundResource(R.drawable.quanbu);
                    iv_group.setBackgroundResource(R.drawable.qunzu_selected);
                    fm.setCurrentTab(1, null, this);
                }

                // On the group tab the menu text is always cleared, so the add popup cannot open
                // from this tab.
                if (menuText != null) {
                    menuText.setText("");
                }
                break;
            case R.id.ll_client_khdt:
                UserEventStatisticsManager.getInstance().sendClientAction("客户动态","kehudongtai");
                LogUtil.i("埋点统计=>客户经营-二级栏目-客户动态");
                startActivity(ClientStateHomeActivity.class);
                break;
            case R.id.ll_client_khtj:
                UserEventStatisticsManager.getInstance().sendClientAction("客户统计","kehutongji");
                LogUtil.i("埋点统计=>客户经营-二级栏目-客户统计");

                startActivity(ClientStatisticsActivity.class);

                break;
            case R.id.ll_client_yxgjx:
                initDialog();

                UserEventStatisticsManager.getInstance().sendClientAction("营销工具箱","yingxiaogongjuxiang");
                LogUtil.i("埋点统计=>客户经营-二级栏目-营销工具箱");

                break;
            // Only statistics are sent here; this branch opens no screen.
            case R.id.ll_client_zhjrgh:
                UserEventStatisticsManager.getInstance().sendClientAction("综合金融规划","zonghejinrong");
                UserEventStatisticsManager.getInstance().sendClientAction("综合金融规划","WT.ac",1,new String[]{"zonghejinrong"});

                LogUtil.i("埋点统计=>客户经营-二级栏目-综合金融规划");
                break;
            // Started with request code 1, so a RESULT_OK from search also reloads the all tab.
            case R.id.ll_search:
                Intent itt = new Intent(getActivity(), ClientSearchActivity.class);
                IntentUtil.startNewActivityForResult(this, 1, itt);
                break;
            default:
                break;
        }

    }

    /**
     * Items are matched by their display name; a name that matches none of the five still
     * dismisses the dialog.
     */
    public void initDialog() {
        dialogBottom = new DialogBottom(getActivity()) {

            @Override
            protected void onCreate() {
                adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ToolBean>() {
                    @Override
                    public void onItemClick(int position, RecyclerView.ViewHolder holder, ToolBean itemData) {
                        String name = itemData.getName();
                        if ("海报".equals(name)) {

                            // Poster and card items send an extra "WT.ac" event at level 2, which
                            // the other three items do not.
                            UserEventStatisticsManager.getInstance().sendClientAction("海报",new String[]{"yingxiaogongjuxiang","haibao"});
                            UserEventStatisticsManager.getInstance().sendClientAction("海报","WT.ac",2,
                                    new String[]{"yingxiaogongjuxiang","haibao"});
                            LogUtil.i("埋点统计=>客户经营-营销工具箱-三级栏目-海报");

                            startActivity(ClientHaiBaoActivity.class);
                        } else if ("贺卡".equals(name)) {

                            UserEventStatisticsManager.getInstance().sendClientAction("贺卡",new String[]{"yingxiaogongjuxiang","heka"});
                            UserEventStatisticsManager.getInstance().sendClientAction("贺卡","WT.ac",2, new String[]{"yingxiaogongjuxiang","heka"});
                            LogUtil.i("埋点统计=>客户经营-营销工具箱-三级栏目-贺卡");

                            startActivity(ClientHeKaActivity.class);
                        } else if ("活动".equals(name)) {

                            UserEventStatisticsManager.getInstance().sendClientAction("活动",new String[]{"yingxiaogongjuxiang","huodong"});
                            LogUtil.i("埋点统计=>客户经营-营销工具箱-三级栏目-活动");

                            startActivity(ClientHuoDongActivity.class);
                        } else if ("赠险".equals(name)) {

                            UserEventStatisticsManager.getInstance().sendClientAction("赠险",new String[]{"yingxiaogongjuxiang","zengxian"});
                            LogUtil.i("埋点统计=>客户经营-营销工具箱-三级栏目-赠险");

                            startActivity(ClientZengXianActivity.class);
                        } else if ("测试".equals(name)) {

                            UserEventStatisticsManager.getInstance().sendClientAction("测试",new String[]{"yingxiaogongjuxiang","ceshi"});
                            LogUtil.i("埋点统计=>客户经营-营销工具箱-三级栏目-测试");

                            startActivity(ClientTestActivity.class);
                        }

                        // Runs for every item, matched or not, after any activity has been
                        // started.
                        dialogBottom.dismiss();
                    }
                });


            }
        };
        dialogBottom.show();
    }

    /**
     * When shown again, the all tab is forced unconditionally, unlike the guarded switch in
     * onClick. When hidden, a ToolBarActivity host is told through displayRightView(true).
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            iv_all.setBackgroundResource(R.drawable.quanbu_selected);
            iv_group.setBackgroundResource(R.drawable.qunzu);
            fm.setCurrentTab(0, this, null);
        } else {
            Activity activity = getActivity();
            if (activity instanceof ToolBarActivity) {
                ((ToolBarActivity) activity).displayRightView(hidden);
            }

        }
    }

    /**
     * Codes match the callers: 0 from fromPhoneDaoRu, 1 and 2 from the scan dialog. Any other code
     * is ignored.
     */
    @Override
    public void OnPermissonResult(boolean agreed, int requestCode) {
        switch (requestCode) {
            case 0:
                if (agreed) {
                    // This local list shadows the field but is the same object, because
                    // getContacts returns the field.
                    List<ContactReq.CsrListBean> beanList = getContacts();
                    addClientList(beanList);
                } else {
                    Toast.makeText(getActivity(), "获取联系人的权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (agreed) {
                    // Recognition reports back to this fragment through onCardDetected, as a
                    // DataCallBack.
                    DRManager.getInstance().setShowLogo(true);
                    DRManager.getInstance().recognize(this, getActivity());
                } else {
                    Toast.makeText(getActivity(), "获取摄像头的权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (agreed) {
                    IDCardManager.getInstance().setShowLogo(true);
                    IDCardManager.getInstance().setScanMode(2);
                    IDCardManager.getInstance().setFront(true);
                    IDCardManager.getInstance().recognize(this, getActivity());
                } else {
                    Toast.makeText(getActivity(), "获取摄像头的权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 得到手机通讯录联系人信息
     *
     * @return
     */
    public List<ContactReq.CsrListBean> getContacts() {
        beanList.clear();
        ContentResolver resolver = getActivity().getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = null;
        Cursor cursor = null;
        try {
            // Column indices are looked up once and reused for every row of this cursor.
            cursor = resolver.query(Uri.parse("content://com.android.contacts/contacts"), null, null, null, null);//联系人Uri；
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                int displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

                do {
                    ContactReq.CsrListBean bean = new ContactReq.CsrListBean();
                    // 获得联系人的ID
                    String contactId = cursor.getString(idColumn);
                    // 获得联系人姓名
                    String disPlayName = cursor.getString(displayNameColumn);
                    bean.setName(disPlayName);
                    // 获得联系人的电话号码列表
                    phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
                    LinkedList<String> phoneNumbers = new LinkedList<String>();
                    if (phoneCursor != null && phoneCursor.moveToFirst()) {
                        do {
                            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex
                                    (ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneNumbers.add(phoneNumber);
                        } while (phoneCursor.moveToNext());
                    }
                    // 每个联系人的号码游标用完即关闭
                    if (phoneCursor != null) {
                        phoneCursor.close();
                        // Nulled after closing so the finally block closes only a phone cursor
                        // that an exception left open.
                        phoneCursor = null;
                    }
                    StringBuilder sb = new StringBuilder();
                    // At most two numbers are kept, joined by a comma. Example: numbers a, b, c
                    // give "a,b"; a contact with no number gets an empty string.
                    if (phoneNumbers.size() == 1) {
                        sb.append(phoneNumbers.get(0));
                    } else if (phoneNumbers.size() >= 2) {
                        sb.append(phoneNumbers.get(0)).append(",").append(phoneNumbers.get(1));
                    }
                    bean.setMobile(sb.toString());
                    beanList.add(bean);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return beanList;
    }

    /**
     * sysSrc is chosen with the same dlfs rules as getCustomerList. Status 0 shows a toast and
     * re-fetches with getCustomerList(true), any other status shows a failure toast, and a null
     * status shows nothing.
     */
    public void addClientList(List<ContactReq.CsrListBean> list) {
        ContactReq req = new ContactReq();
        req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        if ("1".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("1"));
        } else if ("2".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("2"));
        } else if ("3".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("3"));
        } else if ("4".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("4"));
        } else if ("5".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("5"));
        }
        req.setCsrList(list);
        HttpManager<ClientEditRes> manager = new HttpManager<ClientEditRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {

            @Override
            public Observable<ClientEditRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postSynCustomer(req);
            }
        };
        manager.sendRequest(new SimpleObserver<ClientEditRes>(getActivity()) {
            @Override
            public void onNext(@NonNull ClientEditRes res) {
                if (res.getStatus() != null) {
                    if (Integer.parseInt(res.getStatus()) == 0) {
                        CustomToast.showToast(getActivity(), R.drawable.fail, "通讯录同步成功");
                        getCustomerList(true);

                    } else {
                        CustomToast.showToast(getActivity(), R.drawable.fail, "通讯录同步失败");
                    }
                }
            }
        });
    }

    /**
     * Called by the all tab's list. Scroll of 10 or more collapses the header; anything less
     * restores it. Example: size 240 and scrollY 15 give topMargin -240; scrollY 5 gives 0. Each
     * call replaces the header's layout params with fresh MATCH_PARENT/WRAP_CONTENT ones.
     */
    @Override
    public void onRVScrollY(int scrollY) {
        LogUtil.i("scrollY::" + scrollY + "size" + size);
        //已经向上滚动了，隐藏头部
        if (scrollY >= 10) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = -size;
            ll_head_one.setLayoutParams(params);
        }
        //拉到了顶部
        else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 0;
            ll_head_one.setLayoutParams(params);
        }
    }

    /**
     * Same as onRVScrollY, but called by the group list with a lower threshold: scrollY 3 already
     * collapses the header.
     */
    @Override
    public void onGroupListScrollY(int scrollY) {
        LogUtil.i("scrollY::" + scrollY + "size" + size);
        //已经向上滚动了，隐藏头部
        if (scrollY >= 3) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = -size;
            ll_head_one.setLayoutParams(params);
        }
        //拉到了顶部
        else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 0;
            ll_head_one.setLayoutParams(params);
        }
    }


    /**
     * The result is read from the engine chosen by idCardOrDrCard. A driving licence gets idType
     * "其他", an ID card gets "身份证". The request is passed as a Serializable under "AddClientReq" to
     * manual entry with code 1, so saving there reloads the all tab; a failed detection only shows
     * a toast.
     */
    @Override
    public void onCardDetected(boolean b) {
        if (b) {
            AddClientReq req = null;
            if (idCardOrDrCard == 1) {
                EXDRCardResult exdrCardResult = DRManager.getInstance().getResult();
                LogUtil.i("驾驶证Result::" + exdrCardResult.toString());
                req = new AddClientReq();
                req.setAddress(exdrCardResult.szAddress);
                req.setName(exdrCardResult.szName);
                req.setSex(exdrCardResult.szSex);
                req.setIdCode(exdrCardResult.szCardID);
                req.setIdType("其他");
                req.setBirthday(exdrCardResult.szBirth);

            } else if (idCardOrDrCard == 2) {
                EXIDCardResult exidCardResult = IDCardManager.getInstance().getResult();
                LogUtil.i("身份证Result::" + exidCardResult.toString());
                req = new AddClientReq();
                req.setAddress(exidCardResult.address);
                req.setName(exidCardResult.name);
                req.setSex(exidCardResult.sex);
                req.setIdCode(exidCardResult.cardnum);
                req.setIdType("身份证");
                req.setBirthday(exidCardResult.birth);
            }
            Intent intent = new Intent(getActivity(), ShouGongLuRuActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AddClientReq", req);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(getActivity(), "识别失败", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Becoming visible resets the tab buttons and forces the all tab, using the same three calls
     * as onHiddenChanged.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            iv_all.setBackgroundResource(R.drawable.quanbu_selected);
            iv_group.setBackgroundResource(R.drawable.qunzu);
            fm.setCurrentTab(0, this, null);
        }

    }

    /**
     * 滚动到顶部
     */
    public void scrollToPosition() {
        if (fm == null) {
            return;
        }
        if (fm.getCurrTab() == 0) {
            AllFragment allFragment = fm.getClildAllFragment();
            if (allFragment != null) {
                allFragment.getmRv().scrollToPosition(0);
            }
        }
    }

    /**
     * Alias index given to every pinned focus row built in getCustomerList.
     */
    private static final String INDEX_STRING_TOP = "↑";
}

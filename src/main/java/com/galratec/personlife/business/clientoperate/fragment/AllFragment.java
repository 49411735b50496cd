/*
 * Shows the agent's client list as an indexed list with pinned group headers, with focus clients
 * placed on top. From its rows it opens client details, policies, greeting cards, gift links and
 * registration. getCustomerList fetches the list, puts focus clients first in mAllDatas, and gives
 * that one list to the adapter, index bar and decoration; refreshCustomerList swaps in a list
 * supplied by the caller in the same way. Loads run from initData when the host pager is on page
 * 2, on pull-to-refresh, and when a child activity returns RESULT_OK. onRegisterClick reads
 * mAllDatas by row position, so mAllDatas must hold the rows the adapter shows, in the same order.
 */
package com.galratec.personlife.business.clientoperate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.ClientInfoActivity;
import com.galratec.personlife.business.clientoperate.adapter.CityAdapter;
import com.galratec.personlife.business.clientoperate.baodan.BaodanActivity;
import com.galratec.personlife.business.clientoperate.biz.ClientAllReq;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import com.galratec.personlife.business.clientoperate.biz.ClientRegisterReq;
import com.galratec.personlife.business.clientoperate.biz.ClientRegisterRes;
import android.support.v7.widget.DividerItemDecoration;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHeKaActivity;
import com.galratec.personlife.business.clientoperate.model.ToolBean;
import com.galratec.personlife.dialog.BirthdayDialogBottom;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.toast.CustomToast;
import com.galratec.personlife.utils.IDCard;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class AllFragment extends BaseFragment implements CityAdapter.OnIconClickListener{
    private XRecyclerView mRv;
    /**
     * Client rows from the last response that had a list, without focus rows; null until then, and
     * returned by getmDatas.
     */
    private List<ClientAllRes.DataListBean> mDatas;
    /**
     * Focus rows followed by mDatas. Each load clears and refills this same list object instead of
     * replacing it, because the decoration was built on it in initView.
     */
    private List<ClientAllRes.DataListBean> mAllDatas = new ArrayList<>();
    private LinearLayoutManager mManager;
    private CityAdapter mAdapter;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private BirthdayDialogBottom dialogBottom;
    private String ClientName;//贺卡客户名称
    private List<ClientAllRes.DataListFocusBean> dataListFocusBeanList;//焦点客户列表
    private List<ClientAllRes.DataListBean> refreshDates;//同步信息后刷新主页面客户列表
    /**
     * Set by ClientFragmentManager before the fragment is shown; may be null, so it is checked
     * before each call.
     */
    private OnRVScrollListener onScrollListener;

    public void setOnScrollListener(OnRVScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_client_all;
    }

    @Override
    protected void initView(View view) {
        mRv = (XRecyclerView) findViewByID(view, R.id.rv);
        // The layout manager is kept because both the index bar and getScollYDistance need it.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));
        // mDatas is still null here; rows reach the adapter later through setDatas.
        mAdapter = new CityAdapter(getActivity(), mDatas);
        mAdapter.setOnIconClickListener(this);
        mRv.setAdapter(mAdapter);
        initDialog();
        //RecyclerView的Item点击事件
        mAdapter.setItemClickListener(new CityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, CityAdapter.ViewHolder holder, ClientAllRes.DataListBean item) {
                UserEventStatisticsManager.getInstance().sendClientAction("客户信息",new String[]{"quanbu","kehuxinxi"});
                LogUtil.i("埋点统计=>客户经营-二级栏目-客户信息");
                Intent intent=new Intent(getActivity(), ClientInfoActivity.class);
                intent.putExtra("CsrId", item.getCsrId());
                intent.putExtra("CsrSrc", item.getCsrSrc());
                // Request code 1; onActivityResult reloads on any RESULT_OK without checking the
                // code.
                startActivityForResult(intent,1);
            }
        });
        //设置头部标题
        mDecoration = new SuspensionDecoration(getActivity(), mAllDatas);
        // Tells the decoration that one header row comes before the data rows, so its positions
        // line up with the list.
        mDecoration.setHeaderViewCount(1);
        mRv.addItemDecoration(mDecoration);

        //定义分割线
        mRv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        //使用indexBar
        mTvSideBarHint = (TextView)findViewByID(view,R.id.tvSideBarHint); //HintTextView
        mIndexBar = (IndexBar)findViewByID(view, R.id.indexBar); //IndexBar
        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // If no row is visible, findViewByPosition can return null and getScollYDistance
                // throws; the catch logs it and no offset is sent.
                try {
                    int i = getScollYDistance(mManager);
                    if (onScrollListener != null) onScrollListener.onRVScrollY(i);

                    LogUtil.i("AllFragment::scrollY::"+i);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Estimates scroll offset by assuming every row has the first visible row's height. Example:
     * position 3, height 100, top -40 gives 3*100-(-40)=340.
     */
    protected int getScollYDistance(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return position*itemHeight-firstVisiableChildView.getTop();
    }


    @Override
    protected void setListener() {
        // Only pull-to-refresh is enabled, and it reloads the whole list; onLoadMore does nothing.
        mRv.setLoadingMoreEnabled(false);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getCustomerList();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return from a child activity reloads the list, so edits made there show
        // up here.
        if (resultCode == Activity.RESULT_OK) {
            getCustomerList();
        }
    }

    @Override
    protected void initData() {
        //主页面当前显示本页时加载数据
        if(getActivity()!=null && getActivity() instanceof MainActivity) {
            if (((MainActivity)getActivity()).getVp_content().getCurrentItem()==2){
                getCustomerList();
            }
        }
    }

    public void getCustomerList(){
        final ClientAllReq req=new ClientAllReq();
        req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        // Login modes "1" to "5" pick the matching Dic.clientSysSrc entry; any other value leaves
        // SysSrc unset.
        if("1".equals(UserUtil.getInstance().getUserInfo().getDlfs())){
            req.setSysSrc(Dic.clientSysSrc.get("1"));
        }else if("2".equals(UserUtil.getInstance().getUserInfo().getDlfs())){
            req.setSysSrc(Dic.clientSysSrc.get("2"));
        }else if("3".equals(UserUtil.getInstance().getUserInfo().getDlfs())){
            req.setSysSrc(Dic.clientSysSrc.get("3"));
        }else if("4".equals(UserUtil.getInstance().getUserInfo().getDlfs())){
            req.setSysSrc(Dic.clientSysSrc.get("4"));
        }else if("5".equals(UserUtil.getInstance().getUserInfo().getDlfs())){
            req.setSysSrc(Dic.clientSysSrc.get("5"));
        }
        req.setCsrName("");
        // HttpManager calls OncreateObservable with a Retrofit for the LinXia server address, and
        // postCustomerList builds the call from req.
        HttpManager<ClientAllRes> manager=new HttpManager<ClientAllRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<ClientAllRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postCustomerList(req);
            }
        };
        manager.sendRequest(new SimpleObserver<ClientAllRes>(getActivity()) {
            @Override
            public void onNext(@NonNull ClientAllRes res) {
                // Ends the pull-to-refresh indicator before the rows are rebuilt.
                mRv.refreshComplete();
                // Cleared rather than replaced, because the decoration holds this same list
                // object.
                mAllDatas.clear();
                dataListFocusBeanList = res.getDataListFocus();
                if (dataListFocusBeanList!=null && dataListFocusBeanList.size()>0){
                    for (int i = 0; i < dataListFocusBeanList.size(); i++) {//遍历焦点客户列表
                        // Each focus client becomes a DataListBean whose overrides always report a
                        // suspension header and an alias index.
                        ClientAllRes.DataListBean dataListBean=new ClientAllRes.DataListBean(){
                            @Override
                            public boolean isShowSuspension() {
                                return true;
                            }
                            @Override
                            public boolean isShowAliasIndex() {
                                return true;
                            }
                        };
                        dataListBean.setCsrId(dataListFocusBeanList.get(i).getCsrId());
                        dataListBean.setHeadPortrait(dataListFocusBeanList.get(i).getHeadPortrait());
                        dataListBean.setName(dataListFocusBeanList.get(i).getName());
                        dataListBean.setCsrLabel(dataListFocusBeanList.get(i).getCsrLabel());
                        dataListBean.setAge(dataListFocusBeanList.get(i).getAge());
                        dataListBean.setSex(dataListFocusBeanList.get(i).getSex());
                        dataListBean.setFocusType(dataListFocusBeanList.get(i).getFocusType());
                        dataListBean.setFocusText(dataListFocusBeanList.get(i).getFocusText());
                        dataListBean.setCsrSrc(dataListFocusBeanList.get(i).getCsrSrc());
                        dataListBean.setTop(true);
                        // Every focus row gets the same tag and the "↑" alias, so together they
                        // form one group at the top of the list and on the index bar.
                        dataListBean.setBaseIndexTag("焦点客户");
                        dataListBean.setAliasIndex("↑");
                        mAllDatas.add(dataListBean);
                    }
                }
                mDatas = res.getDataList();
                // The adapter, index bar, decoration and cache are updated only when the response
                // has a plain client list.
                if (mDatas!=null) {
                    // Caches only the plain rows under "CLIENT_LIST"; onRegisterClick writes the
                    // same key in the same shape, with focus rows removed.
                    MyApplcation.getContext().saveObject( (Serializable) mDatas, "CLIENT_LIST");
                    // Plain clients come after the focus rows, so mAllDatas holds N focus rows
                    // followed by the plain list.
                    mAllDatas.addAll(mDatas);//数据垫底
                    mAdapter.setDatas(mAllDatas);
                    mAdapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(mAllDatas).invalidate();
                    mDecoration.setmDatas(mAllDatas);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // Also stops the refresh indicator on failure, after the base class has handled
                // the error.
                mRv.refreshComplete();
            }
        });
    }

    /**
     * Returns the plain list from the last load, not mAllDatas, so it never contains focus rows.
     */
    public List<ClientAllRes.DataListBean> getmDatas() {
        return mDatas;
    }

    /**
     * Shows the given list instead of mAllDatas, and copies the rows shown (sorted) into mAllDatas,
     * where the register button looks its position up.
     */
    public void refreshCustomerList(List<ClientAllRes.DataListBean> datas, boolean showToast){
        // The adapter gets the caller's list, while mAllDatas gets a copy of its rows. They are
        // separate list objects with the same rows in the same order.
        refreshDates = datas;
        mAdapter.setDatas(refreshDates);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(refreshDates).invalidate();
        mDecoration.setmDatas(refreshDates);
        mAllDatas.clear();
        mAllDatas.addAll(refreshDates);
        // The toast is shown only when the caller asks for it.
        if (showToast){
            CustomToast.showToast(getActivity(),R.drawable.fail,"同步成功");
        }
    }

    @Override
    public void onBirthdayIconClick(String name) {
        // Kept for the greeting-card choice in the dialog, which reads it when tapped; each icon
        // click overwrites it.
        ClientName=name;
        dialogBottom.show();
    }

    private void initDialog() {
        // Built once in initView and reused for every birthday icon click.
        dialogBottom = new BirthdayDialogBottom(getActivity()){
            @Override
            protected void onCreate() {
                adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ToolBean>(){
                    @Override
                    public void onItemClick(int position, RecyclerView.ViewHolder holder, ToolBean itemData) {
                        String name = itemData.getName();
                        // The action is chosen by the tool's display name; any other name just
                        // closes the dialog.
                        if ("贺卡".equals(name)){

                            Bundle bundle = new Bundle();
                            bundle.putString("client_name",ClientName);
                            startActivity(ClientHeKaActivity.class,bundle);

                        } else if ("生日礼物".equals(name)){
                            String linkUrl;
                            // Picks one of two gift login links, depending on whether the LinXia
                            // server address contains the first host.
                            if(DNSUtil.getDNS(DNSUtil.ServerType.LinXia).contains("http://i.company.example")){
                                linkUrl="https://www.giftshop.example/auth/tologin.html";
                            }else{
                                linkUrl="http://test.giftshop.example/auth/tologin.html";
                            }
                            AiIntentManager.getInstance().giftIntentTarget(getActivity(),linkUrl);

                        }
                        // Closes the dialog after any item tap.
                        dismiss();
                    }
                });
            }
        };
    }

    /**
     * position is the displayed row, so it indexes the adapter's list.
     */
    @Override
    public void onRenewalIconClick(int position) {
        // Reads the adapter's current list, which after refreshCustomerList is the caller's list
        // rather than mAllDatas.
        String csrId = mAdapter.getDatas().get(position).getCsrId();
        String csrSrc = mAdapter.getDatas().get(position).getCsrSrc();
        String name = mAdapter.getDatas().get(position).getName();
        String sex = mAdapter.getDatas().get(position).getSex();
        String age = mAdapter.getDatas().get(position).getAge();
        Intent mIntent = new Intent(getActivity(), BaodanActivity.class);
        mIntent.putExtra("csrId",csrId);//客户id
        mIntent.putExtra("csrSrc",csrSrc);//客户来源
        mIntent.putExtra("name",name);//姓名
        mIntent.putExtra("sex",sex);//性别
        mIntent.putExtra("age",age);//年龄
        mIntent.putExtra("tag",1);
        startActivity(mIntent);
    }

    @Override
    public void onRegisterClick(int position) {
        // Uses mAllDatas by position; both loaders keep it in the same row order as the adapter.
        final ClientAllRes.DataListBean dataListBean = mAllDatas.get(position);
        // Stops with a toast if the mobile, ID type or ID code is empty.
        if(TextUtils.isEmpty(dataListBean.getMobile())||
                TextUtils.isEmpty(dataListBean.getIdType())||
                TextUtils.isEmpty(dataListBean.getIdCode())){       //证件号码、证件类型、手机号有一项为空
            Toast.makeText(getActivity(), "信息不全或者修改信息", Toast.LENGTH_SHORT).show();
            return;
        }
        //身份证验证
        try {
            // The ID code is checked with IDCard; a ParseException counts as a failed check.
            boolean idCodeValida = IDCard.IDCardValidate(dataListBean.getIdCode());
            if (!idCodeValida){
                Toast.makeText(getActivity(), "身份证号验证失败", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (ParseException e) {
            Toast.makeText(getActivity(), "身份证号验证失败", Toast.LENGTH_SHORT).show();
            return;
        }

        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        // The request carries the agent's username, the client id and the client's mobile.
        ClientRegisterReq req = new ClientRegisterReq(userInfo.getUsername(),dataListBean.getCsrId(),dataListBean.getMobile());
        HttpManager<ClientRegisterRes> manager = new HttpManager<ClientRegisterRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<ClientRegisterRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).requestRegisterInfo(req);
            }
        };
        manager.sendRequest(new SimpleObserver<ClientRegisterRes>(getActivity()) {
            @Override
            public void onNext(ClientRegisterRes clientRegisterRes) {
                if (clientRegisterRes!=null){
                    // Result "0" only shows the server message and changes nothing.
                    if ("0".equals(clientRegisterRes.getResult())) {
                        Toast.makeText(getActivity(), clientRegisterRes.getMessage(), Toast.LENGTH_SHORT).show();
                    }else{
                        // Only the first data entry is read.
                        if (clientRegisterRes.getData()!=null && clientRegisterRes.getData().size()>0 ){
                            ClientRegisterRes.DataBean dataBean = clientRegisterRes.getData().get(0);
                            // Code "01" marks the client as registered and refreshes the views;
                            // other codes only show rspMsg.
                            if ("01".equals(dataBean.getRspCode())){
                                dataListBean.setIsRegist("1");
                                // dataListBean is the object taken from mAllDatas, so it is
                                // already changed; set writes it back in place and the views
                                // redraw.
                                int index = mAllDatas.indexOf(dataListBean);
                                if (index >= 0) mAllDatas.set(index,dataListBean);//修改该位置客户信息
                                mAdapter.setDatas(mAllDatas);
                                mAdapter.notifyDataSetChanged();
                                mIndexBar.setmSourceDatas(mAllDatas).invalidate();
                                mDecoration.setmDatas(mAllDatas);
                                // Copies mAllDatas and removes one head row per focus client.
                                // Example: 2 focus plus 5 plain gives 7 rows, 2 are removed, and 5
                                // are cached, the same shape as getCustomerList's cache.
                                List<ClientAllRes.DataListBean> saveData=new ArrayList<>();
                                saveData.addAll(mAllDatas);
                                if (dataListFocusBeanList != null) {
                                    for (int i = 0; i < dataListFocusBeanList.size(); i++) {
                                        saveData.remove(0);//剔除焦点客户
                                    }
                                }
                                MyApplcation.getContext().saveObject((Serializable) saveData, "CLIENT_LIST");

                            }
                            // Shown for any response code that has data.
                            Toast.makeText(getActivity(), dataBean.getRspMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    public XRecyclerView getmRv(){
        return this.mRv;
    }

}

/*
 * Shows a horizontal strip of poster categories fetched from the server, with today's and
 * cumulative send counts, and puts a HaiBaoFragment for the chosen category into the content area.
 * initView finds the RecyclerView and count views. initData then creates the adapter and reports
 * two tasks. setListener uses that adapter, so it only works after initData has run. Each onResume
 * refetches the categories. Only the first non-empty result loads a fragment, for item 0; later
 * results just refresh the list and counts, so a category the user picked stays shown.
 */
package com.galratec.personlife.business.clientoperate.gongjuxiang;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoReq;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoRes;
import com.galratec.personlife.business.me.domain.SignInReq;
import com.galratec.personlife.business.me.domain.SignInRes;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.RetrofitUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ClientHaiBaoActivity extends ToolBarActivity {
    private RecyclerView rv_gongjuxiang;

    private TitleListAdapter adapter;
    /**
     * Holds the transaction of the latest tap; a new one is begun on every tap because a
     * FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;
    private HaiBaoFragment f1;
    /**
     * Set to true once the first fetch has shown a fragment and never reset, so later refetches
     * from onResume do not replace the current fragment.
     */
    private boolean isRefushHaiBao = false;

    private TextView tv_leiji_send_num;
    private TextView tv_today_send_num;


    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        LayoutInflater inflate = LayoutInflater.from(this);
        View mRootView = inflate.inflate(R.layout.activity_client_haibao, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("海报");
    }

    @Override
    protected void initView() {
        rv_gongjuxiang= (RecyclerView) findViewByID(R.id.rv_gongjuxiang);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_gongjuxiang.setLayoutManager(linearLayoutManager);
        // Each item gets 30 pixels on both sides, so two neighbouring items end up 60 pixels apart
        // (30 right of one plus 30 left of the next).
        rv_gongjuxiang.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left=30;
                outRect.right=30;
            }
        });

        tv_leiji_send_num= (TextView) findViewByID(R.id.tv_leiji_send_num);
        tv_today_send_num= (TextView) findViewByID(R.id.tv_today_send_num);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<HaiBaoRes.DataListBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, HaiBaoRes.DataListBean itemData) {
                // Reports the tap with the category name and a three-part path whose last part is
                // the category's remark.
                UserEventStatisticsManager.getInstance()
                        .sendHomeAction(itemData.getTypeName(),
                                new String[] {"zdygnq", "hb", itemData.getTypeRemark()});
                LogUtil.i("埋点统计=>首页-海报界面-四级栏目-"+itemData.getTypeName());

                transaction = getSupportFragmentManager().beginTransaction();

                // Marks the tapped row and redraws the whole list so that rows bound earlier are
                // rebound with the new selection.
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();

                // A fresh fragment is built for every tap, and replace removes whatever fragment
                // the container held. Tapping the same category twice therefore reloads it.
                HaiBaoFragment f=new HaiBaoFragment();
                f.setTypeCode(itemData.getTypeCode());
                f.setPinyin(itemData.getTypeRemark());
                transaction.replace(R.id.fl_haibao_content,f);
                transaction.commit();

            }
        });

    }

    @Override
    protected void initData() {
        // The adapter exists only from here on; setListener dereferences it.
        adapter=new TitleListAdapter();
        rv_gongjuxiang.setAdapter(adapter);

        // Sends two task reports. Big code "1" goes to the novice endpoint and "2" to the sign-in
        // endpoint, as chosen in doTask.
        doTask("1","109","使用一次营销工具箱");
        doTask("2","206","每日营销工具使用5次");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches on every return to the foreground so the send counts stay current.
        getHaiBaoTitle();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 获取海报 title 数据
     */
    public void getHaiBaoTitle() {

        HaiBaoReq req = new HaiBaoReq(UserUtil.getInstance().getUserInfo().getUsername());
        Retrofit retrofit = RetrofitUtil.getInstance(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)).getRetrofit();
        IClientBiz clientBiz = retrofit.create(IClientBiz.class);
        Call<HaiBaoRes> call = clientBiz.postPoster(req);
        // Retrofit on Android delivers enqueue callbacks on the main thread, so onResponse can
        // touch views directly.
        call.enqueue(new Callback<HaiBaoRes>() {
            @Override
            public void onResponse(Call<HaiBaoRes> call, Response<HaiBaoRes> response) {
                HaiBaoRes haiBaoRes = response.body();
                if (null != haiBaoRes) {
                    // A status of 1 leaves the screen untouched; any other status updates the
                    // counts and the list.
                    if (Integer.parseInt(haiBaoRes.getStatus()) == 1) {
                    } else {
                        //累计推广次数，今天推广次数

                        tv_today_send_num.setText("" + haiBaoRes.getTodaySendCount());
                        // Prefixing "" turns the count into a String. If the count is an int,
                        // setText(int) would instead look it up as a string resource id.
                        tv_leiji_send_num.setText("" + haiBaoRes.getTotalSendCount());

                        List<HaiBaoRes.DataListBean> dataListBeanList = haiBaoRes.getDataList();
                        if (!dataListBeanList.isEmpty()) {

                            // Only the first non-empty list loads a fragment, for item 0.
                            // commitAllowingStateLoss is used because this network callback can
                            // arrive after the activity has saved its state, where a plain commit
                            // throws.
                            if (!isRefushHaiBao) {

                                isRefushHaiBao=true;
                                f1=new HaiBaoFragment();
                                f1.setTypeCode(dataListBeanList.get(0).getTypeCode());
                                f1.setPinyin(dataListBeanList.get(0).getTypeRemark());
                                getSupportFragmentManager().beginTransaction().replace(R.id.fl_haibao_content,f1).commitAllowingStateLoss();
                            }

                            // The list is replaced on every successful fetch. An empty list skips
                            // this block, so the previous list and fragment stay in place.
                            adapter.setList(dataListBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<HaiBaoRes> call, Throwable t) {
                // A failed fetch is only logged; counts, list and fragment keep their previous
                // values.
                LogUtil.e(t.getMessage());
            }
        });
    }

    /**
     * Builds a SignInReq from the logged-in user. The staff fields and the executor fields both
     * take that user's real name and phone, and userId takes the username. Nothing is sent when
     * there is no user info. Big code "1" calls requestNovice and any other code calls
     * requestSignIn, both on the LinXia server. For example, ("1","109",…) goes to the novice
     * endpoint and ("2","206",…) to the sign-in endpoint.
     */
    private void doTask(String taskBigCode, String taskCode, String taskName) {
        /*
         参数说明：
         staffName：员工名称
         StaffTele：员工电话
         taskBigCode：任务大类代码
         taskCode：任务代码
         taskName：任务名称
         userName：任务执行人姓名
         phone：任务执行人电话
         userId：任务执行人Id
         */
        SignInReq req = new SignInReq();
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            req.setStaffName(userInfo.getTruename());
            req.setStaffTele(userInfo.getTelphone());
            req.setTaskBigCode(taskBigCode);
            req.setTaskCode(taskCode);
            req.setTaskName(taskName);
            req.setUserName(userInfo.getTruename());
            req.setPhone(userInfo.getTelphone());
            req.setUserId(userInfo.getUsername());
            // "1".equals(...) also treats a null taskBigCode as the sign-in case instead of
            // throwing.
            if ("1".equals(taskBigCode)) {
                BaseHttpManager<SignInRes> manager = new BaseHttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
                    @Override
                    public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                        return retrofit.create(IMe.class).requestNovice(req);
                    }
                };
                // Only onNext is overridden, and a non-null result is just logged.
                manager.sendRequest(new SimpleObserver<SignInRes>(this) {
                    @Override
                    public void onNext(SignInRes signInRes) {
                        if (signInRes != null) {
                            LogUtil.i("result ----> " + signInRes.getResult());
                        }
                    }
                });
            } else {
                BaseHttpManager<SignInRes> manager = new BaseHttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
                    @Override
                    public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                        return retrofit.create(IMe.class).requestSignIn(req);
                    }
                };
                manager.sendRequest(new SimpleObserver<SignInRes>(this) {
                    @Override
                    public void onNext(SignInRes signInRes) {
                        if (signInRes != null) {
                            LogUtil.i("result ----> " + signInRes.getResult());
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }


}

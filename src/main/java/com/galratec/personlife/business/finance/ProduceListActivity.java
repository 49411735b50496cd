/*
 * Shows the product catalogue as six tabs, each a product fragment, all filled from a single
 * request. initData fills the six tab labels, attaches the pager adapter, links the tab bar to the
 * pager and then queries the product lists, so the adapter has no fragments until the response
 * arrives. The success callback builds one fragment per list in the same order as the labels. It
 * hands both fragments and labels to the adapter and selects the tab index that the launching
 * intent passed as "position".
 */
package com.galratec.personlife.business.finance;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseFragment;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.finance.biz.ProduceRes;
import com.galratec.personlife.business.finance.biz.StatisticsReq;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class ProduceListActivity extends ToolBarActivity {


    private ViewPager viewpager;
    private TabLayout tablayout;
    /**
     * Tab labels filled in initData; their order must match the fragment order built in
     * queryProductList.
     */
    private List<String> mTabs;

    private ProductViewPagerAdapter productViewPagerAdapter;
    /**
     * Tab index to open, from the intent's "position" extra with a default of 1 (the second tab);
     * it is used only once the product response arrives.
     */
    private int position;

    public ProduceListActivity() {
        mTabs = new ArrayList<>();
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {

        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_product_list, parent, false);

        return mRootView;

    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        position = getIntent().getIntExtra("position", 1);
        titleView.setText("产品列表");

    }

    @Override
    protected void initView() {
        viewpager = (ViewPager) findViewByID(R.id.viewpager);
        tablayout = (TabLayout) findViewByID(R.id.tablayout);


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

        mTabs.add("推荐");
        mTabs.add("寿险");
        mTabs.add("财险");
        mTabs.add("养老险");
        mTabs.add("金融");
        mTabs.add("生活");

        productViewPagerAdapter = new ProductViewPagerAdapter(getSupportFragmentManager());

        viewpager.setAdapter(productViewPagerAdapter);

        tablayout.setupWithViewPager(viewpager);//此方法就是让tablayout和ViewPager联动

        queryProductList();

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * 获取保险产品超市类型列表
     */
    public void queryProductList() {

        // Name and phone are added only when user info exists; otherwise the request goes out
        // without them.
        final StatisticsReq req = new StatisticsReq();

        LoginRes.DataBean bean = UserUtil.getInstance().getUserInfo();
        if (bean != null) {
            req.setTruename(bean.getTruename());
            req.setTelphone(bean.getTelphone());
        }

        HttpManager<ProduceRes> manager = new HttpManager<ProduceRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {
            @Override
            public Observable<ProduceRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).queryProduce(req);
            }

        };

        manager.sendRequest(new BaseObserver<ProduceRes>(this) {
            @Override
            public void onSucceed(ProduceRes res) {
                // Without data nothing is built, so the pager stays empty and no tab is selected.
                ProduceRes.DataBean data = res.getData();
                if (data != null) {
                    List<ProduceRes.DataBean.ListBean> recommendList = data.getRecommendList();
                    List<ProduceRes.DataBean.ListBean> lifeInsuranceList = data.getLifeInsuranceList();
                    List<ProduceRes.DataBean.ListBean> propertyInsuranceLiarList = data.getPropertyInsuranceLiarList();
                    List<ProduceRes.DataBean.ListBean> persionInsuranceList = data.getPersionInsuranceList();
                    List<ProduceRes.DataBean.ListBean> financialList = data.getFinancialList();
                    List<ProduceRes.DataBean.ListBean> lifeList = data.getLifeList();

                    // Fragments are added in tab order (recommended, life, property, pension,
                    // financial, living), so fragment i pairs with mTabs.get(i).
                    List<BaseFragment> fragments = new ArrayList<>();

                    // Each list is passed to its fragment as received, whether or not it is null
                    // or empty.
                    ProductFragment recommendFragment = ProductFragment.newInstance(recommendList);
                    fragments.add(recommendFragment);

                    ProductFragment shouXFragment = ProductFragment.newInstance(lifeInsuranceList);
                    fragments.add(shouXFragment);

                    ProductFragment caiXFragment = ProductFragment.newInstance(propertyInsuranceLiarList);
                    fragments.add(caiXFragment);

                    ProductFragment yangLaoFragment = ProductFragment.newInstance(persionInsuranceList);
                    fragments.add(yangLaoFragment);

                    ProductFragment financialFragment = ProductFragment.newInstance(financialList);
                    fragments.add(financialFragment);

                    ProductFragment lifeFragment = ProductFragment.newInstance(lifeList);
                    fragments.add(lifeFragment);

                    // Fragments and labels are both set before the adapter is notified, so it
                    // redraws with both.
                    productViewPagerAdapter.setFragments(fragments);
                    productViewPagerAdapter.setTabs(mTabs);
                    productViewPagerAdapter.notifyDataSetChanged();

                    // position must be 0 to 5: getTabAt returns null for any other index, and
                    // select() would then throw. With the default of 1, the 寿险 tab is selected.
                    tablayout.getTabAt(position).select();
                    tablayout.getFocusedChild();
                    // Scrollable mode lets the six tabs run past the screen width instead of being
                    // squeezed into equal fixed widths.
                    tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                }
            }

        });
    }
}

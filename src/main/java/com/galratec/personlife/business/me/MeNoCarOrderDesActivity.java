/*
 * Shows the details of one non-car insurance order, identified by the KEY_ORDER_ID extra. initData
 * first renders an empty entity so the rows appear at once, then requests the order from the
 * ZhangQing2 server. On a reply with data, the pay status is turned into display text and the rows
 * are rebuilt. AdapterItemHelper turns an entity into name and value pairs. The first pair uses a
 * header row layout and every later pair uses the plain row layout.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.R;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

/**
 * 无车险订单详情Activity
 */

public class MeNoCarOrderDesActivity extends ToolBarActivity {

    /**
     * Intent extra key under which callers pass the order id. It is read once, in onCreateView.
     */
    public static final String KEY_ORDER_ID = "key_order_id";

    private String mOrderId;
    private LinearLayout mContentView;
    private AdapterItemHelper<NoCarOrderDesRes.MeNoCarOrderDesEntity> mAdapterItemHelper;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mOrderId = getIntent().getStringExtra(KEY_ORDER_ID);
        return getLayoutInflater().inflate(R.layout.activity_simple_order_des_layout, parent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("订单详情");
    }

    @Override
    protected void initView() {
        mContentView = (LinearLayout) findViewById(R.id.content_layout);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        mAdapterItemHelper = new AdapterItemHelper<>();
        // A blank entity is rendered first, so the labelled rows show before the request returns.
        NoCarOrderDesRes.MeNoCarOrderDesEntity entity = new NoCarOrderDesRes.MeNoCarOrderDesEntity();
        refresh(entity);
        requestDes();
    }

    @Override
    public void onClick(View v) {

    }

    private void refresh(NoCarOrderDesRes.MeNoCarOrderDesEntity desEntity){
        // Old rows are removed first, so the second render replaces the placeholder rows instead
        // of adding to them.
        mContentView.removeAllViews();

        String m_sendTime = desEntity.getM_sendTime();
        String p_payTime = desEntity.getP_payTime();
        // A value exactly 19 characters long, such as one in yyyy-MM-dd HH:mm:ss form, is cut to
        // its first 10 characters. The entity itself is updated, and values of any other length
        // are left as they are.
        if (m_sendTime!=null && m_sendTime.length()==19){
            m_sendTime = m_sendTime.substring(0, 10);
            desEntity.setM_sendTime(m_sendTime);
        }
        if (p_payTime!=null && p_payTime.length()==19){
            p_payTime = p_payTime.substring(0, 10);
            desEntity.setP_payTime(p_payTime);
        }

        // Row 0 uses the header layout with its own view ids. Every later row uses the generic
        // prefix and value layout.
        List<SortItem> sortItemList = mAdapterItemHelper.buildItems(desEntity);
        for (int i = 0; i < sortItemList.size(); i++){
            SortItem item = sortItemList.get(i);
            View child;
            TextView prefixTv;
            TextView valueTv;
            if (i == 0){
                child = getLayoutInflater().inflate(R.layout.item_simple_order_des_head, mContentView, false);
                prefixTv = (TextView) child.findViewById(R.id.bdhp);
                valueTv = (TextView) child.findViewById(R.id.me_car_des_bdh_tv);
            }else{
                child = getLayoutInflater().inflate(R.layout.item_simple_order_des, mContentView, false);
                prefixTv = (TextView) child.findViewById(R.id.prefix_tv);
                valueTv = (TextView) child.findViewById(R.id.value_tv);
            }
            prefixTv.setText(item.getName());
            valueTv.setText(item.getValue());

            mContentView.addView(child);
        }
    }

    private void requestDes(){
        final NoCarDesReq req = new NoCarDesReq(mOrderId);
        String url = DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2);
        HttpManager<NoCarOrderDesRes> manager = new HttpManager<NoCarOrderDesRes>(url) {
            @Override
            public Observable<NoCarOrderDesRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).queryNoCarOrderDes(req);
            }
        };

        manager.sendRequest(new BaseObserver<NoCarOrderDesRes>(this) {
            @Override
            public void onSucceed(NoCarOrderDesRes res) {
                NoCarOrderDesRes.MeNoCarOrderDesEntity data = res.getData();
                // Without data, only the server message is shown and the placeholder rows stay.
                if (data == null){
                    Toast.makeText(MeNoCarOrderDesActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                }else{
                    convertOrderState(data);
                    refresh(data);
                }
            }
        });
    }

    private void convertOrderState(NoCarOrderDesRes.MeNoCarOrderDesEntity outEntity){
        String payState = outEntity.getPayStatus();
        // The raw pay status is replaced in place using the list adapter's getPayStateStr, so the
        // detail screen uses that same mapping.
        payState = NoCarOrderListAdapter.getPayStateStr(payState);
        outEntity.setPayStatus(payState);
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}

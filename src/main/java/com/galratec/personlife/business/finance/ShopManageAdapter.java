/*
 * Binds each shop good to a row that has up and down buttons for its sale state and a toggle for
 * showing it on the index. Each action sends the matching change to the finance service. Up and
 * down each skip the request when isSale already equals their target value. When the server
 * answers with result "1", the adapter asks ShopManageActivity to query the goods again,
 * rebuilding the rows from fresh data. The server message is toasted either way.
 */
package com.galratec.personlife.business.finance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.finance.biz.IsShowReq;
import com.galratec.personlife.business.finance.biz.ShopRes;
import com.galratec.personlife.business.finance.biz.ShopUpOrDownReq;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class ShopManageAdapter extends BaseRecycleAdapter<ShopRes.DataBean> {

    /**
     * Used both as the toast context and to call queryShopGoods after a change.
     */
    private ShopManageActivity mActivity;

    public ShopManageAdapter(ShopManageActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // Views are looked up on every bind, because the holder is a bare RecyclerView.ViewHolder
        // with no cached fields.
        TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tv_desc = (TextView) holder.itemView.findViewById(R.id.tv_desc);
        Button btn_up = (Button) holder.itemView.findViewById(R.id.btn_up);
        final Button btn_down = (Button) holder.itemView.findViewById(R.id.btn_down);

        LinearLayout ll_isselected = (LinearLayout) holder.itemView.findViewById(R.id.ll_isselected);
        TextView tv_isselected = (TextView) holder.itemView.findViewById(R.id.tv_isselected);
        ImageView iv_isselected = (ImageView) holder.itemView.findViewById(R.id.iv_isselected);

        final ShopRes.DataBean item = getItem(position);
        tv_name.setText(item.getCommName());
        tv_desc.setText(item.getCommDesc());

        // "1" means on sale: the up button is drawn green-filled and the down button grey-hollow.
        // Any other value, null included, draws the reverse.
        if ("1".equals(item.getIsSale())) {//商品销售状态
            btn_up.setBackgroundResource(R.drawable.shape_corners_btn_green_solid_bg);
            btn_up.setTextColor(MyApplcation.getContext().getResources().getColor(R.color.white));
            btn_down.setBackgroundResource(R.drawable.shape_corners_reat_grey_hollow_bg);
            btn_down.setTextColor(MyApplcation.getContext().getResources().getColor(R.color.c_999999));
        } else {
            btn_down.setBackgroundResource(R.drawable.shape_corners_btn_green_solid_bg);
            btn_down.setTextColor(MyApplcation.getContext().getResources().getColor(R.color.white));
            btn_up.setBackgroundResource(R.drawable.shape_corners_reat_grey_hollow_bg);
            btn_up.setTextColor(MyApplcation.getContext().getResources().getColor(R.color.c_999999));
        }
        // Same scheme for the index flag: "1" gives green text and the selected square; anything
        // else gives grey text and the unselected square.
        if ("1".equals(item.getIsIndexShow())) {
            tv_isselected.setTextColor(MyApplcation.getContext().getResources().getColor(R.color.green));
            iv_isselected.setImageResource(R.drawable.square_selected);
        } else {
            tv_isselected.setTextColor(MyApplcation.getContext().getResources().getColor(R.color.c_999999));
            iv_isselected.setImageResource(R.drawable.square_unselected);
        }
        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Putting a good up is only attempted when it is not already on sale.
                if (!"1".equals(item.getIsSale())) {
                    LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
                    String smallCode = item.getUserSmallCode();
                    String dlfs = userInfo.getDlfs();
                    // Looks up the user's dlfs value in Dic.sAuthChannel to get the channel code
                    // the user may sell under.
                    String smallCodeAuth = Dic.sAuthChannel.get(dlfs);
                    // The user is allowed when that code appears anywhere inside the good's small
                    // code. For example, small code "A1B2" with channel code "B2" gives index 2,
                    // so it passes.
                    boolean auth = smallCode.indexOf(smallCodeAuth) != -1;
                    if (auth) {
                        ShopUpOrDownReq shopUpOrDownReq = new ShopUpOrDownReq();
                        shopUpOrDownReq.setSaleproduct(item.getCommId());
                        // Type "1" asks to put the good on sale, the same value isSale holds once
                        // it is on sale.
                        shopUpOrDownReq.setType("1");
                        ShopUpOrDownGoods(shopUpOrDownReq);
                    } else {
                        //无法小店授权
                        Toast.makeText(mActivity, "您没有销售该商品的权限", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is skipped only when isSale is exactly "0", so a null or other value
                // still sends it.
                if (!"0".equals(item.getIsSale())) {
                    ShopUpOrDownReq shopUpOrDownReq = new ShopUpOrDownReq();
                    shopUpOrDownReq.setSaleproduct(item.getCommId());
                    shopUpOrDownReq.setType("0");
                    ShopUpOrDownGoods(shopUpOrDownReq);
                }
            }
        });
        ll_isselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goods that are off sale cannot be shown on the index; the toast asks the user to
                // pick a product that is on sale.
                if ("0".equals(item.getIsSale())) {
                    Toast.makeText(mActivity, "请选择上架产品", Toast.LENGTH_SHORT).show();
                } else {
                    IsShowReq isShowReq = new IsShowReq();
                    // The requested type is the opposite of the current flag: "1" (shown) sends
                    // "0" to hide it, and anything else sends "1" to show it.
                    if ("1".equals(item.getIsIndexShow())) {
                        isShowReq.setType("0");
                        isShowReq.setIndex_show(item.getCommId());
                    } else {
                        isShowReq.setType("1");
                        isShowReq.setIndex_show(item.getCommId());
                    }
                    isShowGoods(isShowReq);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance_manage, parent, false);
        return new RecyclerView.ViewHolder(inflate) {
        };
    }

    /**
     * Sends the up or down request to the ZhangQing2 server. The row is not changed locally; it
     * updates only through the re-query.
     */
    public void ShopUpOrDownGoods(final ShopUpOrDownReq shopUpOrDownReq) {
        HttpManager<BaseRes> httpManager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).ShopUpORDownGoods(shopUpOrDownReq);
            }
        };
        httpManager.sendRequest(new BaseObserver<BaseRes>(mActivity) {
            @Override
            public void onSucceed(BaseRes res) {
                // Only result "1" triggers the reload, while the toast shows the server message
                // for every successful response.
                if("1".equals(res.getResult())){
                    mActivity.queryShopGoods();
                }
                Toast.makeText(mActivity,res.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as ShopUpOrDownGoods, but for the index-show flag, through ShopIsShow.
     */
    public void isShowGoods(final IsShowReq isShowReq) {
        HttpManager<BaseRes> httpManager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).ShopIsShow(isShowReq);
            }
        };
        httpManager.sendRequest(new BaseObserver<BaseRes>(mActivity) {
            @Override
            public void onSucceed(BaseRes res) {
                if("1".equals(res.getResult())){
                    mActivity.queryShopGoods();
                }
                Toast.makeText(mActivity,res.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void igouIsAuth(){
        String dns = DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing);
        final BaseReq req = new BaseReq();
        BaseHttpManager<BaseRes> baseHttpManager = new BaseHttpManager<BaseRes>(dns) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).queryBindYzt(req);
            }
        };
        baseHttpManager.sendRequest(new SimpleObserver<BaseRes>(mActivity){
            @Override
            public void onNext(BaseRes res) {
                String result = res.getResult();
                if("0".equals(result)){
                    //无法小店授权
                    Toast.makeText(mActivity, "您没有销售该商品的权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

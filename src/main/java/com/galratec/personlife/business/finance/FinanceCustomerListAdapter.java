/*
 * Binds customer rows for a RecyclerView. Each row shows the phone number, masked for some login
 * modes, then a status label from two flags, and the last four characters of the phone in the name
 * view. Whether to mask is worked out once in the constructor from the current user's login-mode
 * code. A login change after the adapter is built does not change the masking.
 */
package com.galratec.personlife.business.finance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.finance.biz.FinanceCustomerRes;

public class FinanceCustomerListAdapter extends BaseRecycleAdapter<FinanceCustomerRes.DataBean>{
    /**
     * True when the login-mode code was "4" or "5" at construction; those users see masked
     * numbers.
     */
    private boolean loginChannel;
    public FinanceCustomerListAdapter() {
        // Needs a logged-in user, since a null user info makes this throw NullPointerException.
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if("4".equals(userInfo.getDlfs())||"5".equals(userInfo.getDlfs())){
            loginChannel = true;
        }
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // Views are looked up on every bind rather than cached in the holder.
        ImageView circleImageView = ((ImageView)holder.itemView.findViewById(R.id.civ_customer_head));
        TextView customerNameTv = (TextView) holder.itemView.findViewById(R.id.tv_customer_name);
        TextView customerTypeTv = (TextView) holder.itemView.findViewById(R.id.tv_customer_type);
        TextView customerPhoneTv = (TextView) holder.itemView.findViewById(R.id.tv_customer_phone);

        FinanceCustomerRes.DataBean item = getItem(position);

        if(loginChannel){
            // For example "13812345678" becomes "138****5678". Needs a non-null number; one of fewer
            // than 4 characters is shown whole.
            String newTelephone = item.getTelphone().length() < 4 ? item.getTelphone() : item.getTelphone().substring(0,3)+"****"+item.getTelphone().substring(item.getTelphone().length()-4);
            customerPhoneTv.setText(newTelephone);
        }else{
            customerPhoneTv.setText(item.getTelphone());
        }

        // When prepare_status is "1", the label is 已绑定 whatever sure_status is. When only
        // sure_status is "1", it is 已注册. When neither is "1", the label is cleared.
        if("1".equals(item.getPrepare_status())&&"1".equals(item.getSure_status())){
            customerTypeTv.setText("已绑定");
        }else if("1".equals(item.getSure_status())){
            customerTypeTv.setText("已注册");
        }else if("1".equals(item.getPrepare_status())){
            customerTypeTv.setText("已绑定");
        }else{
            customerTypeTv.setText("");
        }
        // The name view gets the phone's last four characters, e.g. "13812345678" gives "5678". A
        // phone shorter than four characters makes substring throw
        // StringIndexOutOfBoundsException.
        customerNameTv.setText(item.getTelphone().substring(item.getTelphone().length()-4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_finance_customer_list_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used just to wrap
        // the inflated row.
        RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(v) {};
        return vh;
    }
}

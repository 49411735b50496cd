/*
 * Binds settlement records to the item_me_jiesuan row layout, showing each record's date and its
 * amount with a 元 suffix.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.me.domain.JiesuanRes;

public class JieSuanListAdapter extends BaseRecycleAdapter<JiesuanRes.DataBean.BalancesBean> {
    ToolBarActivity context;
    JieSuanListAdapter adapter = this;

    /**
     * The activity passed in is only stored; binding uses the item view itself.
     */
    public JieSuanListAdapter(ToolBarActivity context) {
        this.context = context;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // Views are looked up on every bind because the holder keeps no references to them.
        TextView tv_js_time = (TextView) holder.itemView.findViewById(R.id.tv_js_time);
        TextView tv_js_money = (TextView) holder.itemView.findViewById(R.id.tv_js_money);
        JiesuanRes.DataBean.BalancesBean item = getItem(position);
        tv_js_time.setText(item.getBalance_date());
        tv_js_money.setText(item.getBalance_money()+"元");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_jiesuan, parent, false);

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the inflated row.
        RecyclerView.ViewHolder viewHolder
                = new RecyclerView.ViewHolder(itemView) {
        };
        return viewHolder;
    }
}

/*
 * Shows client beans as rows, each with a checked or unchecked icon beside the name, and flips a
 * bean's select flag when its row is tapped. The adapter keeps the caller's list and changes the
 * flag on those same bean objects, so the caller sees the choices directly. After a tap it redraws
 * every row. When its Activity is an AllClientActivity, it then passes to onSelectStateChanged
 * whether all rows are now selected.
 */
package com.galratec.personlife.business.home.baifang;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;

import java.util.List;

/**
 * Description：选择客户适配器
 */
public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.ViewHolder>
{
    /**
     * Lets the anonymous click listener reach this adapter to call notifyDataSetChanged.
     */
    ClientAdapter adapter = this;
    protected LayoutInflater mInflater;
    protected Activity mContext;
    protected List<ClientAllRes.DataListBean> mDatas;


    protected Drawable drawable_yes,drawable_no;


    public ClientAdapter(Activity ctx, List<ClientAllRes.DataListBean> datas)
    {
        mContext = ctx;
        mDatas = datas;
        mInflater = LayoutInflater.from(ctx);
        // 选中时已提前准备好图片
        drawable_yes = ctx.getResources().getDrawable(R.drawable.login_check_yes);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set here
        // to the image's minimum size.
        drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
        // 未选中图片也提前准备好
        drawable_no = ctx.getResources().getDrawable(R.drawable.login_check_no);
        drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
    }

    public List<ClientAllRes.DataListBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list reference and returns this for chaining, but does not notify; call
     * notifyDataSetChanged afterwards for the rows to redraw.
     */
    public ClientAdapter setDatas(List<ClientAllRes.DataListBean> datas) {
        this.mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return new ViewHolder(mInflater.inflate(R.layout.item_client_all_choose, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i)
    {

        final ClientAllRes.DataListBean clientBean = mDatas.get(i);

        //设置item数据，文字图片
        if (clientBean.isSelect())
        {
            viewHolder.tvCity.setCompoundDrawables(drawable_yes, null, null, null);
        } else
        {
            viewHolder.tvCity.setCompoundDrawables(drawable_no, null, null, null);
        }

        viewHolder.tvCity.setText(clientBean.getName());

        //设置item的监听器
        viewHolder.content.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                viewHolder.tvCity.setCompoundDrawables(drawable_yes, null, null, null);//选中情况
                clientBean.setSelect(!clientBean.isSelect());
                // Rebinding every row makes each icon match its bean's flag again.
                adapter.notifyDataSetChanged();
                if (mContext instanceof AllClientActivity)
                    ((AllClientActivity) mContext).onSelectStateChanged(isSelectAll());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // A null list shows no rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    // 没有数据时视为未全选
    private boolean isSelectAll() {
        // A null list gives false, yet an empty list skips the loop and gives true; with three
        // beans and the second unselected, it returns false at the second.
        if (mDatas != null) {
            for (ClientAllRes.DataListBean data : mDatas) {
                if (!data.isSelect()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvCity;
        View content;

        public ViewHolder(View itemView)
        {
            super(itemView);

            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
            content = itemView.findViewById(R.id.content);

        }
    }
}

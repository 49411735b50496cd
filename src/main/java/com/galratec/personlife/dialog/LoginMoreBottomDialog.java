/*
 * Shows a bottom list of ItemBean titles. A tap reports the item's type to the registered listener
 * and then closes the list. setData must be called before the view is created, because the list is
 * handed to the adapter only once, in initView. Later calls to setData do not refresh a list that
 * is already showing.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.business.account.biz.ItemBean;

import java.util.List;

public class LoginMoreBottomDialog extends BaseFragmentDialog implements View.OnClickListener {
    private MyAdapter adapter;
    private List<ItemBean> data;

    /**
     * This is a fully qualified account-package listener, separate from BaseRecycleAdapter's own
     * OnItemClickListener used below. It may be null, in which case a tap only closes the dialog.
     */
    private com.galratec.personlife.business.account.OnItemClickListener onItemClickListener;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_more_bottom_dialog, container, false);
        initView(view);
        setListener();
        return view;
    }

    private void setListener() {
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ItemBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, ItemBean itemData) {
                if (onItemClickListener != null) {
                    // Only the item's type is passed on, not its position or the bean, so callers
                    // tell items apart by type.
                    onItemClickListener.onItemClick(itemData.getType());
                }
                dismiss();
            }
        });
    }

    private void initView(View v) {
        RecyclerView bottom_rv = (RecyclerView) v.findViewById(R.id.bottom_rv);

        bottom_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyAdapter();
        // If setData was never called, this passes null to the adapter.
        adapter.setList(data);
        bottom_rv.setAdapter(adapter);
    }

    public void setData(List<ItemBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(com.galratec.personlife.business.account.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then the dialog always closes.
        super.onClick(v);
        dismiss();
    }

    class MyAdapter extends BaseRecycleAdapter<ItemBean> {
        @Override
        public void onBindView(RecyclerView.ViewHolder holder, int position) {
            ItemBean item = (ItemBean) getItem(position);
            TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
            tv_title.setText(item.getTitle());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is the smallest
            // holder. Views are looked up again on every bind.
            return new RecyclerView.ViewHolder(v) {
            };
        }
    }

}

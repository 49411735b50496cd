/*
 * Renders a team hierarchy as a vertical list in which each row is itself a horizontal
 * RecyclerView of member cards. The outer adapter's data is a list of lists, and each inner list
 * becomes one row. Each bind builds a fresh horizontal layout manager and a nested MeTeamAdapter
 * for that row. Tapping a member card opens MeTeamMemberInfoActivity with the tapped item passed
 * as the MEMBER_INFO extra.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseActivity;
import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.DisplayUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MeTeamHierarchyAdapter extends BaseRecycleAdapter<List<MeTeamHierarchyItem>> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Holders made by onCreateViewHolder below are RecyclerViews, so this check passes for
        // them; any other view is left unbound.
        if (itemView instanceof RecyclerView) {
            itemView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 100));
            List<MeTeamHierarchyItem> item = getItem(position);
            int pading = (int) itemView.getResources().getDimension(R.dimen.dimen_20px);
            RecyclerView rv = (RecyclerView) itemView;
            rv.setPadding(pading, 0, pading, 0);
            rv.setBackgroundColor(Color.WHITE);
            // These RecyclerView params replace the ones set above: the row is full width and
            // wraps its content in height.
            rv.setLayoutParams(new RecyclerView.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            // The fixed size the row reports once it has a child: as tall as the 200px dimension
            // and as wide as the display width from DisplayUtil.
            final int itemHeight = (int) itemView.getResources().getDimension(R.dimen.dimen_200px);
            final int itemWidth = DisplayUtil.getInstance().getWidth(itemView.getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {

                @Override
                public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                    // Before any child exists there is nothing to size against, so default
                    // measuring runs. After that the row reports itemWidth by itemHeight whatever
                    // the specs, so every row keeps the same size however many cards it holds.
                    View happenView = getChildAt(0);
                    if (null == happenView) {
                        super.onMeasure(recycler, state, widthSpec, heightSpec);
                        return;
                    }
                    setMeasuredDimension(itemWidth, itemHeight);
                }
            };
            layoutManager.setAutoMeasureEnabled(true);
            rv.setLayoutManager(layoutManager);
            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // drops the previous row's cards and listener.
            MeTeamAdapter adapter = new MeTeamAdapter();
            adapter.setOnItemClickListener(new OnItemClickListener<MeTeamHierarchyItem>() {
                @Override
                public void onItemClick(int position, RecyclerView.ViewHolder holder, MeTeamHierarchyItem itemData) {
                    // Assumes the card's context is a BaseActivity; any other context makes this
                    // cast throw ClassCastException.
                    BaseActivity activity = (BaseActivity) holder.itemView.getContext();
                    Intent intent = new Intent(activity, MeTeamMemberInfoActivity.class);
                    intent.putExtra("MEMBER_INFO", itemData);
                    IntentUtil.startActivity(activity, intent);
                }
            });
            adapter.setList(item);
            rv.setAdapter(adapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        // The decoration is added here, once per holder, not in onBindView, so offsets do not pile
        // up when rows are rebound. Every card gets a left offset of the 20px dimension.
        final int pading = (int) parent.getResources().getDimension(R.dimen.dimen_20px);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = pading;
            }
        });
        return new RecyclerView.ViewHolder(recyclerView) {
        };
    }

    /**
     * Binds one member card: the name text and an icon that Picasso loads asynchronously from the
     * item's URL.
     */
    class MeTeamAdapter extends BaseRecycleAdapter<MeTeamHierarchyItem> {

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, int position) {
            MeTeamHierarchyItem item = getItem(position);
            TextView nameTv = (TextView) holder.itemView.findViewById(R.id.item_me_team_name);
            ImageView iconIv = (ImageView) holder.itemView.findViewById(R.id.item_me_team_icon);
            nameTv.setText(item.getName());
            Picasso.with(iconIv.getContext()).load(item.getIconUrl()).into(iconIv);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_team_hierarchy, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }

}

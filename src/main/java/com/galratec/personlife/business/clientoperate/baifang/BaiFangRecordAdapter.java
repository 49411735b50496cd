/*
 * Binds visit records into swipeable rows of item_baifang_jilu, each showing the visit time, form,
 * purpose and remarks. Swiping a row reveals a delete button that posts a delete request for that
 * record's id and, on success, shows the server's message and makes the owning
 * BaiFangRecordActivity reload page 1. Tapping the row body opens BaiFangRecordEditActivity with
 * the record passed in a Bundle. openItems is shared by the swipe listeners of all rows so that a
 * row starting to open can close the others.
 */
package com.galratec.personlife.business.clientoperate.baifang;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.daimajia.swipe.SwipeLayout;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.business.clientoperate.biz.BaiFangReq;
import com.galratec.personlife.business.clientoperate.biz.BaiFangRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Retrofit;

public class BaiFangRecordAdapter extends BaseRecycleAdapter<BaiFangRes.DataBean> {
    /**
     * Swipe rows that are fully open: added in onOpen, removed in onClose, and each closed when
     * any row starts to open.
     */
    private final ArrayList<SwipeLayout> openItems = new ArrayList<>();
    BaiFangRecordAdapter adapter = this;
    /**
     * Typed as the activity rather than a plain Context, because delete calls its getRecordById
     * and row taps call its startActivity(Class, Bundle).
     */
    BaiFangRecordActivity context;
    public BaiFangRecordAdapter(BaiFangRecordActivity context) {
        this.context = context;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        TextView tv_baifang_time = (TextView) holder.itemView.findViewById(R.id.tv_baifang_time);
        TextView tv_baifang_xingshi = (TextView) holder.itemView.findViewById(R.id.tv_baifang_xingshi);
        TextView tv_baifang_mudi = (TextView) holder.itemView.findViewById(R.id.tv_baifang_mudi);
        TextView tv_baifang_content = (TextView) holder.itemView.findViewById(R.id.tv_baifang_content);
        // The click listeners below capture this item, so they act on the record bound at this
        // position.
        final BaiFangRes.DataBean item = getItem(position);
        tv_baifang_time.setText(item.getVisittime_str());
        tv_baifang_xingshi.setText(item.getVisitform());
        tv_baifang_mudi.setText(item.getVisitpurpose());
        tv_baifang_content.setText(item.getRemarks());

        TextView tv_delete = (TextView) holder.itemView.findViewById(R.id.tv_delete);
        SwipeLayout layout = (SwipeLayout) holder.itemView.findViewById(R.id.sl);
        layout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override public void onStartOpen(SwipeLayout layout) {
                for (SwipeLayout layout1 : openItems) {
                    layout1.close(true); //close the other open items so only one stays open
                }
            }
            // Only rows that have finished opening are recorded, so a row still mid-swipe is not
            // closed when another starts to open.
            @Override public void onOpen(SwipeLayout layout) {
                openItems.add(layout);
            }

            @Override public void onStartClose(SwipeLayout layout) {
            }

            @Override public void onClose(SwipeLayout layout) {
                openItems.remove(layout);
            }

            @Override public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes by the id of the record bound to this row; the list changes only after
                // the server answers.
                getDelRecordById(item.getVisitRecord_id());
            }
        });

        LinearLayout ll_person_item = (LinearLayout) holder.itemView.findViewById(R.id.ll_person_item);
        ll_person_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bb = new Bundle();
                // The edit screen gets the record under the key "BaiFangRes.DataBean" and must
                // read it with the same key.
                bb.putSerializable("BaiFangRes.DataBean", item);
                context.startActivity(BaiFangRecordEditActivity.class, bb);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so the row gets its layout params, but not attached, because
        // RecyclerView attaches rows itself.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baifang_jilu, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row; its
        // child views are looked up again in each onBindView.
        return new RecyclerView.ViewHolder(item) {};
    }

    /**
     * 删除拜访记录
     */
    public void getDelRecordById(String visitRecord_id) {
        // The one-argument request carries only the id of the record to delete.
        BaiFangReq req = new BaiFangReq(visitRecord_id);
        HttpManager<BaiFangRes> manager = new HttpManager<BaiFangRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BaiFangRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postDelRecord(req);
            }
        };
        manager.sendRequest(new BaseObserver<BaiFangRes>(context) {
            @Override
            public void onSucceed(BaiFangRes msgRes) {
                Toast.makeText(context, msgRes.getMessage(), Toast.LENGTH_SHORT).show();
                // Reloads page 1 through the activity; a non-empty answer then clears the
                // accumulated pages and resets currentPage to 1.
                context.getRecordById(1);
            }
        });
    }

}

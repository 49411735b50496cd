/*
 * Shows visit records as swipeable rows: each row shows the client's name, visit time, form,
 * purpose and remarks, and a swipe reveals a delete action. Tapping a row opens the client record
 * screen for result, while delete posts the record id to the LinXia server and, on success, makes
 * the hosting activity reload from page one. getAllRecord fetches records and replaces the whole
 * adapter list. Every row's swipe listener shares one openItems list, and the adapter keeps the
 * activity it was built with for toasts, observers and navigation.
 */
package com.galratec.personlife.business.home.baifang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.daimajia.swipe.SwipeLayout;
import com.galratec.personlife.R;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.biz.BaiFangReq;
import com.galratec.personlife.business.clientoperate.biz.BaiFangRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.widget.CircleImageView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class BaiFangRecordAllAdapter extends BaseRecycleAdapter<BaiFangRes.DataBean> {

  /**
   * Holds the swipe layouts that are open right now. Every row's listener reads and changes this
   * one list, so it spans all rows.
   */
  private final ArrayList<SwipeLayout> openItems = new ArrayList<>();
  /**
   * The hosting activity. It is the Context for toasts, the owner of both observers and the caller
   * of startActivityForResult, and it is cast to BaiFangRecordAllActivity after a delete.
   */
  ToolBarActivity context;
  /**
   * Lets the anonymous observer in getAllRecord reach this adapter without a qualified this.
   */
  BaiFangRecordAllAdapter adapter = this;

  /**
   * 构造
   */
  public BaiFangRecordAllAdapter(ToolBarActivity activity) {
    context = activity;
  }

  /**
   * 子布局
   */
  @Override
  public void onBindView(RecyclerView.ViewHolder holder, final int position) {
    // Views are looked up by id on every bind, because the holder made in onCreateViewHolder keeps
    // no references.
    CircleImageView civ_bf_head = holder.itemView.findViewById(R.id.civ_bf_head);
    TextView tv_bf_name = holder.itemView.findViewById(R.id.tv_bf_name);
    TextView tv_baifang_time = holder.itemView.findViewById(R.id.tv_baifang_time);
    TextView tv_baifang_xingshi = holder.itemView.findViewById(R.id.tv_baifang_xingshi);
    TextView tv_baifang_mudi = holder.itemView.findViewById(R.id.tv_baifang_mudi);
    TextView tv_baifang_content = holder.itemView.findViewById(R.id.tv_baifang_content);
    // Final, so the click listeners below capture the record at this position. Every bind sets new
    // listeners, so a recycled row acts on its new record and not the old one.
    final BaiFangRes.DataBean item = getItem(position);
    tv_bf_name.setText(item.getCustomername());
    tv_baifang_time.setText(item.getVisittime_str());
    tv_baifang_xingshi.setText(item.getVisitform());
    tv_baifang_mudi.setText(item.getVisitpurpose());
    tv_baifang_content.setText(item.getRemarks());

    TextView tv_delete = holder.itemView.findViewById(R.id.tv_delete);
    SwipeLayout sl = holder.itemView.findViewById(R.id.sl);
    // Open rows are tracked through onOpen and onClose. onStartOpen asks the others to close with
    // animation.
    // The listener uses only its arguments, so each recycled row gets it once.
    if (sl.getTag(R.id.sl) == null) {
    sl.setTag(R.id.sl, Boolean.TRUE);
    sl.addSwipeListener(new SwipeLayout.SwipeListener() {
      @Override
      public void onStartOpen(SwipeLayout swipeLayout) {
        for (SwipeLayout openItem : openItems) {
          openItem.close(true);
        }
      }

      @Override
      public void onOpen(SwipeLayout swipeLayout) {
        openItems.add(swipeLayout);
      }

      @Override
      public void onStartClose(SwipeLayout swipeLayout) {
      }
      @Override
      public void onClose(SwipeLayout swipeLayout) {
        openItems.remove(swipeLayout);
      }

      @Override
      public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

      }

      @Override
      public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

      }
    });
    }
    // Sends the delete straight away, with no confirmation step, using the id of the bound record.
    tv_delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getDelRecordById(item.getVisitRecord_id());
      }
    });

    LinearLayout ll_item = holder.itemView.findViewById(R.id.ll_item);
    ll_item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent clientIntent = AiIntentManager.getInstance()
            .buildClientRecordIntent(item.getCustomername(), item.getCustomerid());
        // Request code 1 is what the activity's onActivityResult receives when the client record
        // screen returns.
        context.startActivityForResult(clientIntent, 1);
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_baifang_all_jilu, parent, false);
    // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap the
    // inflated row.
    return new RecyclerView.ViewHolder(itemView) {
    };
  }

  /**
   * Posts a delete for one visit record to the LinXia server. On success it shows the server
   * message and the screen reloads its list from the first page.
   */
  public void getDelRecordById(String visitRecord_id) {
    final BaiFangReq req = new BaiFangReq(visitRecord_id);
    // OncreateObservable supplies the Retrofit call against the LinXia host, and sendRequest at
    // the end subscribes the observer to it.
    HttpManager<BaiFangRes> manager = new HttpManager<BaiFangRes>(
        DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
      @Override
      public Observable<BaiFangRes> OncreateObservable(Retrofit retrofit) {
        return retrofit.create(IClientBiz.class).postDelRecord(req);
      }
    };
    BaseObserver<BaiFangRes> observer = new BaseObserver<BaiFangRes>(context) {
      @Override
      public void onSucceed(BaiFangRes msgRes) {
        Toast.makeText(context, msgRes.getMessage(), Toast.LENGTH_SHORT)
            .show();
        // The list is refetched instead of removing the row locally, so rows follow the server's
        // state. The screen starts again at page 1, so its later pages follow the server too.
        ((BaiFangRecordAllActivity) context).currentPage = 1;
        ((BaiFangRecordAllActivity) context).getAllRecord();
      }
    };
    manager.sendRequest(observer);
  }

  public void getAllRecord() {
    // Built with fixed arguments, so it never reads the activity's currentPage.
    final BaiFangReq req = new BaiFangReq("10", "1");
    HttpManager<BaiFangRes> manager = new HttpManager<BaiFangRes>(
        DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
      @Override
      public Observable<BaiFangRes> OncreateObservable(Retrofit retrofit) {
        return retrofit.create(IMainBiz.class).postAllRecord(req);
      }
    };
    BaseObserver<BaiFangRes> observer = new BaseObserver<BaiFangRes>(context) {
      @Override
      public void onSucceed(BaiFangRes msgRes) {
        LogUtil.d("dataBeanList=" + msgRes.getData().toString());
        List<BaiFangRes.DataBean> dataBeanList = msgRes.getData();
        // setList replaces the rows wholesale, and notifyDataSetChanged rebinds every visible row
        // because nothing reports which items changed.
        adapter.setList(dataBeanList);
        adapter.notifyDataSetChanged();
      }
    };
    manager.sendRequest(observer);
  }

}

/*
 * Lists clients as a single-choice list: each row shows a name with a checkmark drawable on its
 * left that follows the bean's isSelect flag. A tap clears the flag on every other client with a
 * different csrId, toggles the tapped one and rebinds all rows. The selection lives in the beans,
 * so the activity that owns the same list reads the choice from it directly.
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

public class ChooseOneAdapter extends RecyclerView.Adapter<ChooseOneAdapter.ViewHolder> {

  protected Activity mContext;
  protected List<ClientAllRes.DataListBean> mDatas;
  protected LayoutInflater mInflater;

  /**
   * Both drawables are built once in the constructor and shared by all rows.
   */
  protected Drawable drawable_yes;
  protected Drawable drawable_no;
  ChooseOneAdapter adapter = this;

  public ChooseOneAdapter(Activity mContext, List<ClientAllRes.DataListBean> mDatas) {
    this.mContext = mContext;
    this.mDatas = mDatas;
    mInflater = LayoutInflater.from(mContext);
    //icon处理
    drawable_yes = mContext.getResources().getDrawable(R.drawable.login_check_yes);
    // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set here to
    // each icon's minimum size. Without them the icon would not show.
    drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
    drawable_no = mContext.getResources().getDrawable(R.drawable.login_check_no);
    drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
  }

  public List<ClientAllRes.DataListBean> getDatas() {
    return mDatas;
  }

  /**
   * Swaps in the new list reference without notifying, so the caller must call
   * notifyDataSetChanged. It returns this so calls can be chained.
   */
  public ChooseOneAdapter setDatas(List<ClientAllRes.DataListBean> datas) {
    mDatas = datas;
    return this;
  }

  @Override
  public ChooseOneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ChooseOneAdapter.ViewHolder(
        mInflater.inflate(R.layout.item_client_all_choose, parent, false));
  }

  @Override
  public void onBindViewHolder(ChooseOneAdapter.ViewHolder holder, int position) {
    final ClientAllRes.DataListBean clientBean = mDatas.get(position);
    if (clientBean.isSelect()) {
      holder.tvCity.setCompoundDrawables(drawable_yes, null, null, null);
    } else {
      holder.tvCity.setCompoundDrawables(drawable_no, null, null, null);
    }
    holder.tvCity.setText(clientBean.getName());
    holder.content.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (int i = 0; i < mDatas.size(); i++) {
            // Matching is by csrId, so beans that share the tapped one's csrId keep their flags.
            if(!mDatas.get(i).getCsrId().equals(clientBean.getCsrId())){
              mDatas.get(i).setSelect(false);
            }
        }
        // Toggling means a second tap on a selected row clears it. The row is true, then false
        // after the toggle, and the rebind below redraws the empty box over this checkmark.
        holder.tvCity.setCompoundDrawables(drawable_yes, null, null, null);
        clientBean.setSelect(!clientBean.isSelect());
        adapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null list shows zero rows instead of throwing.
    return mDatas != null ? mDatas.size() : 0;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    TextView tvCity;
    View content;

    public ViewHolder(View itemView) {
      super(itemView);
      tvCity = itemView.findViewById(R.id.tvCity);
      content = itemView.findViewById(R.id.content);
    }
  }
}

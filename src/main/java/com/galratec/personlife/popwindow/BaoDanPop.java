/*
 * Full-screen popup that lists PopItem entries in a RecyclerView through PopAdapter and reports
 * the user's pick. The constructor configures the window, then builds the list, wires the click
 * handler and sets the list as content. A click on a clickable item goes to the registered
 * OnPopWindowListener if one is set, otherwise it writes the item's name into the bound TextView;
 * either way the popup then closes.
 */
package com.galratec.personlife.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.widget.PopupWindowCompat;
import com.galratec.personlife.business.clientoperate.baodan.PopAdapter;

import java.util.ArrayList;

public class BaoDanPop extends PopupWindowCompat implements View.OnClickListener{
    private RecyclerView recyclerView;
    private Activity activity;
    private TextView textView;
    private PopAdapter adapter;
    private ArrayList<PopItem> mDataList;
    private OnPopWindowListener mOnPopWindowListener;


    public BaoDanPop(Activity context, ArrayList<PopItem> dataList) {
        this(context,null,dataList);
    }
    /**
     * Order matters: recyclerView must exist before initData attaches the adapter, and initData
     * must run before setListener, which registers on that adapter.
     */
    public BaoDanPop(Activity context, TextView textView, ArrayList<PopItem> dataList) {
        this.textView = textView;
        activity=context;
        mDataList=dataList;
        setBackgroundDrawable(new ColorDrawable(0xf3f8ff));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        recyclerView=new RecyclerView(context);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        initData(activity);
        setListener();
        setContentView(recyclerView);
    }
    private void initData(Context context) {
        adapter=new PopAdapter();
        adapter.setList(mDataList);
        recyclerView.setAdapter(adapter);
    }
    private void setListener() {
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<PopItem>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder viewholder, PopItem bean) {
                // Items whose clickable flag is false are ignored and the popup stays open. The
                // listener is checked at click time, so one set after construction still takes
                // priority over the TextView.
                if(bean.clickable){
                    if(mOnPopWindowListener!=null) {
                        mOnPopWindowListener.OnPopWindowResult(bean);
                        dismiss();
                    }else{
                        if(textView!=null)
                            textView.setText(bean.name);
                        dismiss();
                    }
                }
            }
        });
    }
    public void setOnPopWindowListener(OnPopWindowListener onPopWindowListener){
        mOnPopWindowListener=onPopWindowListener;

    }
    @Override
    public void onClick(View v) {

    }
    /**
     * Call after changing an item's clickable flag so the rows redraw; BaoDanXZPop relies on this.
     */
    public void notifyChanged(){
        adapter.notifyDataSetChanged();
    }
    public interface OnPopWindowListener{
        void OnPopWindowResult(PopItem popItem);
    }
}

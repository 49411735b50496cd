/*
 * Shows a bottom-anchored wheel picker of policy search fields and reports the chosen label to the
 * host. onCreate builds the adapter with six fixed labels, and onCreateContentView binds that
 * adapter to the wheel. The wheel's scroll listener keeps mType in step with the settled row.
 * Pressing OK passes mType to onSelectedFinished from BaseWheelDialog, which forwards it with the
 * dialog id to the attached listener.
 */
package com.galratec.personlife.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.date.BaseWheelAdapter;
import com.selvenor.date.OnWheelChangedListener;
import com.selvenor.date.OnWheelScrollListener;
import com.selvenor.date.WheelView;
import com.galratec.personlife.R;

import java.util.Arrays;

/**
 * 保单搜索
 */
public class BaoDanSelectDialog extends BaseWheelDialog {

    private WheelView mWheelView;

    /**
     * Label the wheel last settled on. It is null until the first scroll finishes and empty while
     * a scroll is in progress, so pressing OK mid-scroll reports an empty string.
     */
    private String mType;

    private BaseWheelAdapter<String> mAdapter;


    /**
     * The id is stored in the arguments under KEY_ID so BaseWheelDialog.onCreate can read it back
     * and send it with the result, which lets one host tell several pickers apart.
     */
    public static BaoDanSelectDialog newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        BaoDanSelectDialog fragment = new BaoDanSelectDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new BaseWheelAdapter<>(getActivity(), Color.BLACK, Color.GRAY);
        // Index 0 is a prompt label, yet it is reported like any other item if the wheel rests on
        // it.
        String[] data = new String[]{"请选择", "投保人姓名", "被保险人姓名", "保单号", "车牌号", "证件号"};
        mAdapter.setItemDatas(Arrays.asList(data));
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_id_type_layout, container, false);
        mWheelView = (WheelView) view.findViewById(R.id.dialog_id_type_wheelview);
        mWheelView.setDrawShadows(true);
        mWheelView.setShadowItemCount(5);
        mWheelView.setWheelBackground(R.color.white);
        mWheelView.setWheelForeground(R.drawable.dialog_select_foreground);
        mWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Passes each new centre index to the adapter as it changes, before the scroll
                // settles.
                mAdapter.notifySelectedChanged(newValue);

            }
        });
        mWheelView.setViewAdapter(mAdapter);
        mWheelView.setCyclic(false);

        // With six items this asks for twelve visible rows.
        mWheelView.setVisibleItems(mAdapter.getItemsCount() * 2);

        mWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                mType = "";
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mType = mAdapter.getItem(wheel.getCurrentItem());
            }
        });
        view.findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.dialog_ok_btn).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public int onSettingGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.dialog_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_ok_btn:
                onSelectedFinished(mType);
                dismiss();
                break;
        }
    }


}

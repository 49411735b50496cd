/*
 * Bottom wheel picker for an ID document type. A fixed list of seven labels backs a non-cyclic
 * wheel, and the label centred when scrolling stops is passed to onSelectedFinished when OK is
 * pressed. newInstance stores an id under "key_id" in the arguments. onCreate builds the adapter
 * before onCreateContentView attaches it to the wheel.
 */
package com.galratec.personlife.dialog;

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

public class IDTypeSelectDialog extends BaseWheelDialog {

    private WheelView mWheelView;
    /**
     * Empty while the wheel scrolls and set to the centred label when scrolling ends. It is null
     * until the first scroll, so pressing OK without scrolling passes null.
     */
    private String mType;
    private BaseWheelAdapter<String> mAdapter;

    public static IDTypeSelectDialog newInstance(final int id){
        Bundle args = new Bundle();
        args.putInt("key_id", id);

        IDTypeSelectDialog fragment = new IDTypeSelectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opaque black and opaque grey in ARGB form, given to the adapter as its two item colours.
        mAdapter = new BaseWheelAdapter<String>(getActivity(), 0xFF000000, 0xFF888888);
        // Index 0 is a prompt label, not a type, so stopping on the first row yields that prompt
        // text.
        String [] data = {
                "请选择","身份证","港澳通行证","护照","军官证","居住证","其他"
        };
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
                // Tells the adapter which index is now centred while the wheel moves.
                mAdapter.notifySelectedChanged(newValue);
            }
        });

        mWheelView.setViewAdapter(mAdapter);
        mWheelView.setCyclic(false);
        // Visible rows are twice the item count: 7 labels give 14 rows.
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
        // The base handler runs first, then cancel closes and OK reports mType before closing.
        super.onClick(v);
        switch (v.getId()){
            case R.id.dialog_cancel_btn:{
                dismiss();
            } break;
            case R.id.dialog_ok_btn:{
                onSelectedFinished(mType);
                dismiss();
            } break;
        }
    }
}

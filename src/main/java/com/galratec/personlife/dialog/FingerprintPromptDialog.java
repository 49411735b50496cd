/*
 * One-button notice dialog. The message comes from setTitle, which must be called before the view
 * is created, and the button only dismisses the dialog.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;

public class FingerprintPromptDialog extends BaseFragmentDialog implements View.OnClickListener{
    private String title;
    private TextView tv_content;
    private TextView tv_click;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fingerprint_prompt,container,false);
        initView(view);
        setListener();

        return view;
    }

    private void setListener() {
        tv_click.setOnClickListener(this);
    }

    private void initView(View v) {
        tv_click = (TextView) v.findViewById(R.id.tv_click);
        tv_content = (TextView) v.findViewById(R.id.tv_content);
        // With an empty or unset title both views keep their text from the layout. Otherwise the
        // message is replaced and the button gets a fixed confirm label.
        if(!TextUtils.isEmpty(title)){
            tv_content.setText(title);
            tv_click.setText("确定");
        }
    }

    public void setTitle(String title){
        this.title = title;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only tv_click registers this listener, so the switch has just this one case.
            case R.id.tv_click:
                dismiss();
                break;
        }
    }
}

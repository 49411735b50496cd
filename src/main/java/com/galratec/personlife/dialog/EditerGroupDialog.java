/*
 * Dialog for entering a group name. It prefills the text from setName and caps the name by a
 * weighted length while the user types. Cancel closes the dialog unless onCancelClickPerformed
 * returns false. OK only forwards the click to the listener from setPositiveClickListener and
 * leaves closing to that listener. setName must be called before the view is created for the
 * prefill to show.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.business.account.TextWatcherImpl;

public class EditerGroupDialog extends BaseFragmentDialog {

    private TextView mCancelBtn;
    private TextView mOkBtn;
    private EditText mDialogTitle;
    private String name;
    private OnPositiveClickListener mPositiveClickListener;

    public void setName(String name){
        this.name=name;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.dialog_editer_group_layout, container, false);
        mOkBtn = (TextView) v.findViewById(R.id.simple_default_dialog_ok_btn);
        mCancelBtn = (TextView) v.findViewById(R.id.simple_default_dialog_cancel_btn);
        mDialogTitle = (EditText) v.findViewById(R.id.et_group_name);
        // Characters 32 to 122 count as 1 and all others as 2. The trimmed text is cut just before
        // the character that pushes the total past 20. For example, ten Chinese characters weigh
        // 20, so typing an eleventh cuts the text back to the first ten.
        mDialogTitle.addTextChangedListener(new TextWatcherImpl() {
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                //获取EditText的文字
                Editable editable = mDialogTitle.getText();
                String str = editable.toString().trim();
                int mTextMaxlenght=0;
                int selEndIndex = Selection.getSelectionEnd(editable);
                for (int i = 0; i < str.length(); i++) {
                    char charAt = str.charAt(i);
                    if(charAt >= 32 && charAt <= 122){
                        mTextMaxlenght = mTextMaxlenght + 1;
                    }else{
                        mTextMaxlenght = mTextMaxlenght + 2;
                    }
                    if(mTextMaxlenght > 20){
                        //当输入字符个数超过限制的大小时，进行截断操作
                        String newStr = str.substring(0, i);
                        // setText fires this watcher again, but the shortened text is within the
                        // limit, so the second pass changes nothing.
                        mDialogTitle.setText(newStr);
                        editable = mDialogTitle.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        // The old cursor end can lie past the shortened text, so it is clamped to
                        // the new length before it is restored.
                        if(selEndIndex > newLen){
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                        break;
                    }
                }
            }
        });
        // The name is set after the watcher is attached, so an over-long initial name is truncated
        // as well.
        mDialogTitle.setText(name);
        mOkBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        return v;
    }

    public TextView getDialogTitle() {
        return mDialogTitle;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mCancelBtn) {
            if (onCancelClickPerformed()) {
                dismiss();
            }
        } else if (v == mOkBtn) {
            if (mPositiveClickListener != null) {
                mPositiveClickListener.onClick(v);
            }
        }
    }

    public void setPositiveClickListener(OnPositiveClickListener positiveClickListener) {
        mPositiveClickListener = positiveClickListener;
    }

    public boolean onCancelClickPerformed() {
        return true;
    }

    public interface OnPositiveClickListener {
        void onClick(View v);
    }

}

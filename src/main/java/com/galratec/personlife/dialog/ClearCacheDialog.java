/*
 * Asks the user to confirm clearing the app cache; on confirm it clears the cache through AppUtil
 * and shows a short success toast.
 */
package com.galratec.personlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.selvenor.utils.AppUtil;

/**
 * 类的介绍: 确定清除缓存
 */
public class ClearCacheDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要清除缓存吗？");
        builder.setPositiveButton("清除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //清除缓存
                AppUtil.getInstance().clearCache(getActivity());
                Toast.makeText(getActivity(),"清除成功！",Toast.LENGTH_SHORT).show();
            }
        });
        // A null listener means the cancel button only closes the dialog.
        builder.setNegativeButton("取消",null);
        return builder.create();
    }
}

/*
 * Shows a short toast from the toast_sync_result layout with the given text and the success
 * drawable, its top edge placed a third of the way down the display. Each call inflates a new
 * view; the two static fields just hold the children of the most recently inflated view and are
 * overwritten on every call.
 */
package com.galratec.personlife.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.R;

public class CustomToast {
    private static TextView mTextView;          //文本视图
    private static ImageView mImageView;        //图片视图


    public static void showToast(Context pContext,int success,String text){
        LayoutInflater inflater = LayoutInflater.from(pContext);
        View inflate = inflater.inflate(R.layout.toast_sync_result, null);
        mTextView = (TextView) inflate.findViewById(R.id.message);
        mImageView = (ImageView) inflate.findViewById(R.id.imageView);

        mTextView.setText(text);
        mImageView.setImageResource(R.drawable.success);

        Toast toast = new Toast(pContext);

        WindowManager wm = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);

        // Integer division by 3 sets the offset; for example, an 1800 px tall display gives 600 px
        // from the top, and a 1000 px display gives 333 px.
        toast.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 3);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        toast.show();
    }
}

/*
 * Shows a short toast built from the toast_create_fail layout, with its top edge placed 45 dp
 * above the vertical middle of the display; nothing is kept between calls, since each call
 * inflates a fresh view and creates a new Toast.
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

import com.selvenor.utils.DisplayUtil;
import com.galratec.personlife.R;

public class CreateFailToast {
    private static TextView mTextView;          //文本视图
    private static ImageView mImageView;        //图片视图


    public static void showToast(Context pContext){
        LayoutInflater inflater = LayoutInflater.from(pContext);
        View inflate = inflater.inflate(R.layout.toast_create_fail, null);

        Toast toast = new Toast(pContext);

        WindowManager wm = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);

        int dip2px = DisplayUtil.getInstance().dip2px(pContext,45);


        // The y offset is half the display height minus 45 dp in pixels; for example, on a 1920 px
        // tall display where 45 dp comes to 135 px, the offset is 960 - 135 = 825 px from the top.
        toast.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 2 - dip2px);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        toast.show();
    }
}

/*
 * Base for an insurance-type picker dialog built on FreeDialog. The constructor positions the
 * window, onCreate looks up the radio group rg_company, and then it calls the subclass's
 * no-argument onCreate hook to fill or wire that group.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.galratec.personlife.R;

/**
 * 选择险种弹窗
 */
public abstract class DialogXianZhong extends FreeDialog {
      public RadioGroup rg_company;

      public DialogXianZhong(Context context, int layoutId) {
         super(context, layoutId);
         // FreeDialog.onCreate later replaces width and height with the layout root's values but
         // leaves the x and y set here.
         Window window = getWindow();
         WindowManager.LayoutParams wl = window.getAttributes();
         wl.x = 0;
         wl.y = 200;
         wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
         wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      public DialogXianZhong(Context context) {
         this(context, R.layout.dialog_login_xianzhong_select);
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         rg_company = findViewByID(R.id.rg_company);
         // This runs after rg_company is bound, so the subclass hook can use it.
         onCreate();
      }

      protected abstract void onCreate();
   }

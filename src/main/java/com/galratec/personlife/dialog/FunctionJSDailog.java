/*
 * Notice dialog base on FreeDialog. onCreate binds the content text and the acknowledge button,
 * makes the button dismiss the dialog, and then calls the subclass hook, which fills tv_content.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galratec.personlife.R;

public abstract class FunctionJSDailog extends FreeDialog {
      public TextView tv_content, tv_know;

      public FunctionJSDailog(Context context, int layoutId) {
         super(context, layoutId);
      }

      public FunctionJSDailog(Context context) {
         this(context, R.layout.main_app_dialog_function_js);
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         tv_content = findViewByID(R.id.tv_content);
         tv_know = findViewByID(R.id.tv_know);
         tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
         });
         // The hook is called last, so tv_content and tv_know are already bound when the subclass
         // runs.
         onCreate();
      }

      protected abstract void onCreate();
   }

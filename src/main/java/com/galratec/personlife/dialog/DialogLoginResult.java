/*
 * Abstract dialog for a login result. It binds a hint TextView, a re-entry Button and a title
 * TextView from its layout, then calls the abstract onCreate, where subclasses set texts and
 * handlers. Unlike the bottom dialogs, its constructor leaves the window attributes untouched.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.galratec.personlife.R;

public abstract class DialogLoginResult extends FreeDialog {
    public DialogLoginResult(Context context, int theme) {
        super(context, theme);
    }

    public DialogLoginResult(Context context) {
        // Passes the layout resource as the int argument to FreeDialog.
        this(context, R.layout.dialog_login_result);
    }

    public TextView login_code_tishi;
    public Button login_re_input;
    public TextView tv_bind_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        login_code_tishi= (TextView) findViewByID(R.id.login_code_tishi);
        login_re_input= (Button) findViewByID(R.id.login_re_input);
        tv_bind_title= (TextView) findViewByID(R.id.tv_bind_title);
        onCreate();
    }

    protected abstract void onCreate();

}

/*
 * Two-button prompt dialog whose choices go through AiIntentManager. OK opens one flow, skip
 * continues to another, and both then close the dialog. Everything the skip path needs (activity,
 * user name, dlfs, type, interface URL and share bean) is passed in through setters before the
 * dialog is shown. These values are read only when a button is clicked.
 */
package com.galratec.personlife.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.web.WebPageShareBean;

public class YztBindDialog extends BaseFragmentDialog {
    /**
     * Set by setmActivity and used by the OK path and by the matching skip path, while the other
     * skip path uses getActivity(). It stays null unless the setter was called.
     */
    private Activity mActivity;
    private TextView hintmsgtv;
    private TextView okbtntv;
    private TextView skipbtntv;
    private String userName;
    private String dlfs;
    private String interfaceUrl;
    private String type;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDlfs(String dlfs) {
        this.dlfs = dlfs;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }

    private WebPageShareBean bean;

    public void setBean(WebPageShareBean bean) {
        this.bean = bean;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bind_yzt_layout, container, false);
        okbtntv=(TextView)view.findViewById(R.id.ok_btn_tv);
        skipbtntv=(TextView)view.findViewById(R.id.skip_btn_tv);
        hintmsgtv=(TextView)view.findViewById(R.id.hint_msg_tv);

        skipbtntv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact type match goes to handleGsig with the stored user data, bean and
                // URL. Any other value, including null or empty, goes to igoufxIntent with a null
                // second argument.
                if (!TextUtils.isEmpty(type) && "国寿i购".equals(type)){
                    AiIntentManager.getInstance().handleGsig(mActivity, userName, dlfs, bean,interfaceUrl);
                }else{
                    AiIntentManager.getInstance().igoufxIntent(getActivity(),null);
                }
                // Dismissal comes after the intent call, so getActivity() is still available while
                // that call runs.
                dismiss();
            }
        });

        okbtntv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty string as the second argument.
                AiIntentManager.getInstance().openYzt(mActivity,"");
                dismiss();
            }
        });


        return view;
    }
}

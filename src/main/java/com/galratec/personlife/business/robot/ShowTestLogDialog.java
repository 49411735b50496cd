/*
 * Debug dialog that logs each raw directive the voice SDK delivers and lets a tester send typed
 * text to it. When its view is created, it takes the SDK manager out of the host RobotMainActivity
 * and registers itself as a directive listener. onDestroyView removes that listener, so each
 * creation of the view is matched by one removal. Incoming directives are appended to the log with
 * a timestamp and a dashed separator, and the clear button empties the log.
 */
package com.galratec.personlife.business.robot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.duer.dcs.framework.internalapi.IDirectiveReceivedListener;
import com.baidu.duer.dcs.framework.message.Directive;
import com.selvenor.utils.DateUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.three.dumi.DumiSdkManager;

import java.lang.reflect.Field;
import java.util.GregorianCalendar;

public class ShowTestLogDialog extends BaseFragmentDialog implements IDirectiveReceivedListener {

    private Button mClearBtn;
    private Button mSendBtn;
    private TextView mLogMsgTv;
    private EditText mSendTextEt;
    private DumiSdkManager mDumiSdkManager;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_show_dumi_log_layout, container, false);
        mClearBtn = (Button) rootView.findViewById(R.id.clearBtn);
        mSendBtn = (Button) rootView.findViewById(R.id.sendBtn);
        mLogMsgTv = (TextView) rootView.findViewById(R.id.log_tv);
        mSendTextEt = (EditText) rootView.findViewById(R.id.sendMsg_et);
        // Lets the log TextView scroll its own text once the text grows past the view's height.
        mLogMsgTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        mClearBtn.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);


        // The cast needs the dialog to be shown from RobotMainActivity; any other host throws
        // ClassCastException here.
        RobotMainActivity activity = (RobotMainActivity) getActivity();
        try {
            // The SDK manager is private in RobotMainActivity, so it is read via reflection
            Field fdm = RobotMainActivity.class.getDeclaredField("mDumiSdkManager");
            fdm.setAccessible(true);
            mDumiSdkManager = (DumiSdkManager) fdm.get(activity);
            mDumiSdkManager.getDumiApi().addDirectiveReceivedListener(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check covers creation where reflection failed and no listener was added.
        if (mDumiSdkManager != null) {
            mDumiSdkManager.getDumiApi().removeDirectiveReceivedListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.clearBtn:
                mLogMsgTv.setText("");
                break;
            case R.id.sendBtn:
                // Surrounding whitespace is trimmed before sending; an empty field still sends an
                // empty string.
                String str = mSendTextEt.getText().toString().trim();
                mDumiSdkManager.sendText(str);
                break;
        }
    }

    @Override
    public void onDirective(Directive directive) {
        // Reads the current log so that each directive is appended rather than replacing earlier
        // ones.
        CharSequence text = mLogMsgTv.getText();
        String rawMessage = directive.rawMessage;
        String s = DateUtil.toString((GregorianCalendar) GregorianCalendar.getInstance(), "yyyy-MM-dd HH:mm:ss");

        String sp = "\n------------------------------\n";
        String ct = s + sp + rawMessage;
        // Separators go between entries only: the first entry is the timestamp, a separator and
        // the raw message, and each later entry adds one more separator in front.
        mLogMsgTv.setText(TextUtils.isEmpty(text) ? ct : text + sp + ct);
    }
}

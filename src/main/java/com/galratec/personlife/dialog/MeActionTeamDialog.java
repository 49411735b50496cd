/*
 * Shows a team-creation prompt with a close icon and a create button. Tapping outside does not
 * close it. Either button closes it, and the create button first shows a short "start creating"
 * toast.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;

public class MeActionTeamDialog extends BaseFragmentDialog {

    private ImageView mCancelbtn;
    private TextView mCreatebtn;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_me_action_team, container, false);
        mCancelbtn = (ImageView) view.findViewById(R.id.dialog_me_action_team_cancel_btn);
        mCreatebtn = (TextView) view.findViewById(R.id.dialog_me_action_team_create_btn);
        // Outside taps are ignored, so the dialog can only be closed through one of the two
        // buttons or the back key.
        setCanceledOnTouchOutside(false);
        mCreatebtn.setOnClickListener(this);
        mCancelbtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are matched by view identity rather than by id. Any other view passed in only
        // gets the base handling and the dialog stays open.
        if (v == mCancelbtn) {
            dismiss();
        } else if (v == mCreatebtn) {
            Toast.makeText(getActivity(), "开始创建", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }
}

/*
 * Shows a progress dialog that the user cannot dismiss and exposes its progress bar and percent
 * label for callers to update. The constructor builds an AlertDialog and calls initDialog at once,
 * so the dialog is on screen as soon as the object exists. initDialog puts a custom layout into
 * the dialog, turns off the back key and outside-touch cancel, and colseDialog dismisses it.
 */
package com.galratec.personlife.business.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galratec.personlife.R;

public class MyProgressBar {

	int intCounter = 0;
	public ProgressBar pro1;
	private Context context;
	public AlertDialog dialog;
	public TextView tv_bytes;
	public TextView tv_allbytes;
	public TextView tv_percent;

	public MyProgressBar(Context context) {
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();

		initDialog();

	}

	public void initDialog() {
		View view = View.inflate(context, R.layout.main_app_version_progress,
				null);
		// 显示Dialog
		dialog.show();
		// Set after show() so that the content AlertDialog installs when it is first shown is
		// replaced by this layout rather than covering it.
		dialog.getWindow().setContentView(view);

		// After setContentView the inflated view is the dialog's content, so searching the dialog
		// and searching the view reach the same tree.
		pro1 = (ProgressBar) dialog.findViewById(R.id.progressBar1);
		tv_percent = (TextView) view.findViewById(R.id.tv_percent);
		pro1.setIndeterminate(false);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes the back key, so back cannot cancel the dialog; all
				// other keys get default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	public void colseDialog() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

}

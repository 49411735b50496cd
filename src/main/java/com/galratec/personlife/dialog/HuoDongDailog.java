/*
 * Popup built on FreeDialog whose only wiring is a close image that dismisses it.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galratec.personlife.R;

public class HuoDongDailog extends FreeDialog {

	public ImageView iv_huodong_close;


	public HuoDongDailog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public HuoDongDailog(Context context) {
		this(context, R.layout.main_app_dialog_huodong);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up after super.onCreate, so FreeDialog has already set up its content. Tapping
		// the image dismisses the dialog.
		iv_huodong_close = (ImageView) findViewByID(R.id.iv_huodong_close);
		iv_huodong_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}

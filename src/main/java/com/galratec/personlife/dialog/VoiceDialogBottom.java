/*
 * Abstract dialog for voice prompts. It stretches its window to full width and binds an icon and a
 * text view before handing control to a subclass's onCreate().
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.R;

public abstract class VoiceDialogBottom extends FreeDialog{
	public ImageView iv_voice;
	public TextView iv_voice_txt;
    /**
     * 语音提示
     */
	public VoiceDialogBottom(Context context, int layoutResID) {
		super(context, layoutResID);
		Window window = getWindow();
		final WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window spans the screen width and fits
		// its height to the content.
		wl.width = -1;
		wl.height = -2;
		onWindowAttributesChanged(wl);
	}
	public VoiceDialogBottom(Context context) {
		this(context, R.layout.dialog_client_voice_search);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iv_voice = (ImageView) findViewByID(R.id.iv_voice);
		iv_voice_txt = (TextView) findViewByID(R.id.iv_voice_txt);
		// Called only after both view fields are bound.
		onCreate();
	}
	protected abstract void onCreate();
}

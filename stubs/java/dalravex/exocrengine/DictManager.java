/*
 * Stand-in for DictManager of the card-recognition (OCR) engine whose other parts are in src/main/java/dalravex
 * (the engine's native library and dictionaries are not available): keeps whether the engine was started.
 * Written for this project from the callers only.
 */
package dalravex.exocrengine;

import android.app.Activity;
import android.util.Log;

public final class DictManager {
	private static final String TAG = "DictManager";
	private static boolean sInit = false;

	private DictManager() {
	}

	/**
	 * 初始化识别引擎；返回 0 表示成功
	 */
	public static int InitDict(Activity activity) {
		sInit = true;
		Log.d(TAG, "engine initialised");
		return 0;
	}

	/**
	 * 释放识别引擎
	 */
	public static void FinishDict() {
		sInit = false;
		Log.d(TAG, "engine finished");
	}

	public static boolean hasInit() {
		return sInit;
	}
}

/*
 * Lazy-holder singleton around the native recognition library, covering dictionary start-up and
 * release and a version query.
 */
package dalravex.engine;

import android.app.Activity;

import dalravex.exocrengine.DictManager;
import dalravex.exocrengine.DALRAVEXEngine;

import java.io.UnsupportedEncodingException;

/**
 * 引擎管理类，引擎的初始化、销毁、版本号获取
 * 
 */
public class EngineManager {

	private EngineManager() {

	}

	public static EngineManager getInstance() {
		// The JVM runs LazyHolder's initializer only on the first call here, so the single
		// instance is created lazily and without explicit locking.
		return LazyHolder.INSTANCE;
	}

	private static class LazyHolder {
		private static EngineManager INSTANCE = new EngineManager();
	}

	/**
	 * 使用EXOCR库前需要初始化引擎
	 */
	public void initEngine(Activity activity) {
		/** 进行EXOCR库的初始化 **/
		DictManager.InitDict(activity);
	}

	/**
	 * 结束引擎
	 */
	public void finishEngine() {
		/** 进行EXOCR库的释放工作 **/
		DictManager.FinishDict();
	}

	/**
	 * 获取SDK的版本信息
	 */
	public String getSDKVersion() {
		// 定义接收版本变量
		String version = "";
		// 版本信息数组
		byte[] exversion = new byte[128];
		// The native call fills the 128-byte buffer; on a nonzero return, or if GB2312 decoding
		// throws, version stays empty and an empty string is returned.
		if (DALRAVEXEngine.nativeGetVersion(exversion) == 0) {
			try {
				// 将版本信息数组转换成String类型
				version = new String(exversion, "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Only the text before the first ';' is kept; with no ';' the whole decoded buffer is
		// returned.
		return version.split(";")[0];
	}
}

/*
 * Holds the shared state of one card recognition: display settings read by the scan screen, a
 * success flag, the last result and the caller's callback. recognize stores the callback and
 * starts CaptureActivity when a camera opens. That activity writes the flag and result here and,
 * when destroyed, calls onCardDectected, which passes the flag to the callback and then clears the
 * result.
 */
package dalravex.drcard;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

import dalravex.engine.DataCallBack;
import dalravex.exocrengine.EXDRCardResult;

/**
 * 
 * 驾驶证识别主类，包括如下功能： 1.设置驾驶证扫描框颜色、警示文字显示内容及颜色。 2.摄像拍照识别。
 * 
 */
public class DRManager 
{
	/**
	 * 
	 * @return return the single instance for DRManager
	 */
	public static DRManager getInstance() 
	{
		// The JVM initialises the holder class once, on first use, so the instance is created
		// lazily and only once.
		return LazyHolder.INSTANCE;
	}
	
	private DRManager() 
	{
		result = new EXDRCardResult();
	}

	private static class LazyHolder 
	{
		private static DRManager INSTANCE = new DRManager();
	}

	public static String getPackageName() 
	{
		return packageName;
	}

	public static void setPackageName(String packageName) 
	{
		DRManager.packageName = packageName;
	}

	// SDK package name
	private static String packageName = null;

	private DataCallBack callBack;

	String getPhotoErrorTipText() 
	{
		return photoErrorTipText;
	}

	public void setPhotoErrorTipText(String photoErrorTipText) 
	{
		this.photoErrorTipText = photoErrorTipText;
	}

	private String photoErrorTipText = "无法识别该图片，请手动输入驾驶证信息";

	private boolean success = true;

	private static EXDRCardResult result;

	private boolean mShowLogo = true;
	private boolean mShowPhoto = true;
	private int scanFrameColor = 0xFF1A6CC7;
	public void setScanFrameColor(int scanFrameColor) 
	{
		this.scanFrameColor = scanFrameColor;
	}

	public void setShowLogo(boolean show) 
	{
		this.mShowLogo = show;
	}

	public void setShowPhoto(boolean show) 
	{
		this.mShowPhoto = show;
	}
	
	private String tipText = "请将驾驶证放平，尽量充满屏幕";
	private int tipColor = 0xFF1A6CC7;

	public void setTipText(String text) 
	{
		this.tipText = text;
	}

	public void setTipTextColor(int color) 
	{
		this.tipColor = color;
	}
	
	private int tipTextSize = 24;
	
	public void setTipTextSize(int size)
	{
		this.tipTextSize = size;
	}

	boolean ismShowLogo() {
		return mShowLogo;
	}

	boolean ismShowPhoto() {
		return mShowPhoto;
	}

	int getScanFrameColor() {
		// The OR forces full alpha, so 0x001A6CC7 becomes 0xFF1A6CC7 and any alpha passed in is
		// ignored.
		int mScanFrameColor = this.scanFrameColor | 0xFF000000;
		return mScanFrameColor;
	}

	String getTipText() 
	{
		return tipText;
	}

	int getTipColor() 
	{
		int mTipColor = this.tipColor | 0xFF000000;
		return mTipColor;
	}
	
	int getTipTextSize()
	{
		return tipTextSize;
	}

	boolean isSuccess() 
	{
		return success;
	}

	void setSuccess(boolean success) 
	{
		this.success = success;
	}

	public EXDRCardResult getResult() 
	{
		return result;
	}

	void setResult(EXDRCardResult result) 
	{
		DRManager.result = result;
	}

	/**
	 *
	 * @param callBack
	 *            after recognition, the result is available from
	 *            getResult(), then callback;
	 * @param context
	 *            put your Activity context;
	 */
	public void recognize(DataCallBack callBack, Context context) 
	{
		this.callBack = callBack;

		// Without a working camera the activity is not started and the callback is never called.
		if (hardwareSupportCheck()) 
		{
			Intent intent = new Intent(context, CaptureActivity.class);
			context.startActivity(intent);
		}
	}

	void onCardDectected() 
	{
		// recognize must have run first to set callBack. Because the result is cleared after the
		// callback, getResult returns null afterwards.
		callBack.onCardDetected(success);
		result = null;
	}

	public static boolean hardwareSupportCheck() 
	{
		// if camera is not available, recognition will crash, so we do a
		// simple check before starting.
		Camera c = null;
		try {
			c = Camera.open();
		} catch (RuntimeException e) {
			// Camera not enabled
			return false;
		} finally {
			if (c == null)
				return false;
			else
				c.release();
		}
		return true;
	}
}

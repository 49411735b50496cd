/*
 * Stand-in for CameraManager of the card-recognition (OCR) SDK whose other parts are in src/main/java/dalravex:
 * the one back camera (android.hardware.Camera) showing its preview in the capture screen's SurfaceView, with
 * auto focus, flash light and picture taking. Written for this project from the callers only.
 */
package dalravex.drcard;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public final class CameraManager {
	private static final String TAG = "CameraManager";
	private static final long FOCUS_INTERVAL_MS = 1500L;
	private static CameraManager sInstance;

	private final Context context;
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (sInstance == null) {
			sInstance = new CameraManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
	}

	public static CameraManager get() {
		return sInstance;
	}

	/**
	 * 打开摄像头并把预览放到 holder 上
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no back camera");
			}
			camera.setPreviewDisplay(holder);
			configure();
		}
	}

	private void configure() {
		try {
			Camera.Parameters p = camera.getParameters();
			Point screen = getResolution();
			List<Camera.Size> sizes = p.getSupportedPreviewSizes();
			if (sizes != null && !sizes.isEmpty()) {
				Camera.Size best = sizes.get(0);
				long bestDiff = Long.MAX_VALUE;
				for (Camera.Size s : sizes) {
					long diff = Math.abs((long) s.width * s.height - (long) screen.x * screen.y);
					if (diff < bestDiff) {
						bestDiff = diff;
						best = s;
					}
				}
				p.setPreviewSize(best.width, best.height);
			}
			List<String> modes = p.getSupportedFocusModes();
			if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.setParameters(p);
		} catch (RuntimeException e) {
			Log.w(TAG, "camera parameters", e);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 对焦一次，完成后隔一会儿把 message 发给 handler（由它再次对焦）
	 */
	public void requestAutoFocus(final Handler handler, final int message) {
		if (camera == null || !previewing) {
			return;
		}
		try {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera c) {
					handler.sendEmptyMessageDelayed(message, FOCUS_INTERVAL_MS);
				}
			});
		} catch (RuntimeException e) {
			Log.w(TAG, "auto focus", e);
		}
	}

	/**
	 * 拍照；JPEG 数据交给 jpeg，之后预览停止
	 */
	public boolean takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback jpeg) {
		if (camera == null || !previewing) {
			return false;
		}
		previewing = false;
		camera.takePicture(shutter, null, jpeg);
		return true;
	}

	public void enableFlashlight() {
		setFlash(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void disableFlashlight() {
		setFlash(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlash(String mode) {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters p = camera.getParameters();
			List<String> modes = p.getSupportedFlashModes();
			if (modes != null && modes.contains(mode)) {
				p.setFlashMode(mode);
				camera.setParameters(p);
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "flash", e);
		}
	}

	/**
	 * 屏幕当前的宽高（像素）
	 */
	public Point getResolution() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}
}

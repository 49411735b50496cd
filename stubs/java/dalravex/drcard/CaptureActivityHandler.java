/*
 * Stand-in for CaptureActivityHandler of the card-recognition (OCR) SDK whose other parts are in
 * src/main/java/dalravex: runs the camera of the driving-licence capture screen (preview, repeated auto focus,
 * taking a picture and handing it to the recognition engine). It shows the camera buttons (view id
 * "DRcamera_controls") while it runs. Written for this project from the callers only.
 */
package dalravex.drcard;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import dalravex.exocrengine.EXDRCardResult;

public final class CaptureActivityHandler extends Handler {
	private static final int MSG_AUTO_FOCUS = 1;

	private final CaptureActivity activity;
	private boolean running = true;

	CaptureActivityHandler(CaptureActivity activity) {
		this.activity = activity;
		CameraManager.get().startPreview();
		showControls(true);
		restartAutoFocus();
		activity.drawViewfinder();
	}

	private void showControls(boolean show) {
		int id = ViewUtil.getResourseIdByName(DRManager.getPackageName(), "id", "DRcamera_controls");
		View controls = id == 0 ? null : activity.findViewById(id);
		if (controls != null) {
			controls.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_AUTO_FOCUS && running) {
			CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
		}
	}

	public void restartAutoFocus() {
		removeMessages(MSG_AUTO_FOCUS);
		if (running) {
			CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
		}
	}

	public void quitSynchronously() {
		running = false;
		removeCallbacksAndMessages(null);
		CameraManager.get().stopPreview();
		showControls(false);
	}

	/**
	 * 拍一张交给识别引擎；识别不了时提示并继续预览
	 */
	public void takePicture() {
		boolean taken = CameraManager.get().takePicture(activity.getShutterCallback(), new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				EXDRCardResult result = DRPhoto.recognize(data, "Shot");
				if (result != null) {
					activity.handleDecode(result);
					return;
				}
				Toast.makeText(activity, DRManager.getInstance().getPhotoErrorTipText(), Toast.LENGTH_SHORT).show();
				if (running) {
					CameraManager.get().startPreview();
					restartAutoFocus();
				}
			}
		});
		if (!taken) {
			Toast.makeText(activity, DRManager.getInstance().getPhotoErrorTipText(), Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Stand-in for the identity-card capture screen of the card-recognition (OCR) SDK whose other parts are in
 * src/main/java/dalravex. IDCardManager starts it with the extra "isFont" (true: the front side is wanted).
 * It shows the camera preview (drcard.CameraManager) with the card frame, the tip and the logo as IDCardManager
 * sets them up, a "photo" button (a picture from ACTION_GET_CONTENT) and, while the camera runs, a "shot" button.
 * The picture goes to the recognition engine; a card read on the wanted side is stored in IDCardManager as the
 * result with success, and the screen closes; IDCardManager's callback runs when the screen is destroyed.
 * Written for this project from the callers only.
 */
package dalravex.idcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dalravex.drcard.CameraManager;
import dalravex.drcard.ViewUtil;
import dalravex.exocrengine.DALRAVEXEngine;
import dalravex.exocrengine.DictManager;
import dalravex.exocrengine.EXIDCardResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	private static final String TAG = "IDCaptureActivity";
	/** 相册选图的请求码 */
	public static final int PHOTO_ID = 4136;
	private static final int MAX_BYTES = 16 * 1024 * 1024;

	private IDCardManager manager;
	private boolean isFront;
	private boolean hasSurface;
	private boolean photoReco;
	private SurfaceView surfaceView;
	private TextView tipView;
	private View cameraControls;

	private int id(String type, String name) {
		return ViewUtil.getResourseIdByName(IDCardManager.getPackageName(), type, name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (IDCardManager.getPackageName() == null) {
			IDCardManager.setPackageName(getApplicationContext().getPackageName());
		}
		manager = IDCardManager.getInstance();
		isFront = getIntent().getBooleanExtra("isFont", manager.isFront());
		CameraManager.init(getApplication());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(id("layout", "idcardpreview"));

		surfaceView = (SurfaceView) findViewById(id("id", "IDpreview_view"));
		tipView = (TextView) findViewById(id("id", "IDtip_text"));
		cameraControls = findViewById(id("id", "IDcamera_controls"));
		cameraControls.setVisibility(View.GONE);

		GradientDrawable frame = new GradientDrawable();
		frame.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()),
				manager.getScanFrameColor());
		findViewById(id("id", "IDscan_frame")).setBackground(frame);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, manager.getTipTextSize() * 0.75f);
		showTip(false);

		findViewById(id("id", "IDlogo")).setVisibility(manager.isShowLogo() ? View.VISIBLE : View.GONE);
		View photo = findViewById(id("id", "IDphoto_btn"));
		photo.setVisibility(manager.isShowPhoto() ? View.VISIBLE : View.GONE);
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPhoto();
			}
		});
		findViewById(id("id", "IDshot_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePicture();
			}
		});

		if (!DictManager.hasInit()) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("识别核心初始化失败，请检查授权并重试")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							manager.setSuccess(false);
							finish();
						}
					}).create().show();
		}
	}

	/** 提示文字：error 为 true 时是“放反了”的提示 */
	private void showTip(boolean error) {
		String text;
		if (isFront) {
			text = error ? manager.getTipFrontErrorText() : manager.getTipFrontRightText();
		} else {
			text = error ? manager.getTipBackErrorText() : manager.getTipBackRightText();
		}
		tipView.setText(text);
		tipView.setTextColor(error ? manager.getTipErrorColor() : manager.getTipRightColor());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!photoReco) {
			startCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopCamera();
	}

	private void startCamera() {
		SurfaceHolder holder = surfaceView.getHolder();
		if (hasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	private void openCamera(SurfaceHolder holder) {
		try {
			CameraManager.get().openDriver(holder);
			CameraManager.get().startPreview();
			cameraControls.setVisibility(View.VISIBLE);
		} catch (IOException | RuntimeException e) {
			Log.w(TAG, "camera", e);
			cameraControls.setVisibility(View.GONE);
		}
	}

	private void stopCamera() {
		CameraManager.get().closeDriver();
		cameraControls.setVisibility(View.GONE);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface && !photoReco) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void takePicture() {
		boolean taken = CameraManager.get().takePicture(null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				if (!handleResult(recognize(data))) {
					CameraManager.get().startPreview();
				}
			}
		});
		if (!taken) {
			Toast.makeText(this, manager.getPhotoErrorTipText(), Toast.LENGTH_SHORT).show();
		}
	}

	private void openPhoto() {
		photoReco = true;
		stopCamera();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			startActivityForResult(intent, PHOTO_ID);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
			photoReco = false;
			startCamera();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PHOTO_ID) {
			return;
		}
		photoReco = false;
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			byte[] picture = null;
			try {
				picture = read(data.getData());
			} catch (IOException e) {
				Log.e(TAG, "read " + data.getData(), e);
			}
			if (handleResult(recognize(picture))) {
				return;
			}
		}
		// onResume 随后会重开摄像头
	}

	/** 引擎识别一张图，不能识别时为 null */
	private static EXIDCardResult recognize(byte[] picture) {
		if (picture == null || picture.length == 0 || !DictManager.hasInit()) {
			return null;
		}
		byte[] buf = new byte[4096];
		int len = DALRAVEXEngine.nativeRecoIDCardMemory(picture, picture.length, buf, buf.length);
		return len <= 0 ? null : EXIDCardResult.decode(buf, len);
	}

	/** 识别结果是要的那一面时记下并关闭，返回 true；否则提示，返回 false */
	private boolean handleResult(EXIDCardResult result) {
		if (result == null) {
			Toast.makeText(this, manager.getPhotoErrorTipText(), Toast.LENGTH_SHORT).show();
			return false;
		}
		if ((isFront && result.type == 2) || (!isFront && result.type == 1)) {
			showTip(true);
			return false;
		}
		showTip(false);
		manager.setResult(result);
		manager.setSuccess(true);
		finish();
		return true;
	}

	private byte[] read(Uri uri) throws IOException {
		InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
				? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("cannot open " + uri);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
				if (out.size() > MAX_BYTES) {
					throw new IOException("picture too large");
				}
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			manager.setSuccess(false);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// 每种离开方式都把结果交给回调
		manager.onCardDectected();
		super.onDestroy();
	}
}

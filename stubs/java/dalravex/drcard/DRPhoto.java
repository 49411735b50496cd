/*
 * Stand-in for DRPhoto of the card-recognition (OCR) SDK whose other parts are in src/main/java/dalravex: picks a
 * picture of a driving licence (ACTION_GET_CONTENT, answered in CaptureActivity.onActivityResult with PHOTO_DR)
 * and has the recognition engine read it. Written for this project from the callers only.
 */
package dalravex.drcard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import dalravex.exocrengine.DALRAVEXEngine;
import dalravex.exocrengine.DictManager;
import dalravex.exocrengine.EXDRCardResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DRPhoto {
	private static final String TAG = "DRPhoto";
	private static final int MAX_BYTES = 16 * 1024 * 1024;

	private final CaptureActivity activity;

	public DRPhoto(CaptureActivity activity) {
		this.activity = activity;
	}

	/**
	 * 打开相册选图
	 */
	public void openPhoto() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			activity.startActivityForResult(intent, CaptureActivity.PHOTO_DR);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
			activity.didFinishPhotoRec();
		}
	}

	/**
	 * 识别选中的图片；识别成功交给 CaptureActivity.handleDecode，否则提示并回到取景
	 */
	public void photoRec(Intent data) {
		Uri uri = data == null ? null : data.getData();
		EXDRCardResult result = null;
		if (uri != null) {
			try {
				result = recognize(read(activity, uri), "Photo");
			} catch (IOException e) {
				Log.e(TAG, "read " + uri, e);
			}
		}
		if (result != null) {
			activity.handleDecode(result);
		} else {
			Toast.makeText(activity, DRManager.getInstance().getPhotoErrorTipText(), Toast.LENGTH_SHORT).show();
			activity.didFinishPhotoRec();
		}
	}

	/**
	 * 引擎识别一张图（字节），不能识别时为 null
	 */
	static EXDRCardResult recognize(byte[] picture, String viewType) {
		if (picture == null || picture.length == 0 || !DictManager.hasInit()) {
			return null;
		}
		byte[] buf = new byte[4096];
		int len = DALRAVEXEngine.nativeRecoDRCardMemory(picture, picture.length, buf, buf.length);
		if (len <= 0) {
			return null;
		}
		EXDRCardResult result = EXDRCardResult.decode(buf, len);
		result.SetViewType(viewType);
		Bitmap bmp = BitmapFactory.decodeByteArray(picture, 0, picture.length);
		if (bmp != null) {
			result.SetBitmap(bmp);
		}
		return result;
	}

	static byte[] read(Context context, Uri uri) throws IOException {
		InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
				? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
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
}

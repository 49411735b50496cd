/*
 * Stand-in for ViewUtil of the card-recognition (OCR) SDK whose other parts are in src/main/java/dalravex: looks up
 * a resource id of the app by type and name (the SDK's screens are laid out by the app's resources).
 * Written for this project from the callers only.
 */
package dalravex.drcard;

import android.util.Log;

public final class ViewUtil {
	private static final String TAG = "ViewUtil";

	private ViewUtil() {
	}

	/**
	 * packageName 的 R 类里 type（layout、id、drawable、raw…）下名为 name 的资源 id，没有时返回 0
	 */
	public static int getResourseIdByName(String packageName, String type, String name) {
		try {
			Class<?> r = Class.forName(packageName + ".R$" + type);
			return r.getField(name).getInt(null);
		} catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
			Log.e(TAG, "no resource " + type + "/" + name + " in " + packageName, e);
			return 0;
		}
	}
}

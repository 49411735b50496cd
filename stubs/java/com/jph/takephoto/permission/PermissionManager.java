/*
 * Stand-in for PermissionManager of TakePhoto (com.jph.takephoto, not served by any registry): the runtime
 * permissions a pick or capture needs (camera, storage: those the app's manifest asks for and the user has not
 * granted yet), asking for them, and running the held-back call once they are granted. Written for this project
 * from the app's calls only.
 */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The permissions a call needs are worked out from its method name. Every onPick call needs
 * storage, a name containing Capture also needs the camera, and any other call is NOT_NEED. The
 * enum has only four values and lacks the library's ONLY_CAMERA_DENIED and ONLY_STORAGE_DENIED, so
 * any refusal, whether partial or whole, comes back as DENIED.
 */
public class PermissionManager {
    private static final String TAG = "PermissionManager";
    /** 本库申请权限用的请求码 */
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        /** 已有全部权限 */
        GRANTED,
        /** 用户拒绝了 */
        DENIED,
        /** 已申请，等用户答复 */
        WAIT,
        /** 这个调用不需要权限，或不是本库的请求 */
        NOT_NEED
    }

    /** 这个 TakePhoto 调用要的权限 */
    private static List<String> needed(Method method) {
        List<String> list = new ArrayList<>();
        String name = method.getName();
        if (!name.startsWith("onPick")) {
            return list;
        }
        if (name.contains("Capture")) {
            list.add(Manifest.permission.CAMERA);
        }
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return list;
    }

    private static List<String> declared(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? new ArrayList<String>() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return new ArrayList<>();
        }
    }

    /** 缺权限时去申请并返回 WAIT */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        List<String> needed = needed(method);
        if (needed.isEmpty()) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        if (Build.VERSION.SDK_INT < 23) {
            return TPermissionType.GRANTED;
        }
        // 清单里没声明的权限申请了也会被拒：只申请声明了的
        List<String> declared = declared(activity);
        List<String> missing = new ArrayList<>();
        for (String p : needed) {
            if (declared.contains(p) && ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /** GRANTED: 执行暂存的调用；DENIED: 回调 takeFail */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam == null) {
                return;
            }
            try {
                invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                Log.e(TAG, "invoke " + invokeParam.getMethod().getName(), e);
                listener.takeFail(TResult.of((TImage) null), "操作失败");
            }
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(TResult.of((TImage) null), "没有相机或存储权限");
        }
    }
}

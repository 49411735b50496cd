/*
 * Contract for checking and requesting runtime permissions from an Activity or a Fragment.
 * handlePermissionsResult takes the system's answer so it can be passed on to an
 * OnPermissionListener.
 */
package com.selvenor.permission;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 权限申请：检查、申请，并把系统返回的结果交给 OnPermissionListener
 */
public interface PermissionHelper {

    void checkPermission(Activity activity, OnPermissionListener listener, String... permissions);

    void checkPermission(Fragment fragment, OnPermissionListener listener, String... permissions);

    void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

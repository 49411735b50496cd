/*
 * Runs one runtime-permission request per helper, identified by the request code given at
 * construction. checkPermission stores the listener and collects the permissions not yet granted,
 * then either reports true at once or asks the system for just those. The host must forward its
 * onRequestPermissionsResult to handlePermissionsResult. That method ignores other request codes
 * and reports true only when every returned result is granted. The listener is shared state, and a
 * later checkPermission call replaces it.
 */
package com.selvenor.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个请求码对应一个 helper：已全部授权时直接回调 true，否则向系统申请缺少的权限，
 * 结果由宿主的 onRequestPermissionsResult 交给 handlePermissionsResult
 */
public class DefaultPermissHelper implements PermissionHelper {

    private final int mRequestCode;
    private OnPermissionListener mListener;

    public DefaultPermissHelper(int requestCode) {
        mRequestCode = requestCode;
    }

    @Override
    public void checkPermission(Activity activity, OnPermissionListener listener, String... permissions) {
        // The listener is stored before the check because both the immediate path and the later
        // system result report through it.
        mListener = listener;
        String[] denied = deniedPermissions(activity, permissions);
        if (denied.length == 0) {
            notifyResult(true);
        } else {
            ActivityCompat.requestPermissions(activity, denied, mRequestCode);
        }
    }

    @Override
    public void checkPermission(Fragment fragment, OnPermissionListener listener, String... permissions) {
        mListener = listener;
        // getActivity supplies the Context for the grant check. The request itself goes through
        // the fragment, so the result is delivered to the fragment.
        String[] denied = deniedPermissions(fragment.getActivity(), permissions);
        if (denied.length == 0) {
            notifyResult(true);
        } else {
            fragment.requestPermissions(denied, mRequestCode);
        }
    }

    @Override
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode) {
            return;
        }
        // A null or empty results array counts as refused, so a cancelled request never reports
        // true.
        boolean agreed = grantResults != null && grantResults.length > 0;
        if (agreed) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    agreed = false;
                    break;
                }
            }
        }
        notifyResult(agreed);
    }

    private String[] deniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    private void notifyResult(boolean agreed) {
        if (mListener != null) {
            mListener.OnPermissonResult(agreed, mRequestCode);
        }
    }
}

/*
 * Activity base that routes runtime permission requests through one DefaultPermissHelper per
 * request code. The system's answer goes back to the helper that asked, found by that same code.
 */
package com.galratec.personlife.base;

import android.support.annotation.NonNull;

import com.selvenor.permission.DefaultPermissHelper;
import com.selvenor.permission.OnPermissionListener;
import com.selvenor.permission.PermissionHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 带权限申请的界面基类，结果通过 OnPermissonResult 回调
 */
public abstract class PermissionActivity extends ToolBarActivity implements OnPermissionListener {

    /**
     * 一个请求码对应一个helper，同一请求码重复申请时复用
     */
    private Map<Integer, DefaultPermissHelper> mHelperMap = new HashMap<>();

    protected void checkPermisson(int requestCode, @NonNull String... permission) {
        DefaultPermissHelper helper = mHelperMap.get(requestCode);
        if (helper == null) {
            helper = new DefaultPermissHelper(requestCode);
            mHelperMap.put(requestCode, helper);
        }
        helper.checkPermission(this, this, permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result whose request code never went through checkPermisson finds no helper and only
        // reaches super.
        PermissionHelper helper = mHelperMap.get(requestCode);
        if (helper != null) {
            helper.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

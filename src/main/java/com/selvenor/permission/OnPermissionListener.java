package com.selvenor.permission;

/**
 * 权限申请结果回调
 */
public interface OnPermissionListener {
    /**
     * @param agreed      申请的权限是否全部授予
     * @param requestCode 申请时的请求码
     */
    void OnPermissonResult(boolean agreed, int requestCode);
}

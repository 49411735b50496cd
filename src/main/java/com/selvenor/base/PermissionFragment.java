/*
 * Keeps one DefaultPermissHelper per request code in mHelperMap. checkPermisson creates the helper
 * on first use and reuses it after that, and the permission result is routed back to the helper
 * stored under the same code.
 */
package com.selvenor.base;

import android.support.annotation.NonNull;

import com.selvenor.permission.DefaultPermissHelper;
import com.selvenor.permission.OnPermissionListener;
import com.selvenor.permission.PermissionHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限申请封装类，对权限申请只用一次，可以继承这个类
 */
public abstract class PermissionFragment extends BaseFragment implements OnPermissionListener{

    private Map<Integer,DefaultPermissHelper> mHelperMap = new HashMap<>();

    protected void checkPermisson(@NonNull int requestCode,@NonNull String...permission){
        DefaultPermissHelper helper = mHelperMap.get(requestCode);
        if (helper==null){
            helper = new DefaultPermissHelper(requestCode);
            mHelperMap.put(requestCode,helper);
        }
        // Passes this fragment twice, once as itself and once as the OnPermissionListener it
        // implements.
        helper.checkPermission(this,this,permission);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper helper = mHelperMap.get(requestCode);
        if(helper !=null){
            helper.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

/*
 * Base activity that passes its lifecycle, activity-result and permission callbacks to one lazily
 * built TakePhoto proxy. Each proxied call first asks invoke for a permission check. When the
 * answer is WAIT, the call is parked in mInvokeParam and resumed from onRequestPermissionsResult
 * once the user answers. Subclasses override takeSuccess and takeCancel, which do nothing here,
 * while takeFail shows the message as a toast.
 */
package com.galratec.personlife.three;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galratec.personlife.base.ToolBarActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 带标题栏并可拍照/选图的 Activity 基类。
 * 持有一个 TakePhoto（经 TakePhotoInvocationHandler 包装，调用前先检查权限），
 * 把 onCreate/onSaveInstanceState/onActivityResult/权限结果转给它；结果经 takeSuccess/takeFail/takeCancel 回到子类。
 */
public abstract class TakePhotoToolbarActivity extends ToolBarActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Created on the first getTakePhoto call, which onCreate makes before anything else uses it.
     */
    private TakePhoto mTakePhoto;
    /**
     * Set only when invoke gets WAIT, and read back when the permission answer arrives.
     */
    private InvokeParam mInvokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 先恢复 TakePhoto 的拍照状态，再走基类的界面初始化
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches TakePhoto before the base class, whatever the request code.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw grant arrays are turned into the library's permission type before deciding
        // whether to resume the parked call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 用户答复权限后，继续执行 invoke 中暂存的调用
        PermissionManager.handlePermissionsResult(this, type, mInvokeParam, this);
    }

    /**
     * 获取 TakePhoto 实例
     */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            // This activity is passed both as the result listener and, through the handler, as the
            // InvokeListener, so proxied calls come back to invoke for their permission check.
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only WAIT stores the call. Any other type goes straight back to the proxy, which decides
        // whether to proceed.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.mInvokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // By default, the failure text is shown as a short toast.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
    }
}

/*
 * Stand-in for InvokeListener of TakePhoto (com.jph.takephoto, not served by any registry): asked before each call
 * on a bound TakePhoto whether it may run now. Written for this project from the app's calls only.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}

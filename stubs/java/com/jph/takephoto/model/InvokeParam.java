/*
 * Stand-in for InvokeParam of TakePhoto (com.jph.takephoto, not served by any registry): one call on TakePhoto
 * held back until its permissions are answered. Written for this project from the app's calls only.
 */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    /** 真正执行调用的对象 */
    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}

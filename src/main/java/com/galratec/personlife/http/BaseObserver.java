/*
 * Splits successful HTTP replies by their business result field. A result equal to
 * HttpState.SUCCEED goes to onSucceed, and any other value goes to onFailure, which reports code
 * -1 with the reply's message through SimpleObserver's failure path.
 */
package com.galratec.personlife.http;

import android.app.Activity;

import com.galratec.personlife.base.BaseRes;

import io.reactivex.annotations.NonNull;

public abstract class BaseObserver<T extends BaseRes> extends SimpleObserver<T> {

    public BaseObserver(Activity mContext) {
        super(mContext);
    }

    public BaseObserver(Activity mContext, boolean showDialog) {
        super(mContext,showDialog);
    }

    @Override
    public void onNext(@NonNull T t) {
        if (t.getResult().equals(HttpState.SUCCEED)) {
            onSucceed(t);
        } else {
            onFailure(t);
        }
    }

    public void onFailure(T t) {
        onFailure(-1, t.getMessage());
    }

    public abstract void onSucceed(T t);


}

/*
 * Stand-in for TContextWrap of TakePhoto (com.jph.takephoto, not served by any registry): the activity a TakePhoto
 * call works for. Written for this project from the app's calls only.
 */
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}

package com.galratec.personlife;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * What a loaded page tells its WebView, which Robolectric's loads none: it has finished loading, it is in the
 * history (titled by its address), it fills the space the layout gives it, unscaled, and is as tall as that (so a
 * page snapshot, as HaiBaoWebViewActivity takes one, has a size). Registered for every test and the start program
 * in robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowWebPage extends ShadowWebView {
    @RealObject
    private WebView view;

    @Implementation
    protected void onMeasure(int widthSpec, int heightSpec) {
        ReflectionHelpers.callInstanceMethod(View.class, view, "setMeasuredDimension",
                ReflectionHelpers.ClassParameter.from(int.class, View.MeasureSpec.getSize(widthSpec)),
                ReflectionHelpers.ClassParameter.from(int.class, View.MeasureSpec.getSize(heightSpec)));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return Reflector.reflector(ViewFrame.class, view).setFrame(left, top, right, bottom);
    }

    @Implementation
    protected int getContentHeight() {
        return view.getHeight();
    }

    @Implementation
    protected float getScale() {
        return 1f;
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        pushEntryToHistory(url);
        // the page has loaded: its clients hear so once the app's thread is free again
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getWebViewClient() != null) {
                getWebViewClient().onPageFinished(view, url);
            }
            if (getWebChromeClient() != null) {
                getWebChromeClient().onProgressChanged(view, 100);
            }
        });
    }

    /** View's own setFrame, which WebView hands to its engine. */
    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}

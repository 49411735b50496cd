/*
 * Singleton holding the settings for an ID-card scan (image mode, front or back side, tip texts
 * and colours, text size, photo and logo display) and the latest recognition result. recognize
 * stores the caller's DataCallBack and, if the camera can be opened, starts CaptureActivity with
 * the side flag. setResult and setSuccess record the outcome, and onCardDectected reports it
 * through the callback and then clears both. The result and package name are static, so they
 * belong to the class rather than the instance.
 */
package dalravex.idcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;

import dalravex.engine.DataCallBack;
import dalravex.exocrengine.EXIDCardResult;

public class IDCardManager {

    /**
     * Values for scanMode; the default is ID_IMAGEMODE_HIGH.
     */
    static final public int ID_IMAGEMODE_LOW = 0;
    static final public int ID_IMAGEMODE_MEDIUM = 1;
    static final public int ID_IMAGEMODE_HIGH = 2;
    /**
     * Static and replaced by setResult; set to null by onCardDectected after each report.
     */
    private static EXIDCardResult result;
    private static String packageName = null;
    private DataCallBack callBack;
    private int scanMode = ID_IMAGEMODE_HIGH;
    private boolean success = false;
    /**
     * ARGB colour ints; the scan frame colour is later forced to full opacity.
     */
    private int scanFrameColor = 0xFF1A6CC7;
    private int tipRightColor = 0xFF1A6CC7;
    private int tipErrorColor = Color.RED;
    private boolean isFront = true;
    private int tipTextSize = 24;
    private String tipFrontRightText = "请将身份证放在屏幕中央，正面朝上";
    private String tipFrontErrorText = "检测到身份证背面，请将正面朝上";
    private String tipBackRightText = "请将身份证放在屏幕中央，背面朝上";
    private String tipBackErrorText = "检测到身份证正面，请将背面朝上";
    private boolean showLogo = true;
    private boolean showPhoto = true;
    private String photoErrorTipText = "无法识别该图片，请手动输入身份证信息";

    String getPhotoErrorTipText() {
        return photoErrorTipText;
    }

    public void setPhotoErrorTipText(String photoErrorTipText) {
        this.photoErrorTipText = photoErrorTipText;
    }

    /**
     * Starts with an empty result so getResult returns an object before any scan.
     */
    private IDCardManager() {
        result = new EXIDCardResult();
    }

    public static IDCardManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        IDCardManager.packageName = packageName;
    }

    public int getScanMode() {
        return scanMode;
    }

    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    public void setScanFrameColor(int scanFrameColor) {
        this.scanFrameColor = scanFrameColor;
    }

    public void setTipTextSize(int tipTextSize) {
        this.tipTextSize = tipTextSize;
    }

    public void setTipRightColor(int tipRightColor) {
        this.tipRightColor = tipRightColor;
    }

    public void setTipErrorColor(int tipErrorColor) {
        this.tipErrorColor = tipErrorColor;
    }

    public void setFront(boolean isFront) {
        this.isFront = isFront;
    }

    public void setTipFrontRightText(String tipFfrontRightText) {
        this.tipFrontRightText = tipFfrontRightText;
    }

    public void setTipFrontErrorText(String tipFfrontErrorText) {
        this.tipFrontErrorText = tipFfrontErrorText;
    }

    public void setTipBackRightText(String tipBackRightText) {
        this.tipBackRightText = tipBackRightText;
    }

    public void setTipBackErrorText(String tipBackErrorText) {
        this.tipBackErrorText = tipBackErrorText;
    }

    public void setShowPhoto(boolean showPhoto) {
        this.showPhoto = showPhoto;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }


    /**
     * The callback is stored even when the camera check fails, but then no activity starts and
     * this method never calls it. The side flag travels under the extra key "isFont".
     */
    public void recognize(DataCallBack callBack, Context context) {
        this.callBack = callBack;
        if (hardwareSupportCheck()) {
            Intent intent = new Intent(context, CaptureActivity.class);
            intent.putExtra("isFont", isFront);
            context.startActivity(intent);
        }

    }

    /**
     * May return null once onCardDectected has run, until setResult stores a new result.
     */
    public EXIDCardResult getResult() {
        return result;
    }

    /**
     * The callback is called before result is cleared, so it can still read getResult; afterwards
     * getResult returns null and success is back to false.
     */
    void onCardDectected() {
        callBack.onCardDetected(success);
        result = null;
        setSuccess(false);
    }

    int getScanFrameColor() {
        // ORing with 0xFF000000 sets alpha to 255, e.g. 0x331A6CC7 becomes 0xFF1A6CC7.
        int alphaRemovedColor = scanFrameColor | 0xFF000000;
        return alphaRemovedColor;
    }

    int getTipTextSize() {
        return tipTextSize;
    }

    String getTipFrontRightText() {
        return tipFrontRightText;
    }

    String getTipFrontErrorText() {
        return tipFrontErrorText;
    }

    int getTipRightColor() {
        return tipRightColor;
    }

    int getTipErrorColor() {
        return tipErrorColor;
    }

    String getTipBackRightText() {
        return tipBackRightText;
    }

    String getTipBackErrorText() {
        return tipBackErrorText;
    }

    boolean isSuccess() {
        return success;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }

    boolean isShowPhoto() {
        return showPhoto;
    }

    boolean isShowLogo() {
        return showLogo;
    }

    void setResult(EXIDCardResult result) {
        IDCardManager.result = result;
    }

    boolean isFront() {
        return isFront;
    }

    private static class LazyHolder {
        private static IDCardManager INSTANCE = new IDCardManager();
    }

    /**
     * Camera.open throws RuntimeException when the camera cannot be opened and returns null when
     * there is no back-facing camera; both give false. On success the camera is released at once
     * so it is free for the capture screen.
     */
    public static boolean hardwareSupportCheck() {
        Camera c = null;
        boolean ret = true;
        try {
            c = Camera.open();
        } catch (RuntimeException e) {
            ret = false;
        }
        if (c == null) {
            ret = false;
        } else if (ret) {
            c.release();
        }
        return ret;
    }
}

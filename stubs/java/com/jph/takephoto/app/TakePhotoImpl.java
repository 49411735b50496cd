/*
 * Stand-in for TakePhotoImpl of TakePhoto (com.jph.takephoto, not served by any registry): asks Android for the
 * gallery (ACTION_GET_CONTENT) or the camera (ACTION_IMAGE_CAPTURE into a cache file shared through
 * com.jph.takephoto.TakephotoProvider), then in onActivityResult hands the pictures back as files: picked pictures
 * as they are (content copied into the cache), a picture to crop center-cropped to the asked ratio and written to
 * the caller's output file (a file that is no bitmap is copied unchanged). A camera answer that carries a picture
 * Uri in its data is taken as the picture. Written for this project from the app's calls only.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each pick or capture starts one system activity and answers the listener in onActivityResult.
 * The pending output Uri, crop options, capture file and limit are kept in fields, which
 * onSaveInstanceState and onCreate carry across a restart. Unlike the TakePhoto library, this stub
 * shows no screens of its own. Several pictures come from the system picker through
 * EXTRA_ALLOW_MULTIPLE, not from the library's own selector. Cropping is done without the user
 * choosing an area. Nothing is compressed, so each TImage holds only the original path.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final String TAG = "TakePhoto";
    private static final int RC_PICK_MULTIPLE = 2001;
    private static final int RC_PICK_CROP = 2002;
    private static final int RC_CAPTURE_CROP = 2003;
    private static final int MAX_SIDE = 2048;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private File captureFile;
    private int limit = 1;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outPutUri = savedInstanceState.getParcelable("takephoto.outPutUri");
        cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto.cropOptions");
        String capture = savedInstanceState.getString("takephoto.captureFile");
        captureFile = capture == null ? null : new File(capture);
        limit = savedInstanceState.getInt("takephoto.limit", 1);
        compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto.compressConfig");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto.outPutUri", outPutUri);
        outState.putSerializable("takephoto.cropOptions", cropOptions);
        outState.putString("takephoto.captureFile", captureFile == null ? null : captureFile.getPath());
        outState.putInt("takephoto.limit", limit);
        outState.putSerializable("takephoto.compressConfig", compressConfig);
    }

    /** 只保存设置：交回的 originalPath 总是原图 */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored and the config is not used to compress anything, so no
        // progress dialog appears and no compressed file is made; the library compresses each
        // result and can show a dialog while it works.
        compressConfig = config;
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = Math.max(1, limit);
        Intent intent = galleryIntent();
        if (this.limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(intent, RC_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        start(galleryIntent(), RC_PICK_CROP);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        captureFile = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        Uri captureUri = shareUri(captureFile);
        if (captureUri == null) {
            listener.takeFail(TResult.of((TImage) null), "无法准备拍照文件");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_CAPTURE_CROP);
    }

    private static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /** 给相机程序写的 Uri：7.0 起经 FileProvider（清单里的 TakephotoProvider），不成时为 null */
    private Uri shareUri(File file) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            Log.w(TAG, "FileProvider: " + e);
            return null;
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of((TImage) null), "没有可用的相册或相机");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_MULTIPLE && requestCode != RC_PICK_CROP && requestCode != RC_CAPTURE_CROP) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail(TResult.of((TImage) null), "没有获取到图片");
            return;
        }
        try {
            if (requestCode == RC_PICK_MULTIPLE) {
                List<Uri> uris = uris(data);
                if (uris.isEmpty()) {
                    listener.takeFail(TResult.of((TImage) null), "没有获取到图片");
                    return;
                }
                ArrayList<TImage> images = new ArrayList<>();
                // EXTRA_ALLOW_MULTIPLE sets no maximum, so the picker may return more than limit
                // pictures; only the first limit, in list order, are kept and the rest are
                // dropped.
                for (int i = 0; i < uris.size() && i < limit; i++) {
                    images.add(TImage.of(toFile(uris.get(i)).getPath()));
                }
                listener.takeSuccess(TResult.of(images));
            } else {
                Uri source;
                if (data != null && data.getData() != null) {
                    source = data.getData();
                } else if (requestCode == RC_CAPTURE_CROP && captureFile != null && captureFile.length() > 0) {
                    source = Uri.fromFile(captureFile);
                } else {
                    listener.takeFail(TResult.of((TImage) null), "没有获取到图片");
                    return;
                }
                listener.takeSuccess(TResult.of(TImage.of(crop(source))));
            }
        } catch (IOException e) {
            Log.e(TAG, "onActivityResult", e);
            listener.takeFail(TResult.of((TImage) null), "图片读取失败");
        }
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    list.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (list.isEmpty() && data.getData() != null) {
            list.add(data.getData());
        }
        return list;
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    private byte[] read(Uri uri) throws IOException {
        InputStream in = open(uri);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** 文件 Uri 直接用；其他内容复制到缓存 */
    private File toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File file = new File(dir, "pick_" + System.nanoTime() + ".jpg");
        write(file, read(uri));
        return file;
    }

    private static void write(File file, byte[] bytes) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /** 按 cropOptions 的宽高比居中剪切，写到 outPutUri，返回它的路径 */
    private String crop(Uri source) throws IOException {
        byte[] bytes = read(source);
        byte[] result = bytes;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_SIDE) {
                opts.inSampleSize *= 2;
            }
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            if (bmp != null) {
                Bitmap cropped = centerCrop(bmp);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result = out.toByteArray();
            }
        }
        Uri target = outPutUri != null ? outPutUri : Uri.fromFile(new File(activity.getCacheDir(),
                "takephoto/crop_" + System.nanoTime() + ".jpg"));
        if ("file".equals(target.getScheme()) || target.getScheme() == null) {
            File file = new File(target.getPath());
            write(file, result);
            return file.getPath();
        }
        OutputStream out = activity.getContentResolver().openOutputStream(target);
        if (out == null) {
            throw new IOException("cannot write " + target);
        }
        try {
            out.write(result);
        } finally {
            out.close();
        }
        return toFile(target).getPath();
    }

    private Bitmap centerCrop(Bitmap bmp) {
        // Only the aspect ratio is read here. isWithOwnCrop() is ignored, whereas the library uses
        // it to choose between its own crop screen and the system crop program.
        int ax = cropOptions == null ? 0 : cropOptions.getAspectX();
        int ay = cropOptions == null ? 0 : cropOptions.getAspectY();
        if (ax <= 0 || ay <= 0) {
            return bmp;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int cw = w;
        int ch = (int) ((long) w * ay / ax);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * ax / ay);
        }
        if (cw <= 0 || ch <= 0 || (cw == w && ch == h)) {
            return bmp;
        }
        return Bitmap.createBitmap(bmp, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}

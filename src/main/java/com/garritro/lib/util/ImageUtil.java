package com.garritro.lib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garritro.lib.third.nostra13.universalimageloader.UniversalImageLoaderUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片加载与处理工具类。加载、显示和缓存交给 UniversalImageLoaderUtil（Universal Image Loader），
 * 位图的裁剪、缩放、保存在这里完成。
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * Lowest JPEG quality getThumb tries before giving up on the size limit.
     */
    private static final int MIN_THUMB_QUALITY = 10;

    /**
     * Loader callbacks. onLoadingComplete gets the decoded bitmap; failures are reported with a
     * LoadingFailType.
     */
    public interface ImageLoadingListener {
        void onLoadingStarted(String imageUri, View view);

        void onLoadingFailed(String imageUri, View view, LoadingFailType failType);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingCancelled(String imageUri, View view);

        void onProgressUpdate(String imageUri, View view, int current, int total);
    }

    public enum LoadingFailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }

    /**
     * URI schemes the loader understands, e.g. DRAWABLE.wrap("12") gives "drawable://12".
     */
    public enum Scheme {
        FILE("file"), DRAWABLE("drawable");

        private final String uriPrefix;

        Scheme(String scheme) {
            uriPrefix = scheme + "://";
        }

        public String wrap(String path) {
            return uriPrefix + path;
        }
    }

    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static void init(Context context) {
        UniversalImageLoaderUtil.init(context);
    }

    public static void terminate() {
        UniversalImageLoaderUtil.clearCache();
    }

    // #### 显示：内存和磁盘缓存都打开

    public static void displayImage(String url, ImageView imageView) {
        UniversalImageLoaderUtil.display(url, imageView, 0, 0, 0, null);
    }

    /**
     * resId is shown while loading, for an empty url and when loading fails.
     */
    public static void displayImage(String url, ImageView imageView, int resId) {
        UniversalImageLoaderUtil.display(url, imageView, resId, resId, resId, null);
    }

    public static void displayImage(String url, ImageView imageView, int resId, ImageLoadingListener listener) {
        UniversalImageLoaderUtil.display(url, imageView, resId, resId, resId, listener);
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        UniversalImageLoaderUtil.display(url, imageView, 0, 0, 0, listener);
    }

    // #### 显示：不读写缓存

    public static void displayImageWithOutCache(String url, ImageView imageView) {
        UniversalImageLoaderUtil.display(url, imageView, null);
    }

    public static void displayImageWithOutCache(String url, ImageView imageView, ImageLoadingListener listener) {
        UniversalImageLoaderUtil.display(url, imageView, listener);
    }

    // #### 加载

    /**
     * Cached in memory and on disc, so getDiscFileName finds the file after onLoadingComplete.
     */
    public static void loadImage(String url, ImageLoadingListener listener) {
        UniversalImageLoaderUtil.load(url, 0, 0, listener);
    }

    public static void loadImageWithOutCache(String url, ImageLoadingListener listener) {
        UniversalImageLoaderUtil.load(url, listener);
    }

    /**
     * Blocks until decoded; null on any failure.
     */
    public static Bitmap loadImageSync(String url) {
        return UniversalImageLoaderUtil.loadBitmap(url, 0, 0);
    }

    /**
     * The bitmap is decoded for a width x height target; 0 in either leaves the size to the
     * loader.
     */
    public static Bitmap loadImageSync(String url, int width, int height) {
        return UniversalImageLoaderUtil.loadBitmap(url, width, height);
    }

    // #### 缓存

    /**
     * Path of the disc cache file for url, or "" when it is not cached.
     */
    public static String getDiscFileName(String url) {
        return UniversalImageLoaderUtil.getCachedFilePath(url);
    }

    public static void removeCache(String url) {
        UniversalImageLoaderUtil.removeCache(url);
    }

    public static void clearMemoryCache() {
        UniversalImageLoaderUtil.clearMemoryCache();
    }

    public static void clearDiskCache() {
        UniversalImageLoaderUtil.clearDiscCache();
    }

    /**
     * Frees the decoded images held in memory and asks the VM to collect.
     */
    public static void gc() {
        clearMemoryCache();
        System.gc();
    }

    // #### URI

    public static String getDrawableResUri(int resId) {
        return Scheme.DRAWABLE.wrap(String.valueOf(resId));
    }

    /**
     * A local path becomes a file:// URI; a value that already has a scheme is returned as is.
     */
    public static String getPath(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return Scheme.FILE.wrap(path);
    }

    /**
     * http and https URLs are returned as is; anything else is taken for a local file path.
     */
    public static String getWrapUrl(String url) {
        return UniversalImageLoaderUtil.toFileUri(url);
    }

    /**
     * The file path behind a file:// or media content:// URI; null when it cannot be found.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    // #### 位图

    /**
     * Reads only the bounds. A file that cannot be read gives 0 x 0.
     */
    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new ImageSize(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    /**
     * Decodes the image and drops its top cutHeight screen pixels. The image is taken to span the
     * screen width, so for an image twice as wide as the screen twice cutHeight is dropped.
     * Returns null when the file cannot be decoded or nothing would remain.
     */
    public static Bitmap cutImageFileTop(String path, int screenWidth, int screenHeight, int cutHeight) {
        try {
            Bitmap source = BitmapFactory.decodeFile(path);
            if (source == null) {
                return null;
            }
            int top = screenWidth > 0 ? cutHeight * source.getWidth() / screenWidth : cutHeight;
            if (top < 0 || top >= source.getHeight()) {
                source.recycle();
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(source, 0, top, source.getWidth(), source.getHeight() - top);
            if (bitmap != source) {
                source.recycle();
            }
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            gc();
        }
        return null;
    }

    /**
     * Writes the bitmap to the app's cache directory as name plus the format's extension,
     * replacing an earlier file of that name. Returns the file path, or null when writing fails.
     */
    public static String saveImageFile(Context context, Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        try {
            File file = new File(getCacheDir(context), name + getExtension(format));
            writeBitmap(bitmap, file, format, 100);
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lays the view out at width pixels (the screen width when width is 0) and its own height, and
     * draws it on white. Returns null when the view has no size or drawing fails.
     */
    public static Bitmap getViewBitmap(Context context, View view, int width) {
        try {
            int viewWidth = width > 0 ? width : ScreenUtil.getScreenWidth(context);
            view.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // JPEG keeps no alpha, so transparent parts would turn black.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            gc();
        }
        return null;
    }

    /**
     * Makes a JPEG thumbnail of the image file that fits width x height and is at most maxBytes
     * long, lowering the quality step by step. Returns its path in the cache directory, or null
     * when the image cannot be decoded or the limit cannot be met.
     */
    public static String getThumb(Context context, String path, String name, int width, int height, int maxBytes) {
        Bitmap thumb = null;
        try {
            Bitmap decoded = decodeSampledBitmap(path, width, height);
            thumb = scaleBitmap(decoded, width, height);
            if (thumb == null) {
                return null;
            }
            if (thumb != decoded) {
                decoded.recycle();
            }
            for (int quality = 100; quality >= MIN_THUMB_QUALITY; quality -= 10) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxBytes) {
                    File file = new File(getCacheDir(context), name + ".jpg");
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        out.writeTo(fos);
                    } finally {
                        fos.close();
                    }
                    return file.getAbsolutePath();
                }
            }
            LogUtil.i(TAG, "getThumb path[" + path + "] over " + maxBytes + " bytes");
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (thumb != null) {
                thumb.recycle();
            }
        }
        return null;
    }

    /**
     * JPEG bytes of the bitmap scaled to fit width x height. With needRecycle the source is
     * recycled afterwards. Null for a null bitmap or on failure.
     */
    public static byte[] bitmapToThumb(Bitmap bitmap, int width, int height, boolean needRecycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        byte[] data = null;
        try {
            Bitmap thumb = scaleBitmap(bitmap, width, height);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            data = out.toByteArray();
            if (thumb != bitmap) {
                thumb.recycle();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return data;
    }

    /**
     * Scales down, keeping the aspect ratio, so the bitmap fits maxWidth x maxHeight. A bitmap
     * that already fits is returned itself; 800x600 into 600x600 gives 600x450.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int dstWidth = Math.max(1, Math.round(width * scale));
        int dstHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
    }

    /**
     * Decodes the image file at no more than width pixels wide, keeping the aspect ratio. Null
     * when the file cannot be decoded.
     */
    public static Bitmap getScaledBitmap(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (width > 0 && options.outWidth / (sampleSize * 2) >= width) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && bitmap.getWidth() > width && width > 0) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * Writes PNG for a ".png" path and JPEG otherwise, at full quality.
     */
    public static void writeBitmapToFile(Bitmap bitmap, String filePath) throws IOException {
        Bitmap.CompressFormat format = Util.endsWithIgnoreCase(filePath, ".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        writeBitmap(bitmap, new File(filePath), format, 100);
    }

    private static void writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("compress failed " + file);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Sampled by powers of two while the image stays at least width x height.
     */
    private static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String getExtension(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return ".png";
        } else if (format == Bitmap.CompressFormat.WEBP) {
            return ".webp";
        }
        return ".jpg";
    }
}

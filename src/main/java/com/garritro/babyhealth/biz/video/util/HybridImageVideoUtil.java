/*
 * Static helpers for mixed photo and video picking: date formatting, media type checks and a photo
 * compression pipeline. For a normal photo, compressImage downsamples the decode through
 * decodeScaledBitmap and calculateInSampleSize, then scales the result so that its longer side is
 * at most 1280 px. An avatar is instead scaled by ImageUtil to the screen width. saveBitmapToCache
 * then writes the bitmap as a JPEG into a fresh folder under the app cache and, for normal photos,
 * copies the EXIF orientation across. No state is shared: the methods work only on their
 * arguments.
 */
package com.garritro.babyhealth.biz.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import com.garritro.lib.util.BabyDateUtil;
import com.garritro.lib.util.ImageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *         视频图片混合选择的工具类
 */
public class HybridImageVideoUtil {

    /** 图片类型的媒体 */
    public static final int TYPE_IMAGE = 0;
    /** 视频类型的媒体 */
    public static final int TYPE_VIDEO = 1;

    public static final int DEFAULT_JPEG_QUALITY = 100;
    public static final int DEFAULT_THUMBNAIL_QUALITY = 100;

    /**
     * 根据时间格式化成几月几日
     */
    public static String formatMonthDay(long time) {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe. The
        // device's default locale and time zone apply.
        final SimpleDateFormat sdf = new SimpleDateFormat("M月d日", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 根据格式格式化时间
     */
    public static String formatYearMonthDay(long time) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    public static String formatRecordDate(long time) {
        return BabyDateUtil.getRecordDateStr(time);
    }

    /**
     * 图片视频是否是视频类型
     *
     * @param type
     * @return true视频 false图片
     */
    public static boolean isVideoType(int type) {
        return type == TYPE_VIDEO;
    }

    /**
     * 图片视频是否是图片类型
     *
     * @param type
     * @return true图片
     */
    public static boolean isImageType(int type) {
        return type == TYPE_IMAGE;
    }

    /**
     * 图片和视频
     **/
    private static final int MAX_LONG_SIDE = 1280;
    /**
     * Together these limits bound a photo: the long side targets 1280 px and the short side 960
     * px, whichever way the photo was held.
     */
    private static final int MAX_SHORT_SIDE = 960;

    private static final String PREGNANT_LABEL = "孕";
    private static final String FORMAT_YEAR_MONTH_DAY = "yyyy.M.d";
    private static final String FORMAT_MONTH_DAY = "M月d日";

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, reads only the size into opts;
     * the second decodes the pixels at the chosen power-of-two sample. decodeFile returns null
     * when the file can't be decoded.
     */
    private static Bitmap decodeScaledBitmap(String path, int targetWidth, int targetHeight, boolean autoCorrect)
            throws Throwable {
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        int width = opts.outWidth;
        int height = opts.outHeight;

        // 校正用户可能由于照片旋转手机所引起的像素不一致
        if (autoCorrect) {
            // With autoCorrect, the long target goes to the image's longer side. For a 3000x4000
            // portrait, reqWidth becomes 960 and reqHeight 1280, which gives sample 2 and a
            // 1500x2000 decode. Without it, a portrait is measured against 1280 wide and 960 tall.
            boolean isLandScape = width > height;
            opts.inSampleSize =
                    calculateInSampleSize(opts, isLandScape ? targetWidth : targetHeight, isLandScape ? targetHeight : targetWidth);
        } else {
            opts.inSampleSize = calculateInSampleSize(opts, targetWidth, targetHeight);
        }
        opts.inJustDecodeBounds = false;

        // Before Ice Cream Sandwich, inNativeAlloc is set by reflection. If the field is absent,
        // the exception is printed and decoding goes on without it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Field field = opts.getClass().getField("inNativeAlloc");
                field.setBoolean(opts, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 压缩图片
     *
     * @return 返回新文件
     */
    public static String compressImage(Context context, String path, boolean isUploadIcon) {
        // An empty path returns the input unchanged, and so does any Throwable from decoding or
        // saving. A successful run returns whatever saveBitmapToCache returns, which may be null.
        if (!TextUtils.isEmpty(path)) {
            File imageFile = new File(path);
            try {
                Bitmap bitmap;
                boolean bitmapValid;
                if (isUploadIcon) {
                    // 头像的图片只按照屏幕宽度进行缩放
                    bitmap = ImageUtil.getScaledBitmap(path, context.getResources().getDisplayMetrics().widthPixels);

                    // false tells saveBitmapToCache not to copy the EXIF orientation onto the
                    // compressed avatar file.
                    bitmapValid = false;
                } else {
                    bitmap = decodeScaledBitmap(path, MAX_LONG_SIDE, MAX_SHORT_SIDE, true);

                    // A null decode is still passed to saveBitmapToCache, which then returns the
                    // original path.
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int dstWidth;
                        int dstHeight;

                        // Sampling only divides by powers of two, so the bitmap can still exceed
                        // the limits. For example, a 4000x3000 photo decodes at sample 2 to
                        // 2000x1500, and this branch then scales it to 1280x960. Portrait and
                        // square images are capped at 1280 px tall.
                        boolean isLandScape = width > height;
                        if (isLandScape && width > MAX_LONG_SIDE) {
                            float scale = (float) MAX_LONG_SIDE / (float) width;
                            dstWidth = MAX_LONG_SIDE;
                            dstHeight = (int) (height * scale);
                            Bitmap dstBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
                            // createScaledBitmap can return the same object, so only a distinct
                            // result leads to recycling the source; otherwise the bitmap still in
                            // use would be freed.
                            if (dstBitmap != null && dstBitmap != bitmap) {
                                bitmap.recycle();
                                bitmap = dstBitmap;
                            }
                        } else if (!isLandScape && height > MAX_LONG_SIDE) {
                            float scale = (float) MAX_LONG_SIDE / (float) height;
                            dstWidth = (int) (width * scale);
                            dstHeight = MAX_LONG_SIDE;
                            Bitmap dstBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
                            if (dstBitmap != null && dstBitmap != bitmap) {
                                bitmap.recycle();
                                bitmap = dstBitmap;
                            }
                        }
                    }

                    // The decoded pixels are not rotated, and Bitmap.compress writes no EXIF.
                    // Without this flag the compressed copy would lose the photo's orientation.
                    bitmapValid = true;
                }

                return saveBitmapToCache(context, imageFile, bitmap, path, bitmapValid);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * Returns the original path when the bitmap is null and the new absolute path on success. It
     * returns null when the folder or file can't be created, when the file already exists, or when
     * writing fails. An IOException from reading the source's EXIF propagates to compressImage.
     */
    private static String saveBitmapToCache(Context context, File imageFile, Bitmap bitmap, String path, boolean bitmapValid) throws IOException {
        if (bitmap == null) {
            return path;
        }
        // 读取原图的方向信息
        String orientation;
        // The orientation is read from the source before anything is written, because the
        // re-encoded copy carries none.
        ExifInterface exif = new ExifInterface(path);
        orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

        String fileName = imageFile.getName();
        // A folder named after the current millisecond lets the copy keep the original file name
        // without clashing with earlier copies. Two calls in the same millisecond for the same
        // name hit the exists check, and the second returns null.
        File newFile = new File(context.getCacheDir() + File.separator + System.currentTimeMillis());

        if (!newFile.exists()) {
            if (!newFile.mkdir()) {
                return null;
            }
        }

        newFile = new File(newFile.getAbsolutePath() + File.separator + fileName);
        if (!newFile.exists()) {
            try {
                if (!newFile.createNewFile()) {
                    return null;
                }

                compressBitmapToFile(bitmap, newFile.getAbsolutePath());

                // The bitmap is recycled straight after writing, so only the file path stays
                // usable afterwards.
                bitmap.recycle();

                if (bitmapValid) {
                    exif = new ExifInterface(newFile.getAbsolutePath());
                    // 将原图的方向写入新文件
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                    exif.saveAttributes();
                }

                return newFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Keeps doubling the sample while half of either image side, divided by the sample, still
     * reaches its target. Example: a 4000x3000 image against 1280x960 stops at 2, because
     * 2000/2=1000 and 1500/2=750 then fall below 1280 and 960. An image already within both
     * targets keeps sample 1.
     */
    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int inSampleSize = 1;

        if (imageHeight > reqHeight || imageWidth > reqWidth) {
            int heightRatio = imageHeight / 2;
            int widthRatio = imageWidth / 2;

            while ((heightRatio / inSampleSize) >= reqHeight || (widthRatio / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Writes a JPEG at quality 60 through an 8 KB buffer. The finally block closes the stream even
     * if compress throws, and the flag from compress is returned.
     */
    private static boolean compressBitmapToFile(Bitmap bmp, String file) throws IOException {
        boolean result;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file), 8192);
            result = bmp.compress(Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            if (os != null) {
                os.close();
            }
        }
        return result;
    }
}

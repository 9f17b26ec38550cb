/*
 * Holds one process-wide UploadManager and puts local files through it, with the
 * QiniuUploadInterface object supplying the key, parameters, progress, cancellation and completion
 * callbacks. initFileRecord can swap in a manager that records resumable-upload state in the cache
 * directory. Static helpers normalize a file suffix and append a short hash-based sub-path to a
 * path.
 */
package com.qiniu.android.utils;

import android.content.Context;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Utility for uploading local files to qiniu.
 */
public class QiniuUploadUtil {
    private UploadManager mUploadManager;

    private QiniuUploadUtil() {
        // Starts with a manager that has no upload recorder until initFileRecord succeeds.
        mUploadManager = new UploadManager();
    }

    private static class QiniuUploadUtilHolder {
        private static QiniuUploadUtil sInstance = new QiniuUploadUtil();
    }

    public static QiniuUploadUtil getInstance() {
        return QiniuUploadUtilHolder.sInstance;
    }

    public void enableFileRecord(Context context, boolean enable) {
        // Passing false leaves the current manager unchanged and does not remove an existing
        // recorder.
        if (enable) {
            initFileRecord(context);
        }
    }

    public void initFileRecord(Context context) {
        try {
            //设置断点记录文件保存在 context.getCacheDir() 目录里
            String recorderDir = context.getCacheDir().getAbsolutePath();
            FileRecorder fileRecorder = new FileRecorder(recorderDir);
            //指定 keyGen 制作断点记录文件的名字
            KeyGenerator keyGenerator = new KeyGenerator() {
                @Override
                public String gen(String key, File file) {
                    // Record file name is the upload key followed by the local file name, e.g. key
                    // "img/a" and file "b.jpg" give "img/ab.jpg".
                    return key + file.getName();
                }
            };

            Configuration config = new Configuration.Builder().recorder(fileRecorder, keyGenerator).build();

            // Replaces the shared manager for every later upload. On IOException the previous
            // manager stays in use.
            mUploadManager = new UploadManager(config);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传文件到七牛
     *
     * @param filePath        本地文件的绝对路径
     * @param uploadToken     存储当前文件的token
     * @param uploadInterface 为给定七牛云上传资源的主要数据结构，提供管理，断点续传，拓展参数，等支持
     */
    public void uploadImage(final String filePath, String uploadToken, final QiniuUploadInterface uploadInterface) {
        // Parameters may be null. The interface object serves as both the progress handler and the
        // cancellation signal.
        UploadOptions options = new UploadOptions(uploadInterface.getUploadParams(filePath), null, false, uploadInterface, uploadInterface);
        // The key is generated once per call, and the same object receives the completion
        // callback.
        mUploadManager.put(filePath, uploadInterface.genFileUId(), uploadToken, uploadInterface, options);
    }

    /**
     * Examples: "x/y.JPEG" gives ".jpg", "x/y.png" gives ".png", and a path without a dot gives
     * ".jpg".
     */
    public static String getSuffix(String path) {
        String suffix = ".jpg";
        final int i = path.lastIndexOf(".");
        if (i != -1) {
            suffix = path.substring(i);
            if (".jpeg".equalsIgnoreCase(suffix)) {
                suffix = ".jpg";
            }
        }
        return suffix;
    }

    private static final String DEFAULT_SERVER_IMAGE_FORMAT = ".jpg";
    private static final String UNSUPPORT_SERVER_IMAGE_FORMAT = ".jpeg";

    /**
     * Stops at the first zero byte. Each byte is XORed into the hash shifted left 5 and OR-ed with
     * itself shifted right 27, then eight further shift-XOR rounds mix the bits.
     */
    private static int computeHcode(byte[] cString) {
        int HASH_VAL;
        HASH_VAL = 0;
        for (int i = 0; i < cString.length; i++) {
            if (cString[i] == 0)
                break;

            HASH_VAL = (HASH_VAL << 5 | HASH_VAL >> 27) ^ cString[i];
        }
        HASH_VAL ^= (HASH_VAL << 31 | HASH_VAL >> 1);
        HASH_VAL ^= (HASH_VAL << 29 | HASH_VAL >> 3);
        HASH_VAL ^= (HASH_VAL << 27 | HASH_VAL >> 5);
        HASH_VAL ^= (HASH_VAL << 25 | HASH_VAL >> 7);
        HASH_VAL ^= (HASH_VAL << 23 | HASH_VAL >> 9);
        HASH_VAL ^= (HASH_VAL << 21 | HASH_VAL >> 11);
        HASH_VAL ^= (HASH_VAL << 19 | HASH_VAL >> 13);
        HASH_VAL ^= (HASH_VAL << 17 | HASH_VAL >> 15);

        return Math.abs(HASH_VAL);
    }

    public static String genFilePathInfor(String path) {
        /* make path */
        int j;
        int offset;
        byte[] sb = new byte[512];
        offset = 0;
        // Lowercased first, so paths differing only in case give the same digits.
        byte[] objName = path.toLowerCase().getBytes();
        int hVal = computeHcode(objName);
        // the write position also bounds the loop, giving "dd/d/"
        j = 0;
        while (j < 4) {
            // Digits are taken from least significant upward. For hVal 1234 the buffer becomes
            // "43/2/", so "dir" returns "dir" + separator + "43/2/".
            sb[offset + j++] = (byte) (hVal % 10 + '0');
            hVal /= 10;
            if (j < 3) {
                sb[offset + j++] = (byte) (hVal % 10 + '0');
                hVal /= 10;
            }
            sb[offset + j++] = '/';
        }
        String objHash = new String(sb, 0, offset + j);

        return path + File.separator + objHash;
    }
}

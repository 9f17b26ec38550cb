/*
 * Wraps java.io.File and Android storage calls: checking that external storage is mounted,
 * creating directories, deleting recursively, summing sizes, formatting byte counts, and copying
 * an InputStream into a file. deleteFile and getDirSize walk directory trees with listFiles and
 * treat a null listing as empty. No state is shared between the methods.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * 外部存储是否可写
     */
    public static boolean checkSaveLocationExists() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExistSdcard(Context context) {
        return checkSaveLocationExists();
    }

    public static boolean checkFilePathExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 在外部存储根目录下创建目录
     */
    public static boolean createDirectory(String directoryName) {
        // The name is appended to the external storage root, and it may hold nested segments
        // because mkdirs creates every missing level.
        return createDirectoryByFullPath(Environment.getExternalStorageDirectory() + File.separator + directoryName);
    }

    public static boolean createDirectoryByFullPath(String path) {
        File dir = new File(path);
        // Also true when the directory already exists; false when a regular file occupies the
        // path.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * 删除文件，目录连同其内容一起删除
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // Children go first because File.delete fails on a non-empty directory; a child that
            // cannot be deleted makes the final delete return false.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * assets中没有该文件时返回null
     */
    public static InputStream getAssetInputStream(Context context, String assetPath) {
        try {
            return context.getAssets().open(assetPath);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 目录（含子目录）下所有文件的大小之和
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that subtree then adds 0.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * 例如 "0B"、"12.5KB"、"3.2MB"、"1.05GB"
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        // Uses 1024-based units; "#.##" keeps at most two decimals and drops trailing zeros, so
        // 12,800 gives "12.5KB" and 1,536 gives "1.5KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 把输入流写入文件，写完后关闭输入流
     */
    public static void write(Context context, InputStream is, File file) {
        OutputStream os = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; if it fails, the FileOutputStream
                // constructor throws and the catch below handles it.
                parent.mkdirs();
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (Throwable e) {
            LogUtil.e(TAG, "write e[" + e + "]");
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed on success and on failure, so the caller must not read from
            // the input stream afterwards.
            try {
                if (os != null) {
                    os.close();
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Builds paths and file names for downloads in the device's public Downloads directory.
 * getDownloadPath makes sure a folder exists under that root. getFileName and buildFilePath turn a
 * URL into a file name, either by joining the URL path's segments with underscores or by taking
 * the text after its last separator.
 */
package com.garritro.biz.download;

import android.os.Environment;
import android.text.TextUtils;

import com.garritro.lib.util.FileUtil;

import java.io.File;
import java.net.URI;

public class DownloadUtil {

    /**
     * Resolved once, when the class loads, and shared by every path built here.
     */
    private static final String downloadRootPath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * 获取下载路径，如果不存在相应的文件夹，则创建成功并返回路径
     *
     * @param relPath 相对于下载文件夹的路径
     * @return 完整路径
     */
    public static String getDownloadPath(String relPath) {
        // For relPath "apk" the result is the Downloads root plus separator plus "apk"; an empty
        // or null relPath yields the root itself.
        String targetPath;
        if (!TextUtils.isEmpty(relPath)) {
            targetPath = downloadRootPath + File.separator + relPath;
        } else {
            targetPath = downloadRootPath;
        }
        // The folder is created through FileUtil only when it is missing, so repeated calls are
        // cheap and leave an existing folder alone.
        if (!FileUtil.checkFilePathExists(targetPath)) {
            FileUtil.createDirectoryByFullPath(targetPath);
        }
        return targetPath;
    }

    /**
     * 获取文件名
     */
    public static String getFileName(String url, boolean flat) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // parseError makes the code fall back to the last-segment rule when URI.create rejects the
        // URL.
        boolean parseError = false;
        if (!flat) {
            String fileName = null;
            try {
                fileName = URI.create(url).getPath();
                if (!TextUtils.isEmpty(fileName) && fileName.length() > 1) {
                    fileName = fileName.substring(1);
                    fileName = fileName.replace("/", "_");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                parseError = true;
            }
            if (!parseError) {
                return fileName;
            }
        }
        return url.substring(url.lastIndexOf(File.separator) + 1);
    }

    /**
     * 生成新的文件路径
     */
    public static String buildFilePath(String basePath, String url, boolean mulDir) {
        if (TextUtils.isEmpty(basePath) || TextUtils.isEmpty(url)) {
            return null;
        }
        if (!mulDir) {
            boolean parseError = false;
            String relPath = null;
            try {
                relPath = URI.create(url).getPath();
                if (!TextUtils.isEmpty(relPath) && relPath.length() > 1) {
                    relPath = relPath.substring(1);
                    relPath = relPath.replace("/", "_");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                parseError = true;
            }
            if (!parseError) {
                return basePath + File.separator + relPath;
            }
        }
        return basePath + File.separator + url.substring(url.lastIndexOf(File.separator) + 1);
    }

}

/*
 * Sends log lines where the debug property says: none or any unknown value drops them, logcat
 * sends them to Android's log, and file also appends them with a timestamp to log.txt under
 * Util.getBaseDir. init reads the setting and opens the file. If init has not run yet, print reads
 * the setting lazily once an application context exists. teminate closes the file; after that,
 * file-level lines go only to logcat.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.util.Log;

import com.garritro.lib.sys.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具类。输出方式由配置项 debug 决定：none 不输出，logcat 输出到logcat，file 同时写入外部存储上的日志文件
 */
public class LogUtil {

    private static final String DEBUG_TAG = "debug";

    private static final String LOG_FILE_NAME = "log.txt";

    private static final int LEVEL_UNKNOWN = -1;
    private static final int LEVEL_NONE = 0;
    private static final int LEVEL_LOGCAT = 1;
    private static final int LEVEL_FILE = 2;

    /**
     * LEVEL_UNKNOWN means the setting has not been read yet; print takes it as a cue to read it.
     */
    private static int level = LEVEL_UNKNOWN;

    private static PrintWriter fileWriter;

    /**
     * 读取输出方式，file 方式时打开日志文件
     */
    public static synchronized void init(Context context) {
        level = readLevel();
        if (level == LEVEL_FILE && fileWriter == null) {
            try {
                File dir = new File(Util.getBaseDir(context));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Opened in append mode with autoflush on, so lines from earlier runs are kept and
                // each println reaches the file at once.
                fileWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(dir, LOG_FILE_NAME), true), "UTF-8"), true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭日志文件
     */
    public static synchronized void teminate(Context context) {
        if (fileWriter != null) {
            fileWriter.close();
            fileWriter = null;
        }
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, DEBUG_TAG, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, DEBUG_TAG, msg);
    }

    private static int readLevel() {
        String value = Util.getPropertyValue("debug");
        if ("file".equalsIgnoreCase(value)) {
            return LEVEL_FILE;
        } else if ("logcat".equalsIgnoreCase(value)) {
            return LEVEL_LOGCAT;
        }
        return LEVEL_NONE;
    }

    private static void print(int priority, String tag, String msg) {
        // init 之前的调用也按配置输出；Application 创建之前读不到配置，不输出
        if (level == LEVEL_UNKNOWN && BaseApplication.getAppContext() != null) {
            level = readLevel();
        }
        // This covers LEVEL_NONE and also a level still unknown because no application context
        // exists yet.
        if (level <= LEVEL_NONE) {
            return;
        }
        String text = String.valueOf(msg);
        Log.println(priority, String.valueOf(tag), text);
        if (level == LEVEL_FILE) {
            // Uses the class lock, the same one init and teminate hold, so the writer cannot be
            // closed between the null check and the write.
            synchronized (LogUtil.class) {
                if (fileWriter != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
                    fileWriter.println(time + " " + tag + ": " + text);
                }
            }
        }
    }
}

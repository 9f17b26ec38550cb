/*
 * Lazily creates one shared ThreadPoolExecutor with double-checked locking, from either
 * getInstance or executor. Core size is processors + 1 and maximum is processors * 2 + 1, so 4
 * processors give 5 and 9. The queue holds 128 tasks; threads beyond the core size start only when
 * it is full, and they end after 1 second idle. Once the maximum is reached with a full queue,
 * execute falls back to the executor's default rejection, which throws RejectedExecutionException.
 */
package com.garritro.lib.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * volatile lets other threads see a fully constructed executor after the unsynchronized null
     * check.
     */
    private static volatile ThreadPoolExecutor mThreadPoolExecutor;

    public static ThreadPoolExecutor getInstance() {
        if (mThreadPoolExecutor == null) {
            synchronized (ThreadPoolUtil.class) {
                if (mThreadPoolExecutor == null) {
                    mThreadPoolExecutor = new ThreadPoolExecutor(CPU_COUNT + 1,
                            CPU_COUNT * 2 + 1, 1, TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>(128));
                }
            }
        }
        return mThreadPoolExecutor;
    }

    /**
     * Performs the same lazy creation as getInstance, then submits the task.
     */
    public static void executor(Runnable runnable) {
        if (mThreadPoolExecutor == null) {
            synchronized (ThreadPoolUtil.class) {
                if (mThreadPoolExecutor == null) {
                    mThreadPoolExecutor = new ThreadPoolExecutor(CPU_COUNT + 1,
                            CPU_COUNT * 2 + 1, 1, TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>(128));
                }
            }
        }
        mThreadPoolExecutor.execute(runnable);
    }

    private ThreadPoolUtil() {

    }
}

/*
 * Runs RxJava work on a fixed pool of threads that all drain one shared priority queue, so
 * higher-priority tasks are taken first. newScheduler hands out Schedulers whose workers tag each
 * task with that scheduler's priority and offer it to the queue, either at once or after a delay
 * timed on the computation scheduler. Pool threads start lazily, one per createWorker call until
 * poolSize are running, and each then loops taking tasks until interrupted. Every scheduler from
 * the same instance shares the queue, the threads and the running count.
 */
package com.garritro.lib.rx.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程优先级调度器
 */
public class PriorityScheduler {

    /**
     * 线程池
     **/
    private ExecutorService executor;
    /**
     * 线程池的最大容量
     */
    private final int poolSize;
    /**
     * 待执行的任务队列
     */
    private final PriorityBlockingQueue<ComparableRunnable> taskQueue = new PriorityBlockingQueue<>();

    /**
     * 已启动的工作线程数
     */
    private final AtomicInteger runningCount = new AtomicInteger();

    private PriorityScheduler(int poolSize) {
        // Each consumer loop started in createWorker holds one thread for as long as it runs, so
        // the pool size caps how many tasks run at once.
        executor = Executors.newFixedThreadPool(poolSize);
        this.poolSize = poolSize;
    }

    /**
     * @return 默认线程池
     */
    public static PriorityScheduler createDefault() {
        // Sized to the processor count reported by the runtime.
        return new PriorityScheduler(Runtime.getRuntime().availableProcessors());
    }

    /**
     * @param poolSize 线程池的最大容量
     */
    public static PriorityScheduler create(int poolSize) {
        return new PriorityScheduler(poolSize);
    }

    private static class Holder {
        /**
         * Initialising the Holder class creates the shared instance on the first getInstance call,
         * and the JVM's class-initialisation locking prevents double creation.
         */
        static PriorityScheduler INSTANCE = createDefault();
    }

    public static PriorityScheduler getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 创建调度器
     *
     * @param priority 线程的优先级。数字越大，优先级越高
     * @return Scheduler 包含优先级的调度器
     */
    public Scheduler newScheduler(int priority) {
        return new InnerPriorityScheduler(priority);
    }

    /**
     * 拥有优先级的 ComparableRunnable
     */
    private static final class ComparableRunnable implements Comparable, Runnable {
        private final Runnable task;
        private final int priority;

        private ComparableRunnable(Runnable task, int priority) {
            this.task = task;
            this.priority = priority;
        }

        @Override
        public void run() {
            task.run();
        }

        public int comparePriority(ComparableRunnable rhs) {
            // Reversed order: the queue yields its smallest element first, so the higher priority
            // must compare lower. For priorities 5 and 1, comparing the 5-task to the 1-task gives
            // 1 - 5 = -4, so the 5-task is taken first. Equal priorities compare 0, and the queue
            // gives no order between them.
            return rhs.priority - priority;
        }

        @Override
        public int compareTo(Object o) {
            return comparePriority((ComparableRunnable) o);
        }
    }

    /**
     * 内置的工作者
     */
    private static final class PriorityWorker extends Scheduler.Worker {
        /**
         * 任务队列
         */
        private final PriorityBlockingQueue<ComparableRunnable> queue;
        /**
         * 任务优先级
         */
        private final int priority;
        /**
         * 一次性发布资源组
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        private PriorityWorker(PriorityBlockingQueue<ComparableRunnable> queue, int priority) {
            this.queue = queue;
            this.priority = priority;
        }

        @Override
        public Disposable schedule(Runnable action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Disposable schedule(@NonNull Runnable action, long delayTime, @NonNull TimeUnit unit) {
            // Linking the task to disposables lets disposing the worker dispose every task it
            // scheduled.
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(action, disposables);
            final ComparableRunnable task = new ComparableRunnable(scheduledRunnable, priority);
            final SequentialDisposable delay = new SequentialDisposable();
            // This future is the cancel hook used when the ScheduledRunnable is disposed: it stops
            // a pending delay and pulls the task out of the queue if no thread has taken it yet.
            scheduledRunnable.setFuture(new Future<Object>() {
                @Override
                public boolean cancel(boolean mayInterruptIfRunning) {
                    delay.dispose();
                    return queue.remove(task);
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }

                @Override
                public boolean isDone() {
                    return false;
                }

                @Override
                public Object get() throws InterruptedException, ExecutionException {
                    return null;
                }

                @Override
                public Object get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                    return null;
                }
            });
            disposables.add(scheduledRunnable);
            // Zero or negative delays are queued at once. Otherwise the computation scheduler
            // offers the task when the delay ends, and that timer is held in delay so cancel can
            // stop it.
            if (delayTime <= 0) {
                queue.offer(task);
            } else {
                delay.replace(Schedulers.computation().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        queue.offer(task);
                    }
                }, delayTime, unit));
            }
            return scheduledRunnable;
        }

        @Override
        public void dispose() {
            disposables.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposables.isDisposed();
        }
    }

    private final class InnerPriorityScheduler extends Scheduler {
        /**
         * 线程优先级
         */
        private final int priority;

        private InnerPriorityScheduler(int priority) {
            this.priority = priority;
        }

        @Override
        public Worker createWorker() {
            // Locking makes the check and the increment one step, so concurrent calls cannot start
            // more than poolSize consumer loops.
            synchronized (runningCount) {
                if (runningCount.get() < poolSize) {
                    runningCount.incrementAndGet();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                while (true) {
                                    // take blocks while the queue is empty. A RuntimeException
                                    // from a task goes to RxJavaPlugins, so the loop keeps serving
                                    // other tasks.
                                    ComparableRunnable runnable = taskQueue.take();
                                    try {
                                        runnable.run();
                                    } catch (RuntimeException e) {
                                        RxJavaPlugins.onError(e);
                                    }
                                }
                            } catch (InterruptedException e) {
                                // Interruption ends the loop and restores the thread's interrupt
                                // flag.
                                Thread.currentThread().interrupt();
                            }
                        }
                    });
                }
            }

            // Every worker, whether or not its call started a thread, feeds the same shared queue.
            return new PriorityWorker(taskQueue, priority);
        }
    }
}

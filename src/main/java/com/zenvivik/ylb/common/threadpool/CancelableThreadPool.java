/*
 * Wraps each Runnable in a FutureTask, queues it with ThreadManager on its UI or background queue
 * at a priority, and records a weak reference to that task under a caller-chosen tag. Later, every
 * task filed under one tag, or under all tags, can be cancelled in one call. Both the tag keys and
 * the task references are held weakly, so collected tags and tasks drop out on their own. The
 * single instance is created lazily through a holder class.
 */
package com.zenvivik.ylb.common.threadpool;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class CancelableThreadPool {

    /**
     * Maps each tag to the weak references of its tasks, in the order they were added; a
     * WeakHashMap key is held weakly, so the entry disappears once the tag object is no longer
     * reachable elsewhere.
     */
    private WeakHashMap<Object, LinkedList<WeakReference<FutureTask<?>>>> futureTasks = new WeakHashMap<Object, LinkedList<WeakReference<FutureTask<?>>>>();

    /**
     * The JVM initialises this holder class on the first getInstance call, which creates the
     * instance exactly once without explicit locking.
     */
    private static class SingletonHolder {
        public static final CancelableThreadPool INSTANCE = new CancelableThreadPool();
    }

    public static CancelableThreadPool getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CancelableThreadPool() {
    }

    /**
     * <p>添加UI线程任务</p>
     * <p>
     * 注: 需要任务可以取消时调用此方法
     *
     * @param command 需要执行的任务
     * @param tag 任务标签
     */

    public void addUiTask(Runnable command, Object tag) {
        // Uses the default priority of 5.
        addUiTask(command, 5, tag);
    }

    /**
     * <p>添加任务</p>
     * <p>
     * 注: 需要任务可以取消时调用此方法
     *
     * @param command 需要执行的任务
     * @param priority 设置命令执行信息
     * @param tag 任务标签
     */

    public void addUiTask(Runnable command, int priority, Object tag) {
        // A null result makes this a Void future; the same object is both queued and tracked, so
        // cancelling it stops it before or during its run.
        FutureTask<?> future = new FutureTask<Void>(command, null);
        ThreadManager.getInstance().addUiTask(future, priority);
        // The first task for a tag creates its list, and later tasks with an equal tag are
        // appended to it.
        LinkedList<WeakReference<FutureTask<?>>> tasks = futureTasks.get(tag);
        if (tasks == null) {
            tasks = new LinkedList<WeakReference<FutureTask<?>>>();
            futureTasks.put(tag, tasks);
        }
        tasks.add(new WeakReference<FutureTask<?>>(future));
    }

    /**
     * <p>添加后台线程任务</p>
     * <p>
     * 注: 需要任务可以取消时调用此方法
     *
     * @param command 需要执行的任务
     * @param tag 任务标签
     */

    public void addBkgTask(Runnable command, Object tag) {
        addBkgTask(command, 5, tag);
    }

    /**
     * <p>添加任务</p>
     * <p>
     * 注: 需要任务可以取消时调用此方法
     *
     * @param command 需要执行的任务
     * @param priority 设置命令执行信息
     * @param tag 任务标签
     */

    public void addBkgTask(Runnable command, int priority, Object tag) {
        // Same steps as the UI path, but the task goes to the background queue.
        FutureTask<?> future = new FutureTask<Void>(command, null);
        ThreadManager.getInstance().addBkgTask(future, priority);
        LinkedList<WeakReference<FutureTask<?>>> tasks = futureTasks.get(tag);
        if (tasks == null) {
            tasks = new LinkedList<WeakReference<FutureTask<?>>>();
            futureTasks.put(tag, tasks);
        }
        tasks.add(new WeakReference<FutureTask<?>>(future));
    }

    /**
     * <p>取消一个特定的任务</p> <p>
     * 注意: 根据需要 <br>
     * &nbsp;&nbsp;1、在构造函数或者onResume中添加任务。 <br>
     * &nbsp;&nbsp;2、在onPause或者onDestroy中取消任务。 <br>
     * &nbsp;&nbsp;3、通过tag参数区分其他任务。
     *
     * @param mayInterruptIfRunning 参数 true为中断正在执行的任务
     * @param tag                   任务标签
     */

    public void cancelTask(Object tag, boolean mayInterruptIfRunning) {
        LinkedList<WeakReference<FutureTask<?>>> tasks = futureTasks.get(tag);
        if (tasks != null) {
            for (WeakReference<FutureTask<?>> futureRef : tasks) {
                // Returns null once the task has been collected, and such entries are skipped.
                Future<?> future = futureRef.get();
                if (future != null) {
                    // Cancelling a task that has already finished has no effect.
                    future.cancel(mayInterruptIfRunning);
                }
            }
            // Dropping the tag means a later add with the same tag starts a new list.
            futureTasks.remove(tag);
        }
    }

    /**
     * <p>
     * 取消所有任务
     * </p>
     * <p>
     * 注意: 请谨慎调用
     * </p>
     *
     * @param mayInterruptIfRunning 参数 true为中断正在执行的任务
     */

    public void cancelAllTask(boolean mayInterruptIfRunning) {
        Set<Object> tags = futureTasks.keySet();
        if (tags != null) {
            for (Object tag : tags) {
                LinkedList<WeakReference<FutureTask<?>>> tasks = futureTasks.get(tag);
                if (tasks != null) {
                    for (WeakReference<FutureTask<?>> futureRef : tasks) {
                        Future<?> future = futureRef.get();
                        if (future != null) {
                            future.cancel(mayInterruptIfRunning);
                        }
                    }
                }
            }
            // Clearing happens after the loop, because removing keys during iteration would throw
            // ConcurrentModificationException.
            futureTasks.clear();
        }
    }
}

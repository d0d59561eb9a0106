/*
 * Runs tasks on two fixed-size executors, one for UI-side work and one for background work, each
 * fed by an unbounded priority queue. Every submission is wrapped in a PriorityTask that carries
 * its priority and a sequence number from the shared mSequence. Queued tasks therefore run highest
 * priority first, and in submission order within one priority. Tagged background work goes to
 * CancelableThreadPool instead. enlargePoolSize() grows both pools, and calling it again has no
 * further effect.
 */
package com.zenvivik.ylb.common.threadpool;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 线程池管理：UI相关任务与后台任务分两个池执行，任务按优先级（数值越大越先执行）排队，
 * 同优先级按提交顺序执行。需要按标签取消的任务请经由 CancelableThreadPool 提交。
 */
public class ThreadManager {
    private static final int UI_POOL_SIZE = 2;
    private static final int BKG_POOL_SIZE = 2;
    /** 应用启动完成后扩大的线程数 */
    private static final int ENLARGED_POOL_SIZE = 4;
    public static final int DEFAULT_PRIORITY = 5;

    private static class SingletonHolder {
        static final ThreadManager INSTANCE = new ThreadManager();
    }

    public static ThreadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final ThreadPoolExecutor mUiPool;
    private final ThreadPoolExecutor mBkgPool;
    private final AtomicLong mSequence = new AtomicLong();

    private ThreadManager() {
        // Background threads run one step above the lowest thread priority, below the UI pool's
        // normal priority.
        mUiPool = createPool("ylb-ui", UI_POOL_SIZE, Thread.NORM_PRIORITY);
        mBkgPool = createPool("ylb-bkg", BKG_POOL_SIZE, Thread.MIN_PRIORITY + 1);
    }

    private static ThreadPoolExecutor createPool(final String name, int size, final int threadPriority) {
        ThreadFactory factory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Thread names count up per pool, as in ylb-ui-1 and ylb-ui-2. Daemon threads do
                // not keep the JVM alive.
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                t.setPriority(threadPriority);
                return t;
            }
        };
        // With an unbounded queue, the executor never starts threads beyond the core size, so core
        // and max are both set to size. Idle threads end after 30 seconds.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), factory);
        // Even core threads time out, so an idle pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /**
     * 以默认优先级执行后台任务。tag 不为空时任务登记在该 tag 下，可用 {@link #cancelTask(Object, boolean)} 取消。
     */
    public void execute(Runnable command, Object tag) {
        if (tag == null) {
            addBkgTask(command, DEFAULT_PRIORITY);
        } else {
            CancelableThreadPool.getInstance().addBkgTask(command, DEFAULT_PRIORITY, tag);
        }
    }

    /** 添加UI相关任务（如图片解码、界面数据准备） */
    public void addUiTask(Runnable command, int priority) {
        // Tasks must go in through execute() as a PriorityTask, because the queue orders its
        // elements with compareTo.
        mUiPool.execute(new PriorityTask(command, priority, mSequence.incrementAndGet()));
    }

    /** 添加后台任务（如网络、文件读写） */
    public void addBkgTask(Runnable command, int priority) {
        mBkgPool.execute(new PriorityTask(command, priority, mSequence.incrementAndGet()));
    }

    /** 取消以tag提交的任务（经由 CancelableThreadPool 提交的任务） */
    public void cancelTask(Object tag, boolean mayInterruptIfRunning) {
        CancelableThreadPool.getInstance().cancelTask(tag, mayInterruptIfRunning);
    }

    /** 应用启动完成后扩大线程池 */
    public void enlargePoolSize() {
        enlarge(mUiPool);
        enlarge(mBkgPool);
    }

    private static void enlarge(ThreadPoolExecutor pool) {
        // The guard turns repeat calls into no-ops. Max is raised before core because a core size
        // above the current max can be rejected.
        if (pool.getMaximumPoolSize() < ENLARGED_POOL_SIZE) {
            pool.setMaximumPoolSize(ENLARGED_POOL_SIZE);
            pool.setCorePoolSize(ENLARGED_POOL_SIZE);
        }
    }

    private static class PriorityTask implements Runnable, Comparable<PriorityTask> {
        private final Runnable command;
        private final int priority;
        private final long sequence;

        PriorityTask(Runnable command, int priority, long sequence) {
            this.command = command;
            this.priority = priority;
            this.sequence = sequence;
        }

        @Override
        public void run() {
            command.run();
        }

        @Override
        public int compareTo(PriorityTask other) {
            if (priority != other.priority) {
                // A larger priority sorts first: priority 8 against 5 returns -1, so the 8 leaves
                // the queue first.
                return priority > other.priority ? -1 : 1;
            }
            // Equal priorities fall back to sequence numbers, so sequence 3 runs before sequence
            // 7, keeping submission order.
            return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
        }
    }
}

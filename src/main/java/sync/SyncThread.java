/*
 * Runs posted Runnables one at a time on a background HandlerThread and counts how many were
 * queued and how many completed. run() starts the HandlerThread, binds handler to that thread's
 * looper, and then parks on a looper of its own until quit() stops both. Tasks therefore execute
 * on the HandlerThread, not on this thread. Calls to post or postDelayed take effect only after
 * run() has created handler.
 */
package sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

public class SyncThread extends Thread {

    public final HandlerThread handlerThread = new HandlerThread("SyncTaskThread");
    public static final String TAG = "c";
    /**
     * Eager singleton: loading the class constructs this object, which starts the thread.
     */
    public static final SyncThread INSTANCE = new SyncThread();

    /**
     * Because the thread starts in the constructor, every new SyncThread, not just INSTANCE, gets
     * its own pair of threads.
     */
    public SyncThread() {
        start();
    }

    public static SyncThread getInstance() {
        return INSTANCE;
    }

    public static HandlerThread getHandlerThread(SyncThread thread) {
        return thread.handlerThread;
    }

    /**
     * Returns the count before the increment; callers hold the monitor, as the task wrappers do.
     */
    public static int incrementCompletedTaskCount(SyncThread thread) {
        return thread.completedTaskCount++;
    }

    public Handler handler;
    private volatile Looper ownLooper;
    public Runnable currentTask;
    /**
     * queuedTaskCount minus completedTaskCount gives the tasks queued but not yet finished; for
     * example, 5 queued and 3 completed leaves 2.
     */
    public int queuedTaskCount;
    public int completedTaskCount;

    public synchronized int getQueuedTaskCount() {
        return queuedTaskCount;
    }

    public synchronized int getCompletedTaskCount() {
        return completedTaskCount;
    }

    /**
     * Queues the shutdown behind tasks already waiting with no delay, so those run first.
     * quitSafely then discards delayed messages due after that moment, and quitting ownLooper lets
     * run() leave Looper.loop and log its exit.
     */
    public synchronized void quit() {
        handler.removeCallbacksAndMessages(currentTask);
        handler.removeCallbacksAndMessages(this);

        handler.post(new Runnable() {
            @Override
            public void run() {
                ApplicationLogManager.info("SynchronizationThread loop quitting by request");

                //callback to quit the thread
                getHandlerThread(SyncThread.this).getLooper().quitSafely();
                handlerThread.quitSafely();
                if (ownLooper != null) {
                    ownLooper.quitSafely();
                }
            }
        });
    }

    @Override
    public void finalize() throws Throwable {
        quit();
        super.finalize();
    }

    @Override
    public void run() {

        try {
            handlerThread.start();

            // blocks until the handler thread's looper is ready
            handlerThread.getLooper();

            //must be running in a background thread
            Looper.prepare();
            ownLooper = Looper.myLooper();
            ApplicationLogManager.info("SynchronizationThread entering the loop");

            // Created after the HandlerThread's looper exists, so posts go to that thread. Until
            // this line runs, handler is null and posts are dropped with a warning rather than
            // queued.
            handler = new Handler(handlerThread.getLooper());

            handlerThread.getLooper();
            // Blocks this thread until the shutdown task posted by quit() stops ownLooper.
            Looper.loop();

            //whatever shuts down the loop must do it gracefully
            ApplicationLogManager.info("SynchronizationThread exiting gracefully");
        } catch (Throwable t) {
            ApplicationLogManager.error(TAG, "Synchronization thread halted due to an error " + t);
        }
    }

    public synchronized void postDelayed(final Runnable task, final long delayMillis) {
        if (handler == null) {
            ApplicationLogManager.warn(TAG, "Synchronization Task handler null");
        } else {
            currentTask = task;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (task == null) {
                            ApplicationLogManager.error("Synchronization task is null");
                        } else {
                            task.run();
                        }
                    } finally {
                        // The count is updated on the HandlerThread, so it takes the same monitor
                        // as the synchronized getters. The finally block counts the task even when
                        // it is null or throws.
                        synchronized (SyncThread.this) {
                            incrementCompletedTaskCount(SyncThread.this);
                        }
                    }
                }
            }, delayMillis);
            // Counted at posting time, before the delay has run out.
            ++queuedTaskCount;
        }
    }

    public synchronized void post(final Runnable task) {
        if (handler == null) {
            ApplicationLogManager.warn(TAG, "Synchronization handler is null");
        } else {
            currentTask = task;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (task == null) {
                            ApplicationLogManager.error("Synchronization task is null");
                        } else {
                            task.run();
                        }
                    } finally {
                        ApplicationLogManager.info("Synchronized Task complete");
                        synchronized (SyncThread.this) {
                            incrementCompletedTaskCount(SyncThread.this);
                        }
                    }
                }
            });
            ++queuedTaskCount;
        }
    }

}

/*
 * Chooses per-platform helper implementations once, in the static initializer, by comparing
 * Build.VERSION.SDK_INT against fixed levels, and keeps them in static fields for the rest of the
 * process. The pointer counter is handed out through getPointerCounter, which TouchController
 * calls on secondary-pointer events to choose between pinching and dragging. The multi-touch,
 * fling and executor strategy interfaces declare no methods. The thread-pool strategy carries a
 * shared executor as a static field.
 */
package com.quadatra.getfun.view.zoom;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewApi")
public class MultiTouchCompat {

  private static MultiTouchStrategy multiTouchStrategy;

  private static FlingStrategy flingStrategy;

  private static class ModernMultiTouchStrategy implements MultiTouchStrategy {}

  private static class LegacyMultiTouchStrategy implements MultiTouchStrategy {}

  private static class ModernFlingStrategy implements FlingStrategy {}

  private static class LegacyFlingStrategy implements FlingStrategy {}

  static {
    // Levels above 4 get the modern multi-touch strategy and, further down, the modern pointer
    // counter. Level 10 is the cut-off for the fling and executor choices.
    if (Build.VERSION.SDK_INT > 4) {
      multiTouchStrategy = new ModernMultiTouchStrategy();
    } else {
      multiTouchStrategy = new LegacyMultiTouchStrategy();
    }

    if (Build.VERSION.SDK_INT > 10) {
      flingStrategy = new ModernFlingStrategy();
    } else {
      flingStrategy = new LegacyFlingStrategy();
    }

    if (Build.VERSION.SDK_INT > 4) {
      pointerCounter = new ModernPointerCounter();
    } else {
      pointerCounter = new LegacyPointerCounter();
    }

    if (Build.VERSION.SDK_INT > 10) {
      executorStrategy = new ThreadPoolExecutorStrategy();
    } else {
      executorStrategy = new LegacyExecutorStrategy();
    }
  }

  public interface MultiTouchStrategy {

  }

  public interface FlingStrategy {

  }

  public static PointerCounter getPointerCounter() {
    return pointerCounter;
  }

  /**
   * It must keep no initializer. Static initializers run in textual order, so one here would run
   * after the static block above and replace its choice. The same holds for executorStrategy.
   */
  private static PointerCounter pointerCounter;

  public interface PointerCounter {

    public float getPointerCount(MotionEvent event);

  }

  private static class ModernPointerCounter implements PointerCounter {

    public float getPointerCount(MotionEvent event) {
      return event.getPointerCount();
    }

  }

  private static class LegacyPointerCounter implements PointerCounter {

    public float getPointerCount(MotionEvent event) {
      // Always reports one pointer. TouchController's checks for a count of 2 then never match, so
      // pinch mode is never entered.
      return 1;
    }

  }

  public interface ExecutorStrategy {

  }

  private static ExecutorStrategy executorStrategy;

  private static class ThreadPoolExecutorStrategy implements ExecutorStrategy {

    private static final ThreadFactory threadFactory = new ThreadFactory() {
      private final AtomicInteger mCount = new AtomicInteger(1);

      public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
      }
    };

    private static final BlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<Runnable>(10);

    /**
     * Keeps 5 core threads. Extra threads, up to 128, start only once the 10-slot queue is full,
     * and idle extras end after one second. When every thread is busy and the queue is full, the
     * oldest queued task is dropped to make room for the new one.
     */
    public static final Executor executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
        poolQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

  }

  private static class LegacyExecutorStrategy implements ExecutorStrategy {

  }

}

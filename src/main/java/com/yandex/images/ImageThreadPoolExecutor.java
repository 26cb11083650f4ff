/*
 * Thread pool for image hunters whose queue orders pending work by hunter priority, then by
 * submission sequence. submit wraps each hunter in a comparable future so the priority queue can
 * rank it. updateForNetwork resizes the pool from the connection strength.
 */
package com.yandex.images;

import android.annotation.SuppressLint;
import android.net.NetworkInfo;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ImageThreadPoolExecutor extends ThreadPoolExecutor {

    ImageThreadPoolExecutor() {
        // Starts with 3 threads. The priority queue is unbounded, so the pool never grows past its
        // core size on its own, which is why setPoolSize moves core and maximum together.
        super(
                3,
                3,
                0,
                TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(),
                new ImagesThreadFactory()
        );
    }

    @Override
    @SuppressLint("NotNamedRunnableInExecute")
    @NonNull
    public Future<?> submit(Runnable task) {
        // Only BitmapHunter tasks are accepted; any other Runnable fails this cast.
        final ImageFutureTask ft = new ImageFutureTask((BitmapHunter) task);
        execute(ft);
        return ft;
    }

    private static class ImagesThreadFactory implements ThreadFactory {

        /**
         * Every thread gets the same name and lowers itself to background priority before running
         * pool work.
         */
        public Thread newThread(@NonNull Runnable r) {
            return new ImagesThread(r, "ImageThreadFactory");
        }
    }

    private static class ImagesThread extends Thread {

        ImagesThread(@NonNull Runnable r, @NonNull String threadFactoryName) {
            super(r, threadFactoryName);
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }

    private void setPoolSize(int poolSize) {
        // ThreadPoolExecutor needs core no larger than maximum at each step, so growing raises the
        // maximum first and shrinking lowers the core first. Going from 3 to 4 sets max 4 then
        // core 4; going from 3 to 1 sets core 1 then max 1.
        if (poolSize > getMaximumPoolSize()) {
            setMaximumPoolSize(poolSize);
            setCorePoolSize(poolSize);
        } else {
            setCorePoolSize(poolSize);
            setMaximumPoolSize(poolSize);
        }
    }

    void updateForNetwork(@Nullable final NetworkInfo info) {
        final int connectionStrength = getThreadCountFor(NetworkUtils.getConnectionStrength(info));
        setPoolSize(connectionStrength);
    }

    private static int getThreadCountFor(@NonNull NetworkUtils.ConnectionStrength strength) {
        // Faster links get more parallel downloads: wifi and ethernet 4, 4G 3, 3G 2, 2G 1, and any
        // other strength 3, the starting size.
        switch (strength) {
            case WIRELESS:
            case ETHERNET:
                return 4;
            case MOBILE_4G:
                return 3;
            case MOBILE_3G:
                return 2;
            case MOBILE_2G:
                return 1;
            default:
                return 3;
        }
    }

    private static class ImageFutureTask extends FutureTask<BitmapHunter> implements Comparable<ImageFutureTask> {
        @NonNull
        private final BitmapHunter hunter;

        ImageFutureTask(@NonNull BitmapHunter hunter) {
            super(hunter, null);
            this.hunter = hunter;
        }

        public int compareTo(@NonNull ImageFutureTask other) {
            int result;
            final int leftOperation = hunter.getPriority();
            final int rightOperation = other.hunter.getPriority();

            final int leftSequence = hunter.getSequence();
            final int rightSequence = other.hunter.getSequence();

            // Higher priority sorts first and ties go to the lower sequence. Priorities 2 and 1
            // give 1 - 2 = -1, so the priority-2 task runs first. Equal priorities with sequences
            // 5 and 7 give -2, so sequence 5 runs first.
            if (leftOperation == rightOperation) {
                result = leftSequence - rightSequence;
            } else {
                result = rightOperation - leftOperation;
            }

            return result;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == null || !(o instanceof ImageFutureTask)) {
                return false;
            }

            return compareTo((ImageFutureTask) o) == 0;
        }

        @Override
        public int hashCode() {
            return hunter.hashCode();
        }
    }
}

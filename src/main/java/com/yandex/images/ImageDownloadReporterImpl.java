/*
 * Counts download events per URL and bans a URL through the given banhammer when it fails or is
 * fetched from network seven or more times within one minute. Each URL gets a DownloadState, whose
 * strategy queues the times of counted events. At most once per window, report sweeps out states
 * with no timestamps left, so the map does not keep URLs that are no longer loaded. A state is
 * also dropped as soon as it causes a ban. The map is not synchronized, and the interface is
 * marked for worker threads.
 */
package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;

import com.yandex.alicekit.core.utils.Clock;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

class ImageDownloadReporterImpl implements ImageDownloadReporter {

    @VisibleForTesting
    static final long WINDOW_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(1);
    @NonNull
    private final ArrayMap<String, DownloadState> downloadStates = new ArrayMap<>(64);
    @NonNull
    private final ImageDownloadBanhammer banhammer;
    private long lastSweepMillis;

    ImageDownloadReporterImpl(@NonNull final ImageDownloadBanhammer banhammer) {
        this.banhammer = banhammer;
    }

    @Override
    public void report(@NonNull final String url, @NonNull final Status eventType) {
        final long now = Clock.getInstance().getCurrentTimeMillis();
        if (now - lastSweepMillis >= WINDOW_DURATION_MILLIS) {
            // States with no timestamps left in the window are equivalent to fresh ones.
            for (int i = downloadStates.size() - 1; i >= 0; i--) {
                if (downloadStates.valueAt(i).isExpired(now)) {
                    downloadStates.removeAt(i);
                }
            }
            lastSweepMillis = now;
        }
        DownloadState state = downloadStates.get(url);
        if (state == null) {
            state = new DownloadState(url, new DownloadState.WindowedEnqueueBanStrategy());
            downloadStates.put(url, state);
        }

        if (state.recordStatus(eventType, banhammer)) {
            // The strategy has already cleared its timestamps after a ban, so dropping the state
            // loses nothing. A later event for the URL starts a fresh state.
            downloadStates.remove(url);
        }
    }

    private static class DownloadState {
        @NonNull
        private final String url;
        @NonNull
        private final BanStrategy strategy;

        DownloadState(@NonNull final String url, @NonNull final BanStrategy strategy) {
            this.url = url;
            this.strategy = strategy;
        }

        /**
         * @param eventType status to record
         * @return true if the url has been banned
         */
        boolean recordStatus(
                @NonNull final Status eventType,
                @NonNull final ImageDownloadBanhammer banhammer) {
            final boolean shouldBan = strategy.shouldBan(eventType);
            if (shouldBan) {
                banhammer.ban(url);
            }
            return shouldBan;
        }

        boolean isExpired(final long now) {
            return strategy.isExpired(now);
        }

        /**
         * Bans image if it was failed or loaded from network 7 or more times within
         * WINDOW_DURATION_MILLIS
         */
        static class WindowedEnqueueBanStrategy implements BanStrategy {
            @NonNull
            private final Queue<Long> timestamps = new LinkedList<>();

            @Override
            public boolean shouldBan(@NonNull final Status eventType) {
                // Enqueued, cache-hit and no-connectivity events are not counted and never cause a
                // ban.
                if (eventType != Status.FAILED && eventType != Status.SUCCEED_FROM_NETWORK) {
                    return false;
                }

                final long now = Clock.getInstance().getCurrentTimeMillis();
                timestamps.add(now);
                final long windowStart = now - WINDOW_DURATION_MILLIS;
                // Timestamps are added in time order, so stale ones sit at the head of the queue.
                while (!timestamps.isEmpty() && timestamps.peek() < windowStart) {
                    timestamps.poll();
                }

                // Example: six counted events between 0 and 50 s, then a seventh at 55 s, give a
                // window start of -5 s. All seven stay in the window, so the URL is banned and the
                // queue is cleared.
                final boolean shouldBan = timestamps.size() >= 7;
                if (shouldBan) {
                    timestamps.clear();
                }
                return shouldBan;
            }

            @Override
            public boolean isExpired(final long now) {
                final long windowStart = now - WINDOW_DURATION_MILLIS;
                // This also trims stale timestamps, so the check changes state. It returns true
                // only when no counted event fell in the last minute.
                while (!timestamps.isEmpty() && timestamps.peek() < windowStart) {
                    timestamps.poll();
                }
                return timestamps.isEmpty();
            }
        }

        interface BanStrategy {
            boolean shouldBan(@NonNull final Status eventType);

            boolean isExpired(long now);
        }
    }
}

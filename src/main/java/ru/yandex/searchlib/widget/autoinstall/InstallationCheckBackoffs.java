/*
 * Creates retry policies for checking whether a widget got installed: a caller asks shouldRetry,
 * then waits getDelayMillis before checking again. The default policy allows a single retry after
 * 250 ms. The counting policy works through an array of delays.
 */
package ru.yandex.searchlib.widget.autoinstall;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class InstallationCheckBackoffs {
    /**
     * Converting milliseconds to milliseconds leaves 250 unchanged.
     */
    private static final long FIRST_DELAY_MILLIS = TimeUnit.MILLISECONDS.toMillis(250);
    private static final long SECOND_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(2);

    @NonNull
    public static InstallationCheckBackoff getDefault() {
        return new DefaultInstallCheckBackoff();
    }

    @NonNull
    public static InstallationCheckBackoff createCountingBackoff() {
        // Two delays with a max count of two give a retry after 250 ms, then a retry after 2000
        // ms, then shouldRetry returns false.
        final long[] delays = new long[]{FIRST_DELAY_MILLIS, SECOND_DELAY_MILLIS};
        return new CountingBackoff(delays.length, delays);
    }

    static class DefaultInstallCheckBackoff implements InstallationCheckBackoff {
        private boolean firstCheck = true;

        @Override
        public boolean shouldRetry() {
            // Allows exactly one retry per instance; getDefault returns a new instance for each
            // installation check.
            if (firstCheck) {
                firstCheck = false;
                return true;
            }
            return false;
        }

        @Override
        public long getDelayMillis() {
            return FIRST_DELAY_MILLIS;
        }
    }

    static class CountingBackoff implements InstallationCheckBackoff {
        private final int maxCount;
        private final long[] delays;
        private int index = 0;

        CountingBackoff(final int maxCount, final long... delays) {
            this.maxCount = maxCount;
            // The copy means later changes to the caller's array do not alter the delays.
            this.delays = Arrays.copyOf(delays, delays.length);
        }

        @Override
        public long getDelayMillis() {
            // Each call uses up one delay and advances the index that shouldRetry compares with
            // maxCount.
            return this.delays[index++];
        }

        @Override
        public boolean shouldRetry() {
            return index < maxCount;
        }
    }
}

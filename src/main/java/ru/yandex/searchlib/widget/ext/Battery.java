package ru.yandex.searchlib.widget.ext;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BatteryManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.util.Log;

/**
 *
 * Class with information about device battery state
 */

public class Battery {
    /**
     * Refresh intervals in milliseconds, e.g. two minutes is 120000.
     */
    public static final long TWO_MINUTES = TimeUnit.MINUTES.toMillis(2);
    public static final long ONE_MINUTE = TimeUnit.MINUTES.toMillis(1);
    public static final long FIVE_MINUTES = TimeUnit.MINUTES.toMillis(5);

    // Low battery threshold in percents, read from system resources on first use
    private static volatile int lowBatteryLevel = -1;
    /**
     * Guards the one-time read of lowBatteryLevel.
     */
    private static final Object lock = new Object();

    /**
     * Description of current battery state
     */
    public static class State {

        /**
         * Level 0 and unplugged; isLowBattery reports this state as low, e.g. 0 < 15.
         */
        private static final State UNKNOWN = new State(0, false);

        public final int level;
        public final boolean plugged;

        private State(final int level, final boolean plugged) {
            this.level = level;
            this.plugged = plugged;
        }

        /**
         * Creates new state instance from android battery intent
         */
        @NonNull
        public static State fromIntent(@Nullable final Intent batteryStatus) {
            if (batteryStatus == null) {
                return UNKNOWN;
            }

            final int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if (level == -1 || scale == -1) {
                return UNKNOWN;
            }

            // Rounded down to whole percent: level 57 at scale 200 gives 28.5, stored as 28.
            final int percentage = (int) Math.floor(level / (float) scale * 100);

            return new State(percentage, isPlugged(batteryStatus));
        }
    }

    /**
     * Gets information about battery current state
     * State returned can be empty instance of State object in case of critical error
     */
    @NonNull
    public static State getState(@NonNull final Context context) {
        // With a null receiver this only returns the current sticky ACTION_BATTERY_CHANGED intent
        // and registers nothing; the result may be null.
        final Intent batteryStatus = context.getApplicationContext().registerReceiver(
                null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        );

        return State.fromIntent(batteryStatus);
    }

    /**
     * Returns true if battery state changing intent is intent which signals that device battery
     * charging is active
     */
    static boolean isPlugged(@Nullable final Intent batteryStatus) {
        if (batteryStatus == null) {
            return false;
        }

        // EXTRA_PLUGGED is 0 on battery; any non-zero power source counts as plugged.
        return (batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
    }

    /**
     * Returns true if battery is low and should notify user about it
     *
     * @param batteryState device battery state
     */
    public static boolean isLowBattery(@NonNull final State batteryState) {
        // Double-checked locking: the threshold is resolved once per process, and volatile
        // publishes it to other threads.
        if (lowBatteryLevel == -1) {
            synchronized (lock) {
                if (lowBatteryLevel == -1) {
                    // Fallback used when the system resource is missing or its lookup throws.
                    int level = 15;
                    try {
                        final Resources systemResources = Resources.getSystem();
                        final int lowBatteryWarningLevelId = systemResources.getIdentifier(
                                "config_lowBatteryWarningLevel",
                                "integer",
                                "android");

                        Log.debug("[SL:Battery]", "config_lowBatteryWarningLevel" + " id = " + lowBatteryWarningLevelId);

                        if (lowBatteryWarningLevelId != 0) {
                            level = systemResources.getInteger(lowBatteryWarningLevelId);
                        }
                    } catch (Exception ignored) {}

                    lowBatteryLevel = level;
                }
            }
        }

        // Strictly below: with a threshold of 15, level 15 is not low and 14 is.
        return batteryState.level < lowBatteryLevel;
    }
}

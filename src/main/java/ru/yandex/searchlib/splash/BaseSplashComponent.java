/*
 * Shared storage and timing rules for one splash type. writePreferences records when the splash
 * was shown and by which package. updatePreferences reads those values back with the stored status
 * code to decide whether enough time has passed to show the splash again. Subclasses supply only
 * the splash type and a name used in debug logs.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Calendar;
import java.util.Locale;

import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.util.Log;

abstract class BaseSplashComponent implements SplashComponent {
    @VisibleForTesting
    static final class TimeoutChecker {
        private final int calendarField;
        private final int amount;

        TimeoutChecker(int calendarField, int amount) {
            this.calendarField = calendarField;
            this.amount = amount;
        }

        /**
         * For the one-week checker, a splash shown eight days ago gives true and one shown six
         * days ago gives false. The check is strictly before now, so a time exactly at the
         * boundary is not yet expired.
         */
        final boolean isExpired(long lastTimeChecked) {
            Calendar timeCheckedPlusIntervalToExpire = Calendar.getInstance();
            timeCheckedPlusIntervalToExpire.setTimeInMillis(lastTimeChecked);
            timeCheckedPlusIntervalToExpire.add(calendarField, amount);

            return timeCheckedPlusIntervalToExpire.before(Calendar.getInstance());
        }
    }

    private static final TimeoutChecker oneDayTimeout = new TimeoutChecker(Calendar.DATE, 1);
    private static final TimeoutChecker threeMonthTimeout = new TimeoutChecker(Calendar.MONTH, 3);
    private static final TimeoutChecker sixMonthTimeout = new TimeoutChecker(Calendar.MONTH, 6);
    private static final TimeoutChecker oneWeekTimeout = new TimeoutChecker(Calendar.DATE, 7);
    private static final TimeoutChecker twentyOneDayTimeout = new TimeoutChecker(Calendar.DATE, 21);

    @NonNull
    protected final Context context;
    @NonNull
    protected final NotificationPreferences preferences;

    protected BaseSplashComponent(@NonNull Context context, @NonNull NotificationPreferences preferences) {
        // The application context is kept so the component does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.preferences = preferences;
    }

    protected abstract int getSplashType();

    @NonNull
    protected abstract String getComponentName();

    @Override
    public void writePreferences(@NonNull NotificationPreferences.Editor preferences) {
        int splashType = getSplashType();

        // The package stored here is what the status-3 rule later compares against this app's
        // package.
        preferences.setSplashScreenTimeNow(splashType)
                .setStatusPackage(splashType, context.getPackageName());
    }

    @Override
    public boolean updatePreferences(@NonNull NotificationPreferences.Editor preferences,
                                    boolean includeWidgetSplash) {
        int splashType = getSplashType();
        String componentName = getComponentName();

        long lastSplashTime = this.preferences.getSplashScreenTime(splashType);
        // MAX_VALUE is the stored time for a splash of this type that has never been shown.
        if (lastSplashTime == Long.MAX_VALUE) {
            // Never shown before, so it is included
            Log.debug("[SL:SplashComponent]", String.format("%s SPLASH WAS NOT SHOWN BEFORE", componentName));
            return true;
        }

        int flag = this.preferences.getStatusCode(splashType);

        Log.debug("[SL:SplashComponent]", String.format(Locale.US, "%s SPLASH LAST TIME SHOWN: %d",
                componentName, lastSplashTime));
        Log.debug("[SL:SplashComponent]", String.format(Locale.US, "%s INSTALL STATUS: %d",
                componentName, flag));

        boolean timeoutFinished;
        // Waits by status: 4 waits one day, 3 waits three months (or 21 days, see below), 0 waits
        // one week, and any other status waits six months.
        switch (flag) {
            case 4: {
                if (oneDayTimeout.isExpired(lastSplashTime)) {
                    timeoutFinished = true;
                    Log.debug("[SL:SplashComponent]", String.format(Locale.US, "%s SHOW SPLASH BACK TIMEOUT: %d",
                            componentName, lastSplashTime));
                } else {
                    timeoutFinished = false;
                }
                break;
            }
            case 3: {
                // The shorter wait applies only without the widget splash and only when another
                // package stored the status. For example, status 3 saved 25 days ago by another
                // package gives true. If this package saved it, the three-month rule decides and
                // the result is false.
                if (!includeWidgetSplash && twentyOneDayTimeout.isExpired(lastSplashTime)) {
                    // Status saved by another app: show after 21 days instead of 3 months
                    String lastTimePackage = this.preferences.getStatusPackage(splashType);
                    // A null stored package does not equal this package, so it is treated as
                    // another app.
                    boolean anotherApp = !context.getPackageName().equals(lastTimePackage);
                    if (anotherApp) {
                        timeoutFinished = true;
                        Log.debug("[SL:SplashComponent]", String.format(Locale.US, "%s SHOW SPLASH NO TIMEOUT (ANOTHER APP): %d",
                                componentName, lastSplashTime));
                        break;
                    }
                }

                if (threeMonthTimeout.isExpired(lastSplashTime)) {
                    timeoutFinished = true;
                    Log.debug("[SL:SplashComponent]", String.format(Locale.US, "%s SHOW SPLASH NO TIMEOUT: %d",
                            componentName, lastSplashTime));
                } else {
                    timeoutFinished = false;
                }
                break;
            }
            case 0: {
                if (oneWeekTimeout.isExpired(lastSplashTime)) {
                    timeoutFinished = true;
                    Log.debug("[SL:SplashComponent]", String.format("%s SHOW SPLASH UNKNOWN TIMEOUT",
                            componentName));
                } else {
                    timeoutFinished = sixMonthTimeout.isExpired(lastSplashTime);
                }
                break;
            }
            // For any other status wait for 6 months
            default: {
                timeoutFinished = sixMonthTimeout.isExpired(lastSplashTime);
            }
        }

        return timeoutFinished;
    }
}

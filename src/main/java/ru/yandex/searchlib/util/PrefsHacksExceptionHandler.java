/*
 * Uncaught-exception handler that sits in front of an existing handler. When a shared preferences
 * loader thread dies with a ClassCastException about a HashMap cast, it clears the notification
 * preferences. It then hands the exception to the previous handler, if one was given. Anything
 * thrown while checking or clearing is swallowed, so the hand-off still happens.
 */
package ru.yandex.searchlib.util;

import ru.yandex.searchlib.notification.NotificationPreferences;

public final class PrefsHacksExceptionHandler implements Thread.UncaughtExceptionHandler {

    public PrefsHacksExceptionHandler(Thread.UncaughtExceptionHandler previousHandler,
                                      NotificationPreferences notificationPreferences) {
        this.previousHandler = previousHandler;
        this.notificationPreferences = notificationPreferences;
    }

    final Thread.UncaughtExceptionHandler previousHandler;
    final NotificationPreferences notificationPreferences;

    @Override
    public final void uncaughtException(final Thread thread, final Throwable currentException) {
        try {
            if ((thread != null) && (currentException != null)) {
                if (currentException instanceof ClassCastException) {
                    final String currentThreadName = thread.getName();
                    final String currentExceptionMessage = currentException.getMessage();

                    // Both the thread-name prefix and the message suffix must match, so any other
                    // ClassCastException leaves the preferences untouched.
                    if (currentThreadName != null
                            && currentExceptionMessage != null
                            && currentThreadName.startsWith("SharedPreferencesImpl-load")
                            && currentExceptionMessage.endsWith(" cannot be cast to java.util.HashMap")) {

                        notificationPreferences.clearPreferences();
                    }
                }
            }

        } catch (final Throwable ignored) {
        }

        // Runs after the try block, so the original exception still reaches the previous handler
        // even when clearing fails.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, currentException);
        }
    }

}

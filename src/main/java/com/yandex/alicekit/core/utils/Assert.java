/*
 * Static checks in the style of JUnit assertions that route every failure to report. report logs
 * the AssertionError and throws it only while the shared enabled switch is on. Overloads without a
 * message pass null, and a null message becomes empty text.
 */
package com.yandex.alicekit.core.utils;

import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * Assertions that are logged always and thrown as AssertionError only while enabled (debug builds,
 * tests), so a release build goes on after a failed check.
 */
public class Assert {

    private static final String TAG = "Assert";

    /**
     * volatile, so setEnabled on one thread is seen by checks on every other thread.
     */
    private static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void fail() {
        fail(null);
    }

    public static void fail(@Nullable String message) {
        report(new AssertionError(message == null ? "" : message));
    }

    public static void assertTrue(boolean condition) {
        assertTrue(null, condition);
    }

    public static void assertTrue(@Nullable String message, boolean condition) {
        if (!condition) {
            fail(message);
        }
    }

    public static void assertFalse(boolean condition) {
        assertTrue(null, !condition);
    }

    public static void assertFalse(@Nullable String message, boolean condition) {
        assertTrue(message, !condition);
    }

    public static void assertNull(@Nullable Object object) {
        assertNull(null, object);
    }

    public static void assertNull(@Nullable String message, @Nullable Object object) {
        if (object != null) {
            // With message "id" and object 5 this gives "id expected null, but was:<5>".
            fail((message == null ? "" : message + " ") + "expected null, but was:<" + object + ">");
        }
    }

    public static void assertNotNull(@Nullable Object object) {
        assertNotNull(null, object);
    }

    public static void assertNotNull(@Nullable String message, @Nullable Object object) {
        if (object == null) {
            fail(message);
        }
    }

    public static void assertEquals(@Nullable Object expected, @Nullable Object actual) {
        assertEquals(null, expected, actual);
    }

    public static void assertEquals(@Nullable String message, @Nullable Object expected, @Nullable Object actual) {
        // Equal values, including two nulls, pass; otherwise expected.equals decides.
        if (expected == null ? actual == null : expected.equals(actual)) {
            return;
        }
        // Two strings go as a ComparisonFailure that keeps both texts; other values get their text
        // from format.
        if (expected instanceof String && actual instanceof String) {
            report(new ComparisonFailure(message == null ? "" : message, (String) expected, (String) actual));
        } else {
            fail(format(message, expected, actual));
        }
    }

    public static void assertMainThread() {
        // On a thread without a Looper, myLooper returns null, so the check fails.
        assertTrue("Must be called on the main thread", Looper.getMainLooper() == Looper.myLooper());
    }

    public static void assertUiThread() {
        assertMainThread();
    }

    static String format(@Nullable String message, @Nullable Object expected, @Nullable Object actual) {
        String formatted = "";
        // An empty or null message adds nothing; ("size", 1, 2) gives "size expected:<1> but
        // was:<2>".
        if (message != null && !message.isEmpty()) {
            formatted = message + " ";
        }
        return formatted + "expected:<" + expected + "> but was:<" + actual + ">";
    }

    private static void report(AssertionError error) {
        // The error is logged before the throw, so the failure is recorded in either mode.
        android.util.Log.e(TAG, "Assertion failed", error);
        if (enabled) {
            throw error;
        }
    }
}

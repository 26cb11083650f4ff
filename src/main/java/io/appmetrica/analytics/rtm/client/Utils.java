/*
 * Returns the stack trace text for tr, and the throws Throwable clause makes callers handle it.
 */
package io.appmetrica.analytics.rtm.client;

import androidx.annotation.NonNull;

import com.yandex.browser.rtm.StackTraceUtils;

public class Utils {

    @NonNull
    public static String getShrunkStacktrace(@NonNull final Throwable tr) throws Throwable {
        return StackTraceUtils.getStackTraceString(tr);
    }

}

/*
 * Builds two User-Agent header strings once, when the class loads, from a hard-coded build string.
 */
package com.yandex.passport.internal.util;

import android.os.Build;

import com.yandex.passport.common.util.StringUtilKt;

import java.util.Locale;

public abstract class NetworkUtil {

    /**
     * Adds device maker, model and Android release; Locale.US keeps formatting independent of
     * device locale, and the result is sanitized for header use.
     */
    public static final String userAgent = StringUtilKt.sanitizeHeaderValue(
            String.format(
                    Locale.US,
                    "com.yandex.mobile.auth.sdk/%s (%s %s; Android %s)",
                    "7.43.4.743043689", Build.MANUFACTURER, Build.MODEL,
                    Build.VERSION.RELEASE
            )
    );

    /**
     * Holds no device details.
     */
    public static final String sdkUserAgent = StringUtilKt.sanitizeHeaderValue(String.format(Locale.US, "PassportSDK/%s", "7.43.4.743043689"));

}

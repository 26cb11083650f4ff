/*
 * Reads the D query parameter of a URI, or null when absent.
 */
package com.yandex.passport.internal.util

import android.net.Uri

internal fun Uri.deviceIdFromAppLink(): String? = getQueryParameter("D")

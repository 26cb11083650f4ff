/*
 * Derives a key alias as payerUid, a dash, then the AppMetrica UUID, or an empty suffix.
 */
package com.yandex.payment.sdk.biochallenge

import android.content.Context
import io.appmetrica.analytics.AppMetrica

internal fun buildKeyAlias(context: Context, payerUid: String): String = payerUid
    .appendUuid(
        context = context
    )

private fun String.appendUuid(context: Context) = "$this-${
    AppMetrica.getUuid(context) ?: ""
}"

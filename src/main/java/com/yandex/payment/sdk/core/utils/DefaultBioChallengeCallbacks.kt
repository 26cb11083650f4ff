/*
 * Supplies no challenge text: provideChallengeText returns null for any context and payer.
 */
package com.yandex.payment.sdk.core.utils

import android.content.Context
import com.yandex.payment.sdk.core.data.BioChallengeCallbacks

internal class DefaultBioChallengeCallbacks : BioChallengeCallbacks {
    override fun provideChallengeText(context: Context, payerUid: String): Nothing? {
        return null
    }
}

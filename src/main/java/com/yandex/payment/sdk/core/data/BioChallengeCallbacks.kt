/*
 * Callback that returns the text for a biometric challenge of a given biometry type, or null.
 */
package com.yandex.payment.sdk.core.data

import android.content.Context

interface BioChallengeCallbacks {
    fun provideChallengeText(context: Context, biometryType: String): String?
}

/*
 * Holds the raw result code and the returned intent, which may be null.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.content.Intent

internal data class PaymentActivityResult(val resultCode: Int, val intent: Intent?)

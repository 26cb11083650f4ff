/*
 * A parcelable payment choice that hands itself to a visitor and returns the visitor's result.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcelable

interface PaymentOption : Parcelable {
    fun <T> accept(visitor: PaymentOptionVisitor<T>): T
}

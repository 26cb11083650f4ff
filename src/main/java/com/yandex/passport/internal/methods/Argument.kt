/*
 * Sealed base for named values that write themselves into a Bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal sealed class Argument<T>(val name: String) {

    abstract val value: T
    abstract fun writeToBundle(bundle: Bundle)
}

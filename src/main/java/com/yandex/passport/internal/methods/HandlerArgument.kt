/*
 * Binds a value to a handler, taking the key from it and delegating Bundle writes.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal abstract class HandlerArgument<T>(private val handler: ArgumentHandler<T>, override val value: T) : Argument<T>(handler.key) {

    override fun writeToBundle(bundle: Bundle) {
        handler.write(bundle, value)
    }
}

/*
 * Reads and writes an Int under one key, and write routes through writeInt.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal open class IntHandler(override val key: String) : ArgumentHandler<Int> {

    override fun write(bundle: Bundle, value: Int) {
        writeInt(bundle, value)
    }

    override fun read(bundle: Bundle): Int = bundle.getInt(key)

    /**
     * Subclasses may override this to change how write stores the value.
     */
    open fun writeInt(bundle: Bundle, value: Int) {
        bundle.putInt(key, value)
    }
}

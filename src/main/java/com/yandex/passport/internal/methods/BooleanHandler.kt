/*
 * Open base that stores a Boolean in a Bundle under key.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal open class BooleanHandler(override val key: String) : ArgumentHandler<Boolean> {

    override fun write(bundle: Bundle, value: Boolean) {
        bundle.putBoolean(key, value)
    }

    /**
     * Bundle.getBoolean gives false when the key is absent, so a missing value reads as false.
     */
    override fun read(bundle: Bundle): Boolean = bundle.getBoolean(key)
}

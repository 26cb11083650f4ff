package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * Open so that fixed-key objects can subclass it with their own key; a missing string is an error.
 */
internal open class StringHandler(override val key: String) : ArgumentHandler<String> {

    override fun write(bundle: Bundle, value: String) {
        bundle.putString(key, value)
    }

    override fun read(bundle: Bundle): String = checkNotNull(bundle.getString(key)) { "can't get required string $key" }
}

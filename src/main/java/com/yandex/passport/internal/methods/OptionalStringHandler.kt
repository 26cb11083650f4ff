package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * A missing entry reads as null, and writing null leaves a null entry under the key.
 */
internal open class OptionalStringHandler(override val key: String) : ArgumentHandler<String?> {

    override fun write(bundle: Bundle, value: String?) {
        bundle.putString(key, value)
    }

    override fun read(bundle: Bundle): String? = bundle.getString(key)
}

/*
 * Abstract base that nests one Bundle inside another under key.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal abstract class BundleHandler(override val key: String) : ArgumentHandler<Bundle> {

    override fun read(bundle: Bundle): Bundle {
        // getBundle returns null for a missing key. checkNotNull then throws IllegalStateException
        // naming the key, so a missing nested bundle is an error.
        return checkNotNull(bundle.getBundle(key)) { "can't get required bundle $key" }
    }

    override fun write(bundle: Bundle, value: Bundle) {
        bundle.putBundle(key, value)
    }
}

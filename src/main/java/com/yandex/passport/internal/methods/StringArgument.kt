package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * A string under a key the caller names, as each overridden experiment is.
 */
internal class StringArgument(name: String, override val value: String) : Argument<String>(name) {

    override fun writeToBundle(bundle: Bundle) {
        bundle.putString(name, value)
    }
}

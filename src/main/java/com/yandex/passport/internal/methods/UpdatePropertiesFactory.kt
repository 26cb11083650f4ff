/*
 * Singleton function object that builds Method.UpdateProperties by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object UpdatePropertiesFactory : (Bundle) -> Method.UpdateProperties {
    override fun invoke(bundle: Bundle) = Method.UpdateProperties(bundle)
}

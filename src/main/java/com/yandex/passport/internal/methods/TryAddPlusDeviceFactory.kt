/*
 * Singleton function object that builds Method.TryAddPLusDevice by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object TryAddPlusDeviceFactory : (Bundle) -> Method.TryAddPLusDevice {
    override fun invoke(bundle: Bundle) = Method.TryAddPLusDevice(bundle)
}

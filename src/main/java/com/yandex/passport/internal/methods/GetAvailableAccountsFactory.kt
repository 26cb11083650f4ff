/*
 * Singleton function object that builds Method.GetAvailableAccounts by passing the given Bundle to
 * its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object GetAvailableAccountsFactory : (Bundle) -> Method.GetAvailableAccounts {
    override fun invoke(bundle: Bundle) = Method.GetAvailableAccounts(bundle)
}

/*
 * Singleton function object that builds Method.SetCurrentAccount by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object SetCurrentAccountFactory : (Bundle) -> Method.SetCurrentAccount {
    override fun invoke(bundle: Bundle) = Method.SetCurrentAccount(bundle)
}

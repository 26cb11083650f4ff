/*
 * Singleton function object that builds Method.DeleteSavedPushPayload by passing the given Bundle
 * to its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object DeleteSavedPushPayloadFactory : (Bundle) -> Method.DeleteSavedPushPayload {
    override fun invoke(bundle: Bundle) = Method.DeleteSavedPushPayload(bundle)
}

/*
 * Singleton function object, usable wherever a (Bundle) ->
 * Method.ProvidePushProviderSupportedPlatforms is expected, that passes the Bundle to that
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object ProvidePushProviderSupportedPlatformsFactory : (Bundle) -> Method.ProvidePushProviderSupportedPlatforms {
    override fun invoke(bundle: Bundle) = Method.ProvidePushProviderSupportedPlatforms(bundle)
}

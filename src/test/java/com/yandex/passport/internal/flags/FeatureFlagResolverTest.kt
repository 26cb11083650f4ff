/*
 * Checks that a feature switched on through FeatureFlagResolver.setEnabled resolves as on when its
 * flag is looked up. The library is initialized first because the feature is built from the
 * process-wide flag repository.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportProperties
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.features.SlothFeature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureFlagResolverTest {

    @Test
    fun aFeatureSwitchedOnResolvesAsOn() {
        val properties = PassportProperties.Builder.create()
            .setEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, PassportCredentials.create("client-id", "client-secret"))
            .build()
        Passport.initialize(RuntimeEnvironment.getApplication(), properties)
        val feature = SlothFeature(DaggerWrapper.getPassportProcessGlobalComponent().flagRepository)
        val resolver = FeatureFlagResolver()

        resolver.setEnabled(feature, true)

        // assertEquals with true, rather than assertTrue, also fails cleanly if resolve returns
        // null.
        assertEquals(true, resolver.resolve(feature.flag))
    }
}

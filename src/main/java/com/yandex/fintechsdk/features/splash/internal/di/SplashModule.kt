/*
 * Provides the splash graph's bindings. It includes the state binding module and supplies a
 * passport contract that exists only when a passport adapter is available.
 */
package com.yandex.fintechsdk.features.splash.internal.di

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.features.splash.internal.auth.PassportContract
import dagger.Module
import dagger.Provides

@Module(
    includes = [
        SplashStateBindingModule::class,
    ]
)
internal interface SplashModule {

    @Module
    companion object {
        // No contract is provided when the passport adapter is unavailable.
        @Provides
        fun createContract(
            environment: DefaultEnvironment,
            passportAdapter: PassportAdapter?,
        ): PassportContract? =
            passportAdapter?.let {
                // Inside let, the smart cast on the parameter makes passportAdapter non-null, so
                // the adapter is passed directly rather than through it.
                PassportContract(
                    environment = environment,
                    passportAdapter = passportAdapter
                )
            }
    }
}

/*
 * Exposes the shared coroutine dispatcher and scope implementations under their interfaces. Each
 * provider returns its argument unchanged, so the container decides how many instances exist.
 */
package com.yandex.passport.internal.di.module

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineDispatchersImpl
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.CoroutineScopesImpl

object CoroutineModule {

    fun provideCoroutineDispatchers(impl: CoroutineDispatchersImpl): CoroutineDispatchers {
        return impl
    }

    fun provideCoroutineScopes(impl: CoroutineScopesImpl): CoroutineScopes {
        return impl
    }
}

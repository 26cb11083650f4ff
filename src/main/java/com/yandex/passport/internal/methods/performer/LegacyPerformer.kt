/*
 * Wraps a receiver lambda on InternalProviderHelper so that older provider calls fit the
 * Result-returning MethodPerformer interface.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.provider.InternalProviderHelper

internal class LegacyPerformer<T, V : Method<T>>(
    private val internalProviderHelper: InternalProviderHelper,
    private val action: InternalProviderHelper.(V) -> T
) : MethodPerformer<T, V> {

    override fun perform(method: V): Result<T> {
        // runCatching turns any exception thrown by action into a failed Result.
        return kotlin.runCatching { internalProviderHelper.action(method) }
    }
}

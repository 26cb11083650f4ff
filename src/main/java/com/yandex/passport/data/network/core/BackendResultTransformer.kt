/*
 * Turns params and a BackendResult into the request's final value.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.ResponseError

interface BackendResultTransformer<in P, in R, in E : ResponseError, out T> {
    companion object {
        /**
         * The default is typed only by P and T, hence the unchecked cast; the base request classes
         * use it with R equal to T.
         */
        fun <P, R, E : ResponseError, T> create(): BackendResultTransformer<P, R, E, T> {
            @Suppress("UNCHECKED_CAST")
            return DefaultBackendResultTransformer<P, T>() as BackendResultTransformer<P, R, E, T>
        }
    }

    fun transform(params: P, result: BackendResult<R, E>): T
}

/*
 * Lets blocking callers run suspending use cases and backend requests by wrapping each call in
 * runBlocking, which holds the calling thread until it finishes.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.data.network.core.AbstractBackendRequest
import kotlinx.coroutines.runBlocking

object JavaUseCaseExecutor {
    /**
     * getOrThrow throws the failure of a failed result instead of returning it.
     */
    fun <T, R> execute(useCase: ResultAwareUseCase<T, R>, params: T): R =
        runBlocking { useCase.execute(params).getOrThrow() }

    fun <T, R> execute(useCase: UseCase<T, R>, params: T): R =
        runBlocking { useCase.execute(params) }

    fun <T, R> execute(useCase: AbstractBackendRequest<T, *, ResponseError, R>, params: T): R =
        runBlocking { useCase.execute(params).getOrThrow() }
}

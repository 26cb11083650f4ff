package com.yandex.passport.common.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A single use case: [run] does the work, [execute] runs it on the constructor's dispatcher.
 */
abstract class UseCase<in TParams, out TResult>(private val coroutineDispatcher: CoroutineDispatcher) {

    open suspend fun execute(params: TParams): TResult = withContext(coroutineDispatcher) { run(params) }

    suspend operator fun invoke(params: TParams): TResult = execute(params)

    abstract suspend fun run(params: TParams): TResult
}

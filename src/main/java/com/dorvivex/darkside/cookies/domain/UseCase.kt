package com.dorvivex.darkside.cookies.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Abstract class for a single use case (or business rule).
 *
 * @param dispatcher [CoroutineDispatcher] used to execute this use case.
 * @param TParams The request parameters.
 * @param TResult The return type.
 */
abstract class UseCase<TParams, TResult>(private val dispatcher: CoroutineDispatcher) {
    /**
     * Main method in use cases. This calls [doExecute], making sure it is called from the proper [dispatcher].
     *
     * @param params The request parameters.
     */
    suspend fun execute(params: TParams) = withContext(dispatcher) { doExecute(params) }

    /**
     * Always invoked through execute, on the constructor's dispatcher, so implementations need not
     * switch context themselves.
     */
    protected abstract suspend fun doExecute(params: TParams): TResult
}

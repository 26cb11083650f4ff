package com.dorvivex.darkside.cookies.domain

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Abstract class for a single use case (or business rule).
 *
 * This type represents a use case which always returns the result in a [Result] object. Consumers of this use case will assume any
 * created will wrap its results in [Result] objects.
 */
abstract class ResultAwareUseCase<TParams : Any, TResult : Any>(dispatcher: CoroutineDispatcher) : UseCase<TParams, Result<TResult>>(dispatcher)

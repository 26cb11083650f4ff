/*
 * Reports the start, then asks SuggestedLanguageRequest using the mapped environment, the track
 * and the current UI language string. When no language comes back, it falls back to that UI
 * language string, so run only ever returns Result.success.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.data.network.SuggestedLanguageRequest
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.SuggestedLanguageReporter

/**
 * The language the backend suggests for a track, asked in the UI language. When the backend gives
 * none or fails, the UI language itself is the answer.
 */
internal class SuggestedLanguageUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val languageProvider: UiLanguageProvider,
    private val request: SuggestedLanguageRequest,
    private val reporter: SuggestedLanguageReporter,
    private val environmentDataMapper: EnvironmentDataMapper,
) : ResultAwareUseCase<SuggestedLanguageUseCase.Params, String>(coroutineDispatchers.io) {

    data class Params(val environment: Environment, val trackId: String?)

    override suspend fun run(params: Params): Result<String> {
        reporter.reportStarted(params.trackId)
        val uiLanguage = languageProvider.getUiLanguage().asString()
        /**
         * A failed request is reported with its message (or the exception's text when there is no
         * message) and becomes null, the same as a reply without a language.
         */
        val language = request.execute(
            SuggestedLanguageRequest.Params(environmentDataMapper.map(params.environment), params.trackId, uiLanguage)
        ).fold(
            onSuccess = { it.language },
            onFailure = {
                reporter.reportSuccessWithError(params.trackId, it.message ?: it.toString())
                null
            }
        )
        /**
         * Only a language that came from the backend is reported as a success. The fallback is not
         * reported.
         */
        if (language != null) {
            reporter.reportSuccessWithLanguage(language, params.trackId)
        }
        return Result.success(language ?: uiLanguage)
    }
}

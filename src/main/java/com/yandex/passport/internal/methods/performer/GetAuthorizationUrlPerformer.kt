/*
 * Builds an authorization link for one account and returns it as a Result string, reporting start,
 * success or error around the work. The uid is converted, GetAuthorizationUrlUseCase runs with the
 * current UI language and the return URL, and any failure is reported and then replaced by
 * PerformerErrorMapper's exception.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.report.reporters.GetAuthorizationUrlReporter
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase

/**
 * Wrapper над [GetAuthorizationUrlUseCase] для получения ссылки на авторизацию аккаунта.
 */
internal class GetAuthorizationUrlPerformer(
    private val getAuthorizationUrl: GetAuthorizationUrlUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
    private val languageProvider: UiLanguageProvider,
    private val reporter: GetAuthorizationUrlReporter
) : MethodPerformer<String, Method.GetAuthorizationUrl> {

    override fun perform(method: Method.GetAuthorizationUrl): Result<String> {
        return runBlockingCatchingFlat {
            val uid = method.properties.uid.passportUidToUid()
            reporter.reportStarted(uid.value.toString(), method.properties.reportParams)
            val params = GetAuthorizationUrlUseCase.Params(
                uid = uid,
                language = languageProvider.getUiLanguage(),
                successUrl = CommonUrl(method.properties.returnUrl),
                failureUrl = method.properties.returnUrl,
                reportParams = method.properties.reportParams
            )
            // execute already returns a Result, which the flat runner merges into the outer one;
            // success is reported only when it succeeds, together with the URL's track_id query
            // parameter.
            getAuthorizationUrl.execute(params).map {
                val track = it.urlString
                reporter.reportSuccess(
                    uid.value.toString(),
                    method.properties.reportParams,
                    it.getQueryParameter("track_id")
                )
                track
            }
        }.recoverCatching {
            // Reads the raw uid from the properties, because the converted one does not exist if
            // the conversion itself failed.
            reporter.reportError(
                it.message.toString(),
                method.properties.uid.value.toString(),
                method.properties.reportParams
            )
            // Throwing inside recoverCatching keeps the Result failed, now carrying the mapped
            // exception instead of the original.
            throw performerErrorMapper.mapException(it)
        }
    }

}

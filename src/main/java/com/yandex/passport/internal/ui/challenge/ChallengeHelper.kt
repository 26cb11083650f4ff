package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFeatureFlags
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.report.reporters.ChallengeReporter
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import java.util.concurrent.ConcurrentHashMap

/**
 * The challenge check before an account changes (logout, account switch): whether the account
 * may go on, and the page to pass when it must prove itself first.
 */
internal class ChallengeHelper(
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val getChallengeUseCase: GetChallengeUseCase,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val uiLanguageProvider: UiLanguageProvider,
    private val flagRepository: FlagRepository,
    private val challengeReporter: ChallengeReporter,
) {
    /**
     * The challenge page opened for each account, reused until [invalidateChallenge].
     */
    private val webCases = ConcurrentHashMap<Uid, ChallengeWebCase>()

    /**
     * With the challenge turned off, or when the check fails, the account goes on as passed.
     */
    suspend fun getChallengeState(uid: Uid): GetChallengeUseCase.ChallengeState {
        if (!flagRepository.getFlagValue(PassportFeatureFlags.challengeOnAccountChange)) {
            return GetChallengeUseCase.ChallengeState.Passed
        }
        val state = getChallengeUseCase.execute(uid).getOrElse {
            challengeReporter.reportError(uid, it)
            GetChallengeUseCase.ChallengeState.Passed
        }
        challengeReporter.reportCheckState(uid, state)
        return state
    }

    fun invalidateChallenge(uid: Uid) {
        webCases.remove(uid)
    }

    /**
     * The passport's own challenge pages read the account's web session, so the page is opened
     * through the account's authorization link; other pages are opened as they are. Null when the
     * link can't be had.
     */
    suspend fun getChallengeWebCase(uid: Uid, state: GetChallengeUseCase.ChallengeState.Needed): ChallengeWebCase? {
        webCases[uid]?.let { return it }
        val challengeUrl = state.url()
        val passportHost = baseUrlDispatcher.frontendPassportUrl(uid.environment, null).host
        val startUrl = if (challengeUrl.host.equals(passportHost, ignoreCase = true)) {
            getAuthorizationUrlUseCase.execute(
                GetAuthorizationUrlUseCase.Params(
                    uid = uid,
                    language = uiLanguageProvider.getUiLanguage(),
                    successUrl = challengeUrl,
                    failureUrl = state.returnUrl.urlString,
                    reportParams = mapOf(REPORT_SOURCE to SOURCE_CHALLENGE),
                )
            ).getOrElse {
                challengeReporter.reportError(uid, it)
                null
            }
        } else {
            challengeUrl
        }
        val webCase = startUrl?.let { ChallengeWebCase(it, state.returnUrl) }
        challengeReporter.reportShown(uid, webCase)
        return webCase?.also { webCases[uid] = it }
    }

    private companion object {
        const val REPORT_SOURCE = "source"
        const val SOURCE_CHALLENGE = "challenge"
    }
}

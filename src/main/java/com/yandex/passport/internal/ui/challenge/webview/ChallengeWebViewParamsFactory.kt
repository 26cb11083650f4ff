/*
 * Builds ChallengeWebViewParams by copying the four matching fields of a ChallengeWebCase one to
 * one, with no conversion.
 */
package com.yandex.passport.internal.ui.challenge.webview

import com.yandex.passport.internal.ui.challenge.ChallengeWebCase

internal class ChallengeWebViewParamsFactory {
    /**
     * Each call returns a new params object, and no value is checked or changed here.
     */
    fun create(challengeWebCase: ChallengeWebCase): ChallengeWebViewParams {
        return ChallengeWebViewParams(
            startUrl = challengeWebCase.startUrl,
            returnUrl = challengeWebCase.returnUrl,
            shouldClearCookies = challengeWebCase.shouldClearCookies,
            shouldLockOrientation = challengeWebCase.shouldLockOrientation,
        )
    }
}

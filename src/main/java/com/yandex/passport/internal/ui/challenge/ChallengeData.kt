/*
 * Carries the challenge input as a uid and a theme. Each subclass decides whether the uid may be
 * null.
 */
package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Uid

internal sealed class ChallengeData(val challengeUid: Uid?, val challengeTheme: PassportTheme) {

    data class NullableChallengeUid(val uid: Uid?, val theme: PassportTheme) : ChallengeData(uid, theme)
    data class RequiredChallengeUid(val uid: Uid, val theme: PassportTheme) : ChallengeData(uid, theme)
}

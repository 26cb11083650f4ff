/*
 * Immutable feature switches: the registration type, booleans choosing a fast auth URL for each
 * flow, fast forever account deletion, and cookie clearing before auth.
 */
package com.yandex.passport.sloth.dependencies

import com.yandex.passport.sloth.data.SlothRegistrationType

data class SlothFlags(
    val registrationType: SlothRegistrationType,

    val useFastAuthUrlAccountUpgrade: Boolean,
    val useFastAuthUrlPhoneConfirm: Boolean,
    val useFastAuthUrlAuthQr: Boolean,
    val useFastAuthUrlAuthQrWithoutQrSlider: Boolean,
    val useFastAuthUrlWebUrlPush: Boolean,
    val useFastAuthUrlAuthSdk: Boolean,
    val useFastAuthUrlPayUrl: Boolean,

    val useFastAccountDeleteForever: Boolean,
    val clearCookieBeforeAuth: Boolean
)

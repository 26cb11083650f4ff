package com.yandex.passport.internal.ui.domik

/**
 * A sign-in the domik is asked to start at once instead of its first screen (the bouncer's
 * fallback state carries it).
 */
sealed interface DomikExternalAuthRequest

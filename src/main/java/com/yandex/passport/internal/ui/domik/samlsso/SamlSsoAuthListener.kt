/*
 * Callback that receives the signed-in account once cookie-based authorization finishes.
 */
package com.yandex.passport.internal.ui.domik.samlsso

import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.ui.domik.AuthTrack

interface SamlSsoAuthListener {
    fun onSamlSsoAuthSucceeded(authTrack: AuthTrack?, modernAccount: ModernAccount)
}

/*
 * Callbacks for social authorization: one reports an authorized account, the other a chosen
 * provider with a native flag and suggested account.
 */
package com.yandex.passport.internal.ui.social

import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration

internal interface SocialAuthListener {
    fun onAccountAuthorized(account: ModernAccount)
    fun onSocialAuthSelected(
        addToBackStack: Boolean,
        selectedItem: SocialConfiguration,
        useNative: Boolean,
        suggestedAccount: ModernAccount
    )
}

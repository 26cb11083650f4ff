/*
 * Callbacks for social binding: one signals that binding was dismissed, the other passes a chosen
 * provider, native flag and suggested account.
 */
package com.yandex.passport.internal.ui.social

import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration

internal interface SocialBindingListener {

    fun onBindingDismissed()

    fun onSocialBindingSelected(
        addToBackStack: Boolean,
        selectedItem: SocialConfiguration,
        useNative: Boolean,
        suggestedAccount: ModernAccount
    )
}

/*
 * Fills an account row's avatar image and plus-badge background. loadAvatar first shows a local
 * drawable from getAvatarResource. For accounts that may have a remote avatar, it then uses a
 * cached bitmap or starts an async load that replaces the image on success and only logs on
 * failure. It returns the load's Canceller, or null when no load was started. This lets a caller
 * that reuses the views cancel a load still pending for a previous account.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.requester.ImageLoadingClient
import com.yandex.passport.legacy.lx.Canceller
import com.yandex.passport.legacy.lx.Task

internal class AccountAvatarViewHelper(
    private val imageAvatar: ImageView,
    private val imageAvatarPlusBackground: View,
    private val imageLoadingClient: ImageLoadingClient
) {

    fun loadAvatar(masterAccount: MasterAccount): Canceller? {
        val loginProperty = masterAccount.primaryAliasType
        val avatarUrl = masterAccount.avatarUrl?.urlString

        var canceller: Canceller? = null

        // Set before any remote lookup, so the old image never stays visible while a load runs or
        // after one fails.
        imageAvatar.setImageResource(getAvatarResource(masterAccount))
        // Account types 10 and 12 keep the local drawable; no remote avatar is loaded for them.
        if (loginProperty != 10 && loginProperty != 12
            && !masterAccount.isAvatarEmpty
            && !avatarUrl.isNullOrEmpty()
        ) {
            // A cache hit is shown synchronously, and the method returns a null canceller.
            val avatarBitmap = imageLoadingClient.getFromCache(avatarUrl)
            if (avatarBitmap != null) {
                imageAvatar.setImageBitmap(avatarBitmap)
            } else {
                // The success callback writes into this helper's imageAvatar whenever it finishes,
                // so a caller that rebinds the view must cancel the returned handle first.
                canceller = Task.fromCallable { imageLoadingClient.load(avatarUrl) }
                    .async()
                    .subscribe({ bitmap -> setAvatarBitmap(this, bitmap) }) { th -> logLoadError(th) }
            }
        }

        return canceller
    }

    fun setPlusBadge(isPlusProperty: Boolean) {
        var plusDrawable: VectorDrawableCompat? = null
        if (isPlusProperty) {
            plusDrawable = VectorDrawableCompat.create(
                imageAvatarPlusBackground.resources,
                R.drawable.passport_ic_plus,
                imageAvatarPlusBackground.context.theme
            )
        }
        // Passing null clears any badge left from a previously shown account.
        ViewCompat.setBackground(imageAvatarPlusBackground, plusDrawable)
    }

    companion object {
        /**
         * Keys must equal the whole text after '@' exactly; case and subdomains are not
         * normalised.
         */
        private val avatarsByDomain: Map<String, Int> = mapOf(
            "rambler.ru" to R.drawable.passport_avatar_rambler,
            "mail.ru" to R.drawable.passport_avatar_mailru,
            "outlook.com" to R.drawable.passport_avatar_outlook,
            "gmail.com" to R.drawable.passport_avatar_google
        )

        // Type 10 gets the phonish avatar, type 12 picks one by the mail domain of the login.
        @DrawableRes
        fun getAvatarResource(masterAccount: MasterAccount): Int {
            return when (masterAccount.primaryAliasType) {
                10 -> R.drawable.passport_avatar_phonish
                12 -> {
                    val login = masterAccount.primaryDisplayName

                    val atIndex = login.indexOf('@')
                    // A login with no '@' has no domain to match, so it gets the placeholder.
                    if (atIndex <= -1) {
                        return R.drawable.passport_next_avatar_placeholder
                    }

                    val domain = login.substring(atIndex + 1)
                    avatarsByDomain[domain] ?: R.drawable.passport_next_avatar_placeholder
                }
                else -> R.drawable.passport_next_avatar_placeholder
            }
        }

        private fun setAvatarBitmap(helper: AccountAvatarViewHelper, bitmap: Bitmap) {
            helper.imageAvatar.setImageBitmap(bitmap)
        }

        private fun logLoadError(th: Throwable) {
            // Logging is skipped when KLog is disabled; either way the placeholder set earlier
            // stays shown.
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.INFO, null, "Load avatar failed", th)
            }
        }
    }
}

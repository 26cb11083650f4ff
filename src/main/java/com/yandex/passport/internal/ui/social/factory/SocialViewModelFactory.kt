package com.yandex.passport.internal.ui.social.factory

import android.content.Context
import android.content.Intent
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.ui.social.authenticators.SocialViewModel

/**
 * Picks the way a provider's sign-in runs and lets the subclass make its view model: the
 * provider's own application when [useNative] and it gives an intent, else the browser when the
 * configuration requires one, else a web view; a mailbox by password signs in natively.
 */
internal abstract class SocialViewModelFactory<SocialMode>(
    protected val configuration: SocialConfiguration,
    protected val context: Context,
    private val useNative: Boolean,
    protected val suggestedAccount: ModernAccount?,
) {
    abstract fun createBrowserMail(): SocialViewModel<SocialMode>

    abstract fun createBrowserSocial(): SocialViewModel<SocialMode>

    abstract fun createNativeMail(nativeSocialIntent: Intent): SocialViewModel<SocialMode>

    abstract fun createNativeMailPassword(): SocialViewModel<SocialMode>

    abstract fun createNativeSocial(nativeSocialIntent: Intent): SocialViewModel<SocialMode>

    abstract fun createWebViewMail(): SocialViewModel<SocialMode>

    abstract fun createWebViewSocial(): SocialViewModel<SocialMode>

    /**
     * The provider application's sign-in intent; the build carries none of the providers' SDK
     * sign-in activities, so there is none unless a subclass gives one.
     */
    protected open fun createNativeSocialIntent(): Intent? = null

    fun create(): SocialViewModel<SocialMode> {
        if (useNative && configuration.type != SocialConfiguration.Type.MAIL_PASSWORD) {
            createNativeSocialIntent()?.let { intent ->
                return when (configuration.type) {
                    SocialConfiguration.Type.MAIL_OAUTH -> createNativeMail(intent)
                    else -> createNativeSocial(intent)
                }
            }
        }
        return when (configuration.type) {
            SocialConfiguration.Type.SOCIAL ->
                if (configuration.isBrowserRequired) createBrowserSocial() else createWebViewSocial()
            SocialConfiguration.Type.MAIL_OAUTH ->
                if (configuration.isBrowserRequired) createBrowserMail() else createWebViewMail()
            SocialConfiguration.Type.MAIL_PASSWORD -> createNativeMailPassword()
        }
    }
}

/*
 * Decides from the account type code, the login filter, web properties and feature flags whether
 * an account must go through the social flow. isSocialFlowRequired is true when either social
 * registration is allowed or the account is lite and lite accounts are filtered out.
 */
package com.yandex.passport.internal.ui.domik.social

import android.app.Activity
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.BaseBackStackActivity

internal object SocialUtil {

    /**
     * A null account type list in the filter counts as allowing every type, so this is true only
     * when the list exists and lacks LITE.
     */
    private fun isLiteAccountOnly(
        loginProperties: LoginProperties,
        account: ModernAccount
    ): Boolean {
        val accountType = account.accountTypeCode
        // 5 marks a lite account
        val isLiteAccount = accountType == 5
        val isLiteAllowed = loginProperties.filter.accountTypes?.contains(PassportAccountType.LITE) ?: true
        return isLiteAccount && !isLiteAllowed
    }

    fun getBackStackDepth(activity: Activity): Int {
        // Throws ClassCastException if the activity is not a BaseBackStackActivity.
        return (activity as BaseBackStackActivity).fragmentBackStack.size()
    }

    fun isSocialFlowRequired(
        loginProperties: LoginProperties,
        flagRepository: FlagRepository,
        account: ModernAccount
    ): Boolean {
        return isSocialRegistrationAllowed(loginProperties, flagRepository, account) ||
                isLiteAccountOnly(loginProperties, account)
    }

    fun isDeferredRegistrationEnabled(loginProperties: LoginProperties): Boolean {
        // Null social registration properties give false.
        return loginProperties.socialRegistrationProperties?.isDeferred == true
    }

    fun isSocialRegistrationAllowed(
        loginProperties: LoginProperties,
        flagRepository: FlagRepository,
        account: ModernAccount
    ): Boolean {
        val accountType = account.accountTypeCode
        // 6 marks a social account
        val isSocialAccount = accountType == 6
        val isSocialAccountAllowed =
            loginProperties.filter.accountTypes?.contains(PassportAccountType.SOCIAL) ?: true
        // Both flag values are cast to Boolean, so a flag holding any other type throws here.
        val enableSocialAuth = flagRepository.getFlagValue(
            PassportFlags.SOCIAL_AUTHORIZATION_ENABLED
        ) as Boolean
        // The elvis binds tighter than ||, so either a true web property or the flag disables it.
        val disableSocialAuth =
            loginProperties.webAmProperties?.disableSocialAuthorization ?: false ||
                (flagRepository.getFlagValue(
                    PassportFlags.IS_SOCIAL_AUTHORIZATION_DISABLED
                ) as Boolean)
        // Example: a type 6 account whose filter lists types without SOCIAL passes even with the
        // flag off; if SOCIAL is listed, the flag must be on.
        return !disableSocialAuth && isSocialAccount && (!isSocialAccountAllowed || enableSocialAuth)
    }
}

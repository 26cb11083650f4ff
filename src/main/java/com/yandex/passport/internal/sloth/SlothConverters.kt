/*
 * Converts between the Sloth web-auth module's types and Passport's public and internal types, in
 * both directions. Results coming out of Sloth become Passport API objects: login results, errors,
 * cookies and login actions. Passport-side settings become Sloth inputs: theme, account types,
 * login properties, the registration-type flag and web properties. The enum mappings are when
 * expressions with no else branch, so a constant added on either side stops compilation until a
 * branch is added. The account converters cast CommonAccount to ModernAccount, so any other
 * implementation throws ClassCastException.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportAuthorizationResult
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportWebAmProperties
import com.yandex.passport.api.exception.PassportHostProcessedException
import com.yandex.passport.common.account.CommonAccount
import com.yandex.passport.common.properties.CommonWebProperties
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.toPassportEnvironmentImpl
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.domik.webam.WebAmRegistrationType
import com.yandex.passport.sloth.SlothErrorResult
import com.yandex.passport.sloth.SlothLoginResult
import com.yandex.passport.sloth.command.data.SlothAccountType
import com.yandex.passport.sloth.data.SlothCookie
import com.yandex.passport.sloth.data.SlothLoginAction
import com.yandex.passport.sloth.data.SlothRegistrationType
import com.yandex.passport.sloth.data.SlothTheme
import com.yandex.passport.sloth.dependencies.SlothLoginProperties
import java.util.EnumSet

internal fun CommonAccount.toPassportAccount() =
    toModernAccount().toPassportAccountImpl()

/**
 * Hands the whole errors collection to PassportHostProcessedException.fromSlothErrors and wraps
 * the exception it builds in a FailedWithException result.
 */
internal fun SlothErrorResult.toFailedResult() =
    PassportAuthorizationResult.FailedWithException(
        PassportHostProcessedException.fromSlothErrors(errors)
    )

/**
 * Copies the Sloth fields one to one; a null additionalAction gives a null
 * additionalActionResponse, otherwise the value goes to the AdditionalActionResponse constructor.
 */
internal fun SlothLoginResult.toLoggedInResult() =
    PassportAuthorizationResult.LoggedIn(
        passportUid = uid.toPassportUidImpl(),
        passportAccount = account.toPassportAccount(),
        loginAction = action.toPassportLoginAction(),
        additionalActionResponse = additionalAction?.let(::AdditionalActionResponse)
    )

/**
 * Plain as cast: a CommonAccount that is not a ModernAccount throws ClassCastException here, and
 * in toPassportAccount, which calls this.
 */
internal fun CommonAccount.toModernAccount(): ModernAccount {
    return this as ModernAccount
}

internal fun SlothLoginAction.toPassportLoginAction(): PassportLoginAction =
    when (this) {
        SlothLoginAction.EMPTY -> PassportLoginAction.EMPTY
        SlothLoginAction.PASSWORD -> PassportLoginAction.PASSWORD
        SlothLoginAction.REGISTRATION -> PassportLoginAction.REGISTRATION
        SlothLoginAction.MAGIC_LINK -> PassportLoginAction.MAGIC_LINK
        SlothLoginAction.SMS -> PassportLoginAction.SMS
        SlothLoginAction.LOGIN_RESTORE -> PassportLoginAction.LOGIN_RESTORE
        SlothLoginAction.REG_NEO_PHONISH -> PassportLoginAction.REG_NEO_PHONISH
    }

/**
 * LIGHT_CUSTOM has no Sloth counterpart and collapses to LIGHT, so the custom distinction does not
 * reach the web side.
 */
internal fun PassportTheme.toSlothTheme() =
    when (this) {
        PassportTheme.LIGHT, PassportTheme.LIGHT_CUSTOM -> SlothTheme.LIGHT
        PassportTheme.DARK -> SlothTheme.DARK
        PassportTheme.FOLLOW_SYSTEM -> SlothTheme.FOLLOW_SYSTEM
    }

internal fun AppTheme.toSlothAppTheme(): SlothTheme =
    when (this) {
        AppTheme.LIGHT -> SlothTheme.LIGHT
        AppTheme.DARK -> SlothTheme.DARK
        AppTheme.FOLLOW_SYSTEM -> SlothTheme.FOLLOW_SYSTEM
    }

internal fun PassportAccountType.toSlothAccountType() =
    when (this) {
        PassportAccountType.PORTAL -> SlothAccountType.PORTAL
        PassportAccountType.LITE -> SlothAccountType.LITE
        PassportAccountType.SOCIAL -> SlothAccountType.SOCIAL
        PassportAccountType.PDD -> SlothAccountType.PDD
        PassportAccountType.PHONISH -> SlothAccountType.PHONISH
        PassportAccountType.MAILISH -> SlothAccountType.MAILISH
        PassportAccountType.MUSIC_PHONISH -> SlothAccountType.MUSIC_PHONISH
        PassportAccountType.CHILDISH -> SlothAccountType.CHILDISH
        PassportAccountType.UNDEFINED -> SlothAccountType.UNDEFINED
    }

/**
 * A null source becomes the literal string "null", social authorization is on whenever a social
 * configuration is present, and isLoginFlow is true only when a uid is preset. isNoReturnToHost,
 * isEnable2fa and additionalActionRequest are fixed at false, false and null.
 */
internal fun toSlothLoginProperties(properties: Properties, loginProperties: LoginProperties) =
    SlothLoginProperties(
        source = loginProperties.source ?: "null",
        isSocialAuthorizationEnabled = loginProperties.socialConfiguration != null,
        isNoReturnToHost = false,
        isEnable2fa = false,
        additionalActionRequest = null,
        theme = loginProperties.theme.toSlothTheme(),
        supportedAccountTypes = EnumSet.noneOf(SlothAccountType::class.java).apply {
            // A null account-type list gives an empty set, and duplicates collapse, e.g. PORTAL,
            // LITE, PORTAL becomes {PORTAL, LITE}; EnumSet.copyOf would throw on an empty list,
            // while noneOf plus addAll does not.
            addAll(loginProperties.filter.accountTypes.orEmpty().map { it.toSlothAccountType() })
        },
        isLoginFlow = loginProperties.uid != null,
    )

/**
 * Domain and value are copied unchanged; only the environment is converted.
 */
internal fun SlothCookie.toCookie() =
    Cookie(
        environment = environment.toPassportEnvironmentImpl(),
        domain = domain,
        value = value,
    )

/**
 * PassportWebAmProperties holds none of the web settings, so only useBundleCache is passed
 * through; the others keep their defaults.
 */
internal fun PassportWebAmProperties?.toCommonWebProperties(
    useBundleCache: Boolean,
): CommonWebProperties =
    CommonWebProperties(
        useBundleCache = useBundleCache
    )

/**
 * Maps the registration-type flag value onto Sloth's equivalent; SlothDependenciesFactory uses it
 * when building SlothFlags.
 */
internal fun WebAmRegistrationType.fromRegisrationType(): SlothRegistrationType =
    when (this) {
        WebAmRegistrationType.Portal -> SlothRegistrationType.Portal
        WebAmRegistrationType.Neophonish -> SlothRegistrationType.Neophonish
        WebAmRegistrationType.Doregish -> SlothRegistrationType.Doregish
        WebAmRegistrationType.Nothing -> SlothRegistrationType.Nothing
    }

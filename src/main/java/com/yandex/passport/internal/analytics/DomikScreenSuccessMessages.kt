/*
 * Gives each sign-in screen its own enum of forward exits, all under one interface, so that
 * DomikStatefulReporter can take any of them and send the constant's name under its success key.
 * The value does not name the screen; the reporter adds the current screen to every event itself.
 * The constants are in lower camel case because their declared names are sent as they stand, so
 * renaming a constant changes the string the analytics receive.
 */
package com.yandex.passport.internal.analytics

/**
 * How a sign-in screen was left forward, reported with the screen it was left from: one enum a
 * screen, one constant a way out of it; the constant's name is what the analytics receive.
 */
interface DomikScreenSuccessMessages {

    /**
     * Every enum constant already has this name, so no enum here needs to declare it; the value is
     * the constant's declared name, for example smsSent.
     */
    val name: String

    enum class AccountSuggest : DomikScreenSuccessMessages {
        notMyAccount,
        /**
         * The same name reaches the analytics as the same string, as smsSent does here and in
         * BindPhoneNumber, CallConfirm, LiteRegPhone, Phone and SocialRegPhone. Only the screen
         * sent alongside it tells them apart.
         */
        smsSent,
        successNeoPhonishAuth,
        suggestionSelected,
    }

    enum class AuthBySms : DomikScreenSuccessMessages {
        authSuccessBySms,
        phoneIsConfirmed,
        smsSendingSuccess,
    }

    enum class BindPhoneNumber : DomikScreenSuccessMessages {
        phoneConfirmed,
        relogin,
        smsSent,
    }

    enum class BindPhoneSms : DomikScreenSuccessMessages {
        phoneConfirmed,
        relogin,
        successBind,
    }

    enum class CallConfirm : DomikScreenSuccessMessages {
        smsSent,
        successPhonishAuth,
    }

    enum class Captcha : DomikScreenSuccessMessages {
        authSuccess,
        totpRequired,
    }

    enum class ChooseLogin : DomikScreenSuccessMessages {
        loginChosen,
    }

    enum class ChoosePassword : DomikScreenSuccessMessages {
        regSuccess,
    }

    enum class Credentials : DomikScreenSuccessMessages {
        regSuccess,
    }

    enum class ExternalAction : DomikScreenSuccessMessages {
        authSuccess,
    }

    enum class Identifier : DomikScreenSuccessMessages {
        authSuccess,
        captchaRequired,
        liteRegistration,
        magicLinkSent,
        password,
        passwordWithError,
        phone,
        registration,
        registrationCallRequested,
        registrationPhoneConfirmed,
        registrationSmsSent,
        restoreLogin,
        social,
        totpRequired,
    }

    enum class LiteAccountApplinkLanding : DomikScreenSuccessMessages {
        authSuccess,
        regRequired,
        regSuccess,
    }

    enum class LiteAccountIntro : DomikScreenSuccessMessages {
        magicLinkSent,
    }

    enum class LiteAccountMessageSent : DomikScreenSuccessMessages {
        magicLinkReceived,
    }

    enum class LiteRegPassword : DomikScreenSuccessMessages {
        regSuccess,
    }

    enum class LiteRegPhone : DomikScreenSuccessMessages {
        regSuccess,
        smsSent,
    }

    enum class LiteRegSmsCode : DomikScreenSuccessMessages {
        phoneConfirmed,
        regSuccess,
    }

    enum class LiteRegUsername : DomikScreenSuccessMessages {
        regSuccess,
        usernameInput,
    }

    enum class NeoPhonishAuthSms : DomikScreenSuccessMessages {
        successNeoPhonishAuth,
    }

    enum class NeoPhonishRegLegal : DomikScreenSuccessMessages {
        successNeoPhonishReg,
    }

    enum class Password : DomikScreenSuccessMessages {
        authSuccessByCookie,
        captchaRequired,
        otherAccount,
    }

    enum class Phone : DomikScreenSuccessMessages {
        smsSent,
    }

    enum class Relogin : DomikScreenSuccessMessages {
        accountNotFound,
        /**
         * Although it names a failure, this is an exit of the Relogin screen like the others, and
         * it goes out under the same success key with this name.
         */
        error,
        smsSendingSuccess,
    }

    enum class SmsCode : DomikScreenSuccessMessages {
        successPhonishAuth,
    }

    enum class SocialRegChooseLogin : DomikScreenSuccessMessages {
        password,
        regSuccess,
    }

    enum class SocialRegChoosePassword : DomikScreenSuccessMessages {
        regSuccess,
    }

    enum class SocialRegCredentials : DomikScreenSuccessMessages {
        regSuccess,
        /**
         * The skip constants here and in SocialRegPhone, SocialRegSmsCode and SocialRegUsername
         * are names like any other. They go out as screen_success or skip_success depending on
         * which reporter method the caller uses.
         */
        skip,
    }

    enum class SocialRegPhone : DomikScreenSuccessMessages {
        phoneConfirmed,
        regSuccess,
        skip,
        smsSent,
    }

    enum class SocialRegSmsCode : DomikScreenSuccessMessages {
        phoneConfirmed,
        skip,
    }

    enum class SocialRegUsername : DomikScreenSuccessMessages {
        login,
        skip,
    }

    enum class Totp : DomikScreenSuccessMessages {
        authSuccess,
    }

    enum class TurboAuth : DomikScreenSuccessMessages {
        authSmsSendingSuccess,
        liteRegistration,
        magicLinkSent,
        password,
        regSmsSendingSuccess,
        registration,
    }
}

package com.yandex.passport.api

/**
 * A social or mail provider as the backend names it; [codeString] is that short name.
 */
public enum class PassportSocialProviderCode(public val codeString: String) {
    VKONTAKTE("vk"),
    FACEBOOK("fb"),
    TWITTER("tw"),
    ODNOKLASSNIKI("ok"),
    GOOGLE("gg"),
    MAILRU("mr"),
    ESIA("esia"),
    TV1001("tv1001"),
    MICROSOFT("ms"),
    YAHOO("yh"),
    RAMBLER("ra"),
    OTHER("other"),
}

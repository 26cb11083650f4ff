package com.yandex.passport.internal.network.response

/**
 * What the backend said of binding two accounts: bound already, possible, or refused.
 */
enum class LinkageState(val value: String) {
    LINKED("linked"),
    ALLOWED("allowed"),
    DENIED("denied");

    companion object {
        @JvmStatic
        fun from(value: String?): LinkageState? = values().firstOrNull { it.value == value }
    }
}

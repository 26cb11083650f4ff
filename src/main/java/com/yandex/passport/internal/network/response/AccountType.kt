package com.yandex.passport.internal.network.response

/**
 * The kind of account a login belongs to, as the backend's authorization start names it: by its
 * account_type string, or by the primary alias type when that string is missing.
 */
enum class AccountType(val value: String, val primaryAliasType: Int) {
    PORTAL("portal", 1),
    LITE("lite", 5),
    SOCIAL("social", 6),
    PDD("pdd", 7),
    PHONISH("phonish", 10),
    MAILISH("mailish", 12);

    companion object {

        @JvmStatic
        fun from(value: String?): AccountType? = values().firstOrNull { it.value == value }

        @JvmStatic
        fun from(primaryAliasType: Int?): AccountType? = values().firstOrNull { it.primaryAliasType == primaryAliasType }
    }
}

package com.yandex.passport.internal.stash

/**
 * A named value kept in an account's [Stash]; key is the name stored in the serialized stash.
 */
enum class StashCell(val key: String) {
    PASSPORT_LINKAGE("passport_linkage"),
    UPGRADE_STATUS("upgrade_status"),
    UPGRADE_POSTPONED_AT("upgrade_postponed_at"),
    MAILISH_SOCIAL_CODE("mailish_social_code");

    companion object {
        @JvmStatic
        fun from(key: String): StashCell? = values().find { it.key == key }
    }
}

/*
 * Builds a per-account key, so uid "42" gives "uid_42", holding the formatted badges.
 */
package com.yandex.passport.internal.report

class UidToBadgesParam(uid: String, badges: List<String>) : Param {
    override val name = "uid_$uid"
    override val value = badges.formatList()
}

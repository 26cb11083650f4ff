/*
 * Keeps the allowed badges that are assigned, in allowed-list order, up to five.
 */
package com.yandex.passport.internal.badges

fun selectBadges(allowedBadges: List<Badge>, assignedBadges: Set<String>): List<Badge> {
    return allowedBadges
        .filter { assignedBadges.contains(it.id) }
        .take(5)
}

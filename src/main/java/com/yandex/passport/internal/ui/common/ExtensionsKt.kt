/*
 * Reports whether a member account's attributes include the has_plus marker.
 */
@file:JvmName("ExtensionsKt")

package com.yandex.passport.internal.ui.common

import com.yandex.passport.internal.entities.MemberAccount

fun MemberAccount.hasPlus(): Boolean {
    return attributes.contains("has_plus")
}

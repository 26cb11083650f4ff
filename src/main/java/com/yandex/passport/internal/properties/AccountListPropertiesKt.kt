/*
 * Extension that converts a public PassportAccountListProperties into the internal
 * AccountListProperties.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportAccountListProperties

fun PassportAccountListProperties.toAccountListProperties(): AccountListProperties =
    AccountListProperties.from(this)

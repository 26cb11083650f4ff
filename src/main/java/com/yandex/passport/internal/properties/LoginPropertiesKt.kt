/*
 * Converts a public PassportLoginProperties into internal LoginProperties by delegating to
 * LoginProperties.from.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportLoginProperties

fun PassportLoginProperties.toLoginProperties(): LoginProperties = LoginProperties.from(this)

/*
 * Extension form of EsiaBindProperties.fromProperties that turns a public
 * PassportEsiaBindProperties into the internal class.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportEsiaBindProperties

fun PassportEsiaBindProperties.toEsiaBindProperties(): EsiaBindProperties = EsiaBindProperties.fromProperties(this)

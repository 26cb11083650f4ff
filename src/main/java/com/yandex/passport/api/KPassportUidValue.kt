/*
 * Gives a Long uid its own type, normally stored as the bare Long.
 */
package com.yandex.passport.api

@JvmInline
value class KPassportUidValue(val value: Long)

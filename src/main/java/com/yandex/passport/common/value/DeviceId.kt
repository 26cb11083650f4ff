/*
 * An inline class: a plain String at runtime, but its own type when compiling.
 */
package com.yandex.passport.common.value

@JvmInline
value class DeviceId(val value: String)

/*
 * String handler under "device-code", the same key DeviceCodeHandler uses.
 */
package com.yandex.passport.internal.methods

internal object DeviceCodeStringHandler : StringHandler("device-code")

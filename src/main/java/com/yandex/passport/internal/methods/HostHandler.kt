/*
 * Declares the string handler for key host.
 */
package com.yandex.passport.internal.methods

internal object HostHandler : StringHandler("host")

/*
 * Declares the string handler for key machine-readable-login.
 */
package com.yandex.passport.internal.methods

internal object MachineReadableLoginHandler : StringHandler("machine-readable-login")

/*
 * Boolean bundle handler for the flag under "is-auto-login-disabled".
 */
package com.yandex.passport.internal.methods

internal object AutoLoginDisabledHandler : BooleanHandler("is-auto-login-disabled")

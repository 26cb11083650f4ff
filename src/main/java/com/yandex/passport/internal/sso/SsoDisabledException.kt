/*
 * Signals that SSO is switched off.
 */
package com.yandex.passport.internal.sso

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class SsoDisabledException : Exception("Sso experiment disabled")

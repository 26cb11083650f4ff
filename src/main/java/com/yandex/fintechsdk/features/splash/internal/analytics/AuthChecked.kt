/*
 * Analytics event auth_checked whose is_authorized parameter holds the flag as a string, such as
 * "true".
 */
package com.yandex.fintechsdk.features.splash.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

internal class AuthChecked(isAuthorized: Boolean) : Event (
    name = "auth_checked",
    params = mapOf("is_authorized" to isAuthorized.toString())
)

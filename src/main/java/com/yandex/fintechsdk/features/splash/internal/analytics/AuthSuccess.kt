/*
 * Singleton analytics event named auth_success that carries no parameters.
 */
package com.yandex.fintechsdk.features.splash.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

internal data object AuthSuccess : Event(name = "auth_success")

/*
 * Singleton analytics event named auth_cancel that carries no parameters.
 */
package com.yandex.fintechsdk.features.splash.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

internal data object AuthCancel : Event(name = "auth_cancel")

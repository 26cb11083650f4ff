/*
 * Singleton analytics event, passed to Event with the name received_oauth_from_am.
 */
package com.yandex.fintechsdk.features.bdui.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

data object ReceivedOAuthFromAm : Event("received_oauth_from_am")

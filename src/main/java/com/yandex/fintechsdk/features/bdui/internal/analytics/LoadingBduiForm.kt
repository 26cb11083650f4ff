/*
 * Singleton analytics event, passed to Event with the name loading_bdui_form.
 */
package com.yandex.fintechsdk.features.bdui.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

data object LoadingBduiForm : Event("loading_bdui_form")

/*
 * A single-method interface extending HostUrlProvider, so a lambda can implement it.
 */
package com.yandex.fintechsdk.features.bdui.api.dependencies

import com.yandex.fintechsdk.core.network.api.host.HostUrlProvider

fun interface BduiHostUrlProvider : HostUrlProvider

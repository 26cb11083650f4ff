/*
 * Serializable result carrying a required pmd and an optional psd, null when absent.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.response

import kotlinx.serialization.Serializable

@Serializable
internal class TokenizeResult(val pmd: String, val psd: String? = null)

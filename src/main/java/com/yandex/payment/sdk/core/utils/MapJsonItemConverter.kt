/*
 * Wraps the xplat JSON serializer as a ConverterWrapper: the first lambda turns a JSONItem into a
 * string and the second parses a string back into a JSONItem. Neither direction throws; both
 * return null on failure and report an analytics event through the given ExtendedEventReporter.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.xplat.common.DefaultJSONSerializer
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.payment.sdk.ConverterWrapper
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics

class MapJsonItemConverter(
    private val eventReporter: ExtendedEventReporter
) : ConverterWrapper(
    { item -> serializeItem(eventReporter, item as JSONItem) },
    { string -> deserializeItem(eventReporter, string as String) }
) {
    companion object {
        private fun serializeItem(
            eventReporter: ExtendedEventReporter,
            item: JSONItem,
        ): String? {
            // A new serializer is created on every call.
            val result: Result<String> = DefaultJSONSerializer().serialize(item)
            return if (result.isSuccess) {
                result.value
            } else {
                // A result that is neither success nor error gives null without any event.
                if (result.isError) {
                    eventReporter.reportEvent(
                        PaymentAnalytics.events.jsonSerializationFailed(
                            result.error.message
                        )
                    )
                }
                null
            }
        }

        private fun deserializeItem(
            eventReporter: ExtendedEventReporter,
            it: String,
        ): JSONItem? {
            return try {
                // getOrThrow turns a parse error into an exception, so the catch below reports it
                // the same way as any other exception.
                DefaultJSONSerializer().parse(it).getOrThrow()
            } catch (e: Exception) {
                eventReporter.reportEvent(
                    PaymentAnalytics.events.jsonParsingFailed(
                        e.message ?: e.toString()
                    )
                )
                null
            }
        }
    }
}

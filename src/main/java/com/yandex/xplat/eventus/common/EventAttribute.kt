/*
 * Constant key strings for the values attached to analytics events; several are snake_case
 * spellings of their names.
 */
package com.yandex.xplat.eventus.common

object EventAttribute {
    const val other = "other"
    const val source = "source"
    const val success = "success"
    const val eventName = "event_name"
    const val optionalValue = "optional_value"
    const val numericValue = "numeric_value"
    const val description = "description"
    const val name = "name"
}

/*
 * Holds a text together with an optional label; only the text is readable from outside the class.
 */
package com.yandex.suggest.model

class EnrichmentContext(val text: String, private val label: String?) {
}

/*
 * A JSON item holding a double value, tagged with the double kind.
 */
package com.yandex.xplat.common

open class DoubleJSONItem(val value: Double) : JSONItem(JSONItemKind.double)

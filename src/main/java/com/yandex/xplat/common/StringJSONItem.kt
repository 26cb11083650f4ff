/*
 * JSON item of kind string that holds its text in value.
 */
package com.yandex.xplat.common

open class StringJSONItem(val value: String) : JSONItem(JSONItemKind.string)

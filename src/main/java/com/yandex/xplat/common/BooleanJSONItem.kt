/*
 * JSON node holding a single boolean, tagged with the boolean kind.
 */
package com.yandex.xplat.common

open class BooleanJSONItem (val value: Boolean): JSONItem(JSONItemKind.boolean)

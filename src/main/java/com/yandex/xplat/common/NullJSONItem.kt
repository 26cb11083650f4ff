/*
 * The JSON null item; it holds no value, only the nullItem kind.
 */
package com.yandex.xplat.common

open class NullJSONItem : JSONItem(JSONItemKind.nullItem)

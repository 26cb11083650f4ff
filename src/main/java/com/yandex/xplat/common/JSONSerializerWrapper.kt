/*
 * Delegates serialize and parse unchanged to the given JSONSerializer, in an open class that can
 * be subclassed.
 */
package com.yandex.xplat.common

open class JSONSerializerWrapper(private val serializer: JSONSerializer) {
    open fun serialize(item: JSONItem): Result<String> {
        return serializer.serialize(item)
    }
    open fun parse(contents: String): Result<JSONItem> {
        return serializer.parse(contents)
    }
}

/*
 * Contract for turning JSONItem trees into text and back, reporting failure through Result.
 */
package com.yandex.xplat.common

interface JSONSerializer {
    fun serialize(item: JSONItem): Result<String>
    fun parse(contents: String): Result<JSONItem>
}

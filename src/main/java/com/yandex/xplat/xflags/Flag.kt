/*
 * Typed flag with a name and a default value, whose subclasses define JSON parsing and
 * serialization. Reads go through the shared provider: value passes true and valueWithoutExposure
 * passes false as the exposure argument, and the result is cast to T? unchecked.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONItem

abstract class Flag<T> {
    val name: String
    val defaultValue: T?

    open val value: T?
        get() = FlagsProviderSharedInstance.getInstance().getFlagValue(this, true) as T?

    open val valueWithoutExposure: T?
        get() = FlagsProviderSharedInstance.getInstance().getFlagValue(this, false) as T?

    constructor(name: String, defaultValue: T?) {
        this.name = name
        this.defaultValue = defaultValue
    }

    abstract fun parseValue(item: JSONItem): T?

    abstract fun serializeValue(value: T): JSONItem
}

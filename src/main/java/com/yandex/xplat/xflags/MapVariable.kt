package com.yandex.xplat.xflags

/**
 * Abstract base tagged with VariableType.Map; only subclasses can construct it.
 */
public abstract class MapVariable protected constructor() : Variable(VariableType.Map) {
    abstract val value: Map<*, *>
}

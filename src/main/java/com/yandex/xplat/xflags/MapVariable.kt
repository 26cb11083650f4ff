package com.yandex.xplat.xflags

/**
 * Abstract base built with a null type; only subclasses can construct it.
 */
public abstract class MapVariable protected constructor() : Variable(null) {
}

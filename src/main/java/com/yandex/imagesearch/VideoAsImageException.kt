/*
 * An IOException subclass with an optional message, catchable apart from other IO errors.
 */
package com.yandex.imagesearch

import java.io.IOException

internal class VideoAsImageException(message: String? = null) : IOException(message)

/*
 * Adds a library name to the common profile fields.
 */
package com.yandex.pulse.metrics

interface LibraryProfileClient : CommonProfileClient {
    val libraryName: String
}

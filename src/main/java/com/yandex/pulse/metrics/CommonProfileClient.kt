/*
 * Declares the app or library details a profile reports: channel, version, package, client id and
 * field trial name/value pairs.
 */
package com.yandex.pulse.metrics

interface CommonProfileClient {
    val channel: Int

    val version: String

    val packageName: String?

    val fieldTrials: Array<Variation>

    val yandexClientId: String

    class Variation(val name: String, val value: String)
}

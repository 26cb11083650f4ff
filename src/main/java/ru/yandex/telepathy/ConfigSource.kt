/*
 * Wraps a config URL; create throws MalformedURLException for invalid strings.
 */
package ru.yandex.telepathy

import java.net.URL

class ConfigSource private constructor(val url: URL) {
    companion object {
        fun create(url: String): ConfigSource {
            return ConfigSource(URL(url))
        }
    }
}

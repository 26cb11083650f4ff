/*
 * Exposes debug settings as properties backed by DebugFeatureLocalRepository and keeps no state of
 * its own, so every get reads from the repository and every set writes straight through; the four
 * Boolean flags are read-only here.
 */
package ru.yandex.rasp.debugfeature

class DebugFeatureManager(private val localRepository: DebugFeatureLocalRepository) {
    var debugFeatures: List<DebugFeature>
        get() = localRepository.d()
        set(debugFeatures) {
            localRepository.y(debugFeatures)
        }

    var host: String?
        get() = localRepository.g()
        set(host) {
            // An empty string is passed on as null, the same as path and appId below, so host = ""
            // and host = null store the same value.
            localRepository.t(host?.takeIf { it.isNotEmpty() })
        }

    var path: String?
        get() = localRepository.h()
        set(path) {
            localRepository.u(path?.takeIf { it.isNotEmpty() })
        }

    var appId: String?
        get() = localRepository.k()
        set(appId) {
            localRepository.w(appId?.takeIf { it.isNotEmpty() })
        }

    var timestamp: Long?
        get() = localRepository.l()
        set(timestamp) {
            localRepository.x(timestamp)
        }

    val isLogging: Boolean
        get() = localRepository.m()

    val isMocked: Boolean
        get() = localRepository.n()

    val isForceShown: Boolean
        get() = localRepository.o()

    val isDebugMode: Boolean
        get() = localRepository.p()
}

package flex.settings

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Feature settings by their class; an unset feature reads as null and its callers use its
 * default.
 */
class FlexSettingsStorage {
    private val settings = ConcurrentHashMap<KClass<*>, Any>()

    fun <T : Any> getSetting(kClass: KClass<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return settings[kClass] as T?
    }

    fun <T : Any> setSetting(kClass: KClass<T>, setting: T) {
        settings[kClass] = setting
    }

    fun removeSetting(kClass: KClass<*>) {
        settings.remove(kClass)
    }

    companion object {
        val instance = FlexSettingsStorage()
    }
}

/*
 * Answers two debug queries: whether a feature is overridden and whether the debug menu is
 * enabled.
 */
package ru.yandex.rasp.core.debugtoggle

interface DebugFeatureManager {

    fun isDebugFeatureOverridden(): Boolean

    fun isDebugMenuEnabled(): Boolean
}

/*
 * Reads experiment fields from a Telepathist config: the exp_boxes string and the values of the
 * all/TESTID map.
 */
package ru.yandex.rasp.remoteconfig

import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.telepathy.Telepathist
import timber.log.Timber

class RemoteConfig(private val telepathist: Telepathist) {

    /**
     * A missing entry gives null, but a non-null value that is not a String throws on the cast.
     */
    val expBoxes: String?
        get() = telepathist.getConfigField("exp_boxes").getValue() as String?

    val testIds: List<Any?>
        get() {
            val all = telepathist.getSubtree("all")
            val testIds: Map<*, *> = try {
                // A missing TESTID gives the empty default, and a value that is not a map is
                // replaced by an empty map.
                all.getField("TESTID").getOrDefault(emptyMap<Any, Any>())
                    .let { if (it is Map<*, *>) it else emptyMap<Any, Any>() }
            } catch (t: Throwable) {
                Timber.e(t)
                AnalyticsUtil.ConfigEvents.reportFieldError("TESTID")
                emptyMap<Any, Any>()
            }
            // Only the map values are kept; the keys are dropped.
            return testIds.values.toList()
        }
}

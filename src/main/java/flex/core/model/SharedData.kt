/*
 * Holds at most one slice per concrete class, keyed by KClass; merging combines slices of the same
 * class through Slice.merge and copies the rest over.
 */
package flex.core.model

import kotlin.reflect.KClass

data class SharedData(private val slices: Map<KClass<*>, Any>) {
    interface Slice {
        fun merge(other: Slice): Slice
    }

    companion object {
        private val EMPTY = SharedData(emptyMap())

        fun fromSlices(slices: List<Slice>): SharedData {
            // When two slices share a class, associateBy keeps the last one.
            return SharedData(slices.associateBy { it::class })
        }

        fun empty(): SharedData {
            return SharedData.EMPTY
        }
    }

    fun merge(data: SharedData): SharedData {
        val map = slices.toMutableMap()
        data.slices.forEach { slice ->
            map[slice.key] = map[slice.key]?.let {
                (it as Slice).merge(slice.value as Slice)
            } ?: slice.value as Slice
        }
        return SharedData(map)
    }

    fun getSlice(kClass: KClass<*>): Slice? = slices[kClass] as? Slice
}

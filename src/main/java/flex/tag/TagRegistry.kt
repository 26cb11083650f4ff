package flex.tag

/**
 * Holds the tags of the current document load. Snapshots let a failed load put the earlier tags
 * back.
 */
class TagRegistry {

    class Snapshot internal constructor(internal val tags: List<Tag>)

    private val registered = LinkedHashMap<String, Tag>()

    val tags: List<Tag>
        @Synchronized get() = registered.values.toList()

    @Synchronized
    fun register(tag: Tag) {
        registered[tag.name] = tag
    }

    @Synchronized
    fun snapshot(): Snapshot = Snapshot(registered.values.toList())

    @Synchronized
    fun reset() {
        registered.clear()
    }

    @Synchronized
    fun restore(snapshot: Snapshot) {
        registered.clear()
        snapshot.tags.forEach { registered[it.name] = it }
    }
}

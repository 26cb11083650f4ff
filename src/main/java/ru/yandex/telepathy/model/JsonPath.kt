/*
 * Addresses a node in a tree of maps and scalars held by a JsonRoot, as a list of steps. The
 * public constructors start the list with the root entrance, followed by map keys. For each node,
 * a step checks whether it applies (canOperate) and whether its entry exists (canAccess), then
 * reads, writes or removes that entry. traverse chains these checks for lookups and throws on a
 * wrong type or a missing entry, while set creates missing intermediate maps. Paths compare by
 * their step lists, so they can serve as map keys, and they are parceled as a list of serializable
 * steps.
 */
package ru.yandex.telepathy.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import ru.yandex.telepathy.exception.EntryNotFoundException
import ru.yandex.telepathy.exception.IllegalTypeException
import ru.yandex.telepathy.exception.TelepathyException

/**
 * A JSON path holds link to specific node in JSON tree hierarchy
 * A path holds links from parent to child node, although itself is stored as plain
 * sequence of path parts.
 */
class JsonPath : Parcelable {

    /**
     * Never changed after construction; child, descendant and tail return new paths instead.
     */
    private val path: List<PathPart>

    /**
     * The other methods cast the node without checking, so callers test canOperate first.
     */
    interface PathPart : Serializable {

        fun canOperate(obj: Any?): Boolean

        fun canAccess(obj: Any?): Boolean
        fun accessSafely(obj: Any?): Any?

        fun putSafely(parent: Any?, child: Any?)
        // Creates the empty container this step expects as its parent; set uses it to fill gaps in
        // the tree.
        fun makeNode(): Any?

        fun deleteSafely(parent: Any?)
    }

    /**
     * First step, applied to the JsonRoot itself; all entrances are equal and share hash 0.
     */
    class JsonEntrance : PathPart {

        override fun canOperate(obj: Any?): Boolean {
            return obj is JsonRoot
        }

        override fun canAccess(obj: Any?): Boolean {
            val root: JsonRoot = obj as JsonRoot
            // An empty root counts as having no entry, so traverse fails there with
            // EntryNotFoundException.
            return !root.isEmpty
        }

        override fun accessSafely(obj: Any?): Any? {
            val root: JsonRoot = obj as JsonRoot
            return root.value
        }

        override fun putSafely(parent: Any?, child: Any?) {
            val root: JsonRoot = parent as JsonRoot
            root.value = child
        }

        override fun makeNode(): JsonRoot {
            return JsonRoot.empty()
        }

        override fun deleteSafely(parent: Any?) {
            val root: JsonRoot = parent as JsonRoot
            root.clear()
        }

        override fun equals(other: Any?): Boolean {
            return other is JsonEntrance
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "JSON Root"
        }
    }

    /**
     * Step that reads a string key from a map node; equality and hash use only the key.
     */
    class JsonKey(val key: String) : PathPart {
        override fun canOperate(obj: Any?): Boolean {
            return obj is Map<*, *>
        }

        override fun canAccess(obj: Any?): Boolean {
            return (obj as Map<*, *>).containsKey(key)
        }

        override fun accessSafely(obj: Any?): Any? {
            return (obj as Map<*, *>)[key]
        }

        override fun putSafely(parent: Any?, child: Any?) {
            (parent as MutableMap<Any?, Any?>)[key] = child
        }

        /**
         * Returns a mutable map so the MutableMap casts in putSafely and deleteSafely succeed on
         * nodes made here.
         */
        override fun makeNode(): MutableMap<String, Any?> {
            return mutableMapOf<String, Any?>()
        }

        override fun deleteSafely(parent: Any?) {
            (parent as MutableMap<Any?, Any?>).remove(key)
        }

        override fun equals(other: Any?): Boolean {
            return other is JsonKey && other.key == key
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }

        override fun toString(): String = key
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The steps are written as a list; both step classes are Serializable, so the Parcel can
        // hold them.
        parcel.writeList(this.path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JsonPath> {
        override fun createFromParcel(parcel: Parcel): JsonPath {
            return JsonPath(parcel)
        }

        override fun newArray(size: Int): Array<JsonPath?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) {
        // Reads back the step list written by writeToParcel.
        val path = parcel.readArrayList(javaClass.classLoader) as List<PathPart>
        this.path = path
    }

    private constructor(path: List<PathPart>) {
        this.path = path
    }

    constructor() {
        path = listOf(JsonEntrance())
    }

    /**
     * For example, arrayOf("a", "b") gives the steps entrance, a, b.
     */
    constructor(keys: Array<out String>) {
        path = mutableListOf<PathPart>(JsonEntrance()) + keys.map { JsonKey(it) }
    }

    fun child(objectKey: String): JsonPath {
        return JsonPath(path + listOf(JsonKey(objectKey)))
    }

    fun descendant(objectKey: Array<out String>): JsonPath {
        return JsonPath(path + objectKey.map { JsonKey(it) })
    }

    /**
     * Raises IllegalTypeException with the node's class name, or "null", when a step meets the
     * wrong kind of node. Raises EntryNotFoundException naming the step when the entry is absent.
     * Example: with root {"a"=5}, the path a/b reaches 5, the b step fails canOperate, and the
     * exception names java.lang.Integer.
     */
    private fun traverse(json: JsonRoot, path: List<PathPart>): Any? {
        var node: Any? = json
        for (part in path) {
            if (!part.canOperate(node)) throw IllegalTypeException(if (node != null) node::class.java.name else "null")
            if (!part.canAccess(node)) throw EntryNotFoundException(part.toString())
            node = part.accessSafely(node)
        }
        return node
    }

    fun resolve(json: JsonRoot): Any? = traverse(json, path)

    /**
     * Returns (value, true) on success and (null, false) on any library error, so a stored null
     * can be told apart from a missing entry.
     */
    fun tryResolve(json: JsonRoot): Pair<Any?, Boolean> =
        try {
            traverse(json, path) to true
        } catch (e: TelepathyException) {
            null to false
        }

    /**
     * Any result that is not a map, null included, gives an empty map, and keys are turned into
     * strings. Lookup errors still propagate.
     */
    fun resolveEntries(json: JsonRoot): Map<String, Any?> {
        return when (val map = resolve(json)) {
            is Map<*, *> -> map.entries.associate { (k, v) -> k.toString() to v }
            else -> mapOf()
        }
    }

    /**
     * Works like resolveEntries, but lookup failures also yield an empty map.
     */
    fun resolveEntriesOrEmpty(json: JsonRoot): Map<String, Any?> =
        try {
            resolveEntries(json)
        } catch (e: TelepathyException) {
            mapOf()
        }

    fun lastKeyName(): String = path.last().toString()

    /**
     * Drops the last step to give the parent path; for example, root/a/b becomes root/a.
     */
    fun tail(): JsonPath {
        return JsonPath(path.dropLast(1))
    }

    /**
     * Walks each adjacent pair of steps. If the current step's child exists, it becomes the
     * parent. Otherwise a node made by the next step is stored there. A key holding null counts as
     * missing and is replaced. Example: on an empty root, path a/b stores a new map as the root
     * value, then a new map under a, then puts value under b.
     */
    fun set(json: JsonRoot, value: Any?) {
        var resolvedParent: Any? = json

        for ((currentPart, nextPart) in path.zipWithNext()) {
            // A node of the wrong kind ends the call silently; nodes created before that point
            // remain.
            if (!currentPart.canOperate(resolvedParent)) return
            val childNode = currentPart.accessSafely(resolvedParent)
            // If there is already a value under the current key, then this is the parent node we seek
            if (childNode != null) {
                resolvedParent = childNode
                continue
            }

            // Otherwise, we prepare the parent node and continue on
            val parentNode = nextPart.makeNode()
            currentPart.putSafely(resolvedParent, parentNode)
            resolvedParent = parentNode
        }

        // The final write also happens only when the parent has the right type, again without
        // throwing.
        if (path.last().canOperate(resolvedParent)) path.last().putSafely(resolvedParent, value)
    }

    /**
     * Unlike set, this throws when the parent is missing, the parent is the wrong kind, or the
     * entry is absent. Deleting the root-only path clears the root and marks it empty.
     */
    fun delete(json: JsonRoot) {
        val parentNode = traverse(json, path.dropLast(1))
        val lastPart = path.last()
        if (!lastPart.canOperate(parentNode)) throw IllegalTypeException(if (parentNode != null) parentNode::class.java.name else "null")
        if (!lastPart.canAccess(parentNode)) throw EntryNotFoundException(lastPart.toString())
        lastPart.deleteSafely(parentNode)
    }

    override fun equals(other: Any?): Boolean {
        // Equal when the step lists match, which lets paths act as keys in ConfigKeysDescriptions.
        return other is JsonPath && other.path == path
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    override fun toString(): String {
        // Only keys are printed, so root/a/b prints as "a / b".
        return path.filterIsInstance<JsonKey>().joinToString(" / ")
    }
}

/*
 * Holds process-wide log state keyed by logger id: lazy contexts, tags, and a per-tag buffer of
 * entries. Also provides builders for lazy key-value contexts. The two maps are ConcurrentHashMaps
 * and each buffer method is synchronized. No context map is built until its Lazy value is first
 * read.
 */
package flex.logger.internal

import flex.logger.FlexLogEntry
import flex.logger.FlexLogTag
import flex.logger.FlexLogger
import flex.logger.LogContextValue
import java.util.concurrent.ConcurrentHashMap

typealias LazyLogContext = Lazy<Map<String, LogContextValue>>

private val contexts = ConcurrentHashMap<FlexLogger.Id, LazyLogContext>()
private val tags = ConcurrentHashMap<FlexLogger.Id, List<FlexLogTag>>()
private val buffer = LogBuffer()

/**
 * Returns the shared map itself, so writes by callers change the global state.
 */
fun logContexts(): MutableMap<FlexLogger.Id, LazyLogContext> = contexts

fun logTags(): MutableMap<FlexLogger.Id, List<FlexLogTag>> = tags

fun logBuffer(): LogBuffer = buffer

/**
 * Keeps entries only for tags that have started buffering. A tag's list exists from startBuffering
 * until take or clear removes it.
 */
class LogBuffer {
    private val entries = HashMap<String, MutableList<FlexLogEntry>>()

    @Synchronized
    fun startBuffering(tag: String) {
        // getOrPut keeps any existing list, so starting twice does not drop entries already
        // buffered.
        entries.getOrPut(tag) { mutableListOf() }
    }

    @Synchronized
    fun isBuffering(tag: String): Boolean = entries.containsKey(tag)

    @Synchronized
    fun append(tag: String, entry: FlexLogEntry) {
        // Does nothing when the tag is not buffering, so those entries are simply not kept.
        entries[tag]?.add(entry)
    }

    /**
     * Returns the entries and stops buffering for the tag in one step. Returns null if the tag was
     * not buffering.
     */
    @Synchronized
    fun take(tag: String): List<FlexLogEntry>? = entries.remove(tag)

    @Synchronized
    fun clear(tag: String) {
        entries.remove(tag)
    }
}

fun logTag(name: String): List<FlexLogTag> = listOf(FlexLogTag(name))

fun String.toLoggerTag(): List<FlexLogTag> = logTag(this)

/**
 * Values that are not already LogContextValue, Throwables included, become their toString text. A
 * null value becomes the string "null".
 */
fun toLogContextValue(value: Any?): LogContextValue = when (value) {
    is LogContextValue -> value
    is Throwable -> LogContextValue.StringValue(value.toString())
    else -> LogContextValue.StringValue(value.toString())
}

fun lazyContextOf(vararg pairs: Pair<String, Any?>): LazyLogContext = lazy {
    // If keys repeat, associate keeps the last pair.
    pairs.associate { (key, value) -> key to toLogContextValue(value) }
}

infix fun LazyLogContext?.mergeWith(other: LazyLogContext): LazyLogContext {
    val first = this ?: return other
    // A null receiver yields other unchanged. For a key present in both, other's value wins.
    return lazy { first.value + other.value }
}

fun lazyParams(vararg pairs: Pair<String, Any?>?): LazyLogContext = lazy {
    // Null pairs are dropped. For example, lazyParams(param("a", null), "b" to 1) holds only b.
    pairs.filterNotNull().associate { (key, value) -> key to toLogContextValue(value) }
}

/**
 * An entry whose value may be missing: a null value leaves the entry out.
 */
fun param(key: String, value: Any?): Pair<String, Any?>? = value?.let { key to it }

fun mergeParams(vararg params: LazyLogContext): LazyLogContext = lazy {
    // Folds from left to right, so later contexts override earlier ones key by key.
    params.fold(emptyMap()) { merged, next -> merged + next.value }
}

/**
 * This and the following functions only forward to lazyParams, param and mergeParams under other
 * names, and behave the same.
 */
fun lazyMetadata(vararg pairs: Pair<String, Any?>?): LazyLogContext = lazyParams(*pairs)

fun metadataEntry(key: String, value: Any?): Pair<String, Any?>? = param(key, value)

fun mergeLazyMetadata(vararg metadata: LazyLogContext): LazyLogContext = mergeParams(*metadata)

fun lazyAttributesOf(vararg pairs: Pair<String, Any?>?): LazyLogContext = lazyParams(*pairs)

fun nullableAttribute(key: String, value: Any?): Pair<String, Any?>? = param(key, value)

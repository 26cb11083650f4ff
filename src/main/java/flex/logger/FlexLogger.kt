/*
 * Builds log entries stamped with the current time and tags, then either buffers them under the
 * logger's current tag or sends them to a handler. The mutable tag is the key into per-tag state
 * reached through logContexts, logTags and logBuffer. So withContext, withTags, clearContext,
 * flushCurrent and discard do nothing until withTag or withRandomTag sets a tag. At dispatch,
 * applyContext merges the tag's stored context with the entry's own context and adds the stored
 * tags under "tags".
 */
package flex.logger

import flex.logger.handler.EmptyLogHandler
import flex.logger.handler.FlexLogHandler
import flex.logger.internal.lazyContextOf
import flex.logger.internal.logBuffer
import flex.logger.internal.logContexts
import flex.logger.internal.logTags
import flex.logger.internal.mergeWith
import java.util.UUID

class FlexLogger private constructor(
    private val handler: FlexLogHandler,
    tags: List<FlexLogTag>,
) {
    /**
     * Null means entries are neither buffered nor given stored context or tags.
     */
    var tag: String? = null
    private val tags = createFlexTags(tags)

    /**
     * Asked of the handler once, at construction.
     */
    val configuration: FlexLogConfiguration = handler.createLogConfiguration()

    companion object {
        fun createEmpty(): FlexLogger {
            return FlexLogger(
                handler = EmptyLogHandler(),
                tags = emptyList(),
            )
        }

        fun create(): FlexLogger = FlexLogger(tags = emptyList())
    }

    @JvmInline
    value class Id(val rawValue: String)

    constructor(
        tags: List<FlexLogTag>,
    ) : this(
        handler = FlexLogHandler.createDefault(),
        tags = tags,
    )

    /**
     * Puts "flex" first and drops any caller tag equal to it, so [a, flex] becomes [flex, a];
     * other duplicates are kept.
     */
    private fun createFlexTags(tags: List<FlexLogTag>): List<FlexLogTag> {
        val allTags = mutableListOf<FlexLogTag>()

        val flexTag = "flex"
        allTags.add(FlexLogTag(flexTag))

        tags.asSequence()
            .filterNot {
                it.rawValue == flexTag
            }.forEach {
                allTags.add(FlexLogTag(it.rawValue))
            }

        return allTags.toList()
    }

    private fun createEntry(
        level: FlexLogLevel,
        message: String,
        context: Lazy<Map<String, LogContextValue>>,
        tags: List<FlexLogTag>,
        file: String,
        function: String,
        line: String,
    ): FlexLogEntry {
        val timestamp = System.currentTimeMillis()
        // The logger's own tags come before the per-call tags, and duplicates between the two
        // lists stay.
        val allTags = this.tags + tags

        return FlexLogEntry(
            level = level,
            message = message,
            context = context,
            tags = allTags,
            timestamp = timestamp,
            file = file,
            function = function,
            line = line,
        )
    }

    /**
     * Reads the stored context and tags at dispatch time, so buffered entries get the values
     * present when they are flushed, not when they were logged.
     */
    private fun applyContext(entry: FlexLogEntry): FlexLogEntry {
        val tag = this.tag ?: return entry

        val lazyContext = logContexts()[Id(tag)] mergeWith entry.context

        // An empty list when nothing was stored, so the "tags" key is still added.
        val currentTags = logTags()[Id(tag)]?.toMutableList() ?: mutableListOf()
        val tagsKey = "tags"

        // Evaluates the merged context before the tags are added.
        lazyContext.value[tagsKey]

        return entry.copy(context = lazyContext mergeWith lazyContextOf(tagsKey to currentTags))
    }

    private fun generateId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Dispatches the entries take returns, in the order returned; a null result means nothing to
     * send.
     */
    private fun flushTag(tag: String) {
        val entries = logBuffer().take(tag) ?: return
        entries.forEach {
            dispatch(it)
        }
    }

    private fun dispatch(entry: FlexLogEntry) {
        handler.log(applyContext(entry))
    }

    /**
     * Replaces, rather than merges with, any context already stored for the tag.
     */
    fun withContext(vararg pairs: Pair<String, LogContextValue>): FlexLogger {
        tag?.let {
            val id = Id(it)
            logContexts()[id] = lazyContextOf(*pairs)
        }
        return this
    }

    fun withTags(tags: List<FlexLogTag>): FlexLogger {
        tag?.let {
            val id = Id(it)
            // Copies the list so later edits to the caller's list don't reach the stored tags.
            logTags()[id] = tags.toList()
        }
        return this
    }

    fun clearContext(): FlexLogger {
        tag?.let {
            val id = Id(it)
            // Flushing before removal lets buffered entries still pick up the context being
            // cleared; stored tags are left in place.
            flushTag(id.rawValue)
            logContexts().remove(id)
        }
        return this
    }

    /**
     * Gives null when no tag is set.
     */
    fun flushCurrent(): Unit? = tag?.let(::flushTag)

    /**
     * Drops the tag's buffered entries without dispatching them.
     */
    fun discard(): Unit? = tag?.let {
        logBuffer().clear(it)
    }

    fun log(
        level: FlexLogLevel,
        message: String,
        context: Lazy<Map<String, LogContextValue>>,
        tags: List<FlexLogTag>,
        file: String,
        function: String,
        line: String,
    ) {
        // Local copy keeps the null check and the buffer calls on one value even if the property
        // changes meanwhile.
        val tag = tag
        val entry = createEntry(
            level = level,
            message = message,
            context = context,
            tags = tags,
            file = file,
            function = function,
            line = line,
        )

        if (tag != null && logBuffer().isBuffering(tag)) {
            logBuffer().append(tag, entry)
        } else {
            dispatch(entry)
        }
    }

    fun withTag(tag: String?): FlexLogger {
        // Passing through Id and back stores the same string; null clears the tag.
        this.tag = tag?.let { Id(it).rawValue }
        return this
    }

    fun withRandomTag(): FlexLogger {
        // A random UUID string, so its per-tag state is unlikely to collide with another tag's.
        this.tag = generateId()
        return this
    }
}

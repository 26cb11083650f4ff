/*
 * Defines the immutable record that FlexLogger hands to its handler: level, message, a lazily
 * built context map, and metadata grouping tags, timestamp and source location.
 */
package flex.logger

data class FlexLogEntry(
    val level: FlexLogLevel,
    val message: String,
    val context: Lazy<Map<String, LogContextValue>>,
    val metadata: Metadata,
) {
    /**
     * Flat constructor that packs tags, timestamp and the three location strings into Metadata and
     * SourceCodeInfo.
     */
    constructor(
        level: FlexLogLevel,
        message: String,
        context: Lazy<Map<String, LogContextValue>>,
        tags: List<FlexLogTag>,
        timestamp: Long,
        file: String,
        function: String,
        line: String,
    ) : this(level, message, context, Metadata(tags, timestamp, SourceCodeInfo(file, function, line)))

    /**
     * FlexLogger fills timestamp from System.currentTimeMillis, so it is milliseconds since the
     * epoch.
     */
    data class Metadata(
        val tags: List<FlexLogTag>,
        val timestamp: Long,
        val sourceCodeInfo: SourceCodeInfo,
    )

    data class SourceCodeInfo(
        val file: String,
        val function: String,
        val line: String,
    ) {
        companion object {
            /**
             * Placeholder location whose three fields each say that no info exists.
             */
            val UnknownInfo = SourceCodeInfo(
                file = "No file info",
                function = "No function info",
                line = "No line info",
            )
        }
    }
}

/*
 * Extension helpers on FlexLogger that add level shortcuts and attach the caller's file, function
 * and line to each entry. Every helper funnels into the first log overload, which looks up the
 * source location and then calls the logger's full log method.
 */
package flex.logger.internal

import flex.health.ErrorTypes
import flex.logger.FlexLogEntry
import flex.logger.FlexLogLevel
import flex.logger.FlexLogTag
import flex.logger.FlexLogger

fun FlexLogger.log(
    level: FlexLogLevel,
    message: String,
    metadata: LazyLogContext = lazyParams(),
    tags: List<FlexLogTag> = emptyList(),
) {
    // The stack walk skips every frame whose class name starts with flex.logger, so the first
    // remaining frame belongs to the code that called a helper.
    val sourceCodeInfo = sourceCodeInfo()
    log(level, message, metadata, tags, sourceCodeInfo.file, sourceCodeInfo.function, sourceCodeInfo.line)
}

fun FlexLogger.debug(message: String, context: LazyLogContext = lazyParams()) =
    log(FlexLogLevel.DEBUG, message, context)

fun FlexLogger.info(message: String, context: LazyLogContext = lazyParams()) =
    log(FlexLogLevel.INFO, message, context)

fun FlexLogger.warning(message: String, context: LazyLogContext = lazyParams()) =
    log(FlexLogLevel.WARNING, message, context)

fun FlexLogger.d(message: String, vararg pairs: Pair<String, Any?>) =
    log(FlexLogLevel.DEBUG, message, lazyParams(*pairs))

/**
 * Adds errorType to the attributes. mergeParams lets later maps win, so this value replaces any
 * errorType already present in attributes.
 */
fun FlexLogger.e(message: String, errorType: String, attributes: LazyLogContext = lazyParams()) =
    log(FlexLogLevel.ERROR, message, mergeParams(attributes, lazyParams("errorType" to errorType)))

/**
 * The message lambda is invoked right away, before the entry reaches the logger.
 */
fun FlexLogger.error(errorType: ErrorTypes, message: () -> String) =
    e(message(), errorType.type)

private fun FlexLogger.sourceCodeInfo(): FlexLogEntry.SourceCodeInfo {
    // Skips building a Throwable and walking its stack when the configuration does not need source
    // info.
    if (!configuration.isSourceCodeInfoRequired()) {
        return FlexLogEntry.SourceCodeInfo.UnknownInfo
    }
    // If every frame belongs to flex.logger, the entry gets UnknownInfo.
    val frame = Throwable().stackTrace.firstOrNull { !it.className.startsWith("flex.logger") }
        ?: return FlexLogEntry.SourceCodeInfo.UnknownInfo
    // A missing file name, or a stack-frame line number of zero or less, is replaced by fixed
    // placeholder text.
    return FlexLogEntry.SourceCodeInfo(
        file = frame.fileName ?: "No file info",
        function = frame.methodName,
        line = frame.lineNumber.takeIf { it > 0 }?.toString() ?: "No line info",
    )
}

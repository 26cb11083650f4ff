package flex.engine.issue

import core.network.mapi.exception.IssueType
import core.network.mapi.exception.MapiClientException

/**
 * Tells what kind of issue stopped a load; null when it is not known.
 */
fun interface DocumentErrorIssueMapper {
    fun map(error: Throwable): IssueType?

    companion object {
        val Default = DocumentErrorIssueMapper { error ->
            generateSequence(error) { it.cause }
                .filterIsInstance<MapiClientException>()
                .firstOrNull()
                ?.issueType
        }
    }
}

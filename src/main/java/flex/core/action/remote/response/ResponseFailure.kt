/*
 * Wraps the throwable that ended a remote action as a failed response.
 */
package flex.core.action.remote.response

public class ResponseFailure internal constructor(
    val cause: Throwable,
): RemoteActionResponse {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResponseFailure

        // Two failures are equal only if their causes are equal, and Throwable itself keeps
        // identity equality.
        if (cause != other.cause) return false

        return true
    }

    override fun hashCode(): Int = cause.hashCode()

    override fun toString(): String = "ResponseFailure(cause=$cause)"
}

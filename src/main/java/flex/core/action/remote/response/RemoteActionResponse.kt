/*
 * Sealed root for remote action outcomes, implemented here by Feedback and ResponseFailure.
 */
package flex.core.action.remote.response

public sealed interface RemoteActionResponse

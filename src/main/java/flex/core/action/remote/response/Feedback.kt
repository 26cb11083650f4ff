/*
 * Holds the action and shared data returned by a remote action as one case of the sealed response
 * type.
 */
package flex.core.action.remote.response

import flex.core.model.Action
import flex.core.model.HasShared
import flex.core.model.SharedData

public class Feedback internal constructor(
    val action: Action?,
    val sharedAlias: SharedData?,
): RemoteActionResponse, HasShared {
    /**
     * Falls back to empty shared data when none came, so readers of shared never see null, while
     * equality, hashing and text use the raw nullable alias.
     */
    override val shared: SharedData = sharedAlias ?: SharedData.empty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Feedback

        if (action != other.action) return false
        if (sharedAlias != other.sharedAlias) return false

        return true
    }

    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (sharedAlias?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Feedback(action=$action, shared=$sharedAlias)"
}

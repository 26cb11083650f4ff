/*
 * Serializable action holding an ordered list of child actions, each serialized contextually.
 */
package flex.feature.list.action

import flex.core.model.Action
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ListAction(
    val actions: List<@Contextual Action>
): Action()

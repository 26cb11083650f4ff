/*
 * Serializable singleton action with no data; one instance serves every use.
 */
package flex.feature.document.action

import flex.core.model.Action
import kotlinx.serialization.Serializable

@Serializable
object HideKeyboardAction: Action()

/*
 * Serializable singleton action with no data, which its handler turns into a reload.
 */
package flex.feature.document.action

import flex.core.model.Action
import kotlinx.serialization.Serializable

@Serializable
object ReloadAction : Action()

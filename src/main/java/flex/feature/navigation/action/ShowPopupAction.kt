/*
 * Carries the settings for showing a popup: what to show, given as a query or a ready document,
 * how it looks and closes, and an action to run on completion.
 */
package flex.feature.navigation.action

import core.kotlinx.parser.rawmap.RawMap
import flex.core.model.Action
import flex.core.model.Document
import flex.core.query.DocumentQuery
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Flags are nullable so that a missing value stays distinct from an explicit false; customProps
 * defaults to an empty map when it is omitted.
 */
@Serializable
data class ShowPopupAction(
  @Contextual val query: DocumentQuery?,
  @Contextual val document: Document?,
  val fullscreen: Boolean?,
  val closeOnSlideDown: Boolean?,
  val closeOnTapOutside: Boolean?,
  val dimBackground: Boolean?,
  val defaultHeight: Float?,
  val shouldLoadByQuery: Boolean?,
  val customProps: RawMap = RawMap.empty(),
  @Contextual val completionAction: Action?,
) : Action()

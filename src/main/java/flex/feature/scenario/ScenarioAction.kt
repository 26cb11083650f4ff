/*
 * Serializable action holding a scenario and an optional string-keyed action map, both using
 * contextual serializers.
 */
package flex.feature.scenario

import flex.core.model.Action

import jason.statham.JasonScenario

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ScenarioAction(
    @Contextual val scenario: JasonScenario,
    val effects: Map<String, @Contextual Action>?
) : Action()

/*
 * Shared defaults: a layout built with no arguments, and a behaviour list holding only Regular.
 */
package flex.section.divkit

import flex.engine.section.model.SnippetLayout
import flex.feature.snippet.behaviour.SnippetBehaviour

val defaultLayout = SnippetLayout()

val defaultBehaviour = listOf<SnippetBehaviour>(
    SnippetBehaviour.Regular
)

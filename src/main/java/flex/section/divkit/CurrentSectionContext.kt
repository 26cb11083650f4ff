/*
 * Declares an abstract parser context entry that reports the current section's name.
 */
package flex.section.divkit

import core.kotlinx.parser.context.ParserContext

abstract class CurrentSectionContext : ParserContext.Context() {
    abstract fun getSectionName(): String
}

/*
 * Base type for the parser context that parseEquableDivData requires.
 */
package flex.extension.divkit

import core.kotlinx.parser.context.ParserContext

abstract class DivkitDivDataParserContext : ParserContext.Context()

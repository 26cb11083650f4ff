/*
 * Puts the Document being parsed into the parser context for serializers that need it.
 */
package flex.parser

import core.kotlinx.parser.context.ParserContext
import flex.core.model.Document

class DocumentParserContext(val document: Document) : ParserContext.Context()

/*
 * Puts the DocumentQuery being parsed into the parser context for serializers that need it.
 */
package flex.parser

import core.kotlinx.parser.context.ParserContext
import flex.core.query.DocumentQuery

class DocumentQueryParserContext(val query: DocumentQuery) : ParserContext.Context()

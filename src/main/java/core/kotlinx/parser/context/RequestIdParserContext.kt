/*
 * Carries a request's id, possibly null, to parsers through ParserContext.
 */
package core.kotlinx.parser.context

class RequestIdParserContext(val requestId: String?) : ParserContext.Context()

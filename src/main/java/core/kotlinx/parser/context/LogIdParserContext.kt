/*
 * Carries a request's log id, possibly null, to parsers.
 */
package core.kotlinx.parser.context

class LogIdParserContext(val logId: String?) : ParserContext.Context()

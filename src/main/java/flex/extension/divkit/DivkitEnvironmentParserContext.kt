/*
 * Carries a DivParsingEnvironment that the DivData and patch parsers prefer over building their
 * own.
 */
package flex.extension.divkit

import com.yandex.div.data.DivParsingEnvironment

import core.kotlinx.parser.context.ParserContext

internal class DivkitEnvironmentParserContext(val environment: DivParsingEnvironment) : ParserContext.Context()

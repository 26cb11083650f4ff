/*
 * Exception carrying a DecoderError, whose message and cause become its own.
 */
package flex.parser

class FlexParserException(
    val error: DecoderError,
) : IllegalArgumentException(error.message, error.cause)

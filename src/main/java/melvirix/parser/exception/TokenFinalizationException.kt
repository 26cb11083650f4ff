package melvirix.parser.exception

import melvirix.parser.token.MelvirixToken

/**
 * Thrown when a token's parts or body do not give the fields its finalizer requires.
 */
class TokenFinalizationException(val token: MelvirixToken) :
    IllegalArgumentException("Token ${token::class.java.simpleName}${token.parts.contentToString()} can not be finalized")

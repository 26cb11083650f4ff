package melvirix.parser

import melvirix.parser.exception.TokenFinalizationException
import melvirix.parser.finalizer.finish
import melvirix.parser.token.Bone
import melvirix.parser.token.Col
import melvirix.parser.token.MelvirixToken
import melvirix.parser.token.Padded
import melvirix.parser.token.Repeat
import melvirix.parser.token.Row
import melvirix.parser.token.Space
import melvirix.parser.token.Stack
import melvirix.parser.token.Theme

/**
 * Reads a skeleton source such as `padded(16p) [ row(100%, sb) [ bone(40p) bone(60%, 12p, 4p) ] ]`
 * into its root token.
 *
 * A token is its name, then optional parts in parentheses, then an optional body in square
 * brackets. Parts are separated by commas and an empty part stays null. The tokens of a body are
 * the token stack its finalizer reads: rows, columns and stacks keep all of them, padded, theme
 * and repeat wrap the last one, and bones and spaces take no body.
 */
object MelvirixParser {

    fun parse(source: String): MelvirixToken {
        val reader = SourceReader(source)
        val root = reader.readToken()
        reader.skipWhitespace()
        // The source holds exactly one root token.
        require(reader.atEnd()) { "Unexpected '${reader.peek()}' at ${reader.position}" }
        return root
    }

    private class TokenType(val arity: Int, val create: () -> MelvirixToken)

    // Arity is the number of parts each finalizer indexes; shorter part lists are padded with null.
    private val tokenTypes = mapOf(
        "theme" to TokenType(3) { Theme() },
        "space" to TokenType(1) { Space() },
        "bone" to TokenType(3) { Bone() },
        "row" to TokenType(2) { Row() },
        "col" to TokenType(2) { Col() },
        "stack" to TokenType(0) { Stack() },
        "padded" to TokenType(4) { Padded() },
        "repeat" to TokenType(1) { Repeat() },
    )

    private class SourceReader(private val source: String) {
        var position = 0
            private set

        fun atEnd(): Boolean = position >= source.length

        fun peek(): Char? = source.getOrNull(position)

        fun skipWhitespace() {
            while (!atEnd() && source[position].isWhitespace()) {
                position++
            }
        }

        fun readToken(): MelvirixToken {
            skipWhitespace()
            val start = position
            val name = readName()
            val type = tokenTypes[name] ?: throw IllegalArgumentException("Unknown token '$name' at $start")
            val token = type.create()

            skipWhitespace()
            val parts = if (peek() == '(') readParts() else emptyList()
            require(parts.size <= type.arity) { "Token '$name' at $start takes at most ${type.arity} parts" }
            token.parts = Array(type.arity) { parts.getOrNull(it) }

            skipWhitespace()
            val tokenStack = if (peek() == '[') readBody() else emptyList()
            // A finalizer that does not read the stack leaves a body unused, which is an error.
            if (!token.finish(tokenStack) && tokenStack.isNotEmpty()) {
                throw TokenFinalizationException(token)
            }
            return token
        }

        private fun readName(): String {
            val start = position
            while (!atEnd() && source[position].isLetter()) {
                position++
            }
            require(position > start) { "Expected a token name at $start" }
            return source.substring(start, position)
        }

        private fun readParts(): List<String?> {
            // Skips the opening parenthesis.
            position++
            val parts = mutableListOf<String?>()
            val part = StringBuilder()
            while (true) {
                val char = peek() ?: throw IllegalArgumentException("Unclosed '(' at end of source")
                position++
                when (char) {
                    ',', ')' -> {
                        parts.add(part.toString().trim().ifEmpty { null })
                        part.clear()
                        if (char == ')') break
                    }
                    '(', '[', ']' -> throw IllegalArgumentException("Unexpected '$char' at ${position - 1}")
                    else -> part.append(char)
                }
            }
            // "()" is no parts at all rather than one absent part.
            return if (parts.size == 1 && parts[0] == null) emptyList() else parts
        }

        private fun readBody(): List<MelvirixToken> {
            // Skips the opening bracket.
            position++
            val tokenStack = mutableListOf<MelvirixToken>()
            while (true) {
                skipWhitespace()
                when (peek()) {
                    null -> throw IllegalArgumentException("Unclosed '[' at end of source")
                    ']' -> {
                        position++
                        return tokenStack
                    }
                    else -> tokenStack.add(readToken())
                }
            }
        }
    }
}

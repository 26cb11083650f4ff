/*
 * Recursive-descent parser that turns a flag condition string into an expression tree. One mutable
 * cursor walks the string, and each parse method reads from it and leaves it past what it took,
 * with consume skipping whitespace after each token. parseLevel recurses one priority level per
 * operand and, past the highest level, reads an atom. Leftover top-level input becomes an
 * UnknownOperationVertex instead of an exception.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.includes
import com.yandex.xplat.common.slice
import com.yandex.xplat.common.stringToDouble
import com.yandex.xplat.common.stringToInt
import com.yandex.xplat.common.substr

internal class ExpressionBuilder(private val exprString: String) {
    private var position: Int = 0

    /**
     * brackets is zero only in the outermost call, because each recursive call adds one.
     */
    private fun parseLevel(level: Int, brackets: Int): Expression {
        // Past the last operator level only an atom remains, and parentheses restart at level 0 so
        // a group can hold any operator.
        if (level > Priority.getInstance().currentPriority) {
            val expr: Expression
            if (substringMatches(exprString, "(", position)) {
                consume("(")
                expr = parseLevel(0, brackets + 1)
                consume(")")
            } else if (substringMatches(exprString, "[", position)) {
                consume("[")
                expr = parseArray()
                consume("]")
            } else {
                expr = parseValue()
            }
            return expr
        }

        // Negation is only read at level 2, and it wraps just the first operand before any level-2
        // operator combines it.
        val isNegation = level == 2 && substringMatches(exprString, "!", position)
        if (isNegation) {
            consume("!")
        }

        var leftOperand: Expression = parseLevel(level + 1, brackets + 1)
        if (isNegation) {
            leftOperand = NotVertex(leftOperand)
        }

        var operator = parseOperator(level)
        while (operator != null) {
            val rightOperand = parseLevel(level + 1, brackets + 1)
            // Folding into leftOperand makes chains left-associative: a op b op c becomes (a op b)
            // op c.
            leftOperand = OpVertex(leftOperand, rightOperand, operator.createOperation())
            operator = parseOperator(level)
        }

        // Unread input in the outermost call, such as a stray ')', is reported by its first
        // character only.
        if (brackets == 0 && position < exprString.length) {
            return UnknownOperationVertex(substr(exprString, position, 1))
        }

        return leftOperand
    }

    /**
     * Reads single- or double-quoted strings with optional commas until an iteration finds
     * neither, so ['a', "b"] yields [a, b].
     */
    private fun parseArray(): Expression {
        var quoted: String?
        var doubleQuoted: String?
        var acc = ArrayList<String>()
        do {
            quoted = parseQuoted("'")
            if (quoted != null) {
                acc.add(quoted)
            }

            doubleQuoted = parseQuoted("\"")
            if (doubleQuoted != null) {
                acc.add(doubleQuoted)
            }

            consume(",")
        } while (quoted != null || doubleQuoted != null)

        return ArrayVertex(acc)
    }

    /**
     * The first creator whose symbol starts at the cursor wins, so list order decides the match
     * when one symbol is a prefix of another.
     */
    private fun parseOperator(level: Int): OperationCreator? {
        val operators = Priority.getInstance().getCreators(level)
        for (op in operators) {
            if (substringMatches(exprString, op.symbol, position)) {
                consume(op.symbol)
                return op
            }
        }
        return null
    }

    /**
     * Quoted strings are tried first; otherwise a token of name characters is scanned and
     * classified. "1.5" becomes a double because it has a dot, "42" becomes an int, v followed by
     * '(' becomes a version, and anything else becomes a variable name.
     */
    private fun parseValue(): Expression {
        var stringLiteral = parseStringLiteral("'")

        if (stringLiteral != null) {
            return stringLiteral
        }

        stringLiteral = parseStringLiteral("\"")
        if (stringLiteral != null) {
            return stringLiteral
        }

        val begin = position
        while (position < exprString.length) {
            val ch = substr(exprString, position, 1)
            if (!isNameCharacter(ch)) {
                break
            }
            position++
        }

        val name = slice(exprString, begin, position)
        consume(" ")
        val doubleValue = stringToDouble(name)
        if (includes(name, ".") && doubleValue != null) {
            return DoubleVertex(doubleValue)
        }

        val intValue = stringToInt(name)
        if (intValue != null) {
            return IntVertex(intValue)
        }

        if (name == "v") {
            val version = parseVersion()
            if (version != null) {
                return version
            }
        }

        return VarVertex(name)
    }

    /**
     * Takes the text up to the next identical quote, with no escape handling; an unclosed quote
     * takes the rest of the string.
     */
    private fun parseQuoted(quote: String): String? {
        val begin = position
        if (substringMatches(exprString, quote, begin)) {
            position = findIndexFrom(exprString, quote, position + 1)
            val literal = slice(exprString, begin + 1, position)
            consume(quote)
            return literal
        }

        return null
    }

    private fun parseStringLiteral(quote: String): Expression? {
        val literal = parseQuoted(quote)
        if (literal != null) {
            return StrVertex(literal)
        }

        return null
    }

    /**
     * Reads a version only when '(' follows v; for v('1.2') the text between the quotes, 1.2, goes
     * into Version.
     */
    private fun parseVersion(): Expression? {
        val begin = position
        if (substringMatches(exprString, "(", begin)) {
            position = findIndexFrom(exprString, ")", position + 1)
            // skips "(" with the character after it and the character before ")"
            val versionText = slice(exprString, begin + 2, position - 1)
            val version = VersionVertex(Version(versionText))
            consume(")")
            return version
        }

        return null
    }

    /**
     * Advances past symbol only if it is there, so a missing ')' or ',' is silently tolerated; it
     * then skips spaces and newlines but not tabs.
     */
    private fun consume(symbol: String) {
        if (substringMatches(exprString, symbol, position)) {
            position += symbol.length
        }

        while (position < exprString.length && (substr(exprString, position, 1).equals(" ")
            || substr(exprString, position, 1).equals("\n"))
        ) {
            position++
        }
    }

    companion object {

        /**
         * Entry point that builds a fresh builder on each call, because the cursor is per-instance
         * state.
         */
        fun parse(expression: String): Expression {
            return ExpressionBuilder(expression).parseLevel(0, 0)
        }

        /**
         * Returns haystack.length when needle is absent, so callers slice to the end instead of
         * failing.
         */
        private fun findIndexFrom(haystack: String, needle: String, fromIndex: Int): Int {
            for (i in fromIndex until haystack.length) {
                if (substringMatches(haystack, needle, i)) {
                    return i
                }
            }
            return haystack.length
        }

        /**
         * Digits, letters, '_', '-' and '.' all count, so tokens like 1.5 or -3 are scanned whole.
         */
        private fun isNameCharacter(ch: String): Boolean {
            return (ch >= "0" && ch <= "9") || (ch >= "a" && ch <= "z") || (ch >= "A" && ch <= "Z")
                || ch == "_" || ch == "-" || ch == "."
        }

        private fun substringMatches(string: String, substring: String, offset: Int): Boolean {
            return substr(string, offset, substring.length) == substring
        }
    }
}

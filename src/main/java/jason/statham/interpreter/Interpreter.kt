/*
 * Both entry points, execute and evaluate, go through interpret, which sets the script name, the
 * cursor and the return slot, runs the body, and afterwards always releases the variables to the
 * context. Statements descend through statement, block, ifStatement and whileStatement.
 * Expressions descend by level from disjunction through conjunction, binary, unary and postfix to
 * primary. Every step shares the one cursor, and borrows its char buffers, lists, string builders
 * and calculators from the context, handing each back. Control flow travels upward as the status
 * codes below, while a returned value waits in the returned field.
 */
package jason.statham.interpreter

import jason.statham.JasonException
import jason.statham.core.CharBuffer
import jason.statham.core.Cursor
import jason.statham.core.Variables
import jason.statham.interpreter.error.argumentError
import jason.statham.interpreter.error.syntaxError
import jason.statham.interpreter.expression.Calculator
import jason.statham.interpreter.expression.None
import jason.statham.interpreter.function.FunctionSelector
import jason.statham.interpreter.function.Functions
import jason.statham.interpreter.keyword.KeywordSelector
import jason.statham.interpreter.operator.impl.LogicOperators
import jason.statham.utils.stringify

/**
 * Runs script text straight from its characters, without building a tree first. Every parsing
 * step takes an active flag: an inactive step reads the same text but calls nothing and changes
 * nothing, which is how skipped branches and finished loops are stepped over. A loop runs again by
 * moving the cursor back to its condition.
 *
 * Script syntax, statements separated by new lines or ';':
 *
 *     user = load(["user"])                  // variables hold strings, ints, floats, bools,
 *     if user["age"] >= 18 && !blank(name) { // lists and maps
 *         store(["adult"], true, {})
 *     } else if ... { } else { }
 *     while i < 10 { i = i + 1; if i == 5 { break } }
 *     items[0] = {"id": 1, "tags": ["a"]}
 *     token = $token                         // a resource passed to the run
 *     assert count(items) > 0, "no items"
 *     throw "message"
 *     return value
 *     breakpoint                             // hands the variables to the debugger
 *
 * Comments run from '#' or '//' to the end of the line.
 */
internal class Interpreter(private val context: Context) {

    /**
     * Statement outcome codes passed up from statement to the enclosing block, loop or top level;
     * any code other than NORMAL ends the active run of the surrounding statements.
     */
    private companion object {
        const val NORMAL = 0
        const val BREAK = 1
        const val CONTINUE = 2
        const val RETURN = 3

        /**
         * Codes compared with the result of KeywordSelector.selectKeyword; the code treats 0 from
         * that call as "not a keyword".
         */
        const val KEYWORD_IF = 1
        const val KEYWORD_ELSE = 2
        const val KEYWORD_WHILE = 3
        const val KEYWORD_CONTINUE = 4
        const val KEYWORD_BREAK = 5
        const val KEYWORD_THROW = 6
        const val KEYWORD_ASSERT = 7
        const val KEYWORD_RETURN = 8
        const val KEYWORD_TRUE = 9
        const val KEYWORD_FALSE = 10
        const val KEYWORD_BREAKPOINT = 11
    }

    /**
     * Holds the read position within the current text; interpret replaces it with a new Cursor for
     * each run.
     */
    private var cursor = Cursor(CharArray(0))

    /**
     * Script variables of the current run, released to the context in interpret's finally block
     * after every execute or evaluate.
     */
    private val variables = Variables()

    /**
     * The current script's name, used in error messages and handed to the debugger.
     */
    private var name = ""

    /**
     * The value of the last active return, or None when the script ended without one; it is
     * cleared after each run.
     */
    private var returned: Any = None

    /**
     * Runs the statements of a script and gives what it returned, or None.
     */
    fun execute(name: String, text: CharArray): Any {
        // Top-level statements run until the text ends or a return fires. A break or continue that
        // reaches this level belongs to no loop, so it is a syntax error here.
        return interpret(name, text) {
            while (true) {
                skipBlank()
                if (!cursor.hasRemaining()) {
                    break
                }
                when (statement(true)) {
                    RETURN -> break
                    BREAK -> throw syntaxError("break outside of a loop")
                    CONTINUE -> throw syntaxError("continue outside of a loop")
                }
            }
            returned
        }
    }

    /**
     * Evaluates text as one expression and gives its value.
     */
    fun evaluate(name: String, text: CharArray): Any {
        // Only one expression is allowed. For "1 + 2 3" the parse stops before the 3, because
        // readOperator gives 0 for a digit, and the leftover character makes the check below fail.
        return interpret(name, text) {
            val value = expression(true)
            skipBlank()
            if (cursor.hasRemaining()) {
                throw syntaxError("Unexpected '${cursor.peek()}' after expression")
            }
            value
        }
    }

    /**
     * Common frame for both entry points. Any failure is wrapped in a JasonException that names
     * the script and the line and column where the cursor stopped; this includes JasonExceptions
     * raised by throw or assert, which become the cause. The finally block releases the variables
     * and clears returned even when the run fails.
     */
    private inline fun interpret(name: String, text: CharArray, body: () -> Any): Any {
        this.name = name
        this.cursor = Cursor(text)
        this.returned = None
        try {
            return body()
        } catch (e: Exception) {
            throw JasonException("Script \"$name\" failed at ${location(text, cursor.position)}: ${e.message}", e)
        } finally {
            variables.releaseAll(context)
            returned = None
        }
    }

    private fun location(text: CharArray, position: Int): String {
        var line = 1
        var column = 1
        for (i in 0 until minOf(position, text.size)) {
            if (text[i] == '\n') {
                line++
                column = 1
            } else {
                column++
            }
        }
        return "line $line, column $column"
    }

    private fun statement(active: Boolean): Int {
        // start is kept so that a non-keyword identifier can be read again from its beginning,
        // either as an assignment or as an expression.
        val start = cursor.position
        val character = next()
        // A bare ';' is an empty statement.
        if (cursor.consumeChar(';')) {
            return NORMAL
        }
        // block consumes the '{' itself through expect, because next() only peeked.
        if (character == '{') {
            return block(active)
        }
        if (isIdentifierStart(character)) {
            // The buffer goes back right after the lookup, since only the keyword code is needed
            // from here on.
            val buffer = context.borrowCharBuffer()
            readIdentifier(buffer)
            val keyword = KeywordSelector.selectKeyword(buffer)
            context.returnCharBuffer(buffer)
            when (keyword) {
                KEYWORD_IF -> return ifStatement(active)
                KEYWORD_WHILE -> return whileStatement(active)
                // continue and break report their status only when active, so inside a skipped
                // branch they do not end the enclosing loop.
                KEYWORD_CONTINUE -> {
                    endStatement()
                    return if (active) CONTINUE else NORMAL
                }
                KEYWORD_BREAK -> {
                    endStatement()
                    return if (active) BREAK else NORMAL
                }
                KEYWORD_THROW -> {
                    // The expression is read even when inactive so the cursor moves past it. A
                    // string is thrown as it is; any other value is stringified first.
                    val value = expression(active)
                    endStatement()
                    if (active) {
                        throw JasonException(if (value is String) value else value.stringify())
                    }
                    return NORMAL
                }
                KEYWORD_ASSERT -> {
                    assertStatement(active)
                    return NORMAL
                }
                KEYWORD_RETURN -> return returnStatement(active)
                KEYWORD_BREAKPOINT -> {
                    endStatement()
                    if (active) {
                        context.debug(name, variables.toMap())
                    }
                    return NORMAL
                }
                KEYWORD_ELSE -> throw syntaxError("else without if")
                // Not a keyword: look ahead for an assignment target. If there is none, the
                // statement falls through and is read whole as an expression, such as a call to
                // store(...).
                0 -> {
                    cursor.position = start
                    if (isAssignment()) {
                        cursor.position = start
                        assignment(active)
                        endStatement()
                        return NORMAL
                    }
                }
            }
            // true, false and identifiers that are not assignments rewind here and are read again
            // as the start of an expression.
            cursor.position = start
        }
        expression(active)
        endStatement()
        return NORMAL
    }

    /**
     * Runs statements up to the matching '}' and returns the first status other than NORMAL.
     * Inactive reading continues after that status so the cursor always lands just past the
     * closing brace.
     */
    private fun block(active: Boolean): Int {
        skipBlank()
        expect('{')
        var status = NORMAL
        var running = active
        while (true) {
            skipBlank()
            if (cursor.consumeChar('}')) {
                return status
            }
            if (!cursor.hasRemaining()) {
                // The end of the text inside a block means the closing brace is missing.
                throw syntaxError("Expected '}' before the end of script")
            }
            val result = statement(running)
            // After break, continue or return the rest of the block is only read.
            if (running && result != NORMAL) {
                status = result
                running = false
            }
        }
    }

    private fun ifStatement(active: Boolean): Int {
        // Every condition and every block in the chain is read, so the cursor ends after the whole
        // if/else chain, but at most one block runs. For if false {..} else if true {..} else
        // {..}, the first block is read inactive, the else-if condition is evaluated and taken,
        // and the last block gets active && !taken, which is false.
        var taken = condition(active)
        var status = block(taken)
        // consumeKeyword crosses blank lines and rewinds when the next word is not else, so a
        // statement that follows the if is left untouched.
        while (consumeKeyword(KEYWORD_ELSE)) {
            if (consumeKeyword(KEYWORD_IF)) {
                // Once a branch has been taken, later conditions are read inactive, so their calls
                // and errors never happen.
                val branch = condition(active && !taken)
                val result = block(branch)
                if (branch) {
                    taken = true
                    status = result
                }
            } else {
                val branch = active && !taken
                val result = block(branch)
                if (branch) {
                    status = result
                }
                break
            }
        }
        return status
    }

    private fun whileStatement(active: Boolean): Int {
        // The cursor is moved back to the condition before each pass. The final pass reads the
        // block inactive only to carry the cursor past it, then returns NORMAL. Break returns at
        // once, because block has already moved past the closing brace. CONTINUE loops again like
        // NORMAL, and RETURN propagates.
        val start = cursor.position
        while (true) {
            cursor.position = start
            val running = condition(active)
            val result = block(running)
            when {
                !running -> return NORMAL
                result == BREAK -> return NORMAL
                result == RETURN -> return RETURN
            }
        }
    }

    private fun assertStatement(active: Boolean) {
        // Both the condition and the optional message are read before the check, so the cursor
        // ends after the statement; when active, the message is evaluated even if the assertion
        // holds. For example, assert 1 > 2, "bad" fails with "Assertion failed: bad", and a
        // non-boolean condition is an argument error.
        val value = expression(active)
        skipSpaces()
        val message = if (cursor.consumeChar(',')) expression(active) else null
        endStatement()
        if (active) {
            if (value !is Boolean) {
                throw argumentError("Assertion should be boolean but actual value is ${value.stringify()}")
            }
            if (!value) {
                throw JasonException(
                    "Assertion failed" + (message?.let { ": " + if (it is String) it else it.stringify() } ?: "")
                )
            }
        }
    }

    private fun returnStatement(active: Boolean): Int {
        skipSpaces()
        // A return with nothing after it on its line, or followed by ';', '}' or a comment,
        // returns None; otherwise the rest of the statement is the returned expression. An
        // inactive return still reads its expression but reports NORMAL.
        val character = next()
        val hasValue = cursor.hasRemaining() && character != '\n' && character != '\r' &&
                character != ';' && character != '}' && !isCommentStart()
        val value = if (hasValue) expression(active) else None
        endStatement()
        if (active) {
            returned = value
            return RETURN
        }
        return NORMAL
    }

    /**
     * Looks ahead without effect for name, name[...] or name[...][...] followed by a single '='.
     */
    private fun isAssignment(): Boolean {
        val buffer = context.borrowCharBuffer()
        readIdentifier(buffer)
        context.returnCharBuffer(buffer)
        skipSpaces()
        while (cursor.consumeChar('[')) {
            // Index expressions are read inactive, so the lookahead performs no calls or lookups.
            expression(false)
            skipBlank()
            expect(']')
            skipSpaces()
        }
        // "a == b" is a comparison and not an assignment; only a lone '=' counts.
        return next() == '=' && nextAt(1) != '='
    }

    /**
     * A plain name = value stores the value directly. An indexed target walks every index but the
     * last to reach the container, then assigns into it. For items[0]["id"] = 2, the container
     * starts as items and the index as 0; the second '[' turns the container into items[0] and the
     * index into "id"; then assignIndex sets the entry.
     */
    private fun assignment(active: Boolean) {
        val key = context.borrowCharBuffer()
        readIdentifier(key)
        skipSpaces()
        if (!cursor.consumeChar('[')) {
            expect('=')
            val value = expression(active)
            if (active) {
                // The map keeps the buffer of a new variable; an updated one hands it back.
                variables.put(key, value)?.let { context.returnCharBuffer(it) }
            } else {
                // An inactive assignment stores nothing, so the key buffer goes straight back.
                context.returnCharBuffer(key)
            }
            return
        }
        // Indexed assignment needs the variable to exist already, because readVariable fails
        // otherwise. The container it reaches is changed in place by assignIndex and is not
        // rebound.
        var container: Any = if (active) readVariable(key) else None
        context.returnCharBuffer(key)
        var index = expression(active)
        skipBlank()
        expect(']')
        skipSpaces()
        while (cursor.consumeChar('[')) {
            container = if (active) indexValue(container, index) else None
            index = expression(active)
            skipBlank()
            expect(']')
            skipSpaces()
        }
        expect('=')
        val value = expression(active)
        if (active) {
            assignIndex(container, index, value)
        }
    }

    /**
     * An inactive condition gives false without any type check, and that false is what turns off
     * the block it guards.
     */
    private fun condition(active: Boolean): Boolean {
        val value = expression(active)
        if (!active) {
            return false
        }
        if (value !is Boolean) {
            throw argumentError("Condition should be boolean but actual value is ${value.stringify()}")
        }
        return value
    }

    private fun expression(active: Boolean): Any {
        return disjunction(active)
    }

    /**
     * Short-circuits on true. When left is true, the right side is read inactive and left stays
     * true; otherwise the right side becomes the result. When active, both sides must be booleans:
     * true || 1 never checks the 1, but false || 1 fails.
     */
    private fun disjunction(active: Boolean): Any {
        var left = conjunction(active)
        while (true) {
            skipBlank()
            // Only '|' followed by '|' continues; a single '|' ends the expression.
            if (next() != '|' || nextAt(1) != '|') {
                return left
            }
            cursor.advance()
            cursor.advance()
            if (active && requireBoolean(left, "||")) {
                conjunction(false)
            } else {
                val right = conjunction(active)
                if (active) {
                    requireBoolean(right, "||")
                    left = right
                }
            }
        }
    }

    /**
     * Mirrors disjunction: a false left reads the right side inactive and stays false, while a
     * true left takes the right side as the result.
     */
    private fun conjunction(active: Boolean): Any {
        var left = binary(active)
        while (true) {
            skipBlank()
            if (next() != '&' || nextAt(1) != '&') {
                return left
            }
            cursor.advance()
            cursor.advance()
            if (active && !requireBoolean(left, "&&")) {
                binary(false)
            } else {
                val right = binary(active)
                if (active) {
                    requireBoolean(right, "&&")
                    left = right
                }
            }
        }
    }

    /**
     * Returns the value, so the check also serves as the short-circuit test.
     */
    private fun requireBoolean(value: Any, operator: String): Boolean {
        if (value !is Boolean) {
            throw argumentError("Operator $operator is not defined for ${value.stringify()}")
        }
        return value
    }

    private fun binary(active: Boolean): Any {
        // Each operand and operator goes into a borrowed Calculator in text order, and the
        // Calculator produces the result. The active flag is passed along so that inactive parsing
        // computes nothing.
        val calculator = context.borrowCalculator()
        calculator.pushOperand(unary(active))
        while (true) {
            skipBlank()
            val operator = readOperator()
            if (operator == 0) {
                break
            }
            calculator.pushOperator(operator, active)
            calculator.pushOperand(unary(active))
        }
        val result = calculator.result(active)
        context.returnCalculator(calculator)
        return result
    }

    /**
     * Reads a binary operator, or reads nothing and gives 0. A lone '=' or '!' is left in place.
     */
    private fun readOperator(): Int {
        // '/' before '/' is a comment start and not division. '&' and '|' give 0, which leaves
        // them to conjunction and disjunction. Two-character operators advance twice; in a <= b,
        // '<' followed by '=' gives LESS_OR_EQUAL and consumes both characters.
        val following = nextAt(1)
        val operator = when (next()) {
            '+' -> Calculator.ADD
            '-' -> Calculator.SUBTRACT
            '*' -> Calculator.MULTIPLY
            '/' -> if (following == '/') 0 else Calculator.DIVIDE
            '%' -> Calculator.REMAINDER
            '=' -> if (following == '=') Calculator.EQUAL else 0
            '!' -> if (following == '=') Calculator.NOT_EQUAL else 0
            '<' -> if (following == '=') Calculator.LESS_OR_EQUAL else Calculator.LESS
            '>' -> if (following == '=') Calculator.GREATER_OR_EQUAL else Calculator.GREATER
            else -> 0
        }
        when (operator) {
            0 -> {}
            Calculator.EQUAL, Calculator.NOT_EQUAL, Calculator.LESS_OR_EQUAL, Calculator.GREATER_OR_EQUAL -> {
                cursor.advance()
                cursor.advance()
            }
            else -> cursor.advance()
        }
        return operator
    }

    /**
     * Prefix '-' and '!' apply from right to left through recursion; for example, --3 negates
     * twice and gives 3. A '!' followed by '=' is not read as negation here.
     */
    private fun unary(active: Boolean): Any {
        skipBlank()
        if (cursor.consumeChar('-')) {
            val value = unary(active)
            return if (active) negate(value) else None
        }
        if (next() == '!' && nextAt(1) != '=') {
            cursor.advance()
            val value = unary(active)
            return if (active) LogicOperators.not(value) else None
        }
        return postfix(active)
    }

    /**
     * Only Long and Double can be negated.
     */
    private fun negate(value: Any): Any = when (value) {
        is Long -> -value
        is Double -> -value
        else -> throw argumentError("Negation of ${value.stringify()} is not defined")
    }

    /**
     * Indexes chain from left to right: m["a"][0] indexes m by "a", then the result by 0.
     * skipSpaces is used instead of skipBlank so that a '[' starting the next line is not taken as
     * an index.
     */
    private fun postfix(active: Boolean): Any {
        var value = primary(active)
        while (true) {
            skipSpaces()
            if (!cursor.consumeChar('[')) {
                return value
            }
            val index = expression(active)
            skipBlank()
            expect(']')
            value = if (active) indexValue(value, index) else None
        }
    }

    private fun primary(active: Boolean): Any {
        skipBlank()
        if (!cursor.hasRemaining()) {
            throw syntaxError("Unexpected end of script")
        }
        val character = cursor.peek()
        return when {
            // A number must start with a digit, so ".5" is rejected as an unexpected character.
            character in '0'..'9' -> number()
            character == '"' || character == '\'' -> string()
            character == '[' -> listLiteral(active)
            character == '{' -> dictLiteral(active)
            character == '(' -> {
                cursor.advance()
                val value = expression(active)
                skipBlank()
                expect(')')
                value
            }
            character == '$' -> {
                // A resource name is read like an identifier, and an inactive read skips the
                // lookup.
                cursor.advance()
                if (!isIdentifierStart(next())) {
                    throw syntaxError("Expected resource name after '$'")
                }
                val buffer = context.borrowCharBuffer()
                readIdentifier(buffer)
                val resource = if (active) context.getResource(buffer.asString()) else None
                context.returnCharBuffer(buffer)
                resource
            }
            isIdentifierStart(character) -> identifier(active)
            else -> throw syntaxError("Unexpected '$character'")
        }
    }

    /**
     * true and false are literals, and any other keyword here is a syntax error. A name followed
     * by '(' is a function call; otherwise it is a variable read. An unknown function name fails
     * even when inactive, because the lookup comes before the active check.
     */
    private fun identifier(active: Boolean): Any {
        val buffer = context.borrowCharBuffer()
        readIdentifier(buffer)
        when (KeywordSelector.selectKeyword(buffer)) {
            0 -> {}
            KEYWORD_TRUE -> {
                context.returnCharBuffer(buffer)
                return true
            }
            KEYWORD_FALSE -> {
                context.returnCharBuffer(buffer)
                return false
            }
            else -> throw syntaxError("Unexpected keyword \"$buffer\" in expression")
        }
        // Spaces may come between a function name and '(', as in count (items).
        skipSpaces()
        if (next() != '(') {
            val value = if (active) readVariable(buffer) else None
            context.returnCharBuffer(buffer)
            return value
        }
        val function = FunctionSelector.selectFunction(buffer)
                ?: throw syntaxError("Unknown function \"$buffer\"")
        context.returnCharBuffer(buffer)
        cursor.advance()
        val arguments = context.borrowList()
        readItems(')', active) { arguments.add(it) }
        // A function that returns null yields None here.
        val result = if (active) function.invoke(context, arguments) ?: None else None
        context.returnList(arguments)
        return result
    }

    private fun readVariable(buffer: CharBuffer): Any {
        return variables.get(buffer) ?: throw argumentError("Variable \"$buffer\" is not defined")
    }

    /**
     * Items are collected into a borrowed list, and Functions.collectionOf turns them into the
     * list value.
     */
    private fun listLiteral(active: Boolean): Any {
        cursor.advance()
        val items = context.borrowList()
        readItems(']', active) { items.add(it) }
        val result = if (active) Functions.collectionOf.invoke(context, items) ?: None else None
        context.returnList(items)
        return result
    }

    /**
     * Keys may be any expression that evaluates to a string. A repeated key overwrites the earlier
     * value but keeps the first key's position in the LinkedHashMap. A trailing comma before '}'
     * is accepted.
     */
    private fun dictLiteral(active: Boolean): Any {
        cursor.advance()
        val map = LinkedHashMap<String, Any>()
        skipBlank()
        if (cursor.consumeChar('}')) {
            return if (active) map else None
        }
        while (true) {
            val key = expression(active)
            if (active && key !is String) {
                throw argumentError("Map key should be string but actual value is ${key.stringify()}")
            }
            skipBlank()
            expect(':')
            val value = expression(active)
            if (active) {
                map[key as String] = value
            }
            skipBlank()
            if (cursor.consumeChar('}')) {
                return if (active) map else None
            }
            expect(',')
            skipBlank()
            if (cursor.consumeChar('}')) {
                return if (active) map else None
            }
        }
    }

    /**
     * Reads comma-separated expressions up to end, which may follow a trailing comma.
     */
    private inline fun readItems(end: Char, active: Boolean, item: (Any) -> Unit) {
        skipBlank()
        if (cursor.consumeChar(end)) {
            return
        }
        while (true) {
            item(expression(active))
            skipBlank()
            if (cursor.consumeChar(end)) {
                return
            }
            expect(',')
            skipBlank()
            if (cursor.consumeChar(end)) {
                return
            }
        }
    }

    /**
     * Reads digits, then an optional fraction that needs a digit after '.', then an optional
     * exponent. A fraction or exponent makes the value a Double; otherwise it is a Long. For
     * example, "1.5" gives 1.5, "2e3" gives 2000.0 and "7" gives 7. In "1." the '.' is left
     * unread.
     */
    private fun number(): Any {
        val builder = context.borrowStringBuilder()
        var fraction = false
        while (next() in '0'..'9') {
            builder.append(cursor.read())
        }
        if (next() == '.' && nextAt(1) in '0'..'9') {
            fraction = true
            builder.append(cursor.read())
            while (next() in '0'..'9') {
                builder.append(cursor.read())
            }
        }
        if (next() == 'e' || next() == 'E') {
            fraction = true
            builder.append(cursor.read())
            if (next() == '+' || next() == '-') {
                builder.append(cursor.read())
            }
            if (next() !in '0'..'9') {
                throw syntaxError("Expected exponent digits in number \"$builder\"")
            }
            while (next() in '0'..'9') {
                builder.append(cursor.read())
            }
        }
        val text = builder.toString()
        context.returnStringBuilder(builder)
        return if (fraction) {
            text.toDouble()
        } else {
            // An integer beyond the Long range fails and does not become a Double.
            text.toLongOrNull() ?: throw syntaxError("Number $text is too big")
        }
    }

    private fun string(): String {
        // Either quote kind opens a string, and only the same kind closes it, so 'say "hi"' needs
        // no escapes. A raw line break inside the quotes is kept in the string.
        val quote = cursor.read()
        val builder = context.borrowStringBuilder()
        while (true) {
            if (!cursor.hasRemaining()) {
                throw syntaxError("Unterminated string")
            }
            val character = cursor.read()
            when (character) {
                quote -> break
                '\\' -> {
                    if (!cursor.hasRemaining()) {
                        throw syntaxError("Unterminated string")
                    }
                    when (val escaped = cursor.read()) {
                        'n' -> builder.append('\n')
                        'r' -> builder.append('\r')
                        't' -> builder.append('\t')
                        'b' -> builder.append('\b')
                        'f' -> builder.append('\u000C')
                        'u' -> {
                            var code = 0
                            repeat(4) {
                                val digit = if (cursor.hasRemaining()) Character.digit(cursor.read(), 16) else -1
                                if (digit < 0) {
                                    throw syntaxError("Expected four hex digits after \\u")
                                }
                                code = code * 16 + digit
                            }
                            builder.append(code.toChar())
                        }
                        '"', '\'', '\\', '/', '$' -> builder.append(escaped)
                        else -> throw syntaxError("Unknown escape \\$escaped")
                    }
                }
                else -> builder.append(character)
            }
        }
        val text = builder.toString()
        context.returnStringBuilder(builder)
        return text
    }

    /**
     * Lists and strings take Long indexes that must be in range, and maps take String keys. A
     * missing map key or a null list element gives None, and a string index gives a one-character
     * String.
     */
    private fun indexValue(container: Any, index: Any): Any = when {
        container is List<*> && index is Long -> {
            if (index < 0 || index >= container.size) {
                throw argumentError("Index $index is out of list of size ${container.size}")
            }
            container[index.toInt()] ?: None
        }
        container is Map<*, *> && index is String -> container[index] ?: None
        container is String && index is Long -> {
            if (index < 0 || index >= container.length) {
                throw argumentError("Index $index is out of string of length ${container.length}")
            }
            container[index.toInt()].toString()
        }
        else -> throw argumentError("Indexing of ${container.stringify()} by ${index.stringify()} is not defined")
    }

    @Suppress("UNCHECKED_CAST")
    private fun assignIndex(container: Any, index: Any, value: Any) {
        when {
            container is MutableList<*> && index is Long -> {
                if (index < 0 || index >= container.size) {
                    throw argumentError("Index $index is out of list of size ${container.size}")
                }
                (container as MutableList<Any>)[index.toInt()] = value
            }
            container is MutableMap<*, *> && index is String -> (container as MutableMap<String, Any>)[index] = value
            else -> throw argumentError("Assignment to ${container.stringify()} by ${index.stringify()} is not defined")
        }
    }

    /**
     * Looks past blank lines for one specific keyword. On any mismatch, the cursor goes back to
     * where it was, so the caller sees nothing consumed.
     */
    private fun consumeKeyword(keyword: Int): Boolean {
        val start = cursor.position
        skipBlank()
        if (isIdentifierStart(next())) {
            val buffer = context.borrowCharBuffer()
            readIdentifier(buffer)
            val found = KeywordSelector.selectKeyword(buffer)
            context.returnCharBuffer(buffer)
            if (found == keyword) {
                return true
            }
        }
        cursor.position = start
        return false
    }

    private fun expect(character: Char) {
        if (!cursor.consumeChar(character)) {
            if (cursor.hasRemaining()) {
                throw syntaxError("Expected '$character' but found '${cursor.peek()}'")
            }
            throw syntaxError("Expected '$character' before the end of script")
        }
    }

    /**
     * The terminator is optional. Trailing spaces and comments are skipped and one ';' is eaten if
     * present, while a newline is left for the caller's skipBlank.
     */
    private fun endStatement() {
        skipSpaces()
        cursor.consumeChar(';')
    }

    /**
     * Appends to the given buffer; the caller that borrowed it is the one that returns it.
     */
    private fun readIdentifier(buffer: CharBuffer) {
        while (cursor.hasRemaining() && isIdentifierPart(cursor.peek())) {
            buffer.append(cursor.read())
        }
    }

    private fun isIdentifierStart(character: Char): Boolean =
        character == '_' || character in 'a'..'z' || character in 'A'..'Z'

    private fun isIdentifierPart(character: Char): Boolean =
        isIdentifierStart(character) || character in '0'..'9'

    private fun next(): Char = if (cursor.hasRemaining()) cursor.peek() else '\u0000'

    private fun nextAt(offset: Int): Char {
        val index = cursor.position + offset
        return if (index < cursor.text.size) cursor.text[index] else '\u0000'
    }

    private fun isCommentStart(): Boolean = next() == '#' || (next() == '/' && nextAt(1) == '/')

    /**
     * Skips spaces, tabs and comments but stays on the line.
     */
    private fun skipSpaces() {
        while (cursor.hasRemaining()) {
            val character = cursor.peek()
            when {
                character == ' ' || character == '\t' -> cursor.advance()
                isCommentStart() -> while (cursor.hasRemaining() && cursor.peek() != '\n') cursor.advance()
                else -> return
            }
        }
    }

    /**
     * Works like skipSpaces but also crosses line breaks, alternating the two until a character
     * that is not blank. It is used wherever a new line cannot end the construct being read.
     */
    private fun skipBlank() {
        while (cursor.hasRemaining()) {
            skipSpaces()
            val character = next()
            if (character == '\n' || character == '\r') {
                cursor.advance()
            } else {
                return
            }
        }
    }
}

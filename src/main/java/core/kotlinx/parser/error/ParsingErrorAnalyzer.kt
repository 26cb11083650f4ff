/*
 * Turns kotlinx.serialization exception messages into short Russian descriptions of three
 * failures: no serializer for a class, no subclass serializer in a polymorphic scope, and a
 * missing required field. Each describer keeps the message's first line, matches one regex and
 * builds text from its groups, or returns null.
 */
package core.kotlinx.parser.error

import kotlin.text.Regex

object ParsingErrorAnalyzer {

    /**
     * Anchored and used with find, so it fits only messages that start with this text; group 1 is
     * the class name.
     */
    private val classNotFoundRegex = Regex("^Serializer for class '(.+)' is not found\\..*")
    private val subclassNotFoundRegex =
        Regex("Serializer for subclass '([^']+)' is not found(?: in the polymorphic scope of '([^']+)')?")
    private val requiredFieldRegex =
        Regex("^Field '(.+)' is required for type with serial name '(.+)'.*")

    private fun describeMissingField(
        e: Throwable,
    ): String? {
        var message = e.message ?: return null
        // Only the first line is matched, because `.` does not cross line breaks, so a multi-line
        // message would otherwise fail matchEntire.
        val newlineIndex = message.indexOf('\n')
        if (newlineIndex != -1) {
            message = message.substring(0, newlineIndex)
        }
        try {
            requiredFieldRegex.matchEntire(message)?.let { matchResult ->
                val className = matchResult.groups[2]?.value
                val fieldName = matchResult.groups[1]?.value
                if (className != null && fieldName != null) {
                    return "отсутствуют обязательные для типа '$className' поля '$fieldName'"
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return null
    }

    private fun describePolymorphicError(
        e: Throwable,
    ): String? {
        var message = e.message ?: return null
        val newlineIndex = message.indexOf('\n')
        if (newlineIndex != -1) {
            message = message.substring(0, newlineIndex)
        }
        try {
            subclassNotFoundRegex.find(message)?.let { matchResult ->
                val discriminatorValue = matchResult.groups[1]?.value
                if (discriminatorValue != null) {
                    return "не найден парсер для дискриминатора '$discriminatorValue'"
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return null
    }

    private fun describeMissingSerializer(
        e: Throwable,
    ): String? {
        var message = e.message ?: return null
        val newlineIndex = message.indexOf('\n')
        if (newlineIndex != -1) {
            message = message.substring(0, newlineIndex)
        }
        try {
            classNotFoundRegex.find(message)?.let { matchResult ->
                val className = matchResult.groups[1]?.value
                if (className != null) {
                    return "не найден парсер для типа '$className'"
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Describers run in this order and the first non-null wins; "Serializer for class 'Foo' is not
     * found." yields the text naming 'Foo'.
     */
    fun analyze(
        e: Throwable,
    ): String? =
        describeMissingSerializer(e)
            ?: describePolymorphicError(e)
            ?: describeMissingField(e)
}

/*
 * Runs small scripts and expressions through JasonActor against one JSON state and checks the
 * returned value, the dispatched events, the written state, error handling and escaping in
 * formatted output. Each test instance decodes the shared state once from a JSON literal with
 * JasonStateSerializer. perform returns a result whose state is read back through the same
 * serializer. The input state is serialized before and after failing runs to show those runs leave
 * it unchanged.
 */
package jason

import jason.statham.JasonActor
import jason.statham.JasonCode
import jason.statham.JasonException
import jason.statham.JasonScript
import jason.statham.StringEvaluator
import jason.statham.model.JasonObject
import jason.statham.model.JasonState
import jason.statham.model.JasonString
import jason.statham.state.kotlinx.JasonStateSerializer
import jason.statham.tools.format
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JasonScriptTest {

    /**
     * Holds root.user (name Bob, age 30) and root.trips [1, 2, 3], with tags starting empty.
     */
    private val state: JasonState = Json.decodeFromString(
        JasonStateSerializer,
        """{"root": {"user": {"name": "Bob", "age": 30}, "trips": [1, 2, 3]}, "tags": {}}"""
    )

    @Test
    fun scriptChangesTheJsonStateAndDispatchesAnEvent() {
        val script = """
            u = load(["user"])
            u["age"] = u["age"] + 1
            store(["user"], u, {})
            total = 0
            i = 0
            while i < 3 {
                total = total + load(["trips", i])
                i = i + 1
            }
            if total > 5 { dispatch("changed", u) } else { dispatch("unchanged", u) }
            return total * 10 + u["age"]
        """.trimIndent()

        // Trace: age becomes 31 and is stored, and the loop sums 1 + 2 + 3 = 6. Since 6 > 5, only
        // "changed" is dispatched, and the script returns 6 * 10 + 31 = 91.
        val result = JasonActor().perform(JasonScript("t", JasonCode(script)), state)

        assertEquals(91L, (result.value as Number).toLong())
        assertEquals(listOf("changed"), result.events.map { it.name })
        val json = Json.encodeToJsonElement(JasonStateSerializer, result.state).jsonObject
        // The stored user is read from the returned state, not from the input one.
        assertEquals("31", json["root"]!!.jsonObject["user"]!!.jsonObject["age"].toString())
    }

    @Test
    fun expressionsFollowOperatorPrecedence() {
        val actor = JasonActor()
        // Multiplication binds first, so 1 + 2 * 3 gives 7, not 9.
        assertEquals(7L, (actor.evaluate(StringEvaluator("e", JasonCode("1 + 2 * 3")), state) as Number).toLong())
        // Both sides are true: the loaded name equals "Bob", and 2 > 3 is false, so its negation
        // is true.
        assertEquals(true, actor.evaluate(StringEvaluator("e", JasonCode("load([\"user\", \"name\"]) == \"Bob\" && !(2 > 3)")), state))
    }

    @Test
    fun failingScriptsThrowAndLeaveTheStateAlone() {
        val actor = JasonActor()
        val before = Json.encodeToString(JasonStateSerializer, state)
        val failedAssert = assertThrows(JasonException::class.java) {
            // The store runs before the assert fails, yet the input state still serializes the
            // same at the end of the test.
            actor.perform(JasonScript("a", JasonCode("store([\"x\"], 1, {})\nassert 1 > 2, \"too small\"")), state)
        }
        assertTrue(failedAssert.message!!.contains("too small"))
        // An unclosed parenthesis is a parse error, which also surfaces as JasonException, as does
        // a script-level throw.
        assertThrows(JasonException::class.java) { actor.perform(JasonScript("s", JasonCode("x = (1 + ")), state) }
        assertThrows(JasonException::class.java) { actor.perform(JasonScript("t", JasonCode("throw \"stop\"")), state) }

        assertEquals(before, Json.encodeToString(JasonStateSerializer, state))
    }

    @Test
    fun formattedNodesEscapeQuotesBackslashesAndNewlines() {
        val text = "say \"hi\"\\\nbye"
        // The text holds a quote, a backslash and a newline. A standard JSON parser reads the
        // formatted output back with the text intact as both key and value, which shows each of
        // those characters was escaped.
        val json = Json.parseToJsonElement(JasonObject(mapOf(text to JasonString(text))).format("  ", 0)).jsonObject
        assertEquals(text, json[text]!!.jsonPrimitive.content)
    }
}
